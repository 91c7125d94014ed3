/*
 * Fills the home-page carousel. In the background it loads the public surveys for the current user
 * and city and stores them on the fragment. It then requests five news items, from the local store
 * or from the server as SysConfig.isDBdata() selects. On the UI thread it keeps the news on
 * success, hides the progress bar and builds tiles into the fragment's head-view, caption and
 * top-flag lists, then hands those lists to the advert control. A survey tile, when present, comes
 * before the news tiles, and in server mode a NewsImageFinishListener refreshes each slot once its
 * image has loaded.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspectly.home.HomeNewFragment;
import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.survey.SurveyDAO;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 首页新闻及民调轮播图的异步加载任务
 */
public final class HomeNewsLoadTask extends AsyncTask {
    /**
     * Target fragment; all carousel state is read and written through HomeNewFragment's static
     * accessors, and NewsImageFinishListener reaches it through task.fragment.
     */
    final HomeNewFragment fragment;
	/**
	 * 在后台线程执行此方法体内容
	 */
	@Override
	protected final Object doInBackground(Object... arg0) {
		// Surveys are written to the fragment here, on the background thread, and are not part of
		// the returned result; onPostExecute reads them back from the fragment.
		InfoPersonalDAO infodao=new InfoPersonalDAO();
   	    InfoPersonalBO infobo=InfoPersonalDAO.queryCurinfoPersonal();
   	    String UserTel=infobo.getTelPhone();            //民调字段
		// Asks for page 1 of size 100, ordered by createTime descending, keyed by the current
		// user's phone number and the current city code converted to an int.
		HomeNewFragment.setSurveys( fragment, 
	    		SurveyDAO.getPublicSurveyList(UserTel, "", TypeConvert.parseInt(SysConfig.getNowcitycode(), -1), "", "", 0, " createTime desc", 1, 100,"") );
	     
	     
	    // Either source must return the Hashtable that onPostExecute expects: a Boolean under
	    // bPass and, on success, an ArrayList of HomeNewsBO under result. Both ask for five items,
	    // and the server asks for them as page 1 of size 5.
	    if( SysConfig.isDBdata() ) {
	        return HomeNewsDAO.getLearNews(5); 
	    }
	    else {
	    	HomeNewsDAO newsDao = new HomeNewsDAO(); 
	    	return newsDao.getNewsFromServivce(1,5);
	    }
	}

   	/**
   	 * 根据加载结果填充首页轮播图
   	 */
	@Override
	protected final void onPostExecute(Object result) {
		// Relies on doInBackground having returned a Hashtable with a Boolean bPass entry.
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> h = (Hashtable<String, Object>) result;
		// Only a successful load replaces the fragment's news list and writes it to the times
		// cache; on failure the previous list stays.
		if((Boolean) h.get("bPass") == true) {
			HomeNewFragment.setNewsList( fragment, (ArrayList<HomeNewsBO>) h.get("result") );          		
			//写到缓存中 
		    HomeNewsDAO.writeTimesCache(HomeNewFragment.getNewsList( fragment ));
		}
		// Hidden in every outcome, undoing onPreExecute.
		HomeNewFragment.getProgressBar( fragment ).setVisibility(View.GONE);
        
        // On failure the header text is hidden and one placeholder tile with the loading-failed
        // drawable and a retry caption is appended; this path adds no top flag and never calls
        // setViewTops.
        if((Boolean)h.get("bPass") == false)//加载失败
		{
        	HomeNewFragment.getHeaderText( fragment ).setVisibility(View.GONE);
        	ImageView imageView = new ImageView(fragment.getActivity());
    	    // Tile size is the screen width by that width divided by the news image scale,
    	    // truncated to int; a 1080-pixel screen with scale 2.0 gives 1080 by 540. Every tile
    	    // built in this method uses the same size.
    	    imageView.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)(PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
    	    imageView.setScaleType(ScaleType.FIT_XY);
    	    // Placeholder tiles use id 0, the survey tile uses -1 and news tiles use their news
    	    // id.
    	    imageView.setId(0); 
        	imageView.setBackgroundResource(R.drawable.ic_pub_loading_failed); //设置加载失败背景
        	HomeNewFragment.getHeadViews( fragment ).add(imageView);
        	HomeNewFragment.getViewTexts( fragment ).add("图片加载失败，请稍后重试");

        	HomeNewFragment.getAdvertControl( fragment ).setViewTexts(HomeNewFragment.getViewTexts( fragment ));
            HomeNewFragment.getAdvertControl( fragment ).setHeadViews(HomeNewFragment.getHeadViews( fragment ));
		}
        else
        {
        	//若有当前没有最新的消息及没民调数据
           if( (HomeNewFragment.getNewsList( fragment ) == null || HomeNewFragment.getNewsList( fragment ).size() <= 0) &&  ( (HomeNewFragment.getSurveys( fragment ) == null||HomeNewFragment.getSurveys( fragment ).size() <= 0)))
            {
        		// Reached when loading succeeded but there are neither news nor surveys; the same
        		// single-tile layout is built with the default news drawable and a no-data
        		// caption.
        		HomeNewFragment.getHeaderText( fragment ).setVisibility(View.GONE);
            	ImageView imageView = new ImageView(fragment.getActivity());
        	    imageView.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)(PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
        	    imageView.setScaleType(ScaleType.FIT_XY);
        	    imageView.setId(0); 
            	imageView.setBackgroundResource(R.drawable.ic_pub_news_default); //当前还没有数据
            	HomeNewFragment.getHeadViews( fragment ).add(imageView);
            	HomeNewFragment.getViewTexts( fragment ).add("当前还没有数据");

            	HomeNewFragment.getAdvertControl( fragment ).setViewTexts(HomeNewFragment.getViewTexts( fragment ));
                HomeNewFragment.getAdvertControl( fragment ).setHeadViews(HomeNewFragment.getHeadViews( fragment ));
            }					
            else if( HomeNewFragment.getNewsTask( fragment ) != null && !HomeNewFragment.getNewsTask( fragment ).isCancelled() )
            {
            	// Tiles are built only while the fragment's news task exists and is not cancelled;
            	// otherwise the view lists are left as they were.
            	HomeNewFragment.getHeaderText( fragment ).setVisibility(View.GONE);
                // Local mode reads each news image synchronously from the disk cache and appends
                // the tiles in list order after the optional survey tile.
                if (SysConfig.isDBdata()) {
                	
                	//若当前有民调，则添加到第一张
                    if(HomeNewFragment.getSurveys( fragment ) != null&& HomeNewFragment.getSurveys( fragment ).size() > 0)
                    {
                		// The survey tile gets a fixed drawable and id -1; because it is added
                		// before any news, it takes the first slot.
                		ImageView imageView = new ImageView(fragment.getActivity());
             	        imageView.setScaleType(ScaleType.FIT_XY);
             	        imageView.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)(PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
             	        imageView.setId(-1);
                         imageView.setBackgroundResource(R.drawable.ic_pub_public_tuban_surve);
                		HomeNewFragment.getHeadViews( fragment ).add(imageView);
                		// The blank caption and false flag keep the text and flag lists the same
                		// length as the view list.
                		HomeNewFragment.getViewTexts( fragment ).add( " ");
                		HomeNewFragment.getCheckedFlags( fragment ).add(false);
                	}
                    
                    for (int i = 0; i < HomeNewFragment.getNewsList( fragment ).size(); i++) {
                        // The cached file path is the cache directory string followed by the
                        // item's image path; if that file is missing, the default drawable is
                        // shown and nothing is fetched.
                        String localImagePath = Directory.CACHE_VIEWSIMAGE.toString() + HomeNewFragment.getNewsList( fragment ).get(i).getImagePath();
                        File imgFile = new File(localImagePath);
                        ImageView imageView = new ImageView(fragment.getActivity());
                        imageView.setScaleType(ScaleType.FIT_XY);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)(PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
                        imageView.setId(HomeNewFragment.getNewsList( fragment ).get(i).getNewsId());
                        if (imgFile.exists()) {//true:从本地缓存读取图片，false：显示默认图片
                    		// The bitmap is decoded at the tile's own width and height.
                    		imageView.setImageBitmap(ImageLoader.getInstance().getLoacalBitmap(localImagePath,PublicInspectApp.getScreenWidth(),(int)(PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
                        }
                        else {
                        	imageView.setBackgroundResource(R.drawable.ic_pub_news_default); //设置默认的图片背景
                        }
                        HomeNewFragment.getHeadViews( fragment ).add(imageView);
                        HomeNewFragment.getViewTexts( fragment ).add(HomeNewFragment.getNewsList( fragment ).get(i).getTitle());
                        // A non-zero newsDing becomes true in the top-flag list, which setViewTops
                        // receives at the end.
                        boolean checked = HomeNewFragment.getNewsList( fragment ).get(i).getNewsDing() != 0;
                        HomeNewFragment.getCheckedFlags( fragment ).add( checked );
                    }
                }
                else {  //非本地数据时异步加载新闻图片
                    // Server mode adds the same survey tile, then inserts news tiles by slot and
                    // loads their images asynchronously.
                    if(HomeNewFragment.getSurveys( fragment ) != null&& HomeNewFragment.getSurveys( fragment ).size() > 0){
                    	ImageView imageView = new ImageView(fragment.getActivity());
                    	imageView.setScaleType(ScaleType.FIT_XY);
                    	imageView.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)(PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
                    	imageView.setId(-1);
                    	imageView.setBackgroundResource(R.drawable.ic_pub_public_tuban_surve);
                    	HomeNewFragment.getHeadViews( fragment ).add(imageView);
                    	HomeNewFragment.getViewTexts( fragment ).add( " ");
                    	HomeNewFragment.getCheckedFlags( fragment ).add(false);
                    }
                    for (int i = 0; i < HomeNewFragment.getNewsList( fragment ).size(); i++) {
                    	// count is the carousel slot for news index i: i + 1 when a survey tile
                    	// leads, else i. With surveys, news 0 goes to slot 1 and news 2 to slot 3,
                    	// which keeps the survey tile first.
                    	int count;
                    	if(HomeNewFragment.getSurveys( fragment ) != null&& HomeNewFragment.getSurveys( fragment ).size() > 0){
                    		count = i + 1;
                    	}
                    	else{
                    		count = i;
                    	}
                        // A null or empty image path skips the network load and uses the default
                        // drawable instead.
                        if( HomeNewFragment.getNewsList( fragment ).get(i).getImagePath() != null && HomeNewFragment.getNewsList( fragment ).get(i).getImagePath().equals("") == false ){
                        	String localImagePath = Directory.CACHE_VIEWSIMAGE.toString() + HomeNewFragment.getNewsList( fragment ).get(i).getImagePath();	                        
	                        HomeNewsBO tempNews = HomeNewFragment.getNewsList( fragment ).get(i);	                        
	                        String imgUrl = HomeNewsDAO.getNewsImageChuang( tempNews.getImagePath());
	                        int newsId = HomeNewFragment.getNewsList( fragment ).get( i ).getNewsId();
	                        ImageView imageView = new ImageView(fragment.getActivity());
                            imageView.setId(newsId);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)(PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
                            imageView.setScaleType(ScaleType.FIT_XY); 
                            
                            // The listener keeps both the slot count and the list index i, so it
                            // refreshes the right slot with the right news item; it is stored as
                            // the view's tag.
                            NewsImageFinishListener listener = new NewsImageFinishListener(this ,count,i, imageView);
                            imageView.setTag(listener);
                            int loadFaildImg = R.drawable.ic_pub_loading_failed;//默认加载失败站图片
                            int loadingImg = R.drawable.news_image_loading;//默认等待图片  
                            ImageLoader.getInstance().load(imageView, loadingImg, imgUrl, localImagePath, loadFaildImg);
                            HomeNewFragment.getHeadViews( fragment ).add(count, imageView);//按位置插入，民调图片保持在第一张
                            HomeNewFragment.getViewTexts( fragment ).add(count, HomeNewFragment.getNewsList( fragment ).get(i).getTitle());
                            
                            boolean checked = HomeNewFragment.getNewsList( fragment ).get(i).getNewsDing() != 0;
                            HomeNewFragment.getCheckedFlags( fragment ).add(count,checked);
                        }
                        else {
                            int newsId =  HomeNewFragment.getNewsList( fragment ).get( i ).getNewsId();
                            ImageView imageView = new ImageView(fragment.getActivity());
                            imageView.setId(newsId);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth(), (int)(PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
                            imageView.setScaleType(ScaleType.FIT_XY);
                            imageView.setBackgroundResource(R.drawable.ic_pub_news_default); //设置默认的图片背景
                            HomeNewFragment.getHeadViews( fragment ).add(count, imageView);
                            HomeNewFragment.getViewTexts( fragment ).add(count, HomeNewFragment.getNewsList( fragment ).get(i).getTitle());
                            
                            boolean checked = HomeNewFragment.getNewsList( fragment ).get(i).getNewsDing() != 0;
                            HomeNewFragment.getCheckedFlags( fragment ).add(count, checked);
                            // In this loop, only items without an image path are saved with
                            // HomeNewsDAO.saveNews.
                            HomeNewsDAO.saveNews(HomeNewFragment.getNewsList( fragment ).get(i));
                        }
                    }
                }
                // Captions, top flags and views are handed over together; in this branch each tile
                // added one entry to every list, so the three lists stay index-aligned.
                HomeNewFragment.getAdvertControl( fragment ).setViewTexts(HomeNewFragment.getViewTexts( fragment ));
                HomeNewFragment.getAdvertControl( fragment ).setViewTops(HomeNewFragment.getCheckedFlags( fragment ));
                HomeNewFragment.getAdvertControl( fragment ).setHeadViews(HomeNewFragment.getHeadViews( fragment ));
            }	                	                	                    
        }
	}

	/**
	 * Binds the task to one fragment for its whole run.
	 */
	public HomeNewsLoadTask( HomeNewFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	/**
	 * 初始化
	 */
	@Override
	protected final void onPreExecute() {
		// Runs on the UI thread before doInBackground; onPostExecute hides the bar again.
		HomeNewFragment.getProgressBar( fragment ).setVisibility(View.VISIBLE);
	}

}
