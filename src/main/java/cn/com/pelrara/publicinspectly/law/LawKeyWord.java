package cn.com.pelrara.publicinspectly.law;

import android.database.Cursor;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;

/**
 * 执法依据搜索的常用关键字，取自本地库的 LawKeyWord 表
 */
public class LawKeyWord
{
	private static LawKeyWord instance = null;
	private ArrayList<String> keyWordList = null;

	private LawKeyWord()
	{
	}

	public static synchronized LawKeyWord getInstance()
	{
		if (instance == null)
			instance = new LawKeyWord();
		return instance;
	}

	/**
	 * 首次调用时从本地库读取，读取失败时为空列表
	 */
	public ArrayList<String> getKeyWordList()
	{
		if (keyWordList == null)
		{
			keyWordList = new ArrayList<String>();
			Cursor cursor = null;
			try
			{
				cursor = DBOpenHelper.getReadableDatabase().query("LawKeyWord", new String[] { "KeyWord" }, null, null,
						null, null, "KeyWordID");
				while (cursor.moveToNext())
					keyWordList.add(cursor.getString(0));
			}
			catch (Exception e)
			{
				Logger.error("[LawKeyWord]", "[getKeyWordList]", e);
			}
			finally
			{
				if (cursor != null)
					cursor.close();
			}
		}
		return keyWordList;
	}
}
