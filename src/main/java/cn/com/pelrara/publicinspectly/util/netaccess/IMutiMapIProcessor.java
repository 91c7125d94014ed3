package cn.com.pelrara.publicinspectly.util.netaccess;

import cn.com.pelrara.publicinspectly.itf.IMapProcessor;

/**
 * 为多个结果列表按名称提供各自的行转换器
 */
public interface IMutiMapIProcessor
{
	IMapProcessor getMapProcessor(String name);
}
