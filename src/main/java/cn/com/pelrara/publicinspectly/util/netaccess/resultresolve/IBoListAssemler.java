package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import java.util.List;

/**
 * 将服务端返回的resultStr解析为业务对象列表
 */
public interface IBoListAssemler
{
	List<?> getBoList(String xmlStr);
}
