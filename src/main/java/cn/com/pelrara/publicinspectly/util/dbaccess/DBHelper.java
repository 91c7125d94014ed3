package cn.com.pelrara.publicinspectly.util.dbaccess;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import cn.com.pelrara.publicinspectly.itf.ICursorProcessor;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库(DBOpenHelper)的增删改查
 */
public class DBHelper
{
	/** 把游标当前行转为Map: 列名 -> 字符串值 */
	public static final ICursorProcessor MAPROWPROCESSOR = new MapRowProcessor();

	private static class MapRowProcessor implements ICursorProcessor
	{
		@Override
		public Object convert(Object obj)
		{
			Cursor cursor = (Cursor) obj;
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++)
			{
				row.put(cursor.getColumnName(i), cursor.getString(i));
			}
			return row;
		}
	}

	/** 执行一条sql语句, 出错时只记录日志(如建表语句遇到已存在的表) */
	public static void update(String sql)
	{
		update(sql, new String[0]);
	}

	/** 执行一条带参数的sql语句, 出错时只记录日志 */
	public static void update(String sql, String[] bindArgs)
	{
		try
		{
			DBOpenHelper.getWritableDatabase().execSQL(sql, bindArgs);
		}
		catch (SQLException e)
		{
			Logger.warn("[DBHelper]", "[update]执行sql失败:" + sql + ", " + e.getMessage());
		}
	}

	/** @return 更新的行数 */
	public static int update(String table, ContentValues values, String whereClause, String[] whereArgs)
	{
		return DBOpenHelper.getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public static void insert(String table, ContentValues values)
	{
		DBOpenHelper.getWritableDatabase().insertOrThrow(table, null, values);
	}

	/** @return 删除的行数 */
	public static int delete(String table, String whereClause)
	{
		return delete(table, whereClause, null);
	}

	public static int delete(String table, String whereClause, String[] whereArgs)
	{
		return DBOpenHelper.getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public static List<Map<String, String>> query(String sql)
	{
		return query(sql, null, MAPROWPROCESSOR);
	}

	/** 执行查询语句, 每行由processor转换 */
	public static List query(String sql, String[] selectionArgs, ICursorProcessor processor)
	{
		return readAll(DBOpenHelper.getWritableDatabase().rawQuery(sql, selectionArgs), processor);
	}

	public static List<Map<String, String>> query(String table, String[] columns, String selection, String[] selectionArgs)
	{
		return query(table, columns, selection, selectionArgs, MAPROWPROCESSOR);
	}

	public static List query(String table, String[] columns, String selection, String[] selectionArgs, ICursorProcessor processor)
	{
		return query(table, columns, selection, selectionArgs, processor, null);
	}

	public static List query(String table, String[] columns, String selection, String[] selectionArgs, ICursorProcessor processor,
			String orderBy)
	{
		return readAll(DBOpenHelper.getWritableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy),
				processor);
	}

	private static List readAll(Cursor cursor, ICursorProcessor processor)
	{
		List<Object> list = new ArrayList<Object>();
		try
		{
			while (cursor.moveToNext())
			{
				list.add(processor.convert(cursor));
			}
		}
		finally
		{
			cursor.close();
		}
		return list;
	}
}
