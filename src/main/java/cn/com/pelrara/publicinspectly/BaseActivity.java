/*
 * Shared base for the app's activities. onCreate applies ActivityHelper's configuration and
 * registers the activity with the PublicInspectApp singleton, while finish() and onDestroy()
 * unregister it. Every time the activity resumes, it recolours the first header view it finds
 * using the current theme colour. Subclasses call buildTitle to fill in the title text and wire
 * the back button to finish(), and call makeToast for short messages.
 */
package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.util.config.ActivityHelper;
import cn.com.pelrara.publicinspectly.util.config.AppSetting;
import cn.com.pelrara.publicinspectly.util.config.ThemeUtils;

/**
 * 资源模块：Activity基类
 * 
 * @Description：整个工程基类的作用就是处理一些通用的代码，比如设置主题、Activity的管理等等。
 */
public abstract class BaseActivity extends Activity {

	private final String TAG = "[BaseTitleActivity]";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.configHelper(this);
		// Every activity is added to the app's list here and removed in finish() or onDestroy(), so
		// the calls must stay paired.
		PublicInspectApp.getInstance().addActivity(this);
	}
	
	@Override
	public void finish() {
		// Unregisters before super.finish(). On a normal close removeActivity therefore runs
		// twice, once here and once in onDestroy.
		PublicInspectApp.getInstance().removeActivity(this);
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		// Also unregisters when the system destroys the activity without finish() being called.
		PublicInspectApp.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
	/**
	 * 构建标题栏
	 */
	public void buildTitle(String title, boolean isShowBackButton, ViewGroup parentView, int titleViewID, int backBtnID) {
		// Both ids must resolve inside parentView, to a TextView and a Button. A missing view
		// comes back null, and the setText or setVisibility call below then throws.
		TextView titleView = (TextView) parentView.findViewById(titleViewID);
		Button backBtn = (Button) parentView.findViewById(backBtnID);
		
		titleView.setText(title);
		// When shown, the back button closes this activity. When hidden, GONE also frees its space
		// in the layout.
		if (isShowBackButton) {
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			backBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置标题背景颜色
	 */
	public void setTitleBackgroundColor(){
		// The row is picked by the theme index from AppSetting, and column 0 holds a colour
		// resource id, which getResources().getColor resolves below.
		int color = ThemeUtils.themeColorArr[AppSetting.getThemeColor()][0];
		// Header ids are tried in a fixed order: rlTitle, llProcessHeader,
		// ll_appeal_detail_header, ll_tab, rl_local_header. Only the first one present is
		// coloured. If the layout has none of them, nothing changes.
		View actionLayout = this.findViewById(R.id.rlTitle);
		if (actionLayout != null){
			actionLayout.setBackgroundColor(this.getResources().getColor(color));
		}else{
			actionLayout = this.findViewById(R.id.llProcessHeader);
			if (actionLayout != null){
				actionLayout.setBackgroundColor(this.getResources().getColor(color));
			}else{
				actionLayout = this.findViewById(R.id.ll_appeal_detail_header);
				if (actionLayout != null){
					actionLayout.setBackgroundColor(this.getResources().getColor(color));
				}else{
					actionLayout = this.findViewById(R.id.ll_tab);
					if(actionLayout != null){
						actionLayout.setBackgroundColor(this.getResources().getColor(color));
					}else {
						actionLayout = this.findViewById(R.id.rl_local_header);
						if(actionLayout != null){
							actionLayout.setBackgroundColor(this.getResources().getColor(color));
						}
					}
					
				}
			}	
		}		
			
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a theme chosen in another screen shows when the user comes
		// back.
		setTitleBackgroundColor();
	}
	

	public void makeToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The int overload takes a string resource id, not a number to display.
	 */
	public void makeToast(int message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
