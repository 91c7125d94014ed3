/*
 * Shows a list of search results passed in by intent and opens the chosen one in a browser.
 * onCreate reads the serialized "list" extra and copies each item's name into a string array for a
 * plain ArrayAdapter. It builds the ListView in code rather than from a layout. The position of a
 * tap indexes straight back into searchItems, so the names array and the item list must stay in
 * the same order. A missing or empty list closes the activity at once without showing anything.
 */
package cn.com.pelrara.publicinspectly.searchitemlist;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.ContentBO;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class SearchItemListActivity extends BaseActivity
{
    List<SearchItem> searchItems = new ArrayList<SearchItem>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The cast is unchecked, so a list holding anything other than SearchItem only fails
        // later, when an element is used.
        searchItems = (List<SearchItem>)getIntent().getSerializableExtra("list");
        
        if (searchItems != null && searchItems.size() > 0)
        {
            String[] strs = new String[searchItems.size()];
            for (int i = 0; i < searchItems.size(); i++)
            {
                strs[i] = searchItems.get(i).getName();
            }
            
            ListView listView = new ListView(this);
            listView.setBackgroundColor(Color.WHITE);
            // Zero makes the cache color hint transparent, so scrolling does not draw a different
            // background over the white.
            listView.setCacheColorHint(0);
            // An ArrayAdapter given only a layout id needs that layout to be a single TextView.
            listView.setAdapter(new ArrayAdapter<String>(this,
                            R.layout.publictra_simple_list_item_1,
                            strs));
            
            listView.setOnItemClickListener(new OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Each item's key must be a ContentBO whose content value holds the target
                    // address; surrounding spaces are dropped first.
                    String url = ((ContentBO)searchItems.get(position).getKey()).getContentvalue().trim();
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                    {
                        url = "http://" + url;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            });
            
            setContentView(listView);
        }
        else
        {
            finish();
        }
    }
}
