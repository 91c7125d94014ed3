/*
 * Shows one news item, passed in the launching Intent as a serialized HomeNewsBO, and lets the
 * user like it, comment on it and open its attachment. onCreate binds the views, installs the like
 * and send handlers and fills the screen from the news object. Depending on SysConfig.isDBdata(),
 * it then either updates counts locally through HomeNewsDAO or starts
 * NewsDetailActivity$sendDataAsyncTask requests. The package-visible fields (tasks, views, liked,
 * commented, comments) are shared state that those tasks and refreshCommentsTask read and write
 * when their work completes. onDestroy cancels the view and action tasks so their replies stop
 * touching this screen.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.AttachmentSizeTask;
import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.DownloadFailToastListener;
import cn.com.pelrara.publicinspectly.NewsCommentLoadEvents;
import cn.com.pelrara.publicinspectly.OpenDownloadedFileListener;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll;

import com.tencent.mm.sdk.platformtools.Log;

import java.io.File;
import java.util.ArrayList;
import android.os.AsyncTask;
import cn.com.pelrara.publicinspectly.ShowCommentsLoadingRunnable;
import cn.com.pelrara.publicinspectly.UpdateCommentsStateRunnable;
import java.util.Hashtable;

/**
* @description  新闻详情activity
 */
public class NewsDetailActivity extends BaseActivity {
    /**
     * Returned by getTag so the task classes log under the same tag.
     */
    private static String TAG = "[NewsDetailActivity]";
    private TextView          titleView; //标题

    private TextView          publishTimeView; //发布时间
    TextView                  readCountView;   //阅读次数
    private ImageView         newsImage;  //新闻图片
    TextView                  contentView;//内容
    private Button            backButton;
    Button                    goodButton;
    private ProgressBarWithText progressBar; //进度

    private TextView progressText; //进度文字
    private LinearLayout commentInputLayout; //输入框容器
    EditText                  commentInput;
    private Button            sendButton; //发送按钮
    private HomeNewsBO        news;
    /**
     * Id of the shown news: -1 until onCreate reads a news object with a non-negative id, and
     * passed to every send task.
     */
    int                       newsId;
    /**
     * Phone number read at startup and used only for the view request; like and comment requests
     * read the profile again at click time.
     */
    String                    telPhone;
    private Button            attachButton; //附件
    private LinearLayout      optionLayout;
    /**
     * The single view request made in server mode; its cancel state gates the view branch of the
     * reply handling.
     */
    NewsDetailActivity$sendDataAsyncTask scanTask;
    /**
     * Holds the most recent like or comment task; each click replaces it, and reply handling
     * checks whichever task is stored here at that moment.
     */
    NewsDetailActivity$sendDataAsyncTask actionTask;
    ScrollView                scrollView;
    StepLoadListViewNoScroll  commentList;
    refreshCommentsTask refreshCommentsTask;
    NewsCommAdapter           commentAdapter;
    /**
     * Client-side guards: liked blocks further like requests and commented blocks further
     * comments; both start false and are set by the click handler or the task replies.
     */
    boolean                   commented    = false;
    boolean                   liked        = false;
    /**
     * Comments bound to the list; refreshCommentsTask replaces this with a copy of the loaded
     * page, or sets it to null when a load fails or runs in local mode.
     */
    ArrayList<BaseCommBO> comments  = new ArrayList();
    ViewGroup                 rootView;

    @Override
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 隐藏软键盘
        setContentView(R.layout.activity_homenewsdetail);

        rootView = (ViewGroup) findViewById(R.id.rootView);

        //获取控件
        titleView = (TextView) findViewById(R.id.homenewsdetail_title);
        publishTimeView = (TextView) findViewById(R.id.homenewsdetail_publishtime);

        newsImage = (ImageView) findViewById(R.id.homenewsdetail_newsimage);
        contentView = (TextView) findViewById(R.id.homenewsdetail_content);
        backButton = (Button) findViewById(R.id.btn_back);

        goodButton = (Button) findViewById(R.id.btn_good);
        progressBar = (ProgressBarWithText) findViewById(R.id.pb_download);

        progressText = (TextView) findViewById(R.id.tv_progressText);
        readCountView = (TextView) findViewById(R.id.homenewsdetail_readcount);
        attachButton = (Button) findViewById(R.id.homeNewsDetail_attachment);

        commentInputLayout = (LinearLayout) findViewById(R.id.layout_commentInput);
        commentInput = (EditText) findViewById(R.id.et_commentInput);

        sendButton = (Button) findViewById(R.id.btn_sendInput);
        optionLayout = (LinearLayout) findViewById(R.id.homenewsdetail_option);

        scrollView = (ScrollView) findViewById(R.id.homenewsListViewScrollView);
        commentList = (StepLoadListViewNoScroll) findViewById(R.id.stepLoadListView);

        // Color 0 is fully transparent, so rows are separated by a 1dp gap converted to pixels
        // rather than a visible line.
        this.commentList.getListView().setDivider(new ColorDrawable(0));
        this.commentList.getListView().setDividerHeight(PublicInspectApp.dip2px(1));

        this.goodButton.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                // In DB mode the like is recorded at once through HomeNewsDAO with no server call;
                // otherwise a request is sent only when the stored profile has a non-empty phone
                // number.
                if(!liked) {
                    if (SysConfig.isDBdata()) {
                        if (getNews(NewsDetailActivity.this) != null) {
                            int id = getNews(NewsDetailActivity.this).getNewsId();
                            Toast.makeText(NewsDetailActivity.this, "赞+1", Toast.LENGTH_SHORT).show();
                            // The label adds one to the count read before setNewsGood runs, e.g. a
                            // stored count of 5 gives 赞(6).
                            String showText = String.format("赞(%d)", HomeNewsDAO.getNewsGoodCount(id) + 1);
                            HomeNewsDAO.setNewsGood(id);
                            liked = true;
                            goodButton.setText(showText);
                            }
                        } else {
                        InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
                        InfoPersonalBO infoPersonalBO = infoPersonalDAO.queryCurinfoPersonal();
                        // A phone number must be stored before a like is sent. The request itself
                        // carries the number just read from the stored record.
                        if (infoPersonalBO.getTelPhone() != null && !"".equalsIgnoreCase(infoPersonalBO.getTelPhone())) {
                            try {
                                actionTask = new NewsDetailActivity$sendDataAsyncTask(NewsDetailActivity.this, newsId, ActionType.GIVE_GOOD, infoPersonalBO.getTelPhone(), "");
                                actionTask.execute();
                            } catch (Exception e) {
                                Log.e(TAG, "");
                                }
                            } else {
                            Toast.makeText(NewsDetailActivity.this, "亲,去个人中心填写完手机号才能赞哦", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                    // liked is already set, so no request is made.
                    Toast.makeText(NewsDetailActivity.this, "您已经赞过这条新闻了", Toast.LENGTH_SHORT).show();
                    }
                }
        });
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                // The profile is read on every click, so a phone number saved in the personal
                // center after this screen opened is picked up.
                InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
                InfoPersonalBO infoPersonalBO = infoPersonalDAO.queryCurinfoPersonal();
                if (infoPersonalBO.getTelPhone() != null && !"".equalsIgnoreCase(infoPersonalBO.getTelPhone())) {
                    // Trimmed first, so input made only of spaces counts as empty and is rejected.
                    String content = commentInput.getText().toString().trim();
                    if (content.equals("")) {
                        Toast.makeText(NewsDetailActivity.this, "请先填写评论内容!", Toast.LENGTH_SHORT).show();
                        } else {
                        // Once commented is set, no further comment request is sent from this
                        // screen.
                        if (commented) {
                            Toast.makeText(NewsDetailActivity.this, "您已经评论过这条新闻了", Toast.LENGTH_SHORT).show();
                            } else {
                            try {
                                actionTask = new NewsDetailActivity$sendDataAsyncTask(NewsDetailActivity.this, newsId, ActionType.COMMENT, infoPersonalBO.getTelPhone(), content);
                                actionTask.execute();
                            } catch (Exception e) {
                                Log.e(TAG, "");
                                }
                            }
                        }
                    } else {
                    Toast.makeText(NewsDetailActivity.this, "亲,去个人中心填写完手机号才能发表评论哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The image box is the screen width minus 20dp of margin, and its height is two-thirds of
        // that, e.g. a 1080px screen where 20dp is 60px gives 1020×680.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth() - PublicInspectApp.dip2px(20),
                (int) ((PublicInspectApp.getScreenWidth() - PublicInspectApp.dip2px(20)) * 0.6666666666666666));
        this.newsImage.setLayoutParams(param);
        // Stays -1 if the Intent carries no usable news object.
        newsId = -1;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // The extra named "newsid" holds the whole HomeNewsBO, not only its id.
                news = (HomeNewsBO) intent.getSerializableExtra("newsid");
                if (news != null && news.getNewsId() >= 0) {
                    // Types 2 and 4 hide the like/comment bar and the comment input; every other
                    // type shows both.
                    if (news.getNewsTypeID() != 2 && news.getNewsTypeID() != 4) {
                        optionLayout.setVisibility(View.VISIBLE);
                        commentInputLayout.setVisibility(View.VISIBLE);
                        } else {
                        optionLayout.setVisibility(View.GONE);
                        commentInputLayout.setVisibility(View.GONE);
                        }
                    InfoPersonalBO infoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();
                    telPhone = infoPersonalBO.getTelPhone();
                    newsId = news.getNewsId();
                    if (SysConfig.isDBdata()) {
                        // In DB mode liked is restored from the local record; in server mode it
                        // starts false and only the like reply or a click sets it.
                        liked = HomeNewsDAO.isSetNewsGood(newsId);
                        }
                    // An id of 0 passes the check above but skips this block, so title, content,
                    // counts and the view request are left out.
                    if (this.news != null && this.news.getNewsId() > 0) {
                        if (SysConfig.isDBdata()) {
                            // DB mode uses only the cached file at the box size and shows a
                            // default background when it is missing; server mode loads through
                            // ImageLoader with placeholder drawables and that cache path.
                            Bitmap bmp = ImageLoader.getInstance().getLoacalBitmap(Directory.CACHE_VIEWSIMAGE.toString() + news.getImagePath(), PublicInspectApp.getScreenWidth() - PublicInspectApp.dip2px(20), (int) ((PublicInspectApp.getScreenWidth() - PublicInspectApp.dip2px(20)) * 0.6666666666666666));
                            if (bmp != null) {
                                newsImage.setImageBitmap(bmp);
                                } else {
                                newsImage.setBackgroundResource(R.drawable.homenews_default_bg);
                                }
                            } else {
                            // Loads only for types other than 2 and 4; an empty path or type 2
                            // hides the image, and type 4 with a path leaves the view untouched.
                            if (!"".equals(news.getImagePath()) && news.getNewsTypeID() != 2) {
                                if (news.getNewsTypeID() != 4 && news.getNewsTypeID() != 2) {
                                    ImageLoader.getInstance().load(newsImage, R.drawable.public_default_upload_pic_rect, HomeNewsDAO.getNewsImageChuang(news.getImagePath()), Directory.CACHE_VIEWSIMAGE.toString() + this.news.getImagePath(), R.drawable.public_default_upload_pic_rect_normal);
                                    }
                                } else {
                                newsImage.setVisibility(View.GONE);
                                }
                            }
                        this.titleView.setText(news.getTitle());
                        this.publishTimeView.setText("发布时间：" + HomeNewsDAO.getNeedTime(news.getCreateTime()));
                        this.contentView.setText(news.getContent());
                        goodButton.setVisibility(View.VISIBLE);
                        // A count of 0 shows the bare label; e.g. 12 shows 赞(12).
                        if (news.getGoodCount() > 0) {
                            String showText = String.format("赞(%d)", news.getGoodCount());
                            goodButton.setText(showText);
                            } else {
                            goodButton.setText("赞");
                            }
                        // DB mode counts this visit at once, showing and storing read count plus
                        // one; server mode shows the stored count and leaves the increment to
                        // scanTask's reply, so the figure rises only after the server accepts the
                        // view.
                        if (SysConfig.isDBdata()) {
                            this.readCountView.setText("浏览次数：" + (news.getReadCount() + 1) + "次");
                            HomeNewsDAO.updateNews(newsId, "readCount", String.valueOf(news.getReadCount() + 1));
                            } else {
                            this.readCountView.setText("浏览次数：" + news.getReadCount() + "次");
                            this.scanTask = new NewsDetailActivity$sendDataAsyncTask(this, newsId, ActionType.SCAN_NEWS, telPhone, "");
                            this.scanTask.execute();
                            }
                        }
                    }
                }
            // The comment list is loaded and wired only for types that show the comment input;
            // type 2 with a non-empty path gets the attachment button instead, and type 4 gets
            // neither.
            if (news.getNewsTypeID() != 2 && news.getNewsTypeID() != 4) {
                //刷新评论列表
                this.refreshCommentsTask = new refreshCommentsTask(this);
                this.refreshCommentsTask.execute();

                this.commentList.setListViewOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        NewsDetailActivity.this.scrollView.requestDisallowInterceptTouchEvent(true); // 通知parent不拦截对我的事件处理
                        // Returning false leaves the event unconsumed, so the list still scrolls
                        // and handles the touch itself.
                        return false;
                        }
                    });
                this.commentList.setStepLoadEvents(new NewsCommentLoadEvents(this));
                } else if (news.getNewsTypeID() == 2 && news.getImagePath() != null && !"".equals(news.getImagePath())) {
                attachButton.setVisibility(View.VISIBLE);
                // Backslashes become slashes before the name is cut after the last one, e.g.
                // "up\\doc\\a.pdf" gives "a.pdf"; a path with no slash is used whole.
                String remoteFileName = news.getImagePath().replace("\\", "/");
                String localFileName = remoteFileName.substring(remoteFileName.lastIndexOf("/") + 1);
                attachButton.setText("附件：" + localFileName);

                final String fileName = localFileName;
                attachButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                                                      public void onClick(View v) {
                        // Built on each click from the current news: the local copy is named
                        // id_fileName under ATTACH_PATH, e.g. news 15 gives "15_a.pdf", and the
                        // request string names the remote path as the media.
                        String filePath = Directory.ATTACH_PATH.toString() + getNews(NewsDetailActivity.this).getNewsId() + "_" + fileName;
                        String fileLocation = "product=11&reqType=downloadMedia&mediaName=" + getNews(NewsDetailActivity.this).getImagePath();
                        //判断文件是否存在
                        if (new File(filePath).exists()) {
                            Intent intent = FileUtil.openFile(filePath);
                            startActivity(intent);
                            } else {
                            // Only when no local copy exists: the download writes to filePath,
                            // with OpenDownloadedFileListener given that path for success and
                            // DownloadFailToastListener for failure.
                            MediaDownloadTask task = new MediaDownloadTask(NewsDetailActivity.this);
                            task.setOnDownloadSuccessListener(new OpenDownloadedFileListener(NewsDetailActivity.this, filePath));
                            task.setOnDownloadFailListener(new DownloadFailToastListener(NewsDetailActivity.this));
                            task.execute(new String[]{
                                            fileLocation, filePath
                                        });
                            }
                        }
                    });
                String filePath = Directory.ATTACH_PATH.toString() + news.getNewsId() + "_" + fileName;
                String fileLocation = "product=11&reqType=downloadMedia&mediaName=" + news.getImagePath();

                // Same local path and request string as the click handler, passed with the display
                // name.
                AttachmentSizeTask sizeTask = new AttachmentSizeTask(this, filePath, fileLocation, fileName);
                sizeTask.execute();
                }
            } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            }
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                }
            });
    }

    @Override
    public void onDestroy() {
        // cancel(true) may interrupt the worker, and AsyncTask then skips onPostExecute; nulling
        // the field also makes any reply handling that still runs see no task and do nothing.
        if (this.scanTask != null && !this.scanTask.isCancelled()) {
            this.scanTask.cancel(true);
            this.scanTask = null;
            }
        if (this.actionTask != null && !this.actionTask.isCancelled()) {
            this.actionTask.cancel(true);
            this.actionTask = null;
            }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessors give the task classes access to private fields; each call reads the live
     * field.
     */
    public static ProgressBarWithText getProgressBar(NewsDetailActivity activity) {
        return activity.progressBar;
    }

    public static TextView getProgressText(NewsDetailActivity activity) {
        return activity.progressText;
    }

    public static HomeNewsBO getNews(NewsDetailActivity activity) {
        return activity.news;
    }

    public static Button getAttachButton(NewsDetailActivity activity) {
        return activity.attachButton;
    }

    public static NewsCommAdapter getCommentAdapter(NewsDetailActivity activity) {
        return activity.commentAdapter;
    }

    /**
     * May return null after a failed or local-mode refresh.
     */
    public static ArrayList getComments(NewsDetailActivity activity) {
        return activity.comments;
        }

    /**
     * Loads the first page of comments and binds it to the list; onCreate and a successful comment
     * reply each start a new instance, since an AsyncTask runs only once.
     */
    public static class refreshCommentsTask extends AsyncTask<Object, Object, Hashtable<String, Object>> {
        final NewsDetailActivity activity;

        public refreshCommentsTask(final NewsDetailActivity act) {
            this.activity = act;
            }

        public static NewsDetailActivity getActivity(refreshCommentsTask refreshCommentsTask) {
            return refreshCommentsTask.activity;
            }

        protected void onPreExecute() {
            // Queued on the root view, so ShowCommentsLoadingRunnable runs after the current
            // main-thread work.
            this.activity.rootView.post(new ShowCommentsLoadingRunnable(this));
            }

        protected Hashtable<String, Object> doInBackground(Object... params) {
            // Local DB mode skips the server; the null result makes onPostExecute clear comments.
            if (SysConfig.isDBdata()) {
                return null;
                }
            // Uses the id from the activity's news object rather than the newsId field.
            return new NewsCommDAO().getCommsFromServivce(0, NewsDetailActivity.getNews(this.activity).getNewsId(), 1, 10);
            }

        protected void onPostExecute(Hashtable<String, Object> ret) {
            // 本地数据模式下没有返回结果
            if (ret != null && ((Boolean) ret.get("bPass")).booleanValue()) {
                Object data = ret.get("result");
                if (data != null) {
                    ArrayList<BaseCommBO> arr = (ArrayList) data;
                    if (arr.size() > 0) {
                        this.activity.comments = ((ArrayList) arr.clone());
                        }
                    }
                } else {
                this.activity.comments = null;
                }
            // Posted, so the state update runs after this method has finished, including the
            // adapter change below.
            this.activity.rootView.post(new UpdateCommentsStateRunnable(this));
            // Only a non-empty list gets the server's total and a new adapter; with null or empty
            // comments the list keeps its previous adapter.
            if (NewsDetailActivity.getComments(this.activity) != null && NewsDetailActivity.getComments(this.activity).size() > 0) {
                this.activity.commentList.setTotalNum(NewsCommDAO.getTotalComms());
                this.activity.commentAdapter = new NewsCommAdapter(this.activity, NewsDetailActivity.getComments(this.activity));
                this.activity.commentList.getListView().setAdapter(NewsDetailActivity.getCommentAdapter(this.activity));
                }
            }
        }
}
