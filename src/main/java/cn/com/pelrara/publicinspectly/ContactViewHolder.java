/*
 * Plain holder bundling the views of one contact list row: checkbox, index label, icon, name,
 * phone, and the row view itself.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder 
{
	public CheckBox checkBox;
	public TextView indexView;
	public ImageView icon;
	public TextView nameView;
	public TextView phoneView;
	public View itemView;
}
