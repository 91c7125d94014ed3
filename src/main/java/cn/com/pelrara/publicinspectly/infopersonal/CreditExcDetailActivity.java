/*
 * Shows one credit-exchange record on a detail screen. onCreate binds the layout's views, takes
 * the CreditDelBO passed as a serializable extra under "ExchangedId", and copies its fields into
 * the text views, and the back button finishes the activity.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

public class CreditExcDetailActivity extends BaseActivity{
	private ProgressBarWithText progressBar;
	private TextView typeNameView;
	private TextView countView;
	private TextView telPhoneView;
	private TextView useCreditView;
	private TextView timeView;
	private TextView stateView;
	private TextView dateView;
	/**
	 * Starts as an empty record so the setText calls below still run, on the record's default
	 * values, when the intent carries no "ExchangedId" extra.
	 */
	private CreditDelBO exchangedBo=new CreditDelBO();
	private Button backButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_exchanged_detail);
		backButton = (Button) findViewById(R.id.credit_exchangeeddetail_backButton);
		progressBar=(ProgressBarWithText) findViewById(R.id.credit_exchangeeddetail_list_data_overtimepross);
		typeNameView=(TextView) findViewById(R.id.credit_exchangeeddetail_load_data_fail);
		countView=(TextView) findViewById(R.id.credit_exchangeeddetai_result);
		telPhoneView=(TextView) findViewById(R.id.credit_exchangeeddetai_telphone);
		useCreditView=(TextView) findViewById(R.id.credit_exchangeeddetai_credit_count_right);
		timeView=(TextView) findViewById(R.id.credit_exchangeeddetai_credit_time_right);
		stateView=(TextView) findViewById(R.id.credit_exchangeeddetai_credit_state_right);
		dateView=(TextView) findViewById(R.id.credit_exchangeeddetai_credit_change_right);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The list screen adds this extra only when a tapped row's id matches one of its records,
		// so the key can be absent.
		if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("ExchangedId"))
			exchangedBo=(CreditDelBO) getIntent().getExtras().getSerializable("ExchangedId");
	    // Evaluated left to right: once the unit string is added the whole expression is a string,
	    // so count, unit and type name appear joined with no separators.
	    countView.setText(exchangedBo.getExchangedCount()+exchangedBo.getExchangedUnit()+exchangedBo.getExchangedTypeName());
		telPhoneView.setText(exchangedBo.getTelPhone());
		// Appending "" turns the number into a string, so the CharSequence overload of setText
		// runs and not setText(int), which treats an int as a resource id.
		useCreditView.setText(exchangedBo.getUseCredit()+"");
		timeView.setText(exchangedBo.getExchangedTime());
		stateView.setText(exchangedBo.getState());
		dateView.setText(exchangedBo.getExchangedTime());
	}

}
