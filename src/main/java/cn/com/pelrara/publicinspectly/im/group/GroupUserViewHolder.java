/*
 * Holds one filled GroupUserLayout cell's views; isAddDelItem marks invite or delete cells, which
 * toggleMode hides.
 */
package cn.com.pelrara.publicinspectly.im.group;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.widget.RoundImageView;

public class GroupUserViewHolder {
	public RoundImageView headView;
	public TextView nameView;
	public ImageView deleteView;
	public LinearLayout rootLayout;
	public boolean isAddDelItem=false;
}
