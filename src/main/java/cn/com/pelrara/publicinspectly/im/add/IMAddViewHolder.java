/*
 * Caches the views of a chat row's attachment area for both boxes. Fields ending in Left belong to
 * the left box and fields ending in Right to the right box; IMAddViewUtil.findViews fills them.
 * addView holds the side picked by initViews, so later code can fill it without branching on the
 * side.
 */
package cn.com.pelrara.publicinspectly.im.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 添加事件View显示对象
 */
public class IMAddViewHolder {
	
	public View addRowLeft;
	
	public TextView titleLeft;
	
	public ImageView imgLeft;
	
	public View imgRowLeft;
	
	public TextView imgTipLeft;
	
	public TextView contentLeft;
	
	public TextView contentSubLeft;
	
	public TextView contentDescLeft;
	
	public View addRowRight;
	
	public TextView titleRight;
	
	public ImageView imgRight;
	
	public View imgRowRight;
	
	public TextView imgTipRight;
	
	public TextView contentRight;
	
	public TextView contentSubRight;
	
	public TextView contentDescRight;
	
	/**
	 * 左右View对应的显示对象
	 */
	public class AddView {
		public View addRow;
		public TextView title;
		public ImageView img;
		public View imgRow;
		public TextView imgTip;
		public TextView content;
		public TextView contentSub;
		public TextView contentDesc;
	}
	
	public AddView addView;
	
}
