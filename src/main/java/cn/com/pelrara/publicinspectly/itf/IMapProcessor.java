package cn.com.pelrara.publicinspectly.itf;

/**
 * 将结果中的一行数据(Map)转换为业务对象
 */
public interface IMapProcessor<T>
{
	T convert(Object row);
}
