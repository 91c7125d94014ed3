/*
 * Accepts files whose names end in .sql in any letter case, such as data.SQL, whatever the
 * directory; it is meant for File.list or listFiles.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.law.LawUpdateDAO;

import java.io.File;
import java.io.FilenameFilter;

public final class SqlFileFilter implements FilenameFilter {

    final LawUpdateDAO dao;

    public SqlFileFilter(LawUpdateDAO dao) {
        this.dao = dao;
    }

    public final boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(".sql");
    }
}
