/*
 * When called back through IDone, opens FeedbackActivity with an explicit intent. The activity
 * obtained from the owner serves both as the intent's context and to start it.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity$1;

/*
 * 打开意见反馈页面的回调
 */
public final class OpenFeedbackCallback implements IDone {
    final ConfigActivity$1 owner;

    public OpenFeedbackCallback(ConfigActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void doCallBack() {
        Intent intent = new Intent();
        intent.setClass(ConfigActivity$1.getActivity(owner), FeedbackActivity.class);
        ConfigActivity$1.getActivity(owner).startActivity(intent);
    }
}
