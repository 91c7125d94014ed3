/*
 * Switches both password fields between shown and masked together on each tap of passwordToggle,
 * and swaps the toggle's background drawable to match.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;

import cn.com.pelrara.publicinspectly.R;

class PasswordToggleListener implements OnClickListener {
	final InfoPersonalEditActivity activity;

	PasswordToggleListener(InfoPersonalEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// When passwordVisible is true, the fields get the visible-password variation and the
		// invisible drawable; otherwise they get the masked text-password type and the visible
		// drawable. Either way the flag is flipped afterwards, so the branch that runs matches the
		// state before the tap.
		if (activity.passwordVisible) {
			activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.passwordToggle.setBackgroundResource(R.drawable.egv_invisiable_btn);
			activity.passwordVisible = !activity.passwordVisible;
		} else {
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.passwordToggle.setBackgroundResource(R.drawable.egv_visiable_btn);
			activity.passwordVisible = !activity.passwordVisible;
		}
	}

}
