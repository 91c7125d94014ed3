/*
 * Runs a survey screen that shows one question at a time in a frame container, with previous and
 * next buttons and a progress strip, and submits the answers. onCreate binds the views, sends all
 * four buttons to one click listener, creates the static handler and starts a login check with a
 * VoteDoneCallback. loadSurvey fetches the questions through SurveyDAO, sorts them and posts a
 * VoteButtonsUpdater to the handler. showQuestion builds each question's view with an adapter
 * chosen by question type, then caches it by index. On submit, chosen item IDs and answers are
 * joined into comma-separated strings and given to a SurveySubmitRunnable on a new thread. Static
 * getters and setters let helper classes read and change this activity's state.
 */
package cn.com.pelrara.publicinspectly.vote;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.QuestionOrderComparator;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SurveySubmitRunnable;
import cn.com.pelrara.publicinspectly.VoteButtonsUpdater;
import cn.com.pelrara.publicinspectly.VoteDoneCallback;
import cn.com.pelrara.publicinspectly.VoteFinishClickListener;
import cn.com.pelrara.publicinspectly.VoteMessageHandler;
import cn.com.pelrara.publicinspectly.VoteNoopClickListener;
import cn.com.pelrara.publicinspectly.VoteStatusRunnable;
import cn.com.pelrara.publicinspectly.home.UserTools;
import cn.com.pelrara.publicinspectly.survey.SurveyDAO;
import cn.com.pelrara.publicinspectly.survey.SurveyItemBO;
import cn.com.pelrara.publicinspectly.survey.SurveyQuestionBO;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VoteActivity extends BaseActivity {
//  问题容器
	FrameLayout questionContainer = null;	
	// 题目滑动缓存
	SparseArray<View> viewCache = new SparseArray<View>(10);
	
	// 问题
	List<SurveyQuestionBO> questions = null;
	
	// 电话号码
	String phoneNumber;
	
	
private Button backButton;// 返回按钮
	private TextView titleView;// 标题
	private Button submitButton;// 提交调查按钮
	private Button prevButton;// 上一题
	private Button nextButton;// 下一题按钮
	private View bottomBar;// 底部工具栏

	private View.OnClickListener clickListener;// 点击事件
	/**
	 * Replaced in loadSurvey by the "surveyID" intent extra, which defaults to 0; it also names
	 * the submit thread.
	 */
	public int SURVEY_ID = 1;
	private int questionCount = 0;
	// 当前题目在题目列表中的位置
	int currentIndex = -1;
	private boolean editable = false;
	private int status = 0;


	/**
	 * Static, so the colour is read from resources only by the first onCreate in the process.
	 */
	private static int progressColor = 0;
	ProgressDialog progressDialog;
	

	/**
	 * Static and replaced on each onCreate; loadSurvey posts its UI update through it.
	 */
	private static Handler handler = null;// 消息转置处理
private int takePartStatus = -1;// 参与状态，1 表示正在作答，5 表示查看结果
	

	/**
	 * Message codes for other classes; none of them is referenced in this file.
	 */
	public static class VoteStatus {
		public static final int MSG_TOAST = 0;
		public static final int MSG_VALIDATE = 1;
		public static final int MSG_LOAD = 2;
		public static final int MSG_REPORT_SUCCESS = 3;
		public static final int MSG_REPORT_FALI = 4;
		public static final int MSG_ALREADY_IN = 5;
		public static final int MSG_UNKNOWN_EX = 6;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_vote_layout);

		// 初始化页面控件
		backButton = (Button) findViewById(R.id.button_back);
		questionContainer = (FrameLayout) findViewById(R.id.vote_menu_area);
		bottomBar = findViewById(R.id.bottom_navbar);
		titleView = (TextView) findViewById(R.id.text_title);
		titleView.setVisibility(View.VISIBLE);
		submitButton = (Button) findViewById(R.id.button_submit);
		
		prevButton = (Button) findViewById(R.id.bottom_button_left);
		nextButton = (Button) findViewById(R.id.bottom_button_right);

		if (progressColor == 0) {
			progressColor = getResources().getColor(R.color.vote_progress_hint);
		}

		// 定义事件监听器
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves the back, previous, next and submit buttons, told apart by
				// view ID.
				switch (v.getId()) {
				case R.id.button_back:// 返回按钮事件
					confirmExit();
					break;
				case R.id.bottom_button_left:// 上一页
					// The index changes before rendering; updateNavButtons then clamps it and
					// disables the button at either end, so the next press cannot leave the range.
					currentIndex -= 1;
					refreshQuestion(VoteActivity.this);
					updateNavButtons();
					break;
				case R.id.bottom_button_right:// 下一页
					currentIndex += 1;
					refreshQuestion(VoteActivity.this);
					updateNavButtons();
					break;
				case R.id.button_submit:// 提交调查
					
					// selectCount counts answered units and allQuesCount counts units needing an
					// answer: one per choice question and one per blank.
					int selectCount =0;
					int allQuesCount =0;
					String phone = phoneNumber;
					if(phone == null || phone.equals("")){
						makeToast("对不起，您的电话号码为空，不能参与调查");
						break;
					}
					if(questions==null || questions.size()==0){
						makeToast("对不起，问题列表为空");
						break;
					}
					String itemIDs = "";
					String answers = "";
					// temp collects item IDs, temp2 collects the matching answers and temp3 the
					// indices of fully answered questions, each entry followed by a comma.
					StringBuilder temp = new StringBuilder();
					StringBuilder temp2 = new StringBuilder();
					StringBuilder temp3 = new StringBuilder();
					for(int j=0;j<questions.size();j++){
						SurveyQuestionBO question = questions.get(j);
						// Questions without items are skipped and are not counted in allQuesCount.
						if(question==null ||  question.getItemList()==null || question.getItemList().size()==0){
							Logger.warn("[VoteActivity]", question.getQuestionName() + "问题选项个数为0 ，id 为 ："+question.getQuestionID());
							continue;
						}
						List<SurveyItemBO> items = question.getItemList();
						
						switch(question.getQuestionType()){
						// Types 0 and 1 keep only the first chosen item; for example, a choice in
						// question 2 appends "2," to temp3, "id," to temp and "1," to temp2.
						case 0:
						case 1:	
							allQuesCount++;
							for(  int i = 0; i < items.size(); i++){
								SurveyItemBO item = items.get(i);
								if(item==null) continue;
								if(item.getIsChoosed()==1 ){
									temp3.append(j).append(",");
									temp.append(item.getItemID()).append(",");
									temp2.append("1").append(",");
									selectCount++;
									break;
								}
							}
							break;
						case 2:
							
							allQuesCount++;
							// In type 2, every chosen item is sent, but setOK makes the question
							// count as answered only once.
							boolean setOK = true;
							for(  int i = 0; i < items.size(); i++){
								SurveyItemBO item = items.get(i);
								if(item==null) continue;
								if(item.getIsChoosed()==1 ){
									temp.append(item.getItemID()).append(",");
									temp2.append("1").append(",");
									if(setOK){
										selectCount++;
										temp3.append(j).append(",");
										setOK = false;
									}
								}
							}
							break;
						// For type 3, each blank counts as its own question and is answered only
						// when its text is non-empty; the text itself is the answer, with its ","
						// written as "，" so that the answers stay parallel to the item IDs.
						case 3:
							boolean allFilled = true;
							for(  int i = 0; i < items.size(); i++){
								SurveyItemBO item = items.get(i);
								allQuesCount++;
								if(item!=null && item.getContent()!=null && !"".equalsIgnoreCase(item.getContent())){
									temp.append(item.getItemID()).append(",");
									temp2.append(item.getContent().replace(",", "，")).append(",");
									selectCount++;
								} else {
									allFilled = false;
								}
							}
							// The index is recorded only when every blank is filled, so a partly
							// filled question is reported as unanswered below.
							if(allFilled){
								temp3.append(j).append(",");
							}
							break;
						}							
					}
					
					
					if(selectCount == 0){
						makeToast("对不起，您没有填写任何选项");
						break;
					}
					
					// temp and temp2 always grow together, so both have a trailing comma to strip.
					if(temp.length()>0){
						itemIDs = temp.deleteCharAt(temp.length()-1).toString();
						answers = temp2.deleteCharAt(temp2.length()-1).toString();	
					}
					
					// Example: with 3 questions and question index 1 unanswered, inStr is ",0,2,".
					// ",1," is not found, so the toast names question 2, since numbering shown to
					// the user starts at 1.
					if(selectCount < allQuesCount) // 没有参与完成
					{
						String noDoQuesID= "";
						String inStr = "," + temp3.toString();
						for(int i=0;i<questions.size();i++){
							if(inStr.contains(","+i+",")==false) {
								noDoQuesID = noDoQuesID + (i+1) + "、";
							}
						}
						
						Toast.makeText(VoteActivity.this, "您还有第"+noDoQuesID.substring(0,noDoQuesID.lastIndexOf("、"))+"题没有作答，不能提交...", Toast.LENGTH_SHORT).show();
						
						break;
					}
					// The dialog is created once and then reused for later submits.
					if(progressDialog==null){
					progressDialog = new ProgressDialog(VoteActivity.this);
						progressDialog.setTitle("请稍候");
						progressDialog.setMessage("正在上报中，请稍候...");}
				if(!progressDialog.isShowing())
					progressDialog.show();//防止按多次
				
					// The submit runs on a new thread, and the thread's name includes SURVEY_ID.
					new Thread(new SurveySubmitRunnable(VoteActivity.this,itemIDs, answers), " report public survey"+ SURVEY_ID).start();
					break;
				}
			}

		};

		

		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	
		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);

		handler = new VoteMessageHandler(this);

		// The login check receives a VoteDoneCallback bound to this activity.
		UserTools.isShowLogin(this, new VoteDoneCallback(this));
	}

	
	/**
	 * Clamps currentIndex to 0..questionCount-1; for example, index 5 with 5 questions becomes 4
	 * and disables next. With no questions, the index ends at -1 and both buttons are disabled.
	 */
	final void updateNavButtons() {
		if (currentIndex <= 0) {
			currentIndex = 0;
			prevButton.setEnabled(false);
		}else {
			prevButton.setEnabled(true);
		}
		if (currentIndex >= (questionCount - 1)) {
			currentIndex = questionCount - 1;
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}

	
	/**
	 * 进入调查结果页面
	 */
	public void enterIntoResPage() {
		// The view returns to the first question, read-only; clearing the cache makes every
		// question build again with editable false.
		takePartStatus = 5;
		currentIndex = 0;
		updateNavButtons();
		editable = false;
		viewCache.clear();

		submitButton.setVisibility(View.GONE);

		showQuestion();


	}

	/**
	 * 显示当前题目
	 */
	public static void refreshQuestion(final VoteActivity container) {
		container.showQuestion();
	}

	/**
	 * 在后台线程查询调查详细信息
	 */
	public static void queryDetails(final VoteActivity container) {

		// Runs a VoteStatusRunnable on its own named thread.
		new Thread(new VoteStatusRunnable(container), "query Survey Details").start();
	
	}


	/**
	 * 加载要显示的问题
	 */
	private void showQuestion() {
		if (questionCount == 0) {
			return;
		}
		if (currentIndex == -1) {
			return;
		}

	
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.TOP;

		// 检查问题视图是否已经缓存
		View layout = viewCache.get(currentIndex);
		// A cached layout is added back as it is, without a new adapter.
		if (layout != null ) {// 布局已经缓存
	
			questionContainer.removeAllViews();

			layout.setLayoutParams(lp);// 设置布局参数
			questionContainer.addView(layout);

		} else {
			SurveyQuestionBO question = questions.get(currentIndex);
			ArrayList<SurveyItemBO> items = question.getItemList();

			VoteAdaptor$BaseVoteAdaptor adapter = null;

			// The question type chooses the adapter: 0 and 1 single choice, 2 multiple choice, 3
			// fill-in-blank.
			switch (question.getQuestionType()) {
			case 0:
			case 1:
				adapter = new VoteAdaptor$SingleChoiceAdapter(this, items);
				break;
			case 2:
				adapter = new VoteAdaptor$MutiVoteAdaptor(this, items);
				break;
			case 3:
				adapter = new VoteAdaptor$FillInBlankAdapter(this, items);
				break;
			}
			// For a type outside 0..3 the adapter stays null; returning here skips removeAllViews,
			// so the previous question stays on screen.
			if (question.getQuestionType() < 0 || question.getQuestionType() > 3)
			{
				return;
			}

			adapter.setEdit(editable);

			questionContainer.removeAllViews();

			VoteWidget voteWidget = new VoteWidget(this);
			voteWidget.getTitle().setText(question.getQuestionName());
			voteWidget.getContentList().setAdapter(adapter);
			// One equal-weight bar is drawn per question, with a 2 px gap after all but the last;
			// bars up to currentIndex are filled. For example, 5 questions at index 1 gives two
			// filled bars and "2/5".
			if (questionCount > 1) {
				LinearLayout progressHolder = (LinearLayout) voteWidget
						.getVoteProcessBg();
				for (int i = 0; i < questionCount; i++) {
					View bar = new View(this);
					LinearLayout.LayoutParams barLayout = new LinearLayout.LayoutParams(
							0, LayoutParams.MATCH_PARENT);
					barLayout.weight = 1;
					if (i != questionCount - 1) {
						barLayout.setMargins(0, 0, 2, 0);
					}
					if (i <= currentIndex) {
						bar.setBackgroundResource(R.drawable.vote_progress_value_fore);
					} else {
						bar.setBackgroundColor(progressColor);
					}
					bar.setLayoutParams(barLayout);
					progressHolder.addView(bar);
				}
				voteWidget.setProgressText(currentIndex + 1 + "/"
						+ questionCount);
			} else {
				voteWidget.setVoteProgressVisibility(View.GONE);
			}
			voteWidget.getLayout().setLayoutParams(lp);
			// Cached under its index, so coming back to this question reuses this view.
			viewCache.put(currentIndex, voteWidget.getLayout());
			questionContainer.addView(voteWidget.getLayout());

		}
		
	}

	

	/**
	 * 载入问题
	 */
	public static void loadSurvey(final VoteActivity container) {
		container.SURVEY_ID = container.getIntent().getIntExtra("surveyID", 0);
		// 获取调查数据
		Map<String, Object> votInfo = SurveyDAO.getPublicSurveyInfo(
				container.phoneNumber, container.SURVEY_ID, null);
		// The map's "quesList" entry supplies the questions and "isTakePartIn" the participation
		// status.
		if (votInfo != null && votInfo.size() > 0) {

			container.questions =(List<SurveyQuestionBO>)votInfo.get("quesList");
			container.takePartStatus = (Integer)votInfo.get("isTakePartIn");
			if (container.questions != null && container.questions.size() > 0) {
				container.questionCount = container.questions.size();
				container.currentIndex = 0;
				// Sorting happens after currentIndex is set to 0, so index 0 refers to the first
				// question in sorted order.
				Collections.sort(container.questions, new QuestionOrderComparator(container));
			  	
				// update from worker thread
				handler.post(new VoteButtonsUpdater(container));
				
			}
			
		}
	}

	public static Handler getHandler() {
		return handler;
	}

	/**
	 * 允许编辑
	 *
	 */
	public static void enableEdit(VoteActivity container) {
		// Read only when showQuestion builds a new adapter; views already cached keep their
		// earlier setting.
		container.editable = true;
	}

	/**
	 * 设置电话号码
	 * 
	 */
	public static void setPhoneNumber(VoteActivity container, String phoneNumber) {
		container.phoneNumber = phoneNumber;
	}

	/**
	 * 获取电话号码
	 * 
	 */
	public static String getPhoneNumber(VoteActivity container) {
		return container.phoneNumber;

	}

	public static Button getPrevButton(VoteActivity container) {
		return container.prevButton;
	}

	public static Button getNextButton(VoteActivity container) {
		return container.nextButton;

	}

	public static View getBottomBar(VoteActivity container) {
		return container.bottomBar;
	}

	public static List getQuestions(VoteActivity container) {
		return container.questions;
	}

	public static int getTakePartStatus(VoteActivity container) {
		return container.takePartStatus;

	}

	public static int getQuestionCount(VoteActivity container) {
		return container.questionCount;
	}

	public static ProgressDialog getProgressDialog(VoteActivity container) {
		return container.progressDialog;
	}

	public static Button getSubmitButton(VoteActivity container) {
		return container.submitButton;
	}

	public static FrameLayout getVoteLayout(VoteActivity container) {
		return container.questionContainer;
	}

	/**
	 * 显示当前题目供作答，并允许提交
	 */
	public static void showPreview(VoteActivity container) {
		// Enables answering and submitting, clamps the navigation, then renders the current
		// question.
		container.questionContainer.setEnabled(true);
		container.submitButton.setEnabled(true);
		container.updateNavButtons();
		container.showQuestion();
	}

	final void confirmExit() {
		// Only status 1 asks for confirmation; any other status finishes the activity straight
		// away.
		if (takePartStatus == 1) // 正在参加中
		{
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon_public_question)
					.setTitle(R.string.health_exit_vote_title)
					.setMessage("您确定放弃此次作答？")
					.setPositiveButton(R.string.health_ok_to_go,
							new VoteFinishClickListener(
									VoteActivity.this))
					.setNegativeButton(R.string.health_no_to_go,
							new VoteNoopClickListener(VoteActivity.this)).show();
	
		} else {
		
			finish();
		}
	}
	

	@Override
	public void onBackPressed() {
		// The hardware back key goes through the same confirmation as the back button.
		confirmExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	

}
