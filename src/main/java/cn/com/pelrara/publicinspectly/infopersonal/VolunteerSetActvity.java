/*
 * Lets the user pick volunteer types and send them to the server. onCreate loads the stored
 * personal record, then enables and pre-checks the two boxes from its volunteer map, and the
 * checkbox listener mirrors each box into a flag. On submit, the flags become a type string on the
 * record. UpdateVoluntterInfo then posts the record in the background; on success it saves the
 * record locally and closes the screen.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.VolunteerUpdateCancelListener;

import java.util.HashMap;

import com.tencent.mm.sdk.platformtools.Log;

public class VolunteerSetActvity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private Button submitButton;
	private CheckBox cityManagerBox;
	private CheckBox womenFederationBox;

	/**
	 * Written by VolunteerSetActvity$1 whenever a box changes, and read on submit.
	 */
	boolean cityManagerChecked;
	boolean womenFederationChecked;

	InfoPersonalBO info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer);
		backButton = (Button) findViewById(R.id.btnBack);
		submitButton = (Button) findViewById(R.id.Vol_Setting_Btn);
		cityManagerBox = (CheckBox) findViewById(R.id.Vol_Setting_ChB1);
		womenFederationBox = (CheckBox) findViewById(R.id.Vol_Setting_ChB2);
		VolunteerSetActvity$1 listener = new VolunteerSetActvity$1(this);
		// Listeners are attached before the boxes are pre-checked below, so setChecked(true) also
		// sets the matching flag.
		cityManagerBox.setOnCheckedChangeListener(listener);
		womenFederationBox.setOnCheckedChangeListener(listener);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		info = infoPersonalDAO.queryCurinfoPersonal();
		HashMap<String, String> volInfoMap = info.getVolInfoMap();
		// A box is disabled when its map value is "2"; any other value, or none, leaves it
		// enabled.
		cityManagerBox.setEnabled(isVolTypeEnabled(volInfoMap, InfoPersonalBO.VOLTYPE_CITYMANAGER));
		womenFederationBox.setEnabled(isVolTypeEnabled(volInfoMap,
				InfoPersonalBO.VOLTYPE_WOMENFEDERATION));
		// A non-empty value marks the type as already held and pre-checks the box.
		String str = (String) volInfoMap.get(InfoPersonalBO.VOLTYPE_CITYMANAGER);
		if (str != null && !"".equals(str))
			cityManagerBox.setChecked(true);
		String str2 = (String) volInfoMap.get(InfoPersonalBO.VOLTYPE_WOMENFEDERATION);
		if (str2 != null && !"".equals(str2))
			womenFederationBox.setChecked(true);
	}

	private static boolean isVolTypeEnabled(HashMap<String, String> hashmap,
			String s) {
		String s2 = (String) hashmap.get(s);
		// For example, null gives true, "1" gives true and "2" gives false.
		return s2 == null || !"2".equals(s2);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.Vol_Setting_Btn:
			// With both boxes unchecked no branch matches, so the record keeps whatever volTypes
			// it already had.
			if (cityManagerChecked && !womenFederationChecked)
				info.setVolTypes("1");
			else if (!cityManagerChecked && womenFederationChecked)
				info.setVolTypes("2");
			else if (cityManagerChecked && womenFederationChecked)
				info.setVolTypes("1,2");
			// Passes this activity twice: once as the owner of the record and once as the context
			// for the dialog, toasts and finish.
			UpdateVoluntterInfo updatevoluntterinfo = new UpdateVoluntterInfo(
					this, this);
			updatevoluntterinfo.execute(new Object[0]);
			break;
		}
	}

	public static class UpdateVoluntterInfo extends AsyncTask<Object, Object, String> {
		final VolunteerSetActvity volunteerActivity;
		private Activity activity;
		private ProgressDialog progressDialog;

		public UpdateVoluntterInfo(final VolunteerSetActvity volunteersetactvity,
				Activity activity) {
			super();
			this.volunteerActivity = volunteersetactvity;
			this.activity = activity;
		}

		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(volunteerActivity, activity.getText(
					R.string.commitVolinfoTitle).toString(), "正在发送...", true);
			progressDialog.setCancelable(true);
			// Cancelling the dialog hands this task to VolunteerUpdateCancelListener.
			progressDialog
					.setOnCancelListener(new VolunteerUpdateCancelListener(this));
			super.onPreExecute();
		}

		protected String doInBackground(Object aobj[]) {
			// Runs off the UI thread and reads the activity's info field, so it sends the types
			// set in onClick.
			return InfoPersonalDAO.setNewUserToServer(volunteerActivity.info);
		}

		protected void onPostExecute(String s) {

			try {
				if (progressDialog != null)
					progressDialog.dismiss();
			} catch (Exception exception) {
				Log.w("UpdatePOIComment", exception.getMessage());
			}
			// A non-null result counts as success: the record is saved locally and the screen
			// closes. A null result leaves the screen open with a failure toast.
			if (s != null) {
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
				infoPersonalDAO.saveInfoPerson(volunteerActivity.info);
				activity.finish();
			} else
				Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
			super.onPostExecute(s);
		}

		/**
		 * Static access to the task's private activity field.
		 */
		public static Activity getActivity(UpdateVoluntterInfo updatevoluntterinfo) {
			return updatevoluntterinfo.activity;
		}
	}
}
