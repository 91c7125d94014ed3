package cn.com.pelrara.publicinspectly.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.Model.MoreListBo;
import cn.com.pelrara.publicinspectly.widget.XGridView;

import java.util.ArrayList;

/**
 * "更多"页面的分组列表：每个分组一行，显示分组标题和该组的功能图标网格，分组按加入的顺序显示
 */
public class MoreListAdapter extends BaseAdapter {

	private MoreActivity activity;
	private ArrayList<MoreListBo> sections = new ArrayList<MoreListBo>();
	private ArrayList<MoreListContentAdapter> contents = new ArrayList<MoreListContentAdapter>();

	public MoreListAdapter(MoreActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加入一个分组及其功能图标
	 */
	public void addSection(MoreListBo section, MoreListContentAdapter content) {
		sections.add(section);
		contents.add(content);
	}

	@Override
	public int getCount() {
		return sections.size();
	}

	@Override
	public MoreListBo getItem(int position) {
		return sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.more_list_section, parent, false);
		}
		MoreListBo section = sections.get(position);
		((ImageView) convertView.findViewById(R.id.more_list_header_image)).setImageResource(section.getImageResource());
		((TextView) convertView.findViewById(R.id.more_list_header_title)).setText(section.getTitle());
		XGridView gridView = (XGridView) convertView.findViewById(R.id.motr_classes_listview_gridview);
		gridView.setAdapter(contents.get(position));
		// 点击功能图标按其类型打开对应界面
		gridView.setOnItemClickListener(new MoreActivity.GridItemClickListner(activity, activity, contents.get(position).getGridList()));
		return convertView;
	}
}
