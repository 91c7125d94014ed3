package cn.com.pelrara.publicinspectly.util.netaccess;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数: 服务端函数名(或存储过程名)、参数表、分页起止行号
 */
public class RequestParam
{
	/** 服务端函数名 */
	public String functionName;
	/** 存储过程名, 不为空时按存储过程调用 */
	public String procedureName;
	public Map<String, Object> paramMap = new HashMap<String, Object>();
	/** 分页: 起始行号 */
	public String startNum = "1";
	/** 分页: 结束行号 */
	public String endNum = "10000";
	/** 是否把函数名作为请求路径的一部分(ZY方式) */
	public boolean isFuncNameAsUrlPath;
	/** 本机方法名(ZY方式, 直接请求 服务器地址/方法名) */
	private String method;

	public RequestParam()
	{
	}

	public RequestParam(String method)
	{
		this.method = method;
	}

	public String getMethod()
	{
		return method;
	}

	public void put(String key, String value)
	{
		paramMap.put(key, value);
	}

	public void putParam(String key, String value)
	{
		paramMap.put(key, value);
	}

	/** 用于流量统计的请求名称 */
	public String getNetFlowName()
	{
		return functionName != null ? functionName : (procedureName != null ? procedureName : method);
	}
}
