package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.infopersonal.CreditDelBO;
import cn.com.pelrara.publicinspectly.infopersonal.CreditExchangedListActivity;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换记录滚动到底部时加载下一页
 */
public final class ExchangedStepLoadListener implements StepLoadListView.StepLoadEvents
{
	final CreditExchangedListActivity	activity;

	public ExchangedStepLoadListener(CreditExchangedListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public Object LoadAction(int startNo, int loadNum)
	{
		// startNo从1开始，如第11条在每页10条时为第2页
		int pageNo = (startNo - 1) / loadNum + 1;
		CommonResult result = ExchangedLoadTask.requestExchangedList(CreditExchangedListActivity.getTelPhone2(activity), pageNo, loadNum);
		return result == null ? null : result.getBoList("CreditDelBO");
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean DealLoadResult(Object result)
	{
		List<CreditDelBO> list = (List<CreditDelBO>) result;
		if (list == null || list.size() <= 0 || CreditExchangedListActivity.getAdapter(activity) == null)
			return false;
		ArrayList<CreditDelBO> exchangedList = CreditExchangedListActivity.getExchangedList(activity);
		exchangedList.addAll(list);
		CreditExchangedListActivity.getAdapter(activity).setExchangedData(exchangedList);
		return true;
	}
}
