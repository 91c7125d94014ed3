package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤出.sql文件（不区分大小写）
 */
public final class SqlFileFilter2 implements FilenameFilter {

    final UpdateBusiness business;

    public SqlFileFilter2(UpdateBusiness business) {
        this.business = business;
    }

    public final boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(".sql");
    }
}
