/*
 * Screen for writing a comment on the volunteer activity given by the "volActID" intent extra. A
 * cached draft for that ID is restored on open, and leaving through back or close saves the
 * current text. Submitting text of at least five characters starts UpdateVolActComment, which
 * posts through VolActDAO in the background. On success the task clears the draft, flags comments
 * for refresh and finishes the activity.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.VolActCommCancelListener;
import cn.com.pelrara.publicinspectly.util.cache.CacheUtil;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

import com.tencent.mm.sdk.platformtools.Log;

public class VolActCommActivity extends BaseActivity implements
		OnClickListener {
	
	private TextView titleView;
	
	private EditText commentInput;

	private Button closeButton;

	private Button submitButton;

	private int volActID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.poi_cmt_edit);
		submitButton = (Button) findViewById(R.id.btn_submit);
		titleView = (TextView) findViewById(R.id.txt_cmt_title);

		commentInput = (EditText) findViewById(R.id.input_comment);
		closeButton = (Button) findViewById(R.id.bt_home);

		// The nearby section of the layout is hidden on this screen.
		this.findViewById(R.id.ll_nearby).setVisibility(View.GONE);

		// A missing extra yields -1, and any value at or below 0 is rejected. finish() does not
		// return early, so the rest of onCreate still runs with that ID.
		volActID = this.getIntent().getIntExtra("volActID", -1);
		if (volActID <= 0) {
			Toast.makeText(this, "传入数据错误~", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		titleView.setText("评论");
		commentInput.setHint("请输入评论信息，至少5字~");
		// An empty cached draft is ignored, leaving the hint visible.
		String text = CacheUtil.volCommDraftCache.get(volActID);
		if (text != null) {
			if (!"".equals(text)) {
				commentInput.setText(text);
			}
		}
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			String comment = commentInput.getText().toString();

			// Spaces count toward the length, so "abcd" shows the warning while "abcde" is
			// submitted.
			if (!comment.equals("") && comment.length() >= 5) {
				new UpdateVolActComment(VolActCommActivity.this, this,
						volActID, comment).execute();
			} else {
				Toast.makeText(this, "请至少输入5字~", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.bt_home:
			saveDraftAndFinish();
			break;
		}
	}



	/**
	 * Static, so it keeps no implicit outer reference and uses the activity passed in for dialogs,
	 * toasts and finishing.
	 */
	public static class UpdateVolActComment extends
			AsyncTask<Object, Object, CommonResult> {
		private Activity activity;


		private XProgressDialog progressDialog;
		
		private int volActID;
		
		
		private String content;

		public static Activity getActivity(UpdateVolActComment task) {
			return task.activity;
		}

		/**
		 * Leaves volActID at 0 and content null.
		 */
		public UpdateVolActComment(
				VolActCommActivity volActCommActivity,
				Activity activity) {
			this.activity = activity;
		}

		public UpdateVolActComment(
				VolActCommActivity volActCommActivity,
				Activity activity,  int volActID,String content) {
			this.activity = activity;
			this.volActID = volActID;
			this.content = content;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new XProgressDialog(activity, R.style.waitdialog);
			progressDialog.setMessage("正在发送反馈");
			progressDialog.setCancelable(true);
			// The dialog can be cancelled, and cancellation is handed to VolActCommCancelListener
			// along with this task.
			progressDialog.setOnCancelListener(new VolActCommCancelListener(
					this));
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected CommonResult doInBackground(Object... params) {
			return VolActDAO.commentVolActivity(volActID, content);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			// A failed dismiss is only logged, so the result is still handled.
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				Log.w("UpdatePOIComment", e.getMessage());
			}
			// An error code of 0 means success; result is dereferenced without a null check.
			if (result.getErrorCode() == 0) {
				Toast.makeText(activity, "反馈发送成功", Toast.LENGTH_SHORT).show();
				// Boxed to match the key stored when the draft was saved.
				CacheUtil.volCommDraftCache.remove(Integer.valueOf(volActID));
				// Signals elsewhere that the activity's comment list must be reloaded.
				CacheUtil.isNeedRefreshActComm = true;
				activity.finish();
			} else {
				Toast.makeText(activity,
						"反馈发送失败，" + result.getErrorDesc(), Toast.LENGTH_SHORT)
						.show();
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the draft is saved before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveDraftAndFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void saveDraftAndFinish() {
		String draft = commentInput.getText().toString();
		// Empty text is not saved, so clearing the box and leaving keeps any older cached draft.
		// Example: a cached "hello" survives if the user empties the input and presses back.
		if (draft != null && draft.length() > 0) {
			CacheUtil.volCommDraftCache.put(volActID, draft);
		}
		finish();
	}

}
