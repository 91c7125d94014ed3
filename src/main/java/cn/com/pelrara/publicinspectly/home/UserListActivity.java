/*
 * Screen that shows a paged user points ranking plus the current user's own rank. onCreate looks
 * up the views, reads the userTypeID extra and the configured sort column, then calls
 * startDownloadUserTask. That method starts the list download through DownloadUserTask and,
 * separately, fills the tip line from the local personal record or a one-row server query. The
 * async tasks and UserListLoadEvents reach into the package-private fields here, so the views must
 * be found before any task starts.
 */
package cn.com.pelrara.publicinspectly.home;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;
import cn.com.pelrara.publicinspectly.UserListLoadEvents;

public class UserListActivity extends BaseActivity
{
	private static String TAG = "[UserListActivity]";
	private static UserListActivity instance = null;

	public static List<UserBO> mListUser = new ArrayList<UserBO>();
	// 控件
	protected StepLoadListView lstvUsers;// 详见StepLoadListView类
	// 进度条窗口
	protected ProgressDialog dialog;
	public boolean isDownLoading = false;
	protected boolean isShowSuccessTip = false;
	private String telPhone;
	ArrayList<UserBO> userList=null;
	UserListAdapter userAdapter=null;

	private InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
	private InfoPersonalBO infoPersonalBO = new InfoPersonalBO();
	int userTypeID = 0;
	ProgressBarWithText loadProgressBar,refreshProgressBar;
	TextView tipTextView,emptyTextView;
	public static String getTag(){
		return TAG;
	}
	/**
	 * Static accessor the async tasks use to read back the list they just stored.
	 */
	public static ArrayList getUserList(UserListActivity activity){
		return activity.userList;
	}
	
	public static UserListActivity getInstance()
	{
		if(instance == null)
		{
			instance = new UserListActivity();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_list);
		// 第一步：获取控件
		lstvUsers = (StepLoadListView) findViewById(R.id.lstvNotice);
		lstvUsers.getListView().setDivider(new ColorDrawable(0));
		lstvUsers.getListView().setDividerHeight(1);
		loadProgressBar = (ProgressBarWithText)findViewById(R.id.pbar_wait_query);
		tipTextView = (TextView)findViewById(R.id.tv_tip);
		refreshProgressBar = (ProgressBarWithText)findViewById(R.id.pbar_refresh);
		emptyTextView = (TextView)findViewById(R.id.txt_empty);
				
		userTypeID = getIntent().getIntExtra("userTypeID", 0);
		// Sorts by the tm column when marks are ranked within the total, otherwise by mark, both
		// descending.
		String sortType = SysConfig.isMarkSortWithinTotal()?"tm desc":"mark desc";
		startDownloadUserTask(sortType);
		Button btnBack = (Button) this.findViewById(R.id.btnDetailBack);
		btnBack.setOnClickListener(new UserListActivity$1(this));
	}

	/***
	 * 开启获取用户信息异步后台
	 */
	public void startDownloadUserTask(String sortOrder)
	{
		//下载用户列表，并刷新
		DownloadUserTask downloadUserTask = new DownloadUserTask(this, sortOrder);
		downloadUserTask.start();

		infoPersonalBO = infoPersonalDAO.queryCurinfoPersonal();
		// telPhone is only updated when a personal record exists. With none it keeps its earlier
		// value, null on first use, which selects the not-bound message.
		if(infoPersonalBO != null)
		telPhone = infoPersonalBO.getTelPhone();
		if(telPhone==null||telPhone.equals("")){
			loadProgressBar.setVisibility(View.GONE);
			tipTextView.setText("您还未绑定个人信息，\n请在个人信息中进行设置。");
		}else{
			// In local-data mode the rank and marks are read from the stored personal record
			// instead of querying the server.
			if(SysConfig.isDBdata()){
				loadProgressBar.setVisibility(View.GONE);
				tipTextView.setText("您排在第"+infoPersonalBO.getRanking()+"名,拥有积分"+infoPersonalBO.getMark()+"分。");
			}else{
				//子线程下载用户信息，并刷新
				UserListActivity$DownloadUserInfoAsyncTask downloadASyncTask = new UserListActivity$DownloadUserInfoAsyncTask(this, sortOrder, telPhone);
				downloadASyncTask.execute();
			}
		}
		
	}

    /**
     * Holds the first-page request (page 1, ten rows, chosen sort) and starts it.
     * UserListLoadEvents receives this task and reads its activity and DAO through the static
     * getters to load further pages.
     */
    public static class DownloadUserTask
    {
        final UserListActivity activity;
        private UserDAO userDAO;
        private int page;
        private int pageSize;
        public String sortOrder;

        public static UserListActivity getActivity(DownloadUserTask task)
        {
            return task.activity;
        }

        public static UserDAO getUserDAO(DownloadUserTask task)
        {
            return task.userDAO;
        }

        public void start()
        {
            this.userDAO = new UserDAO();

            // refresh is false, so the progress bar is shown for this first load.
            new UserListActivity$DownloadAsyncTask(this.activity, this.page, this.pageSize, this.sortOrder, false, activity.userTypeID).execute();

            // Step-load events are attached right after the first task starts, so later pages come
            // through UserListLoadEvents.
            this.activity.lstvUsers.setStepLoadEvents(new UserListLoadEvents(this));
        }

        public DownloadUserTask(UserListActivity activity, String sortOrder)
        {
            this.activity = activity;

            this.page = 1;
            this.pageSize = 10;

            this.sortOrder = sortOrder;
        }
    }
}
