package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.infopersonal.CreditGuiZeBO;
import cn.com.pelrara.publicinspectly.infopersonal.CreditGuiZeDAO;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHuafeiAdapter;

import java.util.ArrayList;

/**
 * 加载积分兑换规则的异步任务
 */
public final class HuafeiLoadTask extends AsyncTask<Void, Void, ArrayList<CreditGuiZeBO>>
{
	final CreditHuaFeiActivity	activity;

	public HuafeiLoadTask(CreditHuaFeiActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		CreditHuaFeiActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	protected ArrayList<CreditGuiZeBO> doInBackground(Void... params)
	{
		return CreditGuiZeDAO.getCreditGuiZe();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ArrayList<CreditGuiZeBO> result)
	{
		if (CreditHuaFeiActivity.getLoadTask(activity) == null || CreditHuaFeiActivity.getLoadTask(activity).isCancelled())
			return;
		CreditHuaFeiActivity.getProgressBar(activity).setVisibility(View.GONE);
		// null表示加载失败，空列表表示没有规则
		if (result == null)
		{
			CreditHuaFeiActivity.getFirstInfoView(activity).setText("数据加载失败");
			CreditHuaFeiActivity.getFirstInfoView(activity).setVisibility(View.VISIBLE);
			return;
		}
		if (result.size() <= 0)
		{
			CreditHuaFeiActivity.getFirstInfoView(activity).setText("当前还没有数据");
			CreditHuaFeiActivity.getFirstInfoView(activity).setVisibility(View.VISIBLE);
			return;
		}
		CreditHuaFeiActivity.getFirstInfoView(activity).setVisibility(View.GONE);
		CreditHuaFeiActivity.getGuiZeList(activity).clear();
		CreditHuaFeiActivity.getGuiZeList(activity).addAll(result);
		CreditHuafeiAdapter adapter = new CreditHuafeiAdapter(activity, result);
		// 兑换界面的兑换按钮可用，规则界面只显示规则
		adapter.setIsCanClick(CreditHuaFeiActivity.isCanConvert(activity));
		adapter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		CreditHuaFeiActivity.setAdapter(activity, adapter);
		CreditHuaFeiActivity.getListView(activity).setTotalNum(result.size());
		CreditHuaFeiActivity.getListView(activity).getListView().setAdapter(adapter);
	}
}
