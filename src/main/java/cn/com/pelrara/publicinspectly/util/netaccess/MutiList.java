package cn.com.pelrara.publicinspectly.util.netaccess;

import java.util.List;

/**
 * 按名称取得多个结果列表中的一个
 */
public interface MutiList
{
	<T> List<T> getDataList(String name);
}
