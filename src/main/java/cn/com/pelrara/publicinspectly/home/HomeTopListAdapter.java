/*
 * Feeds a ranking list of UserBO entries, each row showing a 1-based rank, a masked user name and
 * the user's current mark in one text view. The list given to setmData is stored as passed, so
 * getCount and getView read whatever it holds when they run. Rows are inflated once and then
 * reused through a holder kept in the view tag.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.HomeTopListViewHolder;
import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;

public class HomeTopListAdapter extends BaseAdapter {

	protected Context context;
	private ArrayList<UserBO> data;
	public ArrayList<UserBO> getmData() {
		return data;
	}

	public void setmData(ArrayList<UserBO> mData) {
		// Stores the caller's list itself; null is allowed and makes getCount return 0.
		this.data = mData;
	}

	public HomeTopListAdapter(Context context) {
		this.context = context;
		this.data = null;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public UserBO getItem(int position) {
		return position < getCount() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without a context no row can be inflated, so null is returned as the view.
		if (context != null) {
			HomeTopListViewHolder holder = null;
			if (convertView == null) {
				holder = new HomeTopListViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.home_top_list_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.home_top_list_item_title);
				holder.countView = (TextView) convertView.findViewById(R.id.home_top_list_item_count);
				// The count view is hidden because the mark is written into the title text
				// instead.
				holder.countView.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (HomeTopListViewHolder) convertView.getTag();
			}
			UserBO entry = getItem(position);
			// Only the first character of the name is shown: names under 3 characters get one
			// asterisk, longer ones two, so a 5-character name shows its first character followed
			// by "**"; the padding spaces differ between the two branches.
			if(entry.userName.length()<3){
				holder.titleView.setText("[" + (position + 1) + "]" + "    "+ entry.userName.substring(0,1)+"*"+"        "+entry.getCurMark());
			}else{
				holder.titleView.setText("[" + (position + 1) + "]  " + "  "+ entry.userName.substring(0,1)+"**"+"      "+entry.getCurMark());
			}
		} else {
			convertView = null;
		}

		return convertView;
	}
}
