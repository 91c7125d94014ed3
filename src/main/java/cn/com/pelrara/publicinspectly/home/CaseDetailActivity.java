/*
 * Shows one report taken from the launching intent, either as a case with its processing steps or
 * as a question with its reply list and a comment box, plus a like button. The three AsyncTask
 * classes in this package read and write the package-private fields here directly, and reach the
 * private report, adapter and list through the static getters. onCreate fills in the views, starts
 * the loading task that matches the report type, and wires the like and send buttons to
 * sendDataAsyncTask. onDestroy cancels any pending send so its result is ignored.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.CaseDetailLoadEvents;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.report.ProcessesListAdapter;
import cn.com.pelrara.publicinspectly.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TimeCount;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll;
import cn.com.pelrara.publicinspectly.widget.XGridView;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;

public class CaseDetailActivity extends BaseActivity implements
		OnClickListener {
	private static String TAG = "[CaseDetailActivity]";

	/**
	 * Exposes the log tag to the task classes.
	 */
	public static String getTag() {
		return TAG;
	}

	private ViewGroup contentLayout;
	private TextView titleView;
	private Button backButton;
	private TextView contentView;
	private LinearLayout mediaLayout;
	private XGridView mediaGrid;
	private RelativeLayout locationLayout;
	private TextView addressView;
	NewsCommAdapter commentAdapter;
	ProcessesListAdapter processAdapter;
	int reportId;
	private PublicReportBO report;
	/**
	 * Starts as an empty list from the constructor. refreshCommentsTask replaces it with a copy of
	 * the fetched comments, or sets it to null on a failed reply.
	 */
	ArrayList<BaseCommBO> comments;
	private MediaAdapter mediaAdapter = null;
	TextView emptyView;
	ProgressBarWithText loadingBar;
	ScrollView scrollView;
	EditText commentInput;
	private LinearLayout progressLayout;
	private TextView sectionLabel;
	private LinearLayout commentInputLayout;
	Button likeButton;
	private Button sendButton;
	CaseDetailActivity$refreshCommentsTask refreshTask;
	CaseDetailActivity$sendDataAsyncTask sendTask;
	private CaseDetailActivity$sendDataAsyncTask pendingSendTask;
	StepLoadListViewNoScroll stepListView;
	/**
	 * hasCommented and hasLiked gate the send and like handlers. They are set by sendDataAsyncTask
	 * results and, for a local-DB like, by the like handler.
	 */
	boolean hasCommented = false;
	boolean hasLiked = false;
	String phoneNumber;
	/**
	 * Created only for question reports, the only ones that show the comment box whose successful
	 * send starts it.
	 */
	TimeCount sendCountdown;

	public CaseDetailActivity() {
		super();
		this.comments = new ArrayList<BaseCommBO>();
	}

	/**
	 * These static accessors give the task classes the private report, adapter and list; none of
	 * them checks for null.
	 */
	public static PublicReportBO getReport(CaseDetailActivity instence) {
		return instence.report;
	}

	public static NewsCommAdapter getCommentAdapter(CaseDetailActivity instence) {
		return instence.commentAdapter;
	}

	public static ArrayList getComments(CaseDetailActivity instence) {
		return instence.comments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setContentView(R.layout.case_detail);

		contentLayout = (ViewGroup) findViewById(R.id.activity_case_detail);
		backButton = (Button) findViewById(R.id.header_button_back);
		titleView = (TextView) findViewById(R.id.header_text_label);
		contentView = (TextView) findViewById(R.id.case_content);
		mediaLayout = (LinearLayout) findViewById(R.id.case_detail_media_layout);
		mediaGrid = (XGridView) findViewById(R.id.case_detail_media_grid);
		locationLayout = (RelativeLayout) findViewById(R.id.case_detail_location_layout);
		addressView = (TextView) findViewById(R.id.case_address);
		likeButton = (Button) findViewById(R.id.header_button_like);
		progressLayout = (LinearLayout) findViewById(R.id.case_detail_progress_bar_layout);
		sectionLabel = (TextView) findViewById(R.id.case_section_label);
		loadingBar = (ProgressBarWithText) findViewById(R.id.progress_bar);
		emptyView = (TextView) findViewById(R.id.comm_notice_tv);
		scrollView = (ScrollView) findViewById(R.id.case_detail_scroll);
		stepListView = (StepLoadListViewNoScroll) findViewById(R.id.comm_list);
		// The divider is one density-independent pixel, converted to pixels by
		// PublicInspectApp.dip2px.
		ListView listView = stepListView.getListView();
		Drawable div = getResources().getDrawable(
				R.drawable.dotted_line_horizontal);
		listView.setDivider(div);
		listView.setDividerHeight(PublicInspectApp.dip2px(1));
		commentInputLayout = (LinearLayout) findViewById(R.id.comment_input_layout);
		commentInput = (EditText) findViewById(R.id.comment_input);
		sendButton = (Button) findViewById(R.id.comment_send_button);
		// Stays -1 unless the intent supplies a report with a non-negative ID; the send tasks post
		// this value.
		reportId = -1;
		try {
			Intent intent = this.getIntent();
			if (intent != null) {
				// The report is read from the newsid extra first, and from reportBO only when that
				// is absent.
				this.report = (PublicReportBO) intent
						.getSerializableExtra("newsid");
				if (this.report == null) {
					this.report = (PublicReportBO) intent
							.getSerializableExtra("reportBO");
				}
				if (this.report != null && this.report.getReportID() >= 0) {
					InfoPersonalBO curInfo = InfoPersonalDAO
							.queryCurinfoPersonal();
					// The phone number is captured once here. The click handlers query the
					// profile again and send its current number.
					phoneNumber = curInfo.getTelPhone();
					this.reportId = this.report.getReportID();
				}
			}
		} catch (Exception ex) {
			Logger.error(TAG, ex.getMessage());
		}

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		// Everything from here dereferences report, so the intent must carry one of the two
		// extras; an exception above is only logged.
		contentView.setText(report.getContent());

		// A negative media count hides the media section.
		if (report.getMediaNum() < 0) {
			mediaLayout.setVisibility(View.GONE);
		} else {
			mediaAdapter = new MediaAdapter(this, report,
					R.drawable.default_media);
			mediaGrid.setAdapter(mediaAdapter);
			mediaGrid.setSelector(new ColorDrawable(0));
			mediaAdapter.notifyDataSetChanged();
		}

			// Type 1 is shown as a case, with the address row, processing steps and no comment
			// box. Any other type is a question with a reply list, a comment box and a 10-second
			// send countdown that ticks each second.
			if (report.getTypeID() == 1) {
				titleView.setText("案件详情");
				locationLayout.setVisibility(View.VISIBLE);
				addressView.setText(report.getAnjianAddr());
				locationLayout.setOnClickListener(this);
				progressLayout.setVisibility(View.VISIBLE);
				sectionLabel.setText("办理经过");
				commentInputLayout.setVisibility(View.GONE);
				CaseDetailActivity$LoadProgressAsynTask loadTask = new CaseDetailActivity$LoadProgressAsynTask(this);
				loadTask.execute();
			} else {
				titleView.setText("问答详情");
				locationLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				commentInputLayout.setVisibility(View.VISIBLE);
				sectionLabel.setText("回复列表");
				sendCountdown = new TimeCount(sendButton,"发送","已发送", 10 * 1000, 1000);
				refreshTask = new CaseDetailActivity$refreshCommentsTask(this);
				refreshTask.execute();

				stepListView.setListViewOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Stops the outer scroll view from taking over the gesture so the embedded
						// list can scroll. Returning false lets the list still handle the event.
						scrollView.requestDisallowInterceptTouchEvent(true);
						return false;
					}
				});

				stepListView.setStepLoadEvents(new CaseDetailLoadEvents(this));
			}

			likeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasLiked) {
						if (SysConfig.isDBdata()) {
							if (getReport(CaseDetailActivity.this) != null) {
								PublicReportBO curNews = getReport(CaseDetailActivity.this);
								int newsId = curNews.getReportID();
								Toast.makeText(CaseDetailActivity.this, "赞+1",
										Toast.LENGTH_SHORT).show();

								// The count is read before setNewsGood runs and one is added, so a
								// stored count of 4 shows as 5.
								String title = String.format("赞(%d)",
										HomeNewsDAO.getNewsGoodCount(newsId) + 1);
								HomeNewsDAO.setNewsGood(newsId);
								hasLiked = true;
								likeButton.setText(title);
							}
						} else {
							// Re-reads the profile so a phone number added since onCreate is used;
							// without one, no request is sent. hasLiked is set only when the task
							// finishes, so each tap before then starts a new task and sendTask
							// holds the latest.
							InfoPersonalBO curInfo = InfoPersonalDAO
									.queryCurinfoPersonal();
							if (curInfo.getTelPhone() != null
									&& !"".equalsIgnoreCase(curInfo.getTelPhone())) {
								try {
									sendTask = new CaseDetailActivity$sendDataAsyncTask(
											CaseDetailActivity.this, reportId,
											ActionType.GIVE_GOOD, curInfo.getTelPhone(), "");
									sendTask.execute();
								} catch (Exception ex) {
									Log.e(TAG, "");
								}

							} else {
								Toast.makeText(CaseDetailActivity.this,
										"亲,去个人中心填写完手机号才能赞哦",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Toast.makeText(CaseDetailActivity.this, "您已经赞过这条案件了",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			sendButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					InfoPersonalBO curInfo = InfoPersonalDAO
							.queryCurinfoPersonal();
					if (curInfo.getTelPhone() != null
							&& !"".equalsIgnoreCase(curInfo.getTelPhone())) {

						// Checks run in order: phone number, then trimmed text, then hasCommented.
						// Input of only spaces trims to empty and gets the fill-in prompt.
						String content = commentInput.getText().toString()
								.trim();
						if (content.equals("")) {
							Toast.makeText(CaseDetailActivity.this,
									"请先填写评论内容!", Toast.LENGTH_SHORT)
									.show();
						} else {
							if (!hasCommented) {
								try {
									sendTask = new CaseDetailActivity$sendDataAsyncTask(
											CaseDetailActivity.this, reportId,
											ActionType.COMMENT, curInfo.getTelPhone(),
											content);
									sendTask.execute();

								} catch (Exception ex) {
									Logger.error(TAG, "发表评论发生异常，"
											+ ex.getMessage(), ex);
									Log.e(TAG, "");
								}
							} else {
								Toast.makeText(CaseDetailActivity.this,
										"您已经评论过这条案件了",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Toast.makeText(CaseDetailActivity.this,
								"亲,去个人中心填写完手机号才能发表评论哦",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled. The location row is also registered with this listener,
		// and its taps fall through with no action.
		switch (v.getId()) {
		case R.id.header_button_back:
			this.finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		// cancel(true) may interrupt the background call and makes AsyncTask skip onPostExecute.
		// Nulling sendTask also makes the result guards in sendDataAsyncTask fail.
		if (pendingSendTask != null && !pendingSendTask.isCancelled()) {
			pendingSendTask.cancel(true);
			pendingSendTask = null;
		}
		if (sendTask != null && !sendTask.isCancelled()) {
			sendTask.cancel(true);
			sendTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
