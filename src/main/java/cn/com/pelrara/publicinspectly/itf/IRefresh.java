package cn.com.pelrara.publicinspectly.itf;

/**
 * 请求完成后刷新界面并提示
 */
public interface IRefresh
{
	void refresh();

	void makeToast(String msg);
}
