package cn.com.pelrara.publicinspectly.feedback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.FeedbackSubmitTask;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;

/**
 * 意见反馈：填写内容后提交（FeedbackSubmitTask），内容不能为空
 */
public class FeedbackActivity extends BaseActivity
{
	private EditText contentEdit;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		buildTitle("意见反馈", true, (ViewGroup) findViewById(android.R.id.content), R.id.feedback_title, R.id.feedback_back);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (contentEdit.getText().toString().trim().length() == 0)
				{
					Toast.makeText(FeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
					return;
				}
				new FeedbackSubmitTask(FeedbackActivity.this).execute();
			}
		});
	}

	public static EditText getContentEdit(FeedbackActivity activity)
	{
		return activity.contentEdit;
	}

	/**
	 * 当前用户ID
	 */
	public static String getSubmitterId(FeedbackActivity activity)
	{
		return InfoPersonalDAO.getIDStr();
	}
}
