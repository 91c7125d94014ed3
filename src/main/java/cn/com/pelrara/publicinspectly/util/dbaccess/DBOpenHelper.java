/*
 * Applies SQL update scripts from the update folder to one SQLite database held in a shared static
 * handle, which the two static getters open or reuse. Script lines are read with comment lines
 * dropped, joined into one string, split on semicolons and run in transactions of at most fifty
 * statements, with marker tokens turned back into punctuation first. updateDatabase reads every
 * file before executing anything, while updateDataBaseRows executes after every thousand kept
 * lines. Both return true when there is no script to run.
 */
package cn.com.pelrara.publicinspectly.util.dbaccess;

import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.DbSqlFileFilter;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.constance.SpecialChar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DBOpenHelper {
    /**
     * Shared by both getters and by updateDatabase(String), which closes it when done, so the next
     * getter call opens a fresh handle.
     */
    private static SQLiteDatabase cachedDatabase = null;
    /**
     * Held as a double so len / batchSize in updateDatabase(String) divides without truncation
     * before Math.ceil.
     */
    private static double batchSize=50;
    /**
     * @return the cachedDatabase
     */
    public static synchronized SQLiteDatabase getWritableDatabase() {
        // Both getters share one handle; a handle a reader opened read-only is replaced by a writable one.
        if (cachedDatabase==null
                ||!cachedDatabase.isOpen() || cachedDatabase.isReadOnly()) {
            cachedDatabase = SQLiteDatabase.openDatabase(Directory.FILE_DB.toString(), null, SQLiteDatabase.OPEN_READWRITE);
        }
        return cachedDatabase;
    }
    /**
     * Reuses any open handle, writable or not; only a missing or closed one is opened read-only.
     */
    public static synchronized SQLiteDatabase getReadableDatabase() {
        if (cachedDatabase==null
                ||!cachedDatabase.isOpen()) {
            cachedDatabase = SQLiteDatabase.openDatabase(Directory.FILE_DB.toString(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return cachedDatabase;
    }

    public boolean updateDatabase() {
        boolean rtnstatus=false;
        try {
            File updateFolder = new File(Directory.DIR_UPDATE_SQL.toString());
            // Only files the filter accepts are read, in whatever order listFiles returns them,
            // which is not sorted.
            File[] files = updateFolder.listFiles(new DbSqlFileFilter(this, (byte) 0));
            if(files==null||files.length==0) {
                Logger.warn("[DBOpenHelper]", "updateDatabase:没有sql文件更新");
                return true;
            }
            Logger.debug("[DBOpenHelper]", "updateDatabase :Update Database");
            StringBuilder sqlbuilder= new StringBuilder();
            for (int i = 0; i < files.length; i++) {
                Logger.debug("[DBOpenHelper]", files[i].toString());
                // Lines are joined with no separator, so statements are told apart only by their
                // semicolons, across file ends too.
                sqlbuilder.append(readFile(files[i]));
            }
            // That call catches its own failures and returns false, so this catch sees only
            // listing errors; readFile logs its own read errors and returns the text read so far.
            return updateDatabase(sqlbuilder.toString());
        } catch (Exception ex) {
            Logger.error("[DBOpenHelper]", "更新sql文件出错，ex=" + ex.getMessage());
        }

        return rtnstatus;
    }

    public boolean updateDataBaseRows() {
        boolean rtnstatus=false;
        File updateFolder = new File(Directory.DIR_UPDATE_SQL.toString());
        File[] files = updateFolder.listFiles(new DbSqlFileFilter(this, (byte) 0));
        if(files==null||files.length==0) {
            Logger.warn("[DBOpenHelper]", "updateDatabase:没有sql文件更新");
            return true;
        }
        Logger.debug("[DBOpenHelper]", "updateDatabase :Update Database");
        StringBuilder sqlbuilder= new StringBuilder();
        // counts executable lines over all files
        int count = 0;

        for (int i = 0; i < files.length; i++) {
            BufferedReader reader = null;
            try {
                //读取文件每一行，当到达1000时，更新表。
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(files[i]), "UTF-8"));
                String tempString = null;
                while ((tempString = reader.readLine()) != null){
                    if(tempString.contains("--")||tempString.startsWith("#")){
                        continue;
                    }
                    count++;
                    sqlbuilder.append(tempString);
                    if(count!=0&&count%1000==0) {
                        // A failed chunk ends the method with false, while chunks already run stay
                        // applied.
                        if(!updateDatabase(sqlbuilder.toString())){
                            return rtnstatus;
                        }
                        sqlbuilder.delete(0, sqlbuilder.length());
                    }
                }
            } catch (Exception e) {
                Logger.error("[DBOpenHelper]", "执行sql更新失败", e);
                return rtnstatus;
            }finally {
                if (reader != null){
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // Runs the lines left over after the last full thousand.
        if(sqlbuilder.length() >0){
            if(!updateDatabase(sqlbuilder.toString()))
                return rtnstatus;
        }
        return true;

    }
    public boolean updateDatabase(String sql) {
        boolean isSuc=true;
        // String.split drops trailing empty strings, so "a;b;" yields two statements, not three.
        String[] result = sql.split(";");
        int len = result.length;
        SQLiteDatabase db = null;
        try {
            // For 120 statements, ceil(2.4) gives 3 batches covering indexes 0-49, 50-99 and
            // 100-119.
            int batchCount = (int) Math.ceil(len / batchSize);
            for (int i = 1; i <= batchCount; i++) {
                int batchEnd = (int)((len <= batchSize * i) ? len : batchSize * i);

                if(db ==null ||!db.isOpen()) {
                    db = getWritableDatabase();
                }
                // Each batch commits on its own; on failure the current batch ends without
                // setTransactionSuccessful and rolls back, while earlier batches stay committed.
                db.beginTransaction();
                for (int j = (int)(batchSize * (i - 1)); j < batchEnd; j++) {
                    Logger.debug("[DBOpenHelper]", "updateDatabase Exec SQL:" + result[j]);
                    db.execSQL(PelraraChar2Special4Sql(result[j]));
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception ex) {
            isSuc = false;
            Logger.error("[DBOpenHelper]", "[updateDatabase]" + ex.getMessage());
            if(db != null&&db.isOpen()) {
                db.endTransaction();
            }
        } finally {
            if(db != null && db.isOpen())
            {
                // This is the shared cached handle that getWritableDatabase returned, so it is
                // closed for every caller.
                db.close();
            }
        }
        return isSuc;
    }
    private static StringBuilder readFile(File file) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String tempString = null;
            while ((tempString = reader.readLine()) != null){
                // A line containing "--" anywhere is dropped whole, not only from the marker
                // onward.
                if(tempString.contains("--")||tempString.startsWith("#"))
                    continue;
                builder.append(tempString);
            }
        } catch (IOException e) {
            Logger.error("[DBOpenHelper]", "[readFile]" + e.getMessage());
        }finally {
            if (reader != null){
                try {
                    reader.close();
                } catch (IOException e1) {
                    Logger.error("[DBOpenHelper]", "[readFile]" + e1.getMessage());
                }
            }
        }
        return builder;
    }
    public static String PelraraChar2Special4Sql(String str){
        String tempStr = "";
        if (str == "") {
            return tempStr;
        } else if (str.contains("*#pelrara_")) {
            // This runs after the split on semicolons, so a semicolon written as the Pelrara_6
            // token stays inside its statement and becomes a real semicolon only here.
            tempStr = str.replace(SpecialChar.Pelrara_6.toString(), ";").replace(SpecialChar.Pelrara_7.toString(), ",").replace(SpecialChar.Pelrara_8.toString(), "(").replace(SpecialChar.Pelrara_9.toString(), ")");
            return tempStr;
        } else return str;
    }
}
