/*
 * Replaces the local LawDicType rows for a list of law categories on a background thread. run
 * first builds one delete statement covering every item id and one insert statement per item. It
 * then executes the delete followed by all inserts inside a single SQLite transaction.
 */
package cn.com.pelrara.publicinspectly;

import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.law.LawItemBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;

/**
 * <pre>
 * 将在线法律法规大类的数据覆盖到本地
 * 
 * 
 * </pre>
 * 
 */
public final class LawDicSaveThread extends Thread
{
	private final ArrayList	items;
	
	public LawDicSaveThread(String name, ArrayList items)
	{
		super(name);
		this.items = items;
	}

	@Override
	public final void run()
	{
		StringBuilder delete = new StringBuilder();
		StringBuilder insert = new StringBuilder();
		ArrayList sqlStrings = new ArrayList();
		// The ids are collected into an IN list; rows for ids not in the list are left untouched.
		delete.append(" delete from LawDicType where lawTypeid in ");
		delete.append("(");
		for (int i = 0; i < items.size(); i++)
		{
			insert.setLength(0);
			LawItemBO item = (LawItemBO)(items.get(i));
			delete.append(item.getId() + ",");
			insert.append(" insert into LawDicType(LawTypeID, LawTypeCode, LawTypeName, SeniorID, LawLevelID) values (");
			insert.append(item.getId() + ",");
			insert.append(item.getCode() + ",");
			// 名称中的单引号需转义
			String name = item.getName();
			// Single quotes are doubled, so O'Neil is written as 'O''Neil'; a null name ends up as
			// the text 'null' between the quotes.
			insert.append("'" + (name == null ? null : name.replace("'", "''")) + "',");
			insert.append(item.getParentId() + ",");
			insert.append(item.getLevel() + ")");
			sqlStrings.add(insert.toString());
		}
		// Closing with -999 makes the comma after the last id valid, and an empty item list still
		// yields in (-999).
		delete.append("-999" + ")");
		// Closed in the finally block whether or not the statements succeed.
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();

		try
		{
			db.beginTransaction();
			db.execSQL(delete.toString());
			for (int i = 0; i < sqlStrings.size(); i++)
			{
				db.execSQL((String)sqlStrings.get(i));
			}
			// Marking success before endTransaction is what commits the delete and the inserts
			// together.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		catch (Exception ex)
		{
			Logger.error("[LawLocalDAO]", "保存在线法规数据到本地失败", ex);
		}
		finally
		{
			if (db != null && db.isOpen()) db.close();
		}
	}
}
