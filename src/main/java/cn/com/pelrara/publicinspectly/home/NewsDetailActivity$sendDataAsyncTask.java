/*
 * Sends one news action (a view, a like or a comment) to the server off the main thread, then
 * applies the reply to the owning NewsDetailActivity. doInBackground passes the stored news id,
 * action type, phone number and text to HomeNewsDAO.setNewsInfoByService. onPostExecute branches
 * first on the action type, then on the reply's string form, telling "already" and "empty" apart
 * from any other non-null reply. Each branch checks the activity's scanTask or actionTask field
 * and does nothing visible once that field is null or cancelled, which onDestroy arranges.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

public class NewsDetailActivity$sendDataAsyncTask extends AsyncTask<Object, Object, Object> {
       /**
        * Owning screen: reply handling writes its views and its liked and commented flags, which
        * is possible because AsyncTask runs onPostExecute on the main thread.
        */
       final NewsDetailActivity activity;
       private int newsId;
       private int actionType;
       private String telPhone;
       private String content;

       /**
        * Defaults when no action is given: news id 0, actionType 1 and an empty phone number,
        * while content stays null.
        */
       public NewsDetailActivity$sendDataAsyncTask(NewsDetailActivity activity) {
           this.activity = activity;
           this.newsId = 0;
           this.actionType = 1;
           this.telPhone = "";
       }

       /**
        * Constructor used for every task the activity starts; content is empty except for comment
        * requests.
        */
       public NewsDetailActivity$sendDataAsyncTask(NewsDetailActivity activity, int newsId, int actionType, String telPhone, String content) {
           this.activity = activity;
           this.newsId = newsId;
           this.actionType = actionType;
           this.telPhone = telPhone;
           this.content = content;
       }

       /**
        * Runs on a worker thread; the returned object, which may be null, becomes onPostExecute's
        * result, and its toString decides which branch runs.
        */
       protected Object doInBackground(Object... params) {
           return HomeNewsDAO.setNewsInfoByService(0, this.newsId, this.actionType, this.telPhone, this.content);
       }

       protected void onPostExecute(Object result) {
           // View handling: any non-null reply other than "already" or "empty" counts as success,
           // and the read count is shown and stored as one more than the news object's count, e.g.
           // 7 becomes 8 on screen and through updateTimes.
           if (this.actionType == ActionType.SCAN_NEWS) {
               if ((result != null) && (!result.toString().equals("already")) && (!result.toString().equals("empty"))
                       && (this.activity.scanTask != null) && (!this.activity.scanTask.isCancelled())) {
                   Logger.info(NewsDetailActivity.getTag(), "新闻" + this.newsId + "阅读已处理" + result.toString());
                   if ((this.activity.readCountView != null) && (NewsDetailActivity.getNews(this.activity) != null) && (this.actionType == ActionType.SCAN_NEWS)) {
                       this.activity.readCountView.setText("浏览次数：" + (NewsDetailActivity.getNews(this.activity).getReadCount() + 1) + "次");
                       HomeNewsDAO.updateTimes(NewsDetailActivity.getNews(this.activity).getNewsId(), 1, NewsDetailActivity.getNews(this.activity).getReadCount() + 1);
                   }
               } else if ((this.activity.scanTask != null) && (!this.activity.scanTask.isCancelled())) {
                   Logger.error(NewsDetailActivity.getTag(), "新闻" + this.newsId + "阅读处理失败");
               }
           }

           // Like handling: success shows a "+1" toast, raises the like label by one, saves the
           // new count and marks the news as liked.
           if (this.actionType == ActionType.GIVE_GOOD) {
               if ((result != null) && (!result.toString().equals("already")) && (!result.toString().equals("empty"))
                       && (this.activity.actionTask != null) && (!this.activity.actionTask.isCancelled())) {
                   Logger.info(NewsDetailActivity.getTag(), "新闻" + this.newsId + "赞已处理" + result.toString());
                   if ((this.activity.readCountView != null) && (NewsDetailActivity.getNews(this.activity) != null) && (this.actionType == ActionType.GIVE_GOOD) && (this.activity.goodButton != null)) {
                       int id = NewsDetailActivity.getNews(this.activity).getNewsId();
                       Toast.makeText(this.activity, "赞+1", Toast.LENGTH_SHORT).show();

                       // In DB mode the label uses the count HomeNewsDAO reports for this id,
                       // while the saved value comes from the news object; otherwise both come
                       // from the news object, e.g. 3 becomes 4 and is saved through updateTimes
                       // with 0 in place of the 1 used for views.
                       if(SysConfig.isDBdata()){
                           String showText = String.format("赞(%d)",HomeNewsDAO.getNewsGoodCount(id)+1);
                           this.activity.goodButton.setText(showText);
                           HomeNewsDAO.updateNews(id, "goodCount", String.valueOf(NewsDetailActivity.getNews(this.activity).getGoodCount()+1));
                       } else {
                           String showText = String.format("赞(%d)",NewsDetailActivity.getNews(this.activity).getGoodCount()+1);
                           HomeNewsDAO.updateTimes(id, 0, NewsDetailActivity.getNews(this.activity).getGoodCount() + 1);
                           this.activity.goodButton.setText(showText);
                       }

                       // From here on the click handler only shows the already-liked toast and
                       // sends no request.
                       this.activity.liked = true;
                   }
               } else if ((result != null) && (result.toString().equals("already")) && (this.activity.actionTask != null) && (!this.activity.actionTask.isCancelled())){
                   Toast.makeText(this.activity, "您已经赞过这条新闻了", Toast.LENGTH_SHORT).show();
                   this.activity.liked = true;
               } else if ((result != null) && (result.toString().equals("empty")) && (this.activity.actionTask != null) && (!this.activity.actionTask.isCancelled())){
                   Toast.makeText(this.activity, "亲,去个人中心填写完手机号才能赞哦", Toast.LENGTH_SHORT).show();
               } else if ((this.activity.actionTask != null) && (!this.activity.actionTask.isCancelled())){
                   Logger.error(NewsDetailActivity.getTag(),  "新闻" + this.newsId + "赞处理失败");
                   this.activity.liked = true;
               }
           }

           // Comment handling: success confirms submission, reloads the comment list, clears the
           // input and hides the keyboard.
           if (this.actionType == ActionType.COMMENT) {
               if ((result != null) && (!result.toString().equals("already")) && (!result.toString().equals("empty"))
                       && (this.activity.actionTask != null) && (!this.activity.actionTask.isCancelled())) {
                   Logger.info(NewsDetailActivity.getTag(), "新闻" + this.newsId + "评论已处理" + result.toString());
                   Toast.makeText(this.activity, "评论已提交成功，审核中，请耐心等待~~", Toast.LENGTH_SHORT).show();
                   // A new task is built each time because an AsyncTask instance can run only
                   // once.
                   this.activity.refreshCommentsTask = new NewsDetailActivity.refreshCommentsTask(this.activity);
                   this.activity.refreshCommentsTask.execute();
                   //clear Input's text;
                   this.activity.commentInput.setText("");
                   // Any view in the window can supply the token needed to hide the soft keyboard;
                   // contentView is used.
                   InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                   if (imm.isActive()) {
                       imm.hideSoftInputFromWindow(this.activity.contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                   }
               } else if ((result != null) && (result.toString().equals("already")) && (this.activity.actionTask != null) && (!this.activity.actionTask.isCancelled())){
                   Toast.makeText(this.activity, "您已经评论过这条新闻了", Toast.LENGTH_SHORT).show();
                   this.activity.commented = true;
               } else if ((result != null) && (result.toString().equals("empty")) && (this.activity.actionTask != null) && (!this.activity.actionTask.isCancelled())){
                   Toast.makeText(this.activity, "亲,去个人中心填写完手机号才能评论哦", Toast.LENGTH_SHORT).show();
               } else if ((this.activity.actionTask != null) && (!this.activity.actionTask.isCancelled())){
                   Logger.error(NewsDetailActivity.getTag(), "新闻" + this.newsId + "评论处理失败");
               }
           }
       }
 }
