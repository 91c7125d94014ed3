/*
 * Routes clicks from every navigation item, on the bar and in the overflow panel, and reads only
 * the view id and its NavItemTag. The "更多" tab toggles the overflow panel, or pops the back stack
 * when in more mode. An item whose tag class name is "share" sends a plain-text share intent. Any
 * other item goes to switchTab.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

class MainActivity$5 implements View.OnClickListener {
	final MainActivity activity;
	
	MainActivity$5(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		// The "更多" tab is created after one view per btnList entry, so its id is btnList.size();
		// every other item's id is its btnList index.
		if(v.getId() >= MainActivity.btnList.size()){
			if(activity.moreMode)//moreMode为真 执行退出操作
				activity.popBackStack();
			else{
				activity.switchNavbar(true);
				if(activity.navbarShown)
					MainActivity.highlightTabOf(activity, v.getId());
				else
					MainActivity.highlightTabOf(activity, activity.currentTab);
			}
		} else if (((NavItemTag)activity.tabViews.get(v.getId()).getTag()).className.equalsIgnoreCase("share")) {//分享
			MonitorStatUtil.updateActiveNum("shareNum");
			Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "分享一款集爆料、生活、服务于一体的app-市民通，下载地址为：" + SysConfig.getServerURL() + "/update/publicinspect/PublicInspect.apk");
            intent.setType("text/plain");
            activity.startActivity(intent);
		} else if(activity.switchTab(v.getId())){
			if(v.getId() > 0){
				activity.switchTopbar();
			}else{
				if(activity.navbarHideTask != null)
					activity.uiHandler.removeCallbacks(activity.navbarHideTask);
			}
		}
	}
}
