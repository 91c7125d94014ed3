package cn.com.pelrara.publicinspectly.itf;

/**
 * 结果回调: nType为结果类型, data为结果数据
 */
public interface ICallBack<T>
{
	void onResult(int nType, T data);
}
