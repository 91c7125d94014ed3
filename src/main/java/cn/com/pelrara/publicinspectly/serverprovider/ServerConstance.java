/*
 * Two provider query-mode codes, plus a mutable static server_mode that starts at the
 * category-list mode.
 */
package cn.com.pelrara.publicinspectly.serverprovider;

public class ServerConstance {
	//服务商查询方式
	public static final int	SERVER_PERVIDER_LIST	= 0;	//服务商分类以列表形式展现
	public static final int	SERVER_LIST				= 1;	//所有服务商以列表形式展现

	//服务商查询方式
	public static int server_mode = SERVER_PERVIDER_LIST;
}
