package cn.com.pelrara.publicinspectly.mycase;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.MyCaseHandler;
import cn.com.pelrara.publicinspectly.ReportResultReceiver;
import cn.com.pelrara.publicinspectly.report.ReportDAO;
import cn.com.pelrara.publicinspectly.report.ReportHomeActivity;

/**
 * 我的历史案件: 当前用户的所有案件及回复, 本机提交失败的上报可重发或删除; 收到上报结果和删除案件的广播时刷新列表
 */
public class MyCaseHistroyActivity extends BaseActivity
{
	/**
	 * pageNo和pageSize也用作上报结果消息的成功和失败代码
	 */
	private int pageNo = 1;
	private int pageSize = 2;
	private String filterPhone = "";
	private MyCaseDAO myCaseDAO;
	private MyCaseBO myCaseBO;
	private ReportResultReceiver receiver;
	public Handler handler = new MyCaseHandler(this);

	public static MyCaseBO getCaseBO(MyCaseHistroyActivity activity)
	{
		return activity.myCaseBO;
	}

	public static String getFilterPhone(MyCaseHistroyActivity activity)
	{
		return activity.filterPhone;
	}

	public static void setFilterPhone(MyCaseHistroyActivity activity, String filterPhone)
	{
		activity.filterPhone = filterPhone;
	}

	public static int getPageNo(MyCaseHistroyActivity activity)
	{
		return activity.pageNo;
	}

	public static int getPageSize(MyCaseHistroyActivity activity)
	{
		return activity.pageSize;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		myCaseDAO = new MyCaseDAO(this, MyCaseDAO.CASE_MY, null);
		myCaseBO = myCaseDAO.getMyCaseBO();
		setContentView(myCaseBO.getView());

		myCaseBO.getTitleTextView().setText("我的历史案件");
		myCaseBO.getBackButton().setVisibility(View.VISIBLE);
		myCaseBO.getBackButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		myCaseBO.getReportButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(MyCaseHistroyActivity.this, ReportHomeActivity.class));
			}
		});

		IntentFilter filter = new IntentFilter();
		filter.addAction(ReportDAO.BROADCAST_REPORT_RESULT);
		filter.addAction("cn.com.pelrara.mydao.delCase");
		receiver = new ReportResultReceiver(this);
		registerReceiver(receiver, filter);

		myCaseDAO.startDownloadTask(0, myCaseDAO.getCellPhoneFromDB());
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
