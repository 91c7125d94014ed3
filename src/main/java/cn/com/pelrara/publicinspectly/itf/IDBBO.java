package cn.com.pelrara.publicinspectly.itf;

import android.content.ContentValues;

/**
 * 可由DBBOHandler保存、更新、删除的本地数据库业务对象
 */
public interface IDBBO
{
	/** isNew: 是否为更新操作生成的值 */
	ContentValues initContentValues(boolean isNew);

	String getTableName();

	/** 定位本对象所在行的条件 */
	String where();

	String[] getQueryColumns();
}
