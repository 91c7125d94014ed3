/*
 * Supplies the grid cells for the nearby screen from a list of NearByGridBO. Each cell shows the
 * item's label and icon. A tap on the cell's container starts WebViewActivity from the fragment's
 * main activity, with the item's label as the title and its URL as the address.
 */
package cn.com.pelrara.publicinspectly.nearby;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.ItemViewHolder2;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.classification.WebViewActivity;
import cn.com.pelrara.publicinspectly.nearby.NearByFragment.NearByGridBO;

import java.util.List;

public class NearByGridAdapter extends BaseAdapter
{
    private final String tag="[NearByGridAdapter]";
    BaseFragment fragment;
    private LayoutInflater inflater;
    private List<NearByGridBO> items;
    
    public NearByGridAdapter(BaseFragment fragment, List<NearByGridBO> items)
    {
    	this.fragment=fragment;
    	this.items=items;
		// The inflater is taken from the fragment's main activity at construction time, so the
		// fragment must already be attached to it.
		this.inflater=LayoutInflater.from(this.fragment.getMainActivity());
    }

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself rather than the NearByGridBO; a caller that wants the data
		// must index the list.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final NearByGridBO data=items.get(position);
		// A new cell is inflated on every call and convertView is not reused, so each call returns
		// a fresh view with its own click listener.
		View view = inflater.inflate(R.layout.nearby_grid_item, null);
		ItemViewHolder2 holder=new ItemViewHolder2();
		holder.titleView=(TextView) view.findViewById(R.id.NEARBY_GRID_ITEM_TITLE);
		holder.iconView=(ImageView) view.findViewById(R.id.NEARBY_GRID_ITEM_ICON);
		holder.container=(ViewGroup) view.findViewById(R.id.NEARBY_GRID_ITEM_CONTAINER);
		holder.titleView.setText(data.getItemName());
		holder.iconView.setImageResource(data.getItemDrawable());
		holder.container.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(fragment.getMainActivity(), WebViewActivity.class);
				// The title and URL are passed under the keys webTitle and webUrl. The item
				// captured as final is the one bound to this particular cell.
				intent.putExtra("webTitle", data.getItemName());
				intent.putExtra("webUrl", data.getItemUrl());
				fragment.getMainActivity().startActivity(intent);
			}
		});
		return view;
	}
	
}
