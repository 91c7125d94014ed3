package cn.com.pelrara.publicinspectly.util.netaccess;

import java.util.Map;

/**
 * HttpClientZY的请求结果, 对应服务端返回的json: {"success":..,"code":..,"message":..,"data":{..}}
 */
public class ResultInfo
{
	public boolean success;
	public int code;
	public String message;
	public Map<String, Object> data;

	public ResultInfo()
	{
	}

	/** 失败时错误码为-1 */
	public ResultInfo(boolean success, String message)
	{
		this(success, success ? 0 : -1, message);
	}

	public ResultInfo(boolean success, int code, String message)
	{
		this.success = success;
		this.code = code;
		this.message = message;
	}

	/**
	 * 转为CommonResult: errorCode=code, errorDesc=message, data=data
	 */
	public CommonResult getCommonResult()
	{
		CommonResult res = new CommonResult(code, message, "");
		if (data != null)
		{
			res.setData(data);
		}
		return res;
	}
}
