/*
 * Turns a list of HomeNewsBO items into rows for a ListView. The adapter keeps its own shallow
 * copy of the data, taken in the constructor or in setListData. getView inflates a fresh row for
 * each position, fills in the title, shortened content, time, pin marker and thumbnail, and tags
 * the row with the news id. Clicks go either to a listener supplied through setOnClickListener or,
 * when openDetailOnClick is set, straight to NewsDetailActivity with the item.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter{
	
	Context context;
	private ArrayList<HomeNewsBO> items = new ArrayList<HomeNewsBO>();
	private OnClickListener itemClickListener;
	private boolean openDetailOnClick = false;
	private static String logTag="[NewsListAdapter]";
	
	/**
	 * Clones the passed list so later changes to the caller's list do not alter the rows; a null
	 * list leaves the adapter empty.
	 */
	public NewsListAdapter(Context context, ArrayList<HomeNewsBO> dataList){
		this.context = context;
		if(dataList != null)
		{
			items = (ArrayList<HomeNewsBO>) dataList.clone(); 
		}
	}
	
	public NewsListAdapter(Context context){
		this.context = context;
	}

	public NewsListAdapter(Context context, boolean openDetailOnClick){
		this.context = context;
		this.openDetailOnClick = openDetailOnClick;
	}
	
	/**
	 * Replaces the rows with a copy of dataList, or empties them when dataList is null. It does
	 * not call notifyDataSetChanged itself.
	 */
	public void setListData(ArrayList<HomeNewsBO> dataList){
		items.clear();
		if(dataList != null)
		{
			items = (ArrayList<HomeNewsBO>) dataList.clone(); 
		}
	}
	
	public void setOnClickListener(OnClickListener l){
		itemClickListener = l;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public HomeNewsBO getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		  // Returns 0 instead of throwing when the position is past the end.
		  return items.size()>position?items.get(position).getNewsId():0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_news_index_list_view_item,null);
		//获取控件
		ImageView imageView = (ImageView) layout.findViewById(R.id.news_index_list_thumimage);
		TextView titleView = (TextView) layout.findViewById(R.id.text_news_title);
		TextView contentView = (TextView) layout.findViewById(R.id.text_news_content);
		TextView timeView = (TextView) layout.findViewById(R.id.text_news_time);
		ImageView isTopLogo = (ImageView)layout.findViewById(R.id.newsis_newsisding);
		
		HomeNewsBO newsInfo = items.get(position);
        //计算内容字数
		int every_row_content_limit = (int)((PublicInspectApp.px2dip(PublicInspectApp.getScreenWidth()) 
                - PublicInspectApp.px2dip(imageView.getLayoutParams().width)
                -4*4-6) * 1.3) 
                / 13;
		if(newsInfo != null)
		{
			titleView.setText(newsInfo.getTitle());
			//去除首尾空白及换行符
			String content = newsInfo.getContent().trim().replaceAll("\n", "");
			
			// Content longer than 60 characters is cut to the width estimate (25 in the example
			// above). Content of 11 to 60 characters is cut to its first 10, and content of 10 or
			// fewer is shown whole.
			if(content.length()>60)
			{
				contentView.setText(content.substring(0, Math.min(every_row_content_limit, content.length())));
			}else if(content.length()>10){
				contentView.setText(content.substring(0, 10));
			}else if(content.length()<=10){
				contentView.setText(content.substring(0, content.length()));
			}
			//是否为置顶新闻
			if(newsInfo.getNewsDing()==0)
			{
				isTopLogo.setVisibility(View.GONE);
			}else{
				isTopLogo.setVisibility(View.VISIBLE);
			}
			timeView.setText(HomeNewsDAO.getNeedTime(newsInfo.getCreateTime()));
			//处理图片
			if(newsInfo.getNewsTypeID()!=2)
			{
				if ("".equals(newsInfo.getImagePath()))
			    {
					imageView.setImageResource(R.drawable.news_thumb_default);
			    }
			    else
			    {
			    	ImageLoader.getInstance().load(imageView,
                            R.drawable.homeview_list_small, HomeNewsDAO
                                    .getNewsImageChuang(newsInfo
                                            .getImagePath()
                                            + ".thumb"), Directory.CACHE_VIEWSIMAGE.toString()
                            + newsInfo.getImagePath()
                            + ".thumb", R.drawable.homeview_list_big);
			    }
			}else{
				imageView.setVisibility(View.GONE);
			}
			// NewsListActivity.onClick reads this tag to find the item, so the tag and the
			// external listener are set only when the item is non-null.
			layout.setTag(newsInfo.getNewsId());
			if(itemClickListener != null) {				
				layout.setOnClickListener(itemClickListener);

			}
		}
		// This runs after the external listener is attached, so when openDetailOnClick is true it
		// replaces any listener given through setOnClickListener.
		if(openDetailOnClick){
			final HomeNewsBO bo = newsInfo;
			
			layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, NewsDetailActivity.class);
					intent.putExtra("newsid", bo);
					context.startActivity(intent);	
				}
			});
		}
		return layout;
	}
	
}
