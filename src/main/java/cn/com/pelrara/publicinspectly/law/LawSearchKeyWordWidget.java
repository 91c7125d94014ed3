/*
 * A LinearLayout that lists keywords and, when one is tapped, passes that keyword to the abstract
 * doSearch, which the host subclass supplies. The adapter binds each row's text view with its
 * keyword as tag and this widget as the click listener. onClick reads the keyword back from the
 * tag.
 */
package cn.com.pelrara.publicinspectly.law;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;

/**
 * <p>Description: 执法依据搜索的关键字列表控件<p>
 */
public abstract class LawSearchKeyWordWidget extends LinearLayout
implements View.OnClickListener{

	/**关键字布局对象*/
	private LinearLayout headerLayout=null;
	/**执行搜索操作的Activity*/
	private Context context=null;
	/**相关关键字列表*/
	private ListView keyWordListView=null;
	/**关键字列表适配器*/
	private KeyWordListAdapter keyWordAdapter=null;
	
	/**构造方法*/
	public LawSearchKeyWordWidget(Context context,ArrayList<String> initItems){
		super(context);
		this.context=context;
		//初始化关键字列表
		headerLayout=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.standard_keyword_list, null);
		this.addView(headerLayout);
		keyWordListView=(ListView)headerLayout.findViewById(R.id.keyWordListView);
		// The adapter keeps the given list by reference rather than copying it.
		keyWordAdapter=new KeyWordListAdapter(LawSearchKeyWordWidget.this.context,initItems);
		keyWordListView.setAdapter(keyWordAdapter);
	}
	
	/**
	 * Called with the tapped keyword's text.
	 */
	public abstract void doSearch(String keyWord);
	
	/**
	 * 关键字列表适配器
	 */
	public class KeyWordListAdapter extends BaseAdapter{
		/**此适配器所在的显示Activity*/
		public Context context=null;
		/**此适配器所显示的项目*/
		public ArrayList<String> itemList=null;
		
		/**构造方法*/
		@SuppressWarnings("unchecked")
		public KeyWordListAdapter(Context context,ArrayList list){
			this.context=context;
			this.itemList=list;
		}
		@Override
		public int getCount() {
			return itemList.size();
		}
		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Ids are list positions, so they are not stable if the list changes.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.standard_keyword_item, null);
				holder=new ViewHolder();
				holder.textView=(TextView)convertView.findViewById(R.id.keyWordId);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// The keyword tag is what onClick passes to doSearch.
			holder.textView.setTag(itemList.get(position));
			holder.textView.setOnClickListener(LawSearchKeyWordWidget.this);
			holder.textView.setText(itemList.get(position));
			return convertView;
		}
		
		/**
		 * 关键字项
		 */
		public class ViewHolder{
			TextView textView=null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the keyword text view is handled; any other id is ignored.
		switch(v.getId()){
		case R.id.keyWordId:
			String keyWord=(String)v.getTag();
			doSearch(keyWord);
			break;
		}
	}
}
