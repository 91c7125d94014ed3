package cn.com.pelrara.publicinspectly.conductprocess;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;

/**
 * 办理流程详情: 显示传入的ConductProcessBO(extra "ConductProcessBO")的名称和说明
 */
public class ConductProcessDetailActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conduct_process_detail);

		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ConductProcessBO process = (ConductProcessBO) getIntent().getSerializableExtra("ConductProcessBO");
		if (process != null) {
			((TextView) findViewById(R.id.tv_title)).setText(process.getName());
			((TextView) findViewById(R.id.conduct_process_content)).setText(process.getContent());
		}
	}
}
