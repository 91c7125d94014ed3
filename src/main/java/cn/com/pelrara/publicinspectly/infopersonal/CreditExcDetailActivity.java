package cn.com.pelrara.publicinspectly.infopersonal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
	 * Starts as an empty record so the setText calls below still run when no "ExchangedId" extra
	 * is passed.
	 */
	private CreditDelBO exchangedBo=new CreditDelBO();
	private Button backButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903068);
		backButton = (Button) findViewById(2131034349);
		progressBar=(ProgressBarWithText) findViewById(2131034352);
		typeNameView=(TextView) findViewById(2131034353);
		countView=(TextView) findViewById(2131034354);
		telPhoneView=(TextView) findViewById(2131034355);
		useCreditView=(TextView) findViewById(2131034359);
		timeView=(TextView) findViewById(2131034362);
		stateView=(TextView) findViewById(2131034365);
		dateView=(TextView) findViewById(2131034368);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The default is replaced only when the extra is present.
		if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("ExchangedId"))
			exchangedBo=(CreditDelBO) getIntent().getExtras().getSerializable("ExchangedId");
	    // Count, unit and type name are joined with no separator between them.
	    countView.setText(exchangedBo.getExchangedCount()+exchangedBo.getExchangedUnit()+exchangedBo.getExchangedTypeName());
		telPhoneView.setText(exchangedBo.getTelPhone());
		useCreditView.setText(exchangedBo.getUseCredit()+"");
		timeView.setText(exchangedBo.getExchangedTime());
		stateView.setText(exchangedBo.getState());
		// Shows the same exchanged time as timeView.
		dateView.setText(exchangedBo.getExchangedTime());
	}

}
