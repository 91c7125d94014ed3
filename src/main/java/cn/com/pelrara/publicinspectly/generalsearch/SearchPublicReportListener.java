/*
 * Search-result handler that opens MyCaseActivity for one report type. onSearch converts the
 * item's search key with TypeConvert.parseInt, passing 0 along with it. It sends the resulting
 * number as the report_type extra and starts the activity from the context given at construction.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspectly.util.TypeConvert;

public class SearchPublicReportListener implements GeneralSearchFragment.ISeachClick
{

	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item)
	{
		int Type = TypeConvert.parseInt(item.getSkey(), 0);
		Intent intent = new Intent(context, MyCaseActivity.class);
		intent.putExtra("report_type", Type);
		context.startActivity(intent);

	}

	public SearchPublicReportListener(Context context)
	{
		super();
		this.context = context;
	}

	private Context context;

}
