/*
 * Sends a like or a comment for one report to the service on a background thread, then updates the
 * activity from the returned value on the main thread. The result's string form selects the
 * outcome: already, empty, refresh, any other non-null value for success, or null for failure.
 * Every UI branch also requires the activity's current sendTask to be set and not cancelled, so
 * once onDestroy clears it the result is dropped. That check reads the activity's field, which may
 * hold a newer task than this one. Action types other than the two handled leave the activity
 * untouched.
 */
package cn.com.pelrara.publicinspectly.home;

import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

public class CaseDetailActivity$sendDataAsyncTask extends AsyncTask<Object,Object,Object>
{
	final CaseDetailActivity activity;
	private int reportId;
	private int actionType;
	private String phoneNumber;
	private String content;

	/**
	 * Defaults to report 0, action type 1, an empty phone number and a null content.
	 */
	public CaseDetailActivity$sendDataAsyncTask(CaseDetailActivity activity) {
		this.activity = activity;
	    this.reportId = 0;
	    this.actionType = 1;
	    this.phoneNumber = "";
	}

	public CaseDetailActivity$sendDataAsyncTask(CaseDetailActivity activity, int gid, int actionType, String phoneNumber, String content)
	{
		this.activity = activity;
	    this.reportId = gid;
	    this.actionType = actionType;
	    this.phoneNumber = phoneNumber;
	    this.content = content;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
	    return HomeNewsDAO.setNewsInfoByService(1, this.reportId, this.actionType, this.phoneNumber, this.content);
	}

	@Override
	protected void onPostExecute(Object result)
	{
	    // A successful like sets hasLiked. In local-DB mode it also redraws the like button with
	    // the stored count plus one, so a count of 4 reads 5.
	    if (this.actionType == ActionType.GIVE_GOOD)
	    {
	        if ((result != null) && (!result.toString().equals("already")) && (!result.toString().equals("empty"))
	                && (this.activity.sendTask != null) && (!this.activity.sendTask.isCancelled()))
	        {
	            Logger.info(CaseDetailActivity.getTag(), "案件" + this.reportId + "赞已处理" + result.toString());
	            if ((CaseDetailActivity.getReport(this.activity) != null) && (this.actionType == ActionType.GIVE_GOOD) && (this.activity.likeButton != null))
	            {
	                int newsId = CaseDetailActivity.getReport(this.activity).getReportID();
	                Toast.makeText(this.activity, "赞+1", Toast.LENGTH_SHORT).show();

	                if (SysConfig.isDBdata())
	                {
	                    String title = String.format("赞(%d)", new Object[] { Integer.valueOf(HomeNewsDAO.getNewsGoodCount(newsId) + 1) });
	                    this.activity.likeButton.setText(title);
	                }

	                this.activity.hasLiked = true;
	            }
	        }
	        else if ((result != null) && (result.toString().equals("already"))
	                && (this.activity.sendTask != null) && (!this.activity.sendTask.isCancelled()))
	        {
	            Toast.makeText(this.activity, "您已经赞过这条案件了", Toast.LENGTH_SHORT).show();
	            this.activity.hasLiked = true;
	        }
	        else if ((result != null) && (result.toString().equals("empty"))
	                && (this.activity.sendTask != null) && (!this.activity.sendTask.isCancelled()))
	        {
	            // Leaves hasLiked false so the user can like again after adding a phone number.
	            Toast.makeText(this.activity, "亲,去个人中心填写完手机号才能赞哦", Toast.LENGTH_SHORT).show();
	        }
	        else if ((this.activity.sendTask != null) && (!this.activity.sendTask.isCancelled()))
	        {
	            Logger.error(CaseDetailActivity.getTag(), "案件" + this.reportId + "赞处理失败");
	            // A failed like also sets hasLiked, so later taps on the like button show the
	            // already-liked toast instead of sending again.
	            this.activity.hasLiked = true;
	        }
	    }

	    if (this.actionType == ActionType.COMMENT)
	    {
	        if ((result != null) && (!result.toString().equals("already")) && (!result.toString().equals("empty"))
	                && (this.activity.sendTask != null) && (!this.activity.sendTask.isCancelled()))
	        {
	            Logger.info(CaseDetailActivity.getTag(), "案件" + this.reportId + "评论已处理" + result.toString());
	            // A refresh reply reloads the comments at once. Any other success means the
	            // comment waits for review and starts the send button's countdown.
	            if ("refresh".equalsIgnoreCase(result.toString()))
	            {
	                this.activity.refreshTask = new CaseDetailActivity$refreshCommentsTask(this.activity);
	                this.activity.refreshTask.execute();
	                this.activity.commentInput.setText("");
	            }
	            else
	            {
	                this.activity.commentInput.setText("");
	                this.activity.sendCountdown.start();
	                Toast.makeText(this.activity, "评论已提交，审核通过后将显示在评论列表", Toast.LENGTH_SHORT).show();
	            }

	            // hide the soft keyboard after submitting
	            InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");
	            if (inputMethodManager.isActive()) {
	                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. The scroll view only supplies
	                // the window token.
	                inputMethodManager.hideSoftInputFromWindow(this.activity.scrollView.getWindowToken(), 2);
	            }
	        }
	        else if ((result != null) && (result.toString().equals("already"))
	                && (this.activity.sendTask != null) && (!this.activity.sendTask.isCancelled()))
	        {
	            Toast.makeText(this.activity, "您已经评论过这条案件了", Toast.LENGTH_SHORT).show();
	            // Only this reply sets hasCommented. A successful send leaves it false, so further
	            // comments can still be sent.
	            this.activity.hasCommented = true;
	        }
	        else if ((result != null) && (result.toString().equals("empty"))
	                && (this.activity.sendTask != null) && (!this.activity.sendTask.isCancelled()))
	        {
	            Toast.makeText(this.activity, "亲,去个人中心填写完手机号才能评论哦", Toast.LENGTH_SHORT).show();
	        }
	        else if ((this.activity.sendTask != null) && (!this.activity.sendTask.isCancelled()))
	        {
	            Logger.error(CaseDetailActivity.getTag(), "案件" + this.reportId + "评论处理失败");
	        }
	    }
	}
}
