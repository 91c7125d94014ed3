/*
 * Feeds a list view with CreditAddBO history rows, each showing activity info, time and the credit
 * change with its sign. It keeps a shallow copy of the records handed to it, and getView inflates
 * a new row view on every call instead of reusing the recycled one.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;

public class CreditHisAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CreditAddBO> hisList = new ArrayList<CreditAddBO>();
	public CreditHisAdapter(Context sContext,ArrayList<CreditAddBO> sList){
		super();
		this.context = sContext;
		// clone copies the list but not the records; a null list throws here.
		this.hisList = (ArrayList<CreditAddBO>) sList.clone();
	}
	public void setExchangedData(ArrayList<CreditAddBO> sList) {
		// A null list keeps the current rows; clearing only affects the adapter's own copy.
		if(sList!=null){
			this.hisList.clear();
			this.hisList = (ArrayList<CreditAddBO>) sList.clone();
		}
	 }
	@Override
	public int getCount() {
		int itemCount=0;
		if(hisList!=null)
			itemCount=hisList.size();
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if(hisList!=null && hisList.size()>0)
		{
			obj = hisList.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		long itemId = position;
		if(hisList!=null && hisList.size()>0)
		{
			itemId = hisList.get(position).getRecordId();
		}
		return itemId;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.credit_his_item, null);
		TextView activInfoView = (TextView) layout.findViewById(R.id.credithis_item_actinfo);
		TextView partInTimeView = (TextView) layout.findViewById(R.id.credithis_item_time);
		TextView creditChangedView = (TextView) layout.findViewById(R.id.credithis_item_creditchanged);
		CreditAddBO bo = hisList.get(position);
		if (bo != null) {
			activInfoView.setText(bo.getActivInfo());
			partInTimeView.setText(bo.getPartInTime());
			// Only positive changes get a sign added: 5 shows "+5", while 0 shows "0" and -3
			// already prints as "-3".
			if(bo.getCreditChanged()>0)
				creditChangedView.setText("+" + bo.getCreditChanged());
			else
				creditChangedView.setText(bo.getCreditChanged() + "");
		}
		return layout;
	}

}
