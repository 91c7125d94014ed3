/*
 * A fullscreen flashlight screen that turns the camera flash on in torch mode as soon as it opens.
 * The button toggles between turnOn and turnOff according to the static kaiguan flag. turnOn opens
 * the camera each time, and turnOff releases it. The back button and the back key both call
 * Myback, which turns the light off and finishes the activity, and onDestroy turns it off again.
 */
package cn.com.pelrara.publicinspectly.service;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.com.pelrara.publicinspectly.R;

public class LightActivity extends Activity {
	/**
	 * true means the light is off, so the next button press turns it on; being static, the value
	 * is shared by all instances.
	 */
	public static boolean kaiguan=true;
	private Button lightButton = null;
 private Button backButton;
	private Camera camera = null;
	private Camera.Parameters cameraParams = null;
	private int backPressCount = 0;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, which is why it comes before the
		// layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.incon);

		lightButton = (Button) findViewById( R.id.incon_activity_light);
		backButton= (Button)findViewById(R.id.imageView1);
		lightButton.setOnClickListener(new Mybutton());
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Myback();
			}
		});
		turnOn();
	}
	
	/** 打开手电的方法 */
	final void turnOn() {
		try {
			lightButton.setBackgroundResource(R.drawable.light_on);
			// If opening the camera or setting torch mode throws, the catch absorbs it and kaiguan
			// keeps its old value, although the button already shows the on image.
			camera = Camera.open();
			cameraParams = camera.getParameters();
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(cameraParams);
			camera.startPreview();
			// The flag flips only after every step above has succeeded.
			kaiguan=false;
		} catch (Exception ex) {

		}
	}

	/** 关闭手电的方法 */
	final void turnOff() {
		try {
			lightButton.setBackgroundResource(R.drawable.light_off);
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParams);
			camera.stopPreview();
			kaiguan=true;
			// After release the camera must be opened again by turnOn; calling turnOff a second
			// time, as onDestroy does after Myback, throws on the released camera and the catch
			// absorbs it.
			camera.release();
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onDestroy() {
		try {
			turnOff();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The counter goes from 0 to 1, matches case 1 and is reset to 0, so each back press
			// calls Myback.
			backPressCount++;
			switch (backPressCount) {
			case 1:
				backPressCount = 0;
				Myback();
				break;
			}
			return true;
		
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 关闭手电并退出 */
	public void Myback() {
		turnOff();
		finish();
	}

	/** 手电开关按钮：按当前状态打开或关闭手电 */
	class Mybutton implements OnClickListener {
		@Override
		public void onClick(View view) {
			if(kaiguan)
				turnOn();
			else
				turnOff();
		}
	}
}
