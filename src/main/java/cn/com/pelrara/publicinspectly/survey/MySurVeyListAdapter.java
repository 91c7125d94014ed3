package cn.com.pelrara.publicinspectly.survey;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.SurveyViewHolder;
import cn.com.pelrara.publicinspectly.vote.VoteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 调查问卷列表适配器：每条显示问卷名称和"参与"按钮，点击进入投票页面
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
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			layout.setPadding(padding, padding, padding, padding);
			holder = new SurveyViewHolder(this);
			holder.titleView = new TextView(context);
			holder.titleView.setTextSize(16);
			layout.addView(holder.titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			holder.actionButton = new Button(context);
			holder.actionButton.setText("参与");
			layout.addView(holder.actionButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			convertView = layout;
			convertView.setTag(holder);
		} else {
			holder = (SurveyViewHolder) convertView.getTag();
		}
		final SurveyBO survey = mData.get(position);
		holder.titleView.setText("调查问卷 " + survey.getSurveyID());
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VoteActivity.class);
				intent.putExtra("surveyID", survey.getSurveyID());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
