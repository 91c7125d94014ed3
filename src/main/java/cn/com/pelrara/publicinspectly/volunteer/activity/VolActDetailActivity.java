/*
 * Shows one volunteer activity, passed in the intent as a serialized VolActBO under actBO.
 * onCreate binds views and fills them from that object. It also shows any saved comment draft,
 * starts the first comment load, and wires the scroll, touch and click listeners plus a refresh
 * broadcast receiver. The package-visible fields are the state shared with the scroll listener,
 * the comment loader and the sign-up/like task. onResume refreshes the draft text and reloads
 * comments from index 1 whenever the cache flag asks for it.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.VolActDetailRefreshReceiver;
import cn.com.pelrara.publicinspectly.home.BaseCommBO;
import cn.com.pelrara.publicinspectly.home.NewsCommAdapter;
import cn.com.pelrara.publicinspectly.util.cache.CacheUtil;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll;

import java.util.ArrayList;

public class VolActDetailActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "[VolActDetailActivity]";

    private Button backButton;
    private TextView headerTitleView;

    private ImageView coverImage;

    ScrollView scrollView;

    private TextView nameView;
    private TextView addressView;
    private TextView timeView;
    private TextView deadlineView;

    private TextView peopleNumView;
    TextView likeCountView;
    ImageView likeIcon;

    private TextView descView;
    private TextView organizerView;

    ProgressBarWithText progressBar;
    TextView emptyView;
    private LinearLayout extraLayout;
    StepLoadListViewNoScroll commentList;
    private LinearLayout likeLayout;
    private LinearLayout commentLayout;
    private TextView draftView;
    TextView signUpView;

    private BroadcastReceiver refreshReceiver;

    /**
     * Serves both as the number of entries per request and as the step that advances nextStart.
     */
    int pageSize = 10;
    /**
     * Stays 0 until the first non-empty page sets it; a start of 1 plus 10 gives 11.
     */
    int nextStart;
    /**
     * Replaced by the loader's list on reload and appended to while paging.
     */
    ArrayList<BaseCommBO> comments = new ArrayList<BaseCommBO>();
    NewsCommAdapter commentAdapter;
    VolActBO activityBO;
    /**
     * Set from task start until its result is applied; the scroll listener requests no page while
     * it is true.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volact_detail);

        backButton = (Button) findViewById(R.id.volact_detail_back);
        headerTitleView = (TextView) findViewById(R.id.volact_detail_title);

        coverImage = (ImageView) findViewById(R.id.vol_act_detail_cover);
        scrollView = (ScrollView) findViewById(R.id.act_content_scrollview);

        nameView = (TextView) findViewById(R.id.act_name_text);
        addressView = (TextView) findViewById(R.id.act_address_text);
        timeView = (TextView) findViewById(R.id.act_time_text);
        deadlineView = (TextView) findViewById(R.id.act_join_time_text);

        peopleNumView = (TextView) findViewById(R.id.people_count);
        likeCountView = (TextView) findViewById(R.id.like_count);
        likeIcon = (ImageView) findViewById(R.id.act_like_icon);

        descView = (TextView) findViewById(R.id.activity_detai_info);
        organizerView = (TextView) findViewById(R.id.organizer);

        progressBar = (ProgressBarWithText) findViewById(R.id.loadingbar);
        emptyView = (TextView) findViewById(R.id.empty);
        extraLayout = (LinearLayout) findViewById(R.id.extra_layout);
        commentList = (StepLoadListViewNoScroll) findViewById(R.id.activity_detail_list);
        commentList.getListView().setDivider(getResources().getDrawable(R.drawable.default_list_divider));
        commentList.getListView().setDividerHeight(PublicInspectApp.dip2px(1.0F));

        likeLayout = (LinearLayout) findViewById(R.id.btn_like);
        commentLayout = (LinearLayout) findViewById(R.id.draft_layout);
        draftView = (TextView) findViewById(R.id.cemmont);
        signUpView = (TextView) findViewById(R.id.btn_join);


        // Without actBO the screen closes at once. The return also skips registering the receiver,
        // which is why onDestroy checks for null.
        activityBO = (VolActBO) getIntent().getSerializableExtra("actBO");
        if (activityBO == null) {
            Toast.makeText(this, "传入参数错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Cleared on entry, so the first onResume does not start a second load alongside the one
        // begun below.
        CacheUtil.isNeedRefreshActComm = false;

        backButton.setOnClickListener(this);

        coverImage.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        signUpView.setOnClickListener(this);

        nameView.setText(activityBO.getVolActName());
        addressView.setText("活动地址：" + activityBO.getAddress());
        timeView.setText("活动时间：" + activityBO.getStartTime() + "至" + activityBO.getEndTime());
        deadlineView.setText("报名截至：" + activityBO.getActivityTime());

        // A limit of 0 or less shows as unlimited; for example, 3 joined with a limit of 20 shows
        // 3/20.
        String peopleNum = "无限制";
        if (activityBO.getPeopleNum() > 0) {
            peopleNum = activityBO.getPeopleNum() + "";
        }

        peopleNumView.setText(activityBO.getJoinPeopleNum() + "/" + peopleNum);
        likeCountView.setText(activityBO.getLikeNum() + "");
        descView.setText(activityBO.getVolActDesc());

        organizerView.setText("主办方：" + (activityBO.getOriginator() == null ? "" : activityBO.getOriginator()));

        // A status above 1 counts as already signed up, so the button is disabled from the start.
        if (activityBO.getStatus() > 1) {
            signUpView.setText("已报名");
            signUpView.setClickable(false);
            signUpView.setEnabled(false);
        }
        // Any value other than 0 shows the highlighted icon.
        if (activityBO.getIsMeLike() == 0) {
            likeIcon.setBackgroundResource(R.drawable.activity_zan_btn);
        } else {
            likeIcon.setBackgroundResource(R.drawable.activity_zan_btn_hl);
        }

        refreshDraft();

        // Comment indices start at 1. showLoading true takes the reload path, which installs the
        // adapter.
        loadComments(1, true);

        scrollView.setOnTouchListener(new VolActDetailActivity$1(this));

        // Without this, the outer scroll view could take the list's own drag gestures.
        commentList.setListViewOnTouchListener(new VolActDetailActivity$2(this));

        //监听刷新
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.pelrara.publicinspectly.REFRESH_PELRARA_MSG");
        // Registered for the life of the screen and removed in onDestroy.
        refreshReceiver = new VolActDetailRefreshReceiver(this);
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * Reads the cached draft for this activity ID and shows it prefixed, or a prompt when it is
     * null or empty. Because onResume also calls it, a draft saved on the comment screen appears
     * on return.
     */
    private void refreshDraft() {
        if (activityBO != null) {
            String cacheDraft = CacheUtil.volCommDraftCache.get(activityBO.getVolActID());
            if (cacheDraft != null && !"".equals(cacheDraft)) {
                draftView.setText("[草稿]" + cacheDraft);
            } else {
                draftView.setText("我也有话要说...");
            }
        }
    }

    /**
     * Static entry that restarts comments from index 1 on the reload path.
     */
    public static void reloadComments(VolActDetailActivity activity) {
        activity.loadComments(1, true);
    }

    /**
     * Each call starts a new task. The scroll listener checks loading before calling, but the
     * reload callers here do not.
     */
    final void loadComments(int startIndex, boolean showLoading) {
        new VolActDetailActivity$LoadActCommentsTask(this, startIndex, showLoading).execute();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.volact_detail_back: {
                finish();
                break;
            }

            case R.id.btn_like: {
                //未点赞用户，点击图标，提示添加点赞成功。
                VolActDetailActivity$OptActivityAsynTask optAsynTask = new VolActDetailActivity$OptActivityAsynTask(this, this, 2);
                optAsynTask.execute();
                break;
            }
            case R.id.btn_join: {
                //1）	未报名用户，点击图标，申请加入活动
                //2）	已报名用户无法提交。
                VolActDetailActivity$OptActivityAsynTask optAsynTask = new VolActDetailActivity$OptActivityAsynTask(this, this, 1);
                optAsynTask.execute();
                break;
            }
            case R.id.draft_layout: {
                // Opens the comment screen for this activity; on return, onResume refreshes the
                // draft and may reload comments.
                Intent intent = new Intent(this, VolActCommActivity.class);
                intent.putExtra("volActID", activityBO.getVolActID());
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshDraft();
        // The flag is cleared again by the loader once its result arrives.
        if (CacheUtil.isNeedRefreshActComm) {
            loadComments(1, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }


}
