/*
 * Lets the user rate a report with one of three icons plus a written comment, or shows an earlier
 * rating read-only. onCreate reads the PublicReportBO from the intent. It either locks the
 * controls and shows the saved rating, or attaches this activity as click listener. onClick tracks
 * the chosen icon through selectSatisfy and, after input checks, starts UpdateReportComment, which
 * sends the rating off the UI thread and closes the screen on success.
 */
package cn.com.pelrara.publicinspectly.report;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.CancelCommentUpdateListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;

public class ReportSatisfyActivity extends BaseActivity implements View.OnClickListener {
	private Button submitBtn, cancelBtn;
	private ImageView satisfy1, satisfy2, satisfy3;
	private PublicReportBO report;
	private EditText commentEdit;
	private ArrayList<ImageView> satifyStates = new ArrayList<ImageView>();
	/**
	 * Index 0 to 2 of the selected icon in satifyStates, or -1 when none is selected.
	 */
	private int curSatifyState = -1;
	private String selectSatisfy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xreportinspsatisfyinfoify);
		submitBtn = (Button) findViewById(R.id.btn_satisfy_submit);
		commentEdit = (EditText) findViewById(R.id.txt_satisfy_content);

		cancelBtn = (Button) findViewById(R.id.btn_infpanel_goback);
		satisfy1 = (ImageView) findViewById(R.id.step_icon1);
		satisfy2 = (ImageView) findViewById(R.id.step_icon2);
		satisfy3 = (ImageView) findViewById(R.id.step_icon3);
		satifyStates.add(satisfy1);
		satifyStates.add(satisfy2);
		satifyStates.add(satisfy3);
		Intent intent = this.getIntent();
		report = (PublicReportBO) intent.getSerializableExtra("reportBO");

		if (report != null) {
		} else {
			Toast.makeText(this, "传入数据错误~", Toast.LENGTH_SHORT).show();
			finish();
			// Returning here keeps the rest of onCreate from reading the missing report.
			return;
		}
		cancelBtn.setOnClickListener(this);
		// A positive satisfyID means the report was already rated: it maps to icon index satisfyID
		// - 1, and no listeners go on the icons or the submit button. The back button works in
		// both cases.
		if (report.getSatisfyID() > 0) {

			submitBtn.setEnabled(false);
			submitBtn.setClickable(false);
			satisfy1.setClickable(false);
			satisfy2.setClickable(false);
			satisfy3.setClickable(false);
			selectSatisfy(report.getSatisfyID() - 1);
			commentEdit.setText(report.getSatisfyContent());
		} else {
			submitBtn.setOnClickListener(this);
			satisfy1.setOnClickListener(this);
			satisfy2.setOnClickListener(this);
			satisfy3.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_infpanel_goback:
			finish();
			break;
		case R.id.btn_satisfy_submit:

			if (curSatifyState < 0) {
				Toast.makeText(this, "请先选择评价！", Toast.LENGTH_SHORT).show();
				return;

			}
			// Ratings are sent as 1-based text, so the middle icon becomes "2".
			selectSatisfy = String.valueOf(curSatifyState + 1);
			String comment = commentEdit.getText().toString();
			// Comments shorter than five characters are refused before any request is made.
			if (comment.equals("") || comment.length() < 5) {
				Toast.makeText(this, "请至少输入5字~", Toast.LENGTH_SHORT).show();
				return;
			}
			UpdateReportComment comment_task = new UpdateReportComment(this, this, report.getReportID(), selectSatisfy, comment);
			comment_task.execute();
			break;
		case R.id.step_icon1:
			selectSatisfy(0);
			break;
		case R.id.step_icon2:
			selectSatisfy(1);
			break;
		case R.id.step_icon3:
			selectSatisfy(2);
			break;
		default:
			break;
		}
	}

	private void selectSatisfy(int index) {
		// Indexes past the last icon are ignored, so a stored satisfyID above 3 leaves nothing
		// selected.
		if (satifyStates == null || satifyStates.size() <= index) {
			return;
		}
		for (int i = 0; i < satifyStates.size(); i++) {
			if (i == index) {
				// Tapping the selected icon again clears the selection back to -1; tapping another
				// icon selects it, and every other icon is drawn disabled.
				if (curSatifyState == index && curSatifyState != -1) {
					satifyStates.get(i).setImageResource(R.drawable.boton_fankui_disable);
					curSatifyState = -1;
				} else {
					satifyStates.get(i).setImageResource(R.drawable.boton_fankui);
					curSatifyState = index;
				}

			} else {
				satifyStates.get(i).setImageResource(R.drawable.boton_fankui_disable);
			}
		}
	}

	/**
	 * Runs ReportDAO.updateSatisfy in the background while a cancellable progress dialog is shown;
	 * as a static class it keeps its own reference to the activity it reports to.
	 */
	public static class UpdateReportComment extends AsyncTask<Object, Object, CommonResult> {

		private XProgressDialog progressDialog;
		private String commentContent;
		private String satisfyId;
		private int reportId;
		private Activity activity;
		final ReportSatisfyActivity outerActivity;

		public static Activity getActivity(UpdateReportComment t) {
			return t.activity;
		}

		/**
		 * This constructor leaves reportId at 0 and the rating and comment null.
		 */
		public UpdateReportComment(ReportSatisfyActivity activity, Activity a) {

			outerActivity = activity;
			this.activity = a;

		}

		public UpdateReportComment(ReportSatisfyActivity act, Activity a, int reportId, String satisfyId, String commentContent) {
			super();
			outerActivity = act;
			activity = a;
			this.reportId = reportId;
			this.satisfyId = satisfyId;
			this.commentContent = commentContent;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new XProgressDialog(activity, R.style.dialog_light_blue);
			progressDialog.setMessage("正在发送反馈");
			progressDialog.setCancelable(true);
			// Cancelling the dialog hands this task to CancelCommentUpdateListener.
			progressDialog.setOnCancelListener(new CancelCommentUpdateListener(this));
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected CommonResult doInBackground(Object... params) {
			return ReportDAO.updateSatisfy(reportId, satisfyId, commentContent);
		}

		@Override
		protected void onPostExecute(CommonResult result) {

			try {
				// A failure to dismiss is only logged, so the result is still handled.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				Log.w("UpdatePOIComment", e.getMessage());
			}

			// Success shows a toast and finishes the activity; failure leaves the screen open,
			// with the server's description appended to the message.
			if (result.getErrorCode() == 0) {
				Toast.makeText(activity, "反馈发送成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "反馈发送失败，" + result.getErrorDesc(), Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
	}
}
