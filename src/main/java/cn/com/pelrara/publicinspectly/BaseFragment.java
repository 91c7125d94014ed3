/*
 * Fragment counterpart of BaseActivity, with the same title-building and header-recolouring logic.
 * View lookups go through getView(), and the back button pops MainActivity's fragment back stack
 * instead of finishing an activity. Colouring runs on every resume, when the fragment's view
 * exists.
 */
package cn.com.pelrara.publicinspectly;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.util.config.AppSetting;
import cn.com.pelrara.publicinspectly.util.config.ThemeUtils;

/**
 * fragment的基类
 *
 */
public abstract class BaseFragment extends Fragment {

	public MainActivity getMainActivity() {
		// The cast throws ClassCastException if the fragment is hosted by any other activity, and
		// the method returns null while the fragment is detached.
		return (MainActivity) getActivity();
	}
	/**
	 * 构建标题栏
	 */
	public void buildTitle(String title, boolean isShowBackButton,ViewGroup parentView, int titleViewID, int backBtnID) {
		TextView titleView = (TextView) parentView.findViewById(titleViewID);
		Button backBtn = (Button) parentView.findViewById(backBtnID);
		
		titleView.setText(title);
		if (isShowBackButton) {
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Back pops the host's fragment stack rather than closing the activity.
					getMainActivity().popBackStack();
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
		int color = ThemeUtils.themeColorArr[AppSetting.getThemeColor()][0];
		// getView() is null before onCreateView has returned a view. This method is therefore safe
		// to call from onResume, but not any earlier.
		View actionLayout = getView().findViewById(R.id.rlTitle);
		if (actionLayout != null){
			actionLayout.setBackgroundColor(this.getResources().getColor(color));
		}else{
			actionLayout = getView().findViewById(R.id.llProcessHeader);
			if (actionLayout != null){
				actionLayout.setBackgroundColor(this.getResources().getColor(color));
			}else{
				actionLayout = getView().findViewById(R.id.ll_appeal_detail_header);
				if (actionLayout != null){
					actionLayout.setBackgroundColor(this.getResources().getColor(color));
				}else{
					actionLayout = getView().findViewById(R.id.ll_tab);
					if(actionLayout != null){
						actionLayout.setBackgroundColor(this.getResources().getColor(color));
					}else {
						actionLayout = getView().findViewById(R.id.rl_local_header);
						if(actionLayout != null){
							actionLayout.setBackgroundColor(this.getResources().getColor(color));
						}
					}
					
				}
			}	
		}		
			
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitleBackgroundColor();
	}
}
