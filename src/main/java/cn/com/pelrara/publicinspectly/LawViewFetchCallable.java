/*
 * Lets a server fetch for one LawItemBO run as a Callable; call returns whatever
 * getLawDicItemListFromServer returns for the stored item, on whichever thread runs it.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.law.LawItemBO;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;

import java.util.concurrent.Callable;

public final class LawViewFetchCallable implements Callable {

    final LawViewActivity activity;
    private final LawItemBO item;

    public LawViewFetchCallable(LawViewActivity activity, LawItemBO item) {
        this.activity = activity;
        this.item = item;
    }

    public final Object call() {
        return LawViewActivity.getLawDAO(this.activity).getLawDicItemListFromServer(this.item);
    }
}
