/*
 * Shows a screen that lists news items. onCreate inflates the layout, picks a title from the
 * launching intent or the current city, hooks NewsListLoadEvents into the paged StepLoadListView
 * and starts a NewsListLoadTask. onDestroy cancels that task. Because the fields are private, the
 * public static accessors give the task and event helpers this activity's views, adapter, news
 * list and request id. onClick looks up the clicked row's news id in newsList and opens
 * NewsDetailActivity with the matching item.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.NewsListLoadEvents;
import cn.com.pelrara.publicinspectly.NewsListLoadTask;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.Hashtable;

public class NewsListActivity extends BaseActivity implements OnClickListener{
	private Button backButton;
	private ListView newsListView;
	private NewsListAdapter adapter;
	private TextView titleView;
	private ViewGroup container;
	private ArrayList<HomeNewsBO> newsList; //存储新闻信息
	@SuppressWarnings("unused")
	private ProgressBarWithText progressBar;  //进度条
	@SuppressWarnings("unused")
	private TextView emptyView;    //空信息提示
	@SuppressWarnings("unused")
	private StepLoadListView stepListView;  //分页加载
	@SuppressWarnings("unused")
	private AsyncTask<Object, Void, Object> loadTask;  //获取数据
	private String logTag="[NewsListActivity]";
	private int newsTypeId=0;  //请求参数
	private String title = null;
	/**
	 * Creates the list before onCreate runs, so onClick and getNewsList never see a null list
	 * before any data has been loaded.
	 */
	public NewsListActivity(){

		newsList = new ArrayList<HomeNewsBO>();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_index_list);
		/*节点信息*/
		backButton=(Button)findViewById(R.id.but_head_back);  //返回按钮
	    newsListView=(ListView)findViewById(R.id.list_news_view);  //新闻列表内容
	    progressBar=(ProgressBarWithText)findViewById(R.id.loadingLayout);  //进度显示
	    container = (ViewGroup) findViewById(R.id.fragment_container); //主要内容页
	    emptyView=(TextView)findViewById(R.id.emptyView);
	    stepListView=(StepLoadListView)findViewById(R.id.stepListView);
	    // 0x00000000 is a fully transparent ARGB color, so rows are separated by a blank gap of 1
	    // dip, converted to pixels, rather than by a visible line.
	    stepListView.getListView().setDivider(new ColorDrawable(0x00000000));
	    stepListView.getListView().setDividerHeight(PublicInspectApp.dip2px(1));
	    titleView=(TextView)findViewById(R.id.title);  //标题设置
	    /*初始化显示参数*/
	    Intent dataIntent=this.getIntent();
		// Falls back to 0 when the launching intent has no such extra; the value leaves this class
		// only through getNewsTypeId.
		newsTypeId=(int)(dataIntent.getIntExtra("newsTypeID", 0));
		title=(String)dataIntent.getStringExtra("title");
		//判断栏目页
		if(title!=null&&!"".equals(title))
		{
			titleView.setText(title);
		}else{
			if(SysConfig.getNowcityName()!=null&&!"".equalsIgnoreCase(SysConfig.getNowcityName()))
			{
				titleView.setText(SysConfig.getNowcityName()+"快讯");
			}else{
				titleView.setText("城管新闻");
			}
		}
	    /*初始化显示数据*/
		stepListView.setStepLoadEvents(new NewsListLoadEvents(this));
		// The task is kept so onDestroy can cancel it; inside this class the adapter field is
		// assigned only through setAdapter.
		loadTask = new NewsListLoadTask(this);
		loadTask.execute();
        /*返回按钮*/
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling means a load that finishes after the screen is gone goes to the task's
		// onCancelled instead of onPostExecute. Clearing the field drops the reference to the
		// task.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		// The clicked view's tag must be an Integer news id, as NewsListAdapter sets on each row;
		// a view without a tag fails when the tag is unboxed.
		int newsId=(Integer) v.getTag();
		   Intent intent=new Intent(NewsListActivity.this,NewsDetailActivity.class);
		    // Scans the whole list, so if several items share the id the last one wins. If none
		    // matches, the detail screen starts without the newsid extra.
		    for(int i=0;i<newsList.size();i++)
			{
				if(newsList.get(i).getNewsId()==newsId)
				   {
					intent.putExtra("newsid",newsList.get(i));
				}
			}
		     startActivity(intent);
	}
	 /**
	  * These static accessors take the activity explicitly and read or replace its private fields.
	  * setNewsList swaps the list reference that onClick searches.
	  */
	 public static ViewGroup getContainer(NewsListActivity fatherActivity)
	    {
	        return fatherActivity.container;
	    }
	    public static void setAdapter(NewsListActivity fatherActivity,NewsListAdapter adapter)
	    {
	    	fatherActivity.adapter=adapter;
	    }
	    public static NewsListAdapter getAdapter(NewsListActivity fatherActivity)
	    {
	    	return  fatherActivity.adapter;
	    }
	    public static ArrayList getNewsList(NewsListActivity fatherActivity)
	    {
	    	return fatherActivity.newsList;
	    }
	    public static void setNewsList(NewsListActivity fatherActivity,ArrayList list)
	    {
	    	fatherActivity.newsList=list;
	    }
	    public static ProgressBarWithText getProgressBar(NewsListActivity fatherActivity)
	    {
	    	return fatherActivity.progressBar;
	    }
	    public static TextView getEmptyView(NewsListActivity fatherActivity)
	    {
	    	return fatherActivity.emptyView;
	    }
	    public static StepLoadListView getStepListView(NewsListActivity fatherActivity)
	    {
	    	return fatherActivity.stepListView;
	    }
	    public static String getLogTag(NewsListActivity fatherActivity)
	    {
	    	return fatherActivity.logTag;
	    }
	    public static int getNewsTypeId(NewsListActivity fatherActivity)
	    {
	    	return fatherActivity.newsTypeId;
	    }
}
