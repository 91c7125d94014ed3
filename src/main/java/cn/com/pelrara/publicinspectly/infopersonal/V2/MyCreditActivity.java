/*
 * Shows the signed-in user's three score totals, read once from the local store when the screen is
 * created, and routes taps on its rows to the credit history, exchanged list, rules and
 * phone-credit screens. The convert row works only for users flagged as city-management
 * volunteers; the browse row always opens the same phone-credit screen with conversion turned off.
 * The listener is attached after the score texts are filled, so the values shown come from the
 * single query in onCreate.
 */
package cn.com.pelrara.publicinspectly.infopersonal.V2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.infopersonal.CreditExchangedListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHisListActivity;
import cn.com.pelrara.publicinspectly.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspectly.infopersonal.CreditRulesActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;

/**
 * 个人信息我的积分界面
 * 
 * 
 */
public class MyCreditActivity extends BaseActivity
{
	/**
	 * One Intent field is shared by all click cases. Each case assigns a new Intent before
	 * starting it, so no extras carry over from an earlier tap.
	 */
	Intent intent = new Intent();
	private Button backButton;// 头部-返回按钮
	private RelativeLayout convertLayout;// 可兑换积分
	private RelativeLayout historyLayout;// 积分历史记录
	private RelativeLayout exchangedLayout;// 已换话费
	private RelativeLayout rulesLayout;// 积分规则
	private RelativeLayout browseHuaFeiLayout;// 浏览话费
	InfoPersonalBO infoPersonal;
	
	private TextView curMarkText;// 可兑换积分
	private TextView markText;// 已兑换积分
	private TextView excMarkText;// 当前总积分
	
	private View.OnClickListener clickListener;// 监听事件
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.infopersonal_infoperson_score);
		backButton = (Button) this.findViewById(R.id.activity_infoperson_score_back);
		
		convertLayout = (RelativeLayout) this.findViewById(R.id.activity_infoperson_score_convert);
		historyLayout = (RelativeLayout) this.findViewById(R.id.activity_infoperson_score_history);
		exchangedLayout = (RelativeLayout) this.findViewById(R.id.activity_infoperson_score_exchanged);
		rulesLayout = (RelativeLayout) this.findViewById(R.id.activity_infoperson_score_rules);// 积分规则
		browseHuaFeiLayout = (RelativeLayout) this.findViewById(R.id.activity_infoperson_score_browsehuafei);// 浏览话费
		
		curMarkText = (TextView) this.findViewById(R.id.activity_infoperson_score_curMark);// 可兑换积分
		markText = (TextView) this.findViewById(R.id.activity_infoperson_score_mark);// 已兑换积分
		excMarkText = (TextView) this.findViewById(R.id.activity_infoperson_score_excMark);// 当前总积分
		
		// Queried only in onCreate. Returning to this screen from another one does not refresh the
		// totals unless the activity is created again.
		infoPersonal = InfoPersonalDAO.queryCurinfoPersonal();
		
		// Appending "" turns each value into its string form before setText is called.
		curMarkText.setText(infoPersonal.getCurMark() + "");// 设置可兑换积分
		markText.setText(infoPersonal.getMark() + "");// 设置已兑换积分
		excMarkText.setText(infoPersonal.getExcMark() + "");// 设置当前总积分
		
		if (!infoPersonal.isCityManagerVol())// 如果不是城管制服志愿者，隐藏话费图标
		{
			// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
			// for non-volunteers.
			findViewById(R.id.activity_infoperson_score_convert_chengguanIcon).setVisibility(View.INVISIBLE);
		}
		clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
					case R.id.activity_infoperson_score_back:
						MyCreditActivity.this.finish();// 返回
						break;
					case R.id.activity_infoperson_score_convert:// 兑换话费
						// For users who are not volunteers this tap does nothing. The same check
						// as the icon hiding above decides it.
						if (infoPersonal.isCityManagerVol())// 如果是城管制服，进入可兑换积分部分
						{
							intent = new Intent(MyCreditActivity.this, CreditHuaFeiActivity.class);
							intent.putExtra("isCanConvert", true); // 可兑换标志
							MyCreditActivity.this.startActivity(intent);
						}
						break;
					case R.id.activity_infoperson_score_history:
						intent = new Intent(MyCreditActivity.this, CreditHisListActivity.class);
						MyCreditActivity.this.startActivity(intent);
						break;
					case R.id.activity_infoperson_score_exchanged:
						intent = new Intent(MyCreditActivity.this, CreditExchangedListActivity.class);
						MyCreditActivity.this.startActivity(intent);
						break;
					case R.id.activity_infoperson_score_rules:
						intent = new Intent(MyCreditActivity.this, CreditRulesActivity.class);
						MyCreditActivity.this.startActivity(intent);
						break;
					case R.id.activity_infoperson_score_browsehuafei:// 浏览话费
						intent = new Intent(MyCreditActivity.this, CreditHuaFeiActivity.class);
						// Opens the same screen as the convert row, but with the flag false so the
						// screen is only browsed.
						intent.putExtra("isCanConvert", false); // 可兑换标志
						MyCreditActivity.this.startActivity(intent);
						
						break;
					default:
						break;
				}
			}
		};
		
		backButton.setOnClickListener(clickListener);
		convertLayout.setOnClickListener(clickListener);
		historyLayout.setOnClickListener(clickListener);
		exchangedLayout.setOnClickListener(clickListener);
		rulesLayout.setOnClickListener(clickListener);
		browseHuaFeiLayout.setOnClickListener(clickListener);
	}
}
