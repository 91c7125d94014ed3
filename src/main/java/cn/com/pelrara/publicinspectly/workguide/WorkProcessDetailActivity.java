package cn.com.pelrara.publicinspectly.workguide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.WorkProcessDetailLoader;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;

/**
 * 办事流程详情: 按extra "WorkProcessBO"的ID由WorkProcessDetailLoader从服务器读取流程, 失败时点击提示重试
 */
public class WorkProcessDetailActivity extends BaseActivity {

	private WorkProcessBO workProcess = new WorkProcessBO();
	private boolean loading = false;
	private TextView tipView;
	private TextView nameView;
	private TextView contentView;

	public static WorkProcessBO getWorkProcess(WorkProcessDetailActivity activity) {return activity.workProcess;}
	public static void setWorkProcess(WorkProcessDetailActivity activity, WorkProcessBO workProcess) {activity.workProcess = workProcess;}
	public static void setLoading(WorkProcessDetailActivity activity, boolean loading) {activity.loading = loading;}
	public static TextView getTipView(WorkProcessDetailActivity activity) {return activity.tipView;}
	public static TextView getNameView(WorkProcessDetailActivity activity) {return activity.nameView;}
	public static TextView getContentView(WorkProcessDetailActivity activity) {return activity.contentView;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_process_detail);

		Object process = getIntent().getSerializableExtra("WorkProcessBO");
		if (process != null)
			workProcess = (WorkProcessBO) process;

		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tipView = (TextView) findViewById(R.id.tv_tip);
		nameView = (TextView) findViewById(R.id.tv_title);
		contentView = (TextView) findViewById(R.id.process_content);
		tipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load();
			}
		});
		load();
	}

	private void load() {
		if (loading)
			return;
		BaseAsyn loadTask = new BaseAsyn(this);
		loadTask.setOnAysnListener(new WorkProcessDetailLoader(this));
		loadTask.execute();
	}
}
