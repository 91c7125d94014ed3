/*
 * Downloads a menu page with jsoup in the background, then has the owning website activity parse
 * it on the main thread. doInBackground stores the fetched Document on the activity and
 * onPostExecute calls parseDocument. A failed download is only printed, so parseDocument still
 * runs on whatever document the activity already held.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.website.SimpleServiceWebsiteActivity;
import cn.com.pelrara.publicinspectly.website.SimpleServiceWebsiteActivity$1;

import java.io.IOException;

import org.jsoup.Jsoup;

/**
 * 后台抓取菜单页面并交给页面显示的异步任务。
 */
public final class WebsiteMenuLoadTask extends AsyncTask<Object, Void, Object> {
	final SimpleServiceWebsiteActivity$1 owner;

	public WebsiteMenuLoadTask( SimpleServiceWebsiteActivity$1 owner ) {
		super();
		this.owner = owner;
	}


	private Void fetchMenuPage() {
        StringBuilder sb=new StringBuilder("https://www.member-service.example:4433/NewMember/memberAct/memberAction/Member/newmenu.jsp?urlAction=3&t=1444987950272");
        try {
        	// The connection times out after 10000 ms, which raises an IOException that is caught
        	// here.
        	SimpleServiceWebsiteActivity.setDocument( SimpleServiceWebsiteActivity$1.getActivity( this.owner ), Jsoup.connect(sb.toString()).timeout(10000).get());
        } catch (IOException e) { e.printStackTrace(); }
        return null;
        
	}

	@Override
	protected final void onPostExecute( Object result ) {
		super.onPostExecute((Void)result);
        SimpleServiceWebsiteActivity.parseDocument( SimpleServiceWebsiteActivity$1.getActivity(owner) );
	}


	@Override
	protected final Object doInBackground( Object... params ) {
        return fetchMenuPage();
	}
}
