/*
 * Sends one of two actions for the shown activity to the server behind a progress dialog, then
 * updates the activity's views. actionType 1 signs up, and any other value takes the like call.
 * The constructor chooses the toast texts, and doInBackground calls the matching DAO method with
 * the activity ID. onPostExecute dismisses the dialog and reports failure or success. On success
 * it either locks the sign-up button or toggles the like state and count held in the shared
 * activityBO.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

public class VolActDetailActivity$OptActivityAsynTask extends
        AsyncTask<Object, Object, CommonResult> {

    public VolActDetailActivity$OptActivityAsynTask(VolActDetailActivity activity, Activity con, int actionType) {
        this.activity = activity;
        successMsg = null;
        failMsg = null;
        this.context = con;
        this.actionType = actionType;
        // Values other than 1 or 2 leave both messages null.
        if (actionType == 1) {
            successMsg = "报名成功！";
            failMsg = "报名失败！";
        } else if (actionType == 2) {
            successMsg = "点赞成功！";
            failMsg = "点赞失败！";
        }
    }

    protected void onPreExecute() {
        progressDialog = new XProgressDialog(context, R.style.xprogressdialog);
        progressDialog.setMessage("\u8FDB\u884C\u4E2D...");
        progressDialog.show();
    }

    protected CommonResult doInBackground(Object... arg0) {
        CommonResult cr;
        if (actionType == 1)
            cr = VolActDAO.partInVolActivity(activity.activityBO.getVolActID(), 1);
        else
            cr = VolActDAO.modifyLikeNum(activity.activityBO.getVolActID(), 1);
        return cr;
    }

    protected void onPostExecute(CommonResult result) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // A host that is already finishing also takes this branch, so views are not updated after
        // the screen closes. The toast joins the failure text with the server's error description.
        if (result.getErrorCode() != 0 || context.isFinishing()) {
            Toast.makeText(context, (new StringBuilder()).append(failMsg).append("\u9519\u8BEF\u539F\u56E0\uFF1A").append(result.getErrorDesc()).toString(), Toast.LENGTH_SHORT).show();
        } else {
            if (successMsg != null && !"".equals(successMsg))
                Toast.makeText(context, successMsg, Toast.LENGTH_SHORT).show();
            if (actionType == 1) {
                activity.signUpView.setText("已报名");
                // Dropping the listener stops further sign-up taps on this screen.
                activity.signUpView.setOnClickListener(null);
            } else if (actionType == 2) {
                // The local state toggles: liked (1) becomes 0 and the count drops, so 5 becomes
                // 4; not liked (0) becomes 1 and the count rises. Any other flag value changes
                // nothing.
                if (activity.activityBO.getIsMeLike() == 1) {
                    activity.activityBO.setIsMeLike(0);
                    activity.likeIcon.setBackgroundResource(R.drawable.activity_zan_btn);
                    int likeNum = activity.activityBO.getLikeNum() - 1;
                    activity.activityBO.setLikeNum(likeNum);
                    activity.likeCountView.setText((new StringBuilder()).append(likeNum).append("").toString());
                } else if (activity.activityBO.getIsMeLike() == 0) {
                    activity.activityBO.setIsMeLike(1);
                    activity.likeIcon.setBackgroundResource(R.drawable.activity_zan_btn_hl);
                    int likeNum = activity.activityBO.getLikeNum() + 1;
                    activity.activityBO.setLikeNum(likeNum);
                    activity.likeCountView.setText((new StringBuilder()).append(likeNum).append("").toString());
                }
            }
        }
    }

    private String successMsg;
    private String failMsg;
    private Activity context;
    private XProgressDialog progressDialog;
    private int actionType;
    final VolActDetailActivity activity;
}
