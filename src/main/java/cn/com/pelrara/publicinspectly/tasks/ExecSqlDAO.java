package cn.com.pelrara.publicinspectly.tasks;

import cn.com.pelrara.publicinspectly.util.dbaccess.ExecSqlHelper;

import java.util.List;
import java.util.Map;

/**
 * 在服务端执行查询SQL（execSQL_ZX），每行为以列名为键的Map
 */
public class ExecSqlDAO
{
	private static final ExecSqlDAO singleton = new ExecSqlDAO();

	private ExecSqlDAO()
	{
	}

	public static ExecSqlDAO instance()
	{
		return singleton;
	}

	/**
	 * @return 请求失败时为null
	 */
	public List<Map<String, String>> execSql(String sql)
	{
		return ExecSqlHelper.instance().execSql(sql);
	}
}
