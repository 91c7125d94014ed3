/*
 * Selects female in the sex picker by showing the female tick and hiding the male one. When the
 * screen edits sex, it reloads the stored profile, sets its sex code to "0" and sends it with a
 * type-3 SendPersonDataAsyncTask.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.view.View;
import android.view.View.OnClickListener;

class FemaleClickListener implements OnClickListener {
	final InfoPersonalEditActivity activity;

	FemaleClickListener(InfoPersonalEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// 男 --》女
		activity.femaleIcon.setVisibility(View.VISIBLE);
		activity.maleIcon.setVisibility(View.GONE);

		if (activity.infoType.equals("USER_INFO_SEX")) {
			// 将个人信息封装成bo 传递参数
			activity.personInfo = new InfoPersonalDAO()
					.queryCurinfoPersonal();
			// "1" 是男，“0”是女
			activity.personInfo.setSex(0 + "");
			// The task is kept in activity.sendTask so onDestroy can cancel it and the task's
			// result handler can check it.
			activity.sendTask = new SendPersonDataAsyncTask(
					activity, activity.personInfo);
			activity.sendTask.setType(3);
			activity.sendTask.execute();

			return;
		}

	}

}
