package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.infopersonal.CreditAddBO;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHisAdapter;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHisListActivity;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;

/**
 * 加载积分获得记录第一页的异步任务
 */
public final class HisLoadTask extends AsyncTask<Void, Void, ArrayList<CreditAddBO>>
{
	public static final int PAGE_SIZE = 10;

	final CreditHisListActivity	activity;
	private int totalNum = 0;

	public HisLoadTask(CreditHisListActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 请求一页积分获得记录（getCreditAddList），errorDesc为记录总数
	 */
	public static CommonResult requestHisList(String telPhone, int pageNo, int pageSize)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getCreditAddList'/><params><cellPhone>")
				.append(telPhone == null ? "" : telPhone.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</cellPhone><pageNo>").append(pageNo).append("</pageNo><pageRecCount>").append(pageSize)
				.append("</pageRecCount></params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null || result.getErrorCode() != 0)
		{
			Logger.error(CreditHisListActivity.getLogTag(), "[getCreditAddList]获取积分记录失败:" + result);
			return null;
		}
		return result;
	}

	@Override
	protected void onPreExecute()
	{
		CreditHisListActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList<CreditAddBO> doInBackground(Void... params)
	{
		CommonResult result = requestHisList(CreditHisListActivity.getTelPhone3(activity), 1, PAGE_SIZE);
		if (result == null)
			return null;
		totalNum = TypeConvert.parseInt(result.getErrorDesc(), 0);
		return (ArrayList<CreditAddBO>) result.getBoList("CreditAddBO");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ArrayList<CreditAddBO> result)
	{
		if (CreditHisListActivity.getLoadTask(activity) == null || CreditHisListActivity.getLoadTask(activity).isCancelled())
			return;
		CreditHisListActivity.getProgressBar(activity).setVisibility(View.GONE);
		// null表示加载失败，空列表表示没有数据
		if (result == null)
		{
			CreditHisListActivity.getEmptyTextView(activity).setText("数据加载失败");
			CreditHisListActivity.getEmptyTextView(activity).setVisibility(View.VISIBLE);
		}
		else if (result.size() <= 0)
		{
			CreditHisListActivity.getEmptyTextView(activity).setText("当前还没有数据");
			CreditHisListActivity.getEmptyTextView(activity).setVisibility(View.VISIBLE);
		}
		else
		{
			CreditHisListActivity.getEmptyTextView(activity).setVisibility(View.GONE);
			CreditHisListActivity.setHisList(activity, (ArrayList<CreditAddBO>) result.clone());
			CreditHisListActivity.getListView(activity).setTotalNum(totalNum);
			CreditHisListActivity.setAdapter(activity, new CreditHisAdapter(activity, CreditHisListActivity.getHisList(activity)));
			CreditHisListActivity.getListView(activity).getListView().setAdapter(CreditHisListActivity.getAdapter(activity));
		}
	}
}
