/*
 * Receives the law dictionary items loaded for the law view screen and stores them in the
 * activity. It then either reports a failure with a toast and closes the loading dialog, or fills
 * the list and mounts rulerLayout in searchContainer.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawAsyTask$IGetLawTypeFinish;
import cn.com.pelrara.publicinspectly.law.LawItemBO;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;

import java.util.ArrayList;
import java.util.List;

public final class LawViewFinishListener implements LawAsyTask$IGetLawTypeFinish {

    final LawViewActivity activity;

    public LawViewFinishListener(LawViewActivity activity) {
        this.activity = activity;
    }

    public final void onFinish(List<LawItemBO> items, int type) {
        if (LawActivity.mLawDicTypeList == null) {
            LawViewActivity.markTypeListStale();
        }

        // The items are stored before the null check, so a failed load also replaces earlier items
        // with null.
        LawViewActivity.setLawDicItems(this.activity, (ArrayList)items);
        if (items == null) {
            Toast.makeText(this.activity, "对不起，获取法律法规数据失败", Toast.LENGTH_SHORT).show();
            if (LawViewActivity.getLoadingDialog(this.activity) != null && LawViewActivity.getLoadingDialog(this.activity).isShowing()) {
                LawViewActivity.getLoadingDialog(this.activity).dismiss();
            }
        } else {
            LawViewActivity.populateLawItems(this.activity);
            this.activity.rulerLayout.setContentListView(LawViewActivity.getListView(this.activity));
            this.activity.rulerLayout.setTopStretchHeight(130);
            // addView throws if rulerLayout already has a parent, so a second successful finish
            // needs it removed first.
            this.activity.searchContainer.addView(this.activity.rulerLayout);
        }
    }
}
