package cn.com.pelrara.publicinspectly.generalsearch;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.UpdateCommentCancelListener;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.UserConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

/**
 * 兴趣点评论, 兴趣点由"poiID"传入
 */
public class PublicPOICommentActivity extends BaseActivity implements OnClickListener
{
	private EditText commentInput;
	private String poiID;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_cmt_edit);
		commentInput = (EditText) findViewById(R.id.input_comment);
		((TextView) findViewById(R.id.txt_cmt_title)).setText("评论");
		commentInput.setHint("请输入评论信息，至少5字~");
		findViewById(R.id.btn_submit).setOnClickListener(this);
		((Button) findViewById(R.id.bt_home)).setOnClickListener(this);

		poiID = getIntent().getStringExtra("poiID");
		if (poiID == null || poiID.equals(""))
		{
			Toast.makeText(this, "传入数据错误~", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_submit:
			String comment = commentInput.getText().toString();
			if (comment.length() >= 5)
			{
				new UpdatePOIComment(this, poiID, comment).execute();
			}
			else
			{
				Toast.makeText(this, "请至少输入5字~", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.bt_home:
			finish();
			break;
		}
	}

	/**
	 * 提交评论, 成功后关闭界面
	 */
	public static class UpdatePOIComment extends AsyncTask<Object, Object, CommonResult>
	{
		private Activity activity;
		private XProgressDialog progressDialog;
		private String poiID;
		private String content;

		public static Context getActivityOf(UpdatePOIComment task)
		{
			return task.activity;
		}

		public UpdatePOIComment(Activity activity, String poiID, String content)
		{
			this.activity = activity;
			this.poiID = poiID;
			this.content = content;
		}

		@Override
		protected void onPreExecute()
		{
			progressDialog = new XProgressDialog(activity, R.style.waitdialog);
			progressDialog.setMessage("正在发送评论");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new UpdateCommentCancelListener(this));
			progressDialog.show();
		}

		@Override
		protected CommonResult doInBackground(Object... params)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version='1.0' encoding='gb2312'?>");
			sb.append("<request>");
			sb.append("<product name='11'/>");
			sb.append("<function name='commentPublicPOI'/>");
			sb.append("<params>");
			sb.append("<poiID>").append(escapeXml(poiID)).append("</poiID>");
			sb.append("<cellPhone>").append(escapeXml(UserConfig.getUserID())).append("</cellPhone>");
			sb.append("<content>").append(escapeXml(content)).append("</content>");
			sb.append("</params>");
			sb.append("</request>");
			return DataAccessFacade.getInstance().requestServer(sb.toString());
		}

		@Override
		protected void onPostExecute(CommonResult result)
		{
			progressDialog.dismiss();
			if (result.getErrorCode() == 0)
			{
				Toast.makeText(activity, "评论发送成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			else
			{
				Logger.error("[PublicPOICommentActivity]", "评论发送失败:" + result.getErrorDesc());
				Toast.makeText(activity, "评论发送失败，" + result.getErrorDesc(), Toast.LENGTH_SHORT).show();
			}
		}

		private static String escapeXml(String text)
		{
			return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}
	}
}
