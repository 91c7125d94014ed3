package cn.com.pelrara.publicinspectly.itf;

/**
 * 操作完成后的回调
 */
public interface IDone
{
	void doCallBack();
}
