/*
 * Receives the current and total progress reports from HttpTransByBreakPoint transfers made for
 * LawUpdateDAO; doWhenOperating ignores them.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.law.LawUpdateDAO;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint.OnOperating;

public final class LawUpdateProgressListener implements OnOperating {

    final LawUpdateDAO dao;

    public LawUpdateProgressListener(LawUpdateDAO dao) {
        this.dao = dao;
    }

    public final void doWhenOperating(long current, long total) {
    }
}
