/*
 * Shows the user's report list as a fragment of the main activity and keeps it current. onCreate
 * builds the page through MyCaseDAO, binds the back and report buttons and starts the first
 * download. Each later onResume builds a new DAO with the existing MyCaseBO and downloads again. A
 * broadcast receiver is registered with each new view and unregistered when that view is
 * destroyed, and it listens for report results and case deletion. The report button needs a phone
 * number on record before it opens the report screen; otherwise it goes through login first.
 */
package cn.com.pelrara.publicinspectly.mycase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MycaseFragmentHandler;
import cn.com.pelrara.publicinspectly.MycaseFragmentReceiver;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspectly.report.ReportDAO;
import cn.com.pelrara.publicinspectly.report.ReportHomeActivity;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

public class MycaseFragment extends BaseFragment {
	protected final String TAG = "[" + MycaseFragment.class.getSimpleName() + "]";
	public String mCellPhone = "";
	private MyCaseDAO myCaseDao = null;
	private MyCaseBO myCaseBo = null;
	// The report button's login check, set in onCreate and bound again to the button onResume rebuilds.
	private OnClickListener reportClickListener;
	/**
	 * These are read only through the static getters; downloadPublicReportList does not pass them.
	 */
	private int pageIndex = 1;
	private int pageSize = 2;
	private String queryText = "";
	/**
	 * Skips the reload on the first onResume, since onCreate has just built the page and started a
	 * download.
	 */
	private boolean firstResume = true;
	private BroadcastReceiver receiver;
	public Handler handler = new MycaseFragmentHandler(this);

	public static MyCaseBO getMyCaseBo(MycaseFragment mycaseFragment) {
		return mycaseFragment.myCaseBo;
	}
	public static int getPageIndex(MycaseFragment mycaseFragment ){
		return mycaseFragment.pageIndex;
	}
	public static int getPageSize(MycaseFragment mycaseFragment){
		return mycaseFragment.pageSize;
	}
	public static void setQueryText(MycaseFragment mycaseFragment,String queryText){
		mycaseFragment.queryText = queryText;
	}
	public static String getQueryText(MycaseFragment mycaseFragment){
		return mycaseFragment.queryText;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here with a null BO; onResume passes the current BO back in when it builds a new
		// DAO.
		myCaseDao = new MyCaseDAO(getMainActivity(), MyCaseDAO.CASE_MY, null);
		// 初始化页面控件
		myCaseBo = myCaseDao.getMyCaseBO();
		this.getMainActivity().addBackButton(
				new MainActivity.BackButtonBO(getString(R.string.shouye_homebar),null));

		mCellPhone = myCaseDao.getCellPhoneFromDB();
		bindBackButton();
		reportClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否已经登录了
				InfoPersonalDAO infoPersonDao = new InfoPersonalDAO();
				InfoPersonalBO infoPersonBo = infoPersonDao
						.queryCurinfoPersonal();
				Intent fintent = new Intent();
				// A null or empty phone number in the current personal record counts as not logged
				// in. Login then starts with request code 3, which onActivityResult uses to open
				// the report screen after a successful login.
				if (infoPersonBo.getTelPhone() == null
						|| "".equalsIgnoreCase(infoPersonBo.getTelPhone())) {
					Toast.makeText(getMainActivity(), "请先登录！", Toast.LENGTH_SHORT)
							.show();
					fintent.setClass(getMainActivity(),
							InfoPersonalLoginActivity.class);
					getMainActivity().startActivityForResult(fintent, 3);
				} else {
					fintent.setClass(getMainActivity(), ReportHomeActivity.class);
					getMainActivity().startActivity(fintent);
				}
			}
		};
		myCaseBo.getReportButton().setOnClickListener(reportClickListener);
		// 下载列表
		downloadPublicReportList();
		// 更新应用使用记录
		MonitorStatUtil.updateActiveNum("myCaseNum");
	}

	@Override
	public void onResume() {
		super.onResume();

		if (firstResume) {
			firstResume = false;
		} else { // 返回当前页，需要重新加载
			// 初始化页面控件
			myCaseDao = new MyCaseDAO(getMainActivity(), MyCaseDAO.CASE_MY,
					myCaseBo);
			myCaseBo = myCaseDao.getMyCaseBO();
			// The phone number is read again, so a login made while the user was away is used by
			// the next download.
			mCellPhone = myCaseDao.getCellPhoneFromDB();
			bindBackButton();
			// 事件上报
			myCaseBo.getReportButton().setOnClickListener(reportClickListener);
			// 重新加载列表
			downloadPublicReportList();
		}

	}

	private void bindBackButton() {
		myCaseBo.getBackButton().setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				getMainActivity().popBackStack();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 初始化广播接收Receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReportDAO.BROADCAST_REPORT_RESULT);
		filter.addAction("cn.com.pelrara.mydao.delCase");
		receiver = new MycaseFragmentReceiver(this);
		// Registered on every onCreateView and unregistered in onDestroyView, so a registration
		// lasts only as long as its view. It receives the report-result broadcast and the
		// case-deletion action, and the view returned is the one built by the DAO.
		getActivity().registerReceiver(receiver, filter);
		return myCaseBo.getView();
	}

	@Override
	public void onDestroyView() {
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroyView();
	}

	public void downloadPublicReportList() {
		// Always starts the task with 0 and the stored phone number, which is read in onCreate and
		// again on each later resume.
		myCaseDao.startDownloadTask(0, mCellPhone);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on a successful result for request code 3, the login screen started by the
		// report button.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 3) {
			// 登录成功后跳转到事件上报界面
			Intent intent = new Intent();
			intent.setClass(getMainActivity(), ReportHomeActivity.class);
			getMainActivity().startActivity(intent);
		}
	}
}
