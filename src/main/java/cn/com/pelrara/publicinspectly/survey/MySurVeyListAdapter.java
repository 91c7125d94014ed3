package cn.com.pelrara.publicinspectly.survey;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SurveyViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 调查问卷列表适配器：每条显示问卷名称、时间、参与状态和人数，按钮进入问卷详情
 */
public class MySurVeyListAdapter extends BaseAdapter {

	private Context context;
	private List<SurveyBO> mData = new ArrayList<SurveyBO>();

	public MySurVeyListAdapter(Context context, List<SurveyBO> data) {
		this.context = context;
		setmData(data);
	}

	public void setmData(List<SurveyBO> data) {
		this.mData = data == null ? new ArrayList<SurveyBO>() : data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public SurveyBO getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SurveyViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_survey_item, null);
			holder = new SurveyViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.my_survey_item_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.my_survey_item_time);
			holder.statusView = (TextView) convertView.findViewById(R.id.my_survey_item_status);
			holder.countView = (TextView) convertView.findViewById(R.id.my_survey_item_count);
			holder.actionButton = (Button) convertView.findViewById(R.id.my_survey_item_action);
			convertView.setTag(holder);
		} else {
			holder = (SurveyViewHolder) convertView.getTag();
		}
		final SurveyBO survey = mData.get(position);
		holder.titleView.setText(survey.getSurveyName());
		holder.timeView.setText(survey.getCreateTime());
		holder.statusView.setText(survey.getIsTakePartIn() == 0 ? "已参与" : "未参与");
		holder.countView.setText(survey.getTakePartNum() + "人参与");
		holder.actionButton.setText(survey.getIsTakePartIn() == 0 ? "查看" : "参与");
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MySurVeyDetailActivity.class);
				intent.putExtra("survey", survey);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
