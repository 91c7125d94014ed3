package cn.com.pelrara.publicinspectly.util.netaccess;

import cn.com.pelrara.publicinspectly.itf.IMapProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求结果: 错误码、错误描述, 以及按行保存的数据列表(可按名称保存多个列表)
 */
public abstract class ProcedureResult<T>
{
	private List<T> dataList = new ArrayList<T>();
	private Map<String, List<T>> dataListMaps = new HashMap<String, List<T>>();

	public abstract int getErrorCode();

	public abstract void setErrorCode(int errorCode);

	public abstract String getErrorDesc();

	public abstract void setErrorDesc(String errorDesc);

	public List<T> getDataList()
	{
		return dataList;
	}

	public void setDataList(List<T> dataList)
	{
		this.dataList = dataList;
	}

	public Map<String, List<T>> getDataListMaps()
	{
		return dataListMaps;
	}

	/**
	 * 用proc逐行转换list, list为null时返回空列表
	 */
	public static <E> List<E> convert(List list, IMapProcessor<E> proc)
	{
		List<E> result = new ArrayList<E>();
		if (list != null)
		{
			for (Object row : list)
			{
				result.add(proc.convert(row));
			}
		}
		return result;
	}
}
