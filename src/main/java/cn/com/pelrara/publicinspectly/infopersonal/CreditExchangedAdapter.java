/*
 * Feeds a list view with CreditDelBO rows. It keeps its own shallow copy of the records, reuses
 * row views through an ExchangedViewHolder kept in each view's tag, and gives each bound row its
 * record id and the context as click listener, so a tap reaches the hosting screen with the record
 * id on the view.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.ExchangedViewHolder;

import java.util.ArrayList;

public class CreditExchangedAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CreditDelBO> exchangedList = new ArrayList<CreditDelBO>();
	public CreditExchangedAdapter(Context sContext,ArrayList<CreditDelBO> sList){
		super();
		this.context = sContext;
		// clone copies the list but not the records, so later adds or removes on the caller's list
		// do not change the rows; a null list throws here.
		this.exchangedList = (ArrayList<CreditDelBO>) sList.clone();
	}
	public void setExchangedData(ArrayList<CreditDelBO> sList) {
		// A null list is ignored and the current rows stay; clearing first only empties the
		// adapter's own earlier copy, not the caller's list.
		if(sList!=null){
			this.exchangedList.clear();
			this.exchangedList = (ArrayList<CreditDelBO>) sList.clone();
		}
	 }
	@Override
	public int getCount() {
		int itemCount=0;
		if(exchangedList!=null)
			itemCount=exchangedList.size();
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if(exchangedList!=null && exchangedList.size()>0)
		{
			obj = exchangedList.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		// Falls back to the position only when the list is empty; otherwise the record id is
		// returned.
		long itemId = position;
		if(exchangedList!=null && exchangedList.size()>0)
		{
			itemId = exchangedList.get(position).getRecordId();
		}
		return itemId;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		ExchangedViewHolder holder = null;
		// The view is null on first use: inflate once and store the holder in the tag so recycled
		// rows skip the findViewById lookups.
		if (arg1 == null) {
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.credit_exchanged_item, null);
			holder = new ExchangedViewHolder(this);
			holder.useCreditView = (TextView) arg1.findViewById(R.id.exchanged_mark);
			holder.exchangedCountView = (TextView) arg1.findViewById(R.id.exchanged_fare);
			holder.exchangedUnitView = (TextView) arg1.findViewById(R.id.exchanged_unit);
			holder.stateView = (TextView) arg1.findViewById(R.id.exchanged_item_state);
			holder.exchangedTimeView = (TextView) arg1.findViewById(R.id.exchanged_update_time);
			arg1.setTag(holder);
		} else {
			holder = (ExchangedViewHolder) arg1.getTag();
		}
		CreditDelBO bo = exchangedList.get(position);
		if (bo != null) {
			holder.useCreditView.setText(bo.getUseCredit() + "");
			holder.exchangedCountView.setText(bo.getExchangedCount()+"");
			holder.exchangedUnitView.setText(bo.getExchangedUnit());
			holder.stateView.setText(bo.getState());
			holder.exchangedTimeView.setText(bo.getExchangedTime());
			// the screen opens a record's details by the row's id
			arg1.setId(bo.getRecordId());
			// The cast requires the adapter's context to implement View.OnClickListener, as
			// CreditExchangedListActivity does; any other context throws ClassCastException here.
			arg1.setOnClickListener((View.OnClickListener) context);
		}
		return arg1;
	}

}
