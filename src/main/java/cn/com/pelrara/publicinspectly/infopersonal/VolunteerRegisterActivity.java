/*
 * Shows the volunteer registration layout only, adding nothing beyond BaseActivity's onCreate.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.os.Bundle;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;

public class VolunteerRegisterActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer_register);
	}
}
