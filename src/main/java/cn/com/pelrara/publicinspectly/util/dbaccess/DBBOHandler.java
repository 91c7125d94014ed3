/*
 * Writes IDBBO objects to the SQLite database from DBOpenHelper, using each object's table name,
 * where clause and content values. save checks for a matching row with isExist, then inserts, or
 * updates only when overwrite is set. update and delete go straight to editData. editData picks
 * insert, update or delete by an integer type and reports success as a boolean. It logs any
 * exception instead of throwing it.
 */
package cn.com.pelrara.publicinspectly.util.dbaccess;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.itf.IDBBO;
import cn.com.pelrara.publicinspectly.util.Logger;

/** 
* <p>
* 功能描述: 默认的IDBBO保存、删除、编辑
*/
public class DBBOHandler
{
    public static boolean save(IDBBO dbbo)
    {
        return save(dbbo, true);
    }

    public static boolean save(IDBBO dbbo, boolean overwrite)
    {
        // Stays false when the row exists and overwrite is false, so save(dbbo, false) leaves an
        // existing row unchanged.
        boolean result = false;
        if (!isExist(dbbo))
        {
            result = editData(dbbo, 0, null);
        }
        else
        {
            if (overwrite)
            {
                result = editData(dbbo, 1, dbbo.where());
            }
        }
        return result;
    }

    protected static boolean isExist(IDBBO baseBO)
    {
        Cursor cursor = null;
        try
        {
            // Selects every column of the rows matching where(); a count above zero means at least
            // one match.
            cursor = DBOpenHelper.getWritableDatabase().query(baseBO.getTableName(), new String[] { "*" }, baseBO.where(), null, null, null, null);
            if (cursor.getCount() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            Logger.error("[DBBOHandler]", "BaseBO.isExist[" + baseBO.where() + "]", e);
            // A failed query reads as no row, so save then tries an insert.
            return false;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    public static boolean update(IDBBO dbbo)
    {
        return editData(dbbo, 1, dbbo.where());
    }

    public static boolean deleteAllData(IDBBO dbbo)
    {
        return delete(dbbo, "");
    }

    public static boolean delete(IDBBO dbbo, String whereClause)
    {
        return editData(dbbo, 2, whereClause);
    }

    public static boolean delete(IDBBO dbbo)
    {
        return delete(dbbo, dbbo.where());
    }

    /** type: 0 插入, 1 更新, 2 删除 */
    protected static boolean editData(IDBBO dbbo, int type, String whereClause)
    {
        boolean result = false;
        String error = null;
        try
        {
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            ContentValues values;
            switch (type)
            {
                case 0:
                    // The flag is false for an insert and true for an update; what it changes in
                    // the values is left to the IDBBO.
                    values = dbbo.initContentValues(false);
                    // The message is built before the database call so the catch block can log
                    // which operation failed and with which values.
                    error = "保存BaseBO错误,values=[" + values + "]";
                    // SQLiteDatabase.insert returns -1 on failure, so only a row id of zero or
                    // more counts as saved; whereClause goes in as the null-column hack and is
                    // null when called from save.
                    if (db.insert(dbbo.getTableName(), whereClause, values) >= 0)
                    {
                        result = true;
                    }
                    break;
                case 1:
                    values = dbbo.initContentValues(true);
                    error = "更新BaseBO错误,whereClause=[" + whereClause + "\"]\nvalues=[" + values + "]";
                    db.update(dbbo.getTableName(), values, whereClause, null);
                    // Success for update and delete does not depend on how many rows changed; only
                    // an exception gives false.
                    result = true;
                    break;
                case 2:
                    error = "删除BaseBO错误,whereClause=[" + whereClause + "\"]";
                    db.delete(dbbo.getTableName(), whereClause, null);
                    result = true;
                    break;
                default:
                    // Any other type touches nothing and reports true.
                    result = true;
                    break;
            }
        }
        catch (Exception e)
        {
            // error is still null here if the failure came before a case set it, for example in
            // getWritableDatabase.
            error = dbbo.getTableName() + ":" + error;
            Logger.error("[DBBOHandler]", error, e);
            e.printStackTrace();
        }
        return result;
    }
}
