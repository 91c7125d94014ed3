/*
 * Routes clicks on the personal info screen's credit rows to their screens, storing each new
 * intent in the activity's shared intent field before starting it.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspectly.R;

class PersonInfoActivity$2 implements View.OnClickListener {
	final PersonInfoActivity activity;

	PersonInfoActivity$2(PersonInfoActivity personinfoactivity) {
		activity = personinfoactivity;
	}

	/**
	 * Only the three credit row ids start a screen. Other views that share this listener, such as
	 * the name and phone rows or the exchange button, match no case and do nothing.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ActPerPag_CreditHuaFeilay:
			try {
				activity.intent = new Intent(activity, CreditHuaFeiActivity.class);
				activity.startActivity(activity.intent);
			} catch (Exception exception) {

			}
			break;

		case R.id.ActPerPag_creditHisInlay:
			activity.intent = new Intent(activity, CreditHisListActivity.class);
			activity.startActivity(activity.intent);
			break;
		case R.id.ActPerPag_creditExcinlay:
			activity.intent = new Intent(activity, CreditExchangedListActivity.class);
			activity.startActivity(activity.intent);
			break;
		}

	}
}
