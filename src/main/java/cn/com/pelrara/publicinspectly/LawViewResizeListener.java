/*
 * Turns size changes of the law view layout into message what=1 on the activity's soft input
 * handler, with the shrink state carried in arg1.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Message;

import cn.com.pelrara.publicinspectly.law.LawResizeLayout;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;

public final class LawViewResizeListener implements LawResizeLayout.OnResizeListener {

    final LawViewActivity activity;

    public LawViewResizeListener(LawViewActivity activity) {
        this.activity = activity;
    }

    public final void OnResize(int width, int height, int oldWidth, int oldHeight) {
        // 2 when the layout got shorter, 1 otherwise
        int state = height < oldHeight ? 2 : 1;
        // Only the heights are compared, so a change in width alone sends state 1.
        Message message = new Message();
        message.what = 1;
        message.arg1 = state;
        LawViewActivity.getSoftInputHandler(this.activity).sendMessage(message);
    }
}
