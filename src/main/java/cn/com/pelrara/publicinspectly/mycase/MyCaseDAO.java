package cn.com.pelrara.publicinspectly.mycase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.CaseLoadEvents;
import cn.com.pelrara.publicinspectly.DownloadCancelListener;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件列表的加载: 首页由DownloadAsyncTask加载(可取消), 之后的分页由列表滚动时的CaseLoadEvents加载.<br/>
 * CASE_MY时列表前面还有本机提交失败、可重发或删除的上报.
 */
public class MyCaseDAO
{
	/** 所有人的案件 */
	public static final int CASE_ALL = 0;
	/** 当前用户的案件 */
	public static final int CASE_MY = 1;

	/** 当前列表的案件总数 */
	public static int caseNum = 0;

	public boolean mIsDownLoading = false;

	private Activity activity;
	private int caseMode;
	private MyCaseBO myCaseBO;

	/**
	 * @param myCaseBO 不为空时沿用其界面
	 */
	public MyCaseDAO(Activity activity, int caseMode, MyCaseBO myCaseBO)
	{
		this.activity = activity;
		this.caseMode = caseMode;
		this.myCaseBO = myCaseBO == null ? new MyCaseBO(activity) : new MyCaseBO(activity, myCaseBO);
		this.myCaseBO.getMyCaseListAdapter().setmData(this.myCaseBO.getReportBOList());
		this.myCaseBO.getStepLoadListView().getListView().setAdapter(this.myCaseBO.getMyCaseListAdapter());
	}

	public static MyCaseBO getCaseBO(MyCaseDAO dao)
	{
		return dao.myCaseBO;
	}

	public static Context getContext(MyCaseDAO dao)
	{
		return dao.activity;
	}

	public MyCaseBO getMyCaseBO()
	{
		return myCaseBO;
	}

	/**
	 * 本机登录用户的手机号
	 */
	public String getCellPhoneFromDB()
	{
		return InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();
	}

	/**
	 * 加载指定类型(0为全部)的案件
	 */
	public void startDownloadTask(int caseType, String cellPhone)
	{
		DownloadTask task = new DownloadTask(this, caseType, cellPhone);
		myCaseBO.getStepLoadListView().setStepLoadEvents(new CaseLoadEvents(task));
		new DownloadAsyncTask(task).execute();
	}

	/**
	 * 一次加载的参数, 供分页加载使用
	 */
	public static class DownloadTask
	{
		private final MyCaseDAO dao;
		public final int caseType;
		public final String cellPhone;
		private final int pageSize = CaseDAO.BUFFER_NUM;

		DownloadTask(MyCaseDAO dao, int caseType, String cellPhone)
		{
			this.dao = dao;
			this.caseType = caseType;
			this.cellPhone = cellPhone;
		}

		public static MyCaseDAO getDao(DownloadTask task)
		{
			return task.dao;
		}

		public static int getPageSize(DownloadTask task)
		{
			return task.pageSize;
		}
	}

	/**
	 * 加载第一页: 后台取提交失败的本地上报和服务端第一页, 完成后刷新列表和案件数
	 */
	public static class DownloadAsyncTask extends AsyncTask<Object, Integer, Object>
	{
		private final DownloadTask task;
		private final CaseLoadEvents events;
		private ProgressDialog progressDialog;
		private List<PublicReportBO> failedList = new ArrayList<PublicReportBO>();

		DownloadAsyncTask(DownloadTask task)
		{
			this.task = task;
			this.events = new CaseLoadEvents(task);
		}

		public static MyCaseDAO getDao(DownloadAsyncTask task)
		{
			return task.task.dao;
		}

		@Override
		protected void onPreExecute()
		{
			progressDialog = ProgressDialog.show(task.dao.activity, null, "正在查询案件...", true, true, new DownloadCancelListener(this));
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			if (task.dao.caseMode == CASE_MY && task.cellPhone != null && !"".equals(task.cellPhone))
			{
				failedList = CaseDAO.getFailedListFromDB(task.cellPhone, 0);
			}
			return events.LoadAction(CaseDAO.START_NUM, task.pageSize);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			progressDialog.dismiss();
			MyCaseBO caseBO = task.dao.myCaseBO;
			caseBO.getReportBOList().clear();
			caseBO.getReportBOList().addAll(failedList);
			int total = failedList.size();
			if (events.DealLoadResult(result) && caseBO.getReportBOList().size() > failedList.size())
			{
				// 服务端返回的总数在第一条的index中
				total += caseBO.getReportBOList().get(failedList.size()).getIndex();
			}
			caseNum = total;
			caseBO.getStepLoadListView().setTotalNum(total);
			caseBO.setmTxtCaseNumContent(String.valueOf(total));
			caseBO.getTxtNoCaseHint().setVisibility(caseBO.getReportBOList().size() > 0 ? View.GONE : View.VISIBLE);
			caseBO.getMyCaseListAdapter().notifyDataSetChanged();
		}

		@Override
		protected void onCancelled()
		{
			progressDialog.dismiss();
		}
	}
}
