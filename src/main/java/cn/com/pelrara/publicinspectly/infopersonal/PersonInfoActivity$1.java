/*
 * Closes the personal info screen: the title bar's right button gets this listener, and its click
 * just finishes the activity.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.view.View;

/** 按钮事件监听器*/
class PersonInfoActivity$1 implements View.OnClickListener {
	final PersonInfoActivity activity;

	PersonInfoActivity$1(PersonInfoActivity personinfoactivity) {
		activity = personinfoactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
