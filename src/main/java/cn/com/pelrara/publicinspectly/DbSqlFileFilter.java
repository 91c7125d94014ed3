/*
 * File name filter that accepts names ending in ".sql" in any letter case, for example "Init.SQL"
 * but not "init.sql.bak"; the directory argument plays no part.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;

import java.io.File;
import java.io.FilenameFilter;

public final class DbSqlFileFilter implements FilenameFilter  {
    final DBOpenHelper helper;

    private DbSqlFileFilter(DBOpenHelper dbopenhelper){
        helper = dbopenhelper;
    }

    @Override
    public final boolean accept(File file, String s)
    {
        return s.toLowerCase().endsWith(".sql");
    }

    /**
     * Delegates to the private constructor, and the byte argument is ignored.
     */
    public DbSqlFileFilter(DBOpenHelper dbopenhelper, byte byte0)
    {
        this(dbopenhelper);
    }
}
