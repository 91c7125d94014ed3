/*
 * Acts as a chooser for a new head image. Tapping the camera row or the album row finishes with
 * RESULT_OK and a choice extra of camera or photos, while the cancel row finishes without setting
 * a result. The window is stretched to fill the screen, and any touch that no row consumes reaches
 * onTouchEvent and closes the screen.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;

public class InfoPersonalImageActivity extends BaseActivity {

	private LinearLayout cameraLayout;
	private LinearLayout photosLayout;
	private LinearLayout cancelLayout;
	private View.OnClickListener clickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_infopersonal_photo_main);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		cameraLayout = (LinearLayout) findViewById(R.id.infopersonalphoto_cameralayout);
		photosLayout = (LinearLayout) findViewById(R.id.infopersonalphoto_photoslayout);
		cancelLayout = (LinearLayout) findViewById(R.id.infopersonalphoto_cancellayout);

		clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(InfoPersonalImageActivity.this,
						InfoPersonalDetailActivity.class);
				switch (v.getId()) {
				case R.id.infopersonalphoto_cameralayout:
					intent.putExtra("choice", "camera");
					setResult(RESULT_OK, intent);
					// 结束当前界面
					finish();
					break;
				case R.id.infopersonalphoto_photoslayout:
					intent.putExtra("choice", "photos");
					setResult(RESULT_OK, intent);
					// 结束当前界面
					finish();
					break;
				case R.id.infopersonalphoto_cancellayout:
					// setResult is not called here, so the caller gets the default cancelled
					// result with no data.
					intent.putExtra("choice", "cancel");
					// 结束当前界面
					finish();
					break;
				default:
					break;
				}

			}
		};

		cameraLayout.setOnClickListener(clickListener);
		photosLayout.setOnClickListener(clickListener);
		cancelLayout.setOnClickListener(clickListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true marks the touch as handled; finishing without setResult also yields a
		// cancelled result.
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
