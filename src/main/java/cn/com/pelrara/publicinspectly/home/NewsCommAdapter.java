package cn.com.pelrara.publicinspectly.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;

/**
 * 评论列表适配器：每条显示评论人、楼层（置顶的显示"置顶"）、内容和时间
 */
public class NewsCommAdapter extends BaseAdapter {

	private BaseActivity activity;
	private ArrayList<BaseCommBO> items = new ArrayList<BaseCommBO>();

	public NewsCommAdapter(BaseActivity activity, ArrayList dataList) {
		this.activity = activity;
		setListData(dataList);
	}

	public void setListData(ArrayList dataList) {
		items = new ArrayList<BaseCommBO>();
		if (dataList != null) {
			items.addAll(dataList);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BaseCommBO getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.news_comment_item, parent, false);
		}
		BaseCommBO comment = items.get(position);
		((TextView) convertView.findViewById(R.id.comment_name)).setText(comment.getHumanName());
		((TextView) convertView.findViewById(R.id.comment_floor)).setText(
				comment.getIsTop() == 1 ? "置顶" : comment.getFloorID() + "楼");
		((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getContent());
		((TextView) convertView.findViewById(R.id.comment_time)).setText(HomeNewsDAO.getNeedTime(comment.getPublishTime()));
		return convertView;
	}
}
