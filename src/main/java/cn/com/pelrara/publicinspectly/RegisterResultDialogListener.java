/*
 * Click handler for the registration-success dialog. It opens a second XAlertDialog on the task's
 * activity asking whether to go on and register as a volunteer, with RegisterConfirmClickListener
 * on OK and RegisterCancelClickListener on cancel.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.SendPersonDataAsyncTask;
import cn.com.pelrara.publicinspectly.widget.XAlertDialog;

//注册成功后返回的提示信息触发继续注册为志愿者功能
public final class RegisterResultDialogListener implements
		android.content.DialogInterface.OnClickListener {
	/**
	 * Both button listeners reach the activity through this field, by way of their dialogListener
	 * reference.
	 */
	final SendPersonDataAsyncTask task;
	
	public RegisterResultDialogListener(SendPersonDataAsyncTask task){
		this.task=task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		XAlertDialog.Builder msgBuilder=new XAlertDialog.Builder(SendPersonDataAsyncTask.getActivity(this.task));
		msgBuilder.setTitle(R.string.info_tip);
		msgBuilder.setMessage("注册成功，是否继续注册成为志愿者？");
		// Both buttons get this listener, so they act on the same task's activity.
		msgBuilder.setPositiveButton(R.string.ok,new RegisterConfirmClickListener(this));
		msgBuilder.setNegativeButton(R.string.cancel, new RegisterCancelClickListener(this));
		
		msgBuilder.create().show();//创建并显示对话框。
	}

}
