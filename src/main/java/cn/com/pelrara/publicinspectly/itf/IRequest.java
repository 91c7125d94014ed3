package cn.com.pelrara.publicinspectly.itf;

import cn.com.pelrara.publicinspectly.util.netaccess.RequestParam;

/**
 * 网络请求接口, 按请求参数向指定服务器地址发起请求并返回结果
 */
public interface IRequest<T>
{
	T doRequest(RequestParam param, String url);
}
