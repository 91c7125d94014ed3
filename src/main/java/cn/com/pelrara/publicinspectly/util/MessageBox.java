package cn.com.pelrara.publicinspectly.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框
 */
public class MessageBox
{
	/** 询问框的确认结果，由ConfirmClickListener/RejectClickListener记录 */
	private static boolean confirmed = false;

	public static void setConfirmed(boolean value)
	{
		confirmed = value;
	}

	/**
	 * 只有“确定”按钮的提示
	 */
	public static void showMessage(Context context, String message)
	{
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * “确定/取消”询问框, 取消只关闭对话框
	 */
	public static void showMessage(Context context, String message, DialogInterface.OnClickListener okListener)
	{
		showMessage(context, message, okListener, null);
	}

	/**
	 * “确定/取消”询问框，监听器为null时按钮只关闭对话框
	 */
	public static void showMessage(Context context, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener)
	{
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", okListener)
				.setNegativeButton("取消", cancelListener).show();
	}
}
