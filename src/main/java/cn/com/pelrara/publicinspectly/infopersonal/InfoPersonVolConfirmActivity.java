/*
 * Form screen where the user types a name, answers a yes/no pair and may tick two independent
 * options. One shared listener copies each box's state into a boolean field and keeps yes and no
 * opposite each other. The submit button checks only that the name is not empty, shaking the field
 * and showing a long toast when it is.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;

public class InfoPersonVolConfirmActivity extends BaseActivity{
	EditText nameEdit;
	CheckBox yesBox;
	CheckBox noBox;
	private CheckBox optionOne;
	private CheckBox optionTwo;
	private Button submitButton;
	/**
	 * Copies of the check box states, written only by the shared listener.
	 */
	boolean optionOneChecked;
	boolean optionTwoChecked;
	boolean yesChecked;
	boolean noChecked;
	Animation shakeAnimation;
	String inputName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_person_vol_confirm);
		nameEdit=(EditText)findViewById(R.id.info_person_vol_confirm_enter);
		yesBox=(CheckBox)findViewById(R.id.info_person_vol_confirm_yes);
		noBox=(CheckBox)findViewById(R.id.info_person_vol_confirm_no);
		optionOne=(CheckBox)findViewById(R.id.info_person_vol_confirm_report);
		optionTwo=(CheckBox)findViewById(R.id.info_person_vol_confirm_problem);
		submitButton=(Button)findViewById(R.id.info_person_vol_confirento);
		// Loaded once and reused for every failed submit.
		shakeAnimation=AnimationUtils.loadAnimation(this, R.anim.shake);
		CompoundButton.OnCheckedChangeListener listener=new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				switch (buttonView.getId()) {
				case R.id.info_person_vol_confirm_report:
					optionOneChecked=isChecked;
					break;
				case R.id.info_person_vol_confirm_problem:
					optionTwoChecked=isChecked;
					break;
				// Checking yes calls noBox.setChecked(false), which re-enters this listener for no
				// with false; that sets yesChecked true and calls yesBox.setChecked(true), which
				// is already checked and so fires no further callback. Unchecking yes likewise
				// checks no, so once either box is touched exactly one of them stays checked.
				case R.id.info_person_vol_confirm_yes:
					yesChecked=isChecked;
					noChecked=!isChecked;
					noBox.setChecked(!isChecked);
					break;
				case R.id.info_person_vol_confirm_no:
					noChecked=isChecked;
					yesChecked=!isChecked;
					yesBox.setChecked(!isChecked);
					break;
					
				default:
					break;
				}
				
			}
		};
		optionOne.setOnCheckedChangeListener(listener);
		optionTwo.setOnCheckedChangeListener(listener);
		yesBox.setOnCheckedChangeListener(listener);
		noBox.setOnCheckedChangeListener(listener);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				inputName=nameEdit.getText().toString();
				// A name made only of spaces is not empty and passes this check.
				if(inputName == null || "".equals(inputName)) {
					nameEdit.startAnimation(shakeAnimation);
					Toast.makeText(InfoPersonVolConfirmActivity.this, "姓名不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				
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
