/*
 * Guide screen with two buttons: close finishes it, and confirm opens
 * InfoPersonVolConfirmActivity.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;

public class InfoPersonVolGuidActivity extends BaseActivity {
	
	private Button closeButton;
	private Button confirmButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_person_vol_guide);
		
		closeButton=(Button)findViewById(R.id.info_person_vol_guide_close);
		confirmButton=(Button)findViewById(R.id.info_person_vol_guide_enter);	
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The guide is not finished here, so leaving the confirm screen returns to it.
				Intent intent=new Intent(InfoPersonVolGuidActivity.this, InfoPersonVolConfirmActivity.class);
				startActivity(intent);
			}
		});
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
