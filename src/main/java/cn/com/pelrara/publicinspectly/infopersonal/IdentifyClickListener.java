/*
 * Handles the send-verification-code button by reading the phone field into activity.inputValue.
 * When that value is non-empty and passes RegularExpression.isTeleNo, it starts a
 * RequestIdentifyAsyncTask that asks the server for a code. Otherwise it shakes the field and
 * shows a toast.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.RegularExpression;

class IdentifyClickListener implements OnClickListener {
	final InfoPersonalEditActivity activity;

	IdentifyClickListener(InfoPersonalEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.shake);
		activity.inputValue = activity.inputEdit.getText().toString();
		if (!"".equals(activity.inputValue)
				&& activity.inputValue != null) {

			if (!RegularExpression.isTeleNo(activity.inputValue)) {
				activity.inputEdit.startAnimation(animation);
				Toast.makeText(activity,
						"请填写正确的电话号码！", Toast.LENGTH_LONG).show();
				return;
			}

			// The task reads inputEdit again in the background rather than inputValue, so text
			// edited after this check is what gets sent.
			new RequestIdentifyAsyncTask(activity, activity).execute();
		} else {
			activity.inputEdit.startAnimation(animation);
			Toast.makeText(activity,
					"电话不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

	}

}
