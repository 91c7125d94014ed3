/*
 * Feeds a home-screen list with at most four public reports, each shown as a numbered row with its
 * report time, shortened content and a reply line. setmData copies up to the first four reports
 * into a list of the adapter's own, which getCount and getItem then read. getView inflates a row
 * only when no recycled view is given, and keeps its text views in a holder stored in the row's
 * tag.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.HomePRListViewHolder;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.mycase.CaseDAO;

import java.util.ArrayList;
import java.util.List;

public class HomePRListAdapter extends BaseAdapter {

	protected Context context;
	private List<PublicReportBO> data=null;
	public List<PublicReportBO> getmData() {
		return data;
	}

	public void setmData(List<PublicReportBO> mData) {
		// A new list is built on every call, so later adds or removes on the caller's list do not
		// change the rows; a null argument leaves an empty list and getCount returns 0.
		data=new ArrayList<PublicReportBO>();
		if(mData!=null){
			// Only the first four items are kept: seven reports give rows 0 to 3, and two reports
			// give both.
			if(mData.size()>=4){
				for (int i = 0; i < 4; i++) {
					data.add(mData.get(i));
				}
			}else{
				for (int i = 0; i < mData.size(); i++) {
					data.add(mData.get(i));
				}
			}	
		}
	}

	public HomePRListAdapter(Context context) {
		this.context = context;
		this.data = null;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public PublicReportBO getItem(int position) {
		// A position at or past the end yields null instead of an exception.
		return position < getCount() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomePRListViewHolder holder = null;
		// Inflate and look up views only for a fresh row; a recycled row already carries its
		// holder in the tag set below.
		if (convertView == null) {
			holder = new HomePRListViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_pr_list_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.home_pr_list_item_time);
			holder.titleView = (TextView) convertView.findViewById(R.id.home_pr_list_item_title);
			holder.countView = (TextView) convertView.findViewById(R.id.home_pr_list_item_count);
			convertView.setTag(holder);
		} else {
			holder = (HomePRListViewHolder) convertView.getTag();
		}

		PublicReportBO entry = getItem(position);
		// Row numbers are 1-based, so position 0 is shown as "[1]".
		holder.titleView.setText("[" + (position + 1) + "]  ");
		// Content over 18 characters is cut to its first 18 plus "...", so a 25-character text
		// shows 18 characters; shorter text is shown whole after the time.
		if (entry.getContent().length() > 18) {
			holder.timeView.setText(entry.getReportTime() + "  "
					+ entry.getContent().substring(0, 18) + "...");
		} else {
			holder.timeView.setText(entry.getReportTime() + "  "
					+ entry.getContent().substring(0, entry.getContent().length()));
		}
		// When there is no check opinion, the reply line shows the state name that CaseDAO gives
		// for the report's state ID.
		if(entry==null||"".equals(entry.getCheckOpinion())||entry.getCheckOpinion()==null) {
			holder.countView.setText("回复: " + CaseDAO.getStateName(entry.getStateID()));					
		}else{
			// An opinion longer than 10 characters is cut to its first 10 plus "...".
			if(entry.getCheckOpinion().length()>10){
				holder.countView.setText("回复: " + entry.getCheckOpinion().substring(0,10) + "...");					
			}else{
				holder.countView.setText("回复: " + entry.getCheckOpinion());
			}
		}

		return convertView;
	}
}
