/*
 * Holds the views of one row in the case list, so an adapter can fill them without looking them up
 * again. The groups cover basic case info, the action buttons, the attachment info and the upload
 * progress bar. It only stores view references together with the adapter it was created for.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;

public final class CaseViewHolder {
	/*基本信息*/
	public TextView reportAddressView; 	//案件地址
	public TextView reportTimeView;		//案件上报时间
	public ImageView leftIconView;		//案件类型图标显示
	public TextView  reasonView;				//附加信息—案件类型
	public TextView stateView;			//案件状态信息
	public LinearLayout stateLayout;		//案件状态布局
	
	/*按钮信息*/
	public Button cancelButton;		//【按钮】撤回
	public Button sendButton;		//【按钮】送出
	public Button deleteButton;		//【按钮】案件删除
	public Button retryButton;		//【按钮】重新上报
	/**
	 * Container row for the four action buttons above.
	 */
	public LinearLayout actionLayout;
	
	/*附件信息*/
	public ImageView rightIconView;	//附件图标显示
	public TextView countView;		//附件数量显示
	public LinearLayout mediaLayout;	//附件布局
	
	/*进度信息*/
	public LinearLayout progressLayout;	//案件上报进度条布局

	final MyCaseListAdapter adapter;

	public CaseViewHolder(MyCaseListAdapter adapter) {
		this.adapter = adapter;
	}
}
