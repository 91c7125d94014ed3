package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspectly.infopersonal.CreditDelBO;
import cn.com.pelrara.publicinspectly.infopersonal.CreditExchangedAdapter;
import cn.com.pelrara.publicinspectly.infopersonal.CreditExchangedListActivity;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;

/**
 * 加载积分兑换记录第一页的异步任务
 */
public final class ExchangedLoadTask extends AsyncTask<Void, Void, ArrayList<CreditDelBO>>
{
	public static final int PAGE_SIZE = 10;

	final CreditExchangedListActivity	activity;
	private int totalNum = 0;

	public ExchangedLoadTask(CreditExchangedListActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 请求一页积分兑换记录（getCreditDelList），errorDesc为记录总数
	 */
	public static CommonResult requestExchangedList(String telPhone, int pageNo, int pageSize)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getCreditDelList'/><params><cellPhone>")
				.append(telPhone == null ? "" : telPhone.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</cellPhone><pageNo>").append(pageNo).append("</pageNo><pageRecCount>").append(pageSize)
				.append("</pageRecCount></params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null || result.getErrorCode() != 0)
		{
			Logger.error(CreditExchangedListActivity.getLogTag(), "[getCreditDelList]获取兑换记录失败:" + result);
			return null;
		}
		return result;
	}

	@Override
	protected void onPreExecute()
	{
		CreditExchangedListActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList<CreditDelBO> doInBackground(Void... params)
	{
		CommonResult result = requestExchangedList(CreditExchangedListActivity.getTelPhone2(activity), 1, PAGE_SIZE);
		if (result == null)
			return null;
		totalNum = TypeConvert.parseInt(result.getErrorDesc(), 0);
		return (ArrayList<CreditDelBO>) result.getBoList("CreditDelBO");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ArrayList<CreditDelBO> result)
	{
		if (CreditExchangedListActivity.getLoadTask(activity) == null || CreditExchangedListActivity.getLoadTask(activity).isCancelled())
			return;
		CreditExchangedListActivity.getProgressBar(activity).setVisibility(View.GONE);
		// null表示加载失败，空列表表示没有数据
		if (result == null)
		{
			CreditExchangedListActivity.getEmptyTextView(activity).setText("数据加载失败");
			CreditExchangedListActivity.getEmptyTextView(activity).setVisibility(View.VISIBLE);
		}
		else if (result.size() <= 0)
		{
			CreditExchangedListActivity.getEmptyTextView(activity).setText("当前还没有数据");
			CreditExchangedListActivity.getEmptyTextView(activity).setVisibility(View.VISIBLE);
		}
		else
		{
			CreditExchangedListActivity.getEmptyTextView(activity).setVisibility(View.GONE);
			CreditExchangedListActivity.setExchangedList(activity, (ArrayList<CreditDelBO>) result.clone());
			CreditExchangedListActivity.getListView(activity).setTotalNum(totalNum);
			CreditExchangedListActivity.setAdapter(activity, new CreditExchangedAdapter(activity, CreditExchangedListActivity.getExchangedList(activity)));
			CreditExchangedListActivity.getListView(activity).getListView().setAdapter(CreditExchangedListActivity.getAdapter(activity));
			// 点击记录时以记录ID作为视图ID交给界面打开详情
			CreditExchangedListActivity.getListView(activity).getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					view.setId((int) id);
					activity.onClick(view);
				}
			});
		}
	}
}
