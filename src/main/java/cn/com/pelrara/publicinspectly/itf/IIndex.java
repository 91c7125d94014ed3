package cn.com.pelrara.publicinspectly.itf;

/**
 * 列表中显示索引号的对象
 */
public interface IIndex
{
	void setIndex(int index);
}
