package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.infopersonal.CreditAddBO;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHisListActivity;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分获得记录滚动到底部时加载下一页
 */
public final class HisStepLoadListener implements StepLoadListView.StepLoadEvents
{
	final CreditHisListActivity	activity;

	public HisStepLoadListener(CreditHisListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public Object LoadAction(int startNo, int loadNum)
	{
		// startNo从1开始，如第11条在每页10条时为第2页
		int pageNo = (startNo - 1) / loadNum + 1;
		CommonResult result = HisLoadTask.requestHisList(CreditHisListActivity.getTelPhone3(activity), pageNo, loadNum);
		return result == null ? null : result.getBoList("CreditAddBO");
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean DealLoadResult(Object result)
	{
		List<CreditAddBO> list = (List<CreditAddBO>) result;
		if (list == null || list.size() <= 0 || CreditHisListActivity.getAdapter(activity) == null)
			return false;
		ArrayList<CreditAddBO> hisList = CreditHisListActivity.getHisList(activity);
		hisList.addAll(list);
		CreditHisListActivity.getAdapter(activity).setExchangedData(hisList);
		return true;
	}
}
