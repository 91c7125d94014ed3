package cn.com.pelrara.publicinspectly.itf;

import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;

/**
 * 将网络请求返回的内容转换为CommonResult
 */
public interface IResultProcessor
{
	CommonResult convert(CharSequence networkResult);
}
