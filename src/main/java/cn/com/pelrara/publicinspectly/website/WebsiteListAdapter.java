/*
 * Feeds WebsiteBO names to a list view, one TextView row per entry. It reads directly from the
 * list it was given, so a caller that changes that list sees the change the next time the adapter
 * is redrawn. getView reuses recycled rows through a WebsiteViewHolder kept in each row's tag.
 */
package cn.com.pelrara.publicinspectly.website;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.WebsiteViewHolder;

import java.util.List;

/**
 * 站点列表Adapter
 */
public class WebsiteListAdapter extends BaseAdapter {

	private Context context;
	private List<WebsiteBO> data;

	public WebsiteListAdapter() {

	}

	public WebsiteListAdapter(Context context) {
		this.context = context;
	}

	public WebsiteListAdapter(Context context, List<WebsiteBO> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Requires data to have been supplied, by the two-argument constructor or setData, before
		// the list asks for a count.
		return data.size();
	}

	@Override
	public WebsiteBO getItem(int position) {
		return data.get(position);
	}

	/**
	 * Only swaps the reference; the list view shows the new data once the adapter is told to
	 * redraw.
	 */
	public void setData(List<WebsiteBO> data) {
		this.data = data;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WebsiteViewHolder holder = null;
		// A new row inflates item_rps and stores its TextView in a holder on the tag; a recycled
		// row takes the holder from the tag and skips the lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rps, null);
			holder = new WebsiteViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.irb_tvName);
			convertView.setTag(holder);
		}
		else {
			holder = (WebsiteViewHolder) convertView.getTag();
		}

		WebsiteBO website = this.getItem(position);

		holder.textView.setText(website.getName());

		return convertView;
	}
}
