/*
 * Shows the user's personal info and credit totals, and gives entry to the credit screens.
 * onCreate inflates the layout, caches its views, and decides from MainActivity's button list
 * whether the credit exchange panel is shown. It then attaches the close listener and the shared
 * row listener. Each onResume fades the view in, fills the fields from the locally stored record,
 * then replaces any earlier query task with a new PersonInfoLoadTask. Static accessors take the
 * activity as an argument and read or write its text views, user, info and task.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.FuncBo;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MainFunctionBtnBO;
import cn.com.pelrara.publicinspectly.PersonInfoLoadTask;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.UserBO;

import java.util.List;

public class PersonInfoActivity extends BaseActivity {
	private ViewGroup rootView;

	private RelativeLayout nameRow;
	private RelativeLayout telPhoneRow;
	private RelativeLayout sinaRow;
	private RelativeLayout tencentRow;

	private TextView nameText;
	private TextView telPhoneText;
	private TextView sinaText;
	private TextView tencentText;
	private TextView sohuText;

	private Button exchangBtn;

	private RelativeLayout huafeiRow;
	private RelativeLayout credithisRow;
	private RelativeLayout creditexchangRow;

	private TextView credittotalText;
	private TextView creditcurrentText;
	private TextView credithasexChangedText;

	/**
	 * Refilled from the local record on every onResume; setInfo lets other code replace it in
	 * between.
	 */
	private InfoPersonalBO info;// 个人信息
	/**
	 * Starts as an empty UserBO and changes only through setUser.
	 */
	private UserBO user = new UserBO();

	/** 用来查询数据的异步任务 */
	private AsyncTask<Object, Integer, Object> queryTask;

	private View.OnClickListener clickListener;

	/**
	 * Package-visible so the row click listener can build and keep the intent it starts; each
	 * click overwrites it.
	 */
	Intent intent = new Intent();
	
	private View convertView;

	/**
	 * 获得当前用户积分文本框
	 * 
	 * @param personInfoActivity
	 * @return
	 */
	public static TextView getCurMarkText(PersonInfoActivity personInfoActivity) {
		// These static accessors reach the private fields through a passed-in instance rather than
		// being instance methods.
		return personInfoActivity.creditcurrentText;
	}

	/**
	 * 获得历史积分文本框
	 * 
	 * @param personInfoActivity
	 * @return
	 */
	public static TextView getMarkText(PersonInfoActivity personInfoActivity) {
		return personInfoActivity.credittotalText;

	}

	/**
	 * 获得已兑换的积分文本框
	 * 
	 * @param personInfoActivity
	 * @return
	 */
	public static TextView getExcMarkText(PersonInfoActivity personInfoActivity) {
		return personInfoActivity.credithasexChangedText;
	}

	/**
	 * 设置当前用户
	 * 
	 * @param user
	 */
	public static void setUser(PersonInfoActivity personInfoActivity, UserBO user) {
		personInfoActivity.user = user;
	}

	/**
	 * 获取当前用户
	 * 
	 * @param personInfoActivity
	 * @return
	 */
	public static UserBO getUser(PersonInfoActivity personInfoActivity) {
		return personInfoActivity.user;
	}

	/**
	 * 获取用来查询数据的异步任务
	 * 
	 * @param personInfoActivity
	 * @return
	 */
	public static AsyncTask getQueryTask(PersonInfoActivity personInfoActivity) {
		// Null before the first onResume, and again after onDestroy cancels a task that was not
		// already cancelled.
		return personInfoActivity.queryTask;
	}

	/**
	 * 设置个人信息
	 * 
	 * @param personInfoActivity
	 * @param info
	 */
	public static void setInfo(PersonInfoActivity personInfoActivity, InfoPersonalBO info) {
		personInfoActivity.info = info;
	}

	/**
	 * 获取个人信息
	 * 
	 * @param personInfoActivity
	 * @return
	 */
	public static InfoPersonalBO getInfo(PersonInfoActivity personInfoActivity) {
		return personInfoActivity.info;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent, and kept in rootView for the view lookups here and for the
		// fade animation in onResume.
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.activity_personpage, null);
		setContentView(rootView);
		nameRow = (RelativeLayout) rootView.findViewById(R.id.ActPerPag_BLlay1);
		telPhoneRow = (RelativeLayout) rootView.findViewById(R.id.ActPerPag_BLlay2);
		sinaRow = (RelativeLayout) rootView.findViewById(R.id.ActPerPag_BLlay3);
		tencentRow = (RelativeLayout) rootView.findViewById(R.id.ActPerPag_BLlay4);
		// 用户各个信息面板
		nameText = (TextView) rootView.findViewById(R.id.ActPerPag_Text1);
		telPhoneText = (TextView) rootView.findViewById(R.id.ActPerPag_Text2);
		sinaText = (TextView) rootView.findViewById(R.id.ActPerPag_Text3);
		tencentText = (TextView) rootView.findViewById(R.id.ActPerPag_Text4);
		sohuText = (TextView) rootView.findViewById(R.id.ActPerPag_Text5);
		
		exchangBtn = (Button) rootView.findViewById(R.id.ActPerPag_Btn);
		huafeiRow = (RelativeLayout) rootView.findViewById(R.id.ActPerPag_CreditHuaFeilay);
		credithisRow = (RelativeLayout) rootView.findViewById(R.id.ActPerPag_creditHisInlay);
		creditexchangRow = (RelativeLayout) rootView.findViewById(R.id.ActPerPag_creditExcinlay);

		creditcurrentText = (TextView) rootView.findViewById(R.id.ActPerPag_BText1);
		credittotalText = (TextView) rootView.findViewById(R.id.ActPerPag_BText2);
		credithasexChangedText = (TextView) rootView.findViewById(R.id.ActPerPag_BText3);
		convertView = (View) rootView.findViewById(R.id.ActPerPag_Bll1);
		// 处理个人积分中心入口显示
		List<FuncBo> funcBos = MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtnBO.GERENXINXI)).getFuncs();
		// The exchange panel is shown only when the personal-info entry in MainActivity's button
		// list has a function whose layout name is "markconvert", ignoring case. A null or empty
		// function list hides it.
		boolean markConvert = false;
		if (funcBos!=null && funcBos.size()>0) {
			for (int i = 0; i < funcBos.size(); i++) {
				if (funcBos.get(i).getLayoutName().equalsIgnoreCase("markconvert")) {
					markConvert = true;
					break;
				}
			}
		}
		if(markConvert){
			convertView.setVisibility(View.VISIBLE);
		}else{
			convertView.setVisibility(View.GONE);
		}
		TextView textView = (TextView) rootView.findViewById(R.id.TitleBar_Label);
		Button rightBtn = (Button) rootView.findViewById(R.id.TitleBar_RBtn);
		textView.setText("积分使用");
		rightBtn.setVisibility(View.VISIBLE);
		// The right title-bar button is made visible and closes this screen.
		rightBtn.setOnClickListener(new PersonInfoActivity$1(this));

		// One listener instance serves all four info rows, the exchange button and the three
		// credit rows.
		clickListener = new PersonInfoActivity$2(this);
		nameRow.setOnClickListener(clickListener);
		telPhoneRow.setOnClickListener(clickListener);
		sinaRow.setOnClickListener(clickListener);
		tencentRow.setOnClickListener(clickListener);

		exchangBtn.setOnClickListener(clickListener);
		huafeiRow.setOnClickListener(clickListener);
		credithisRow.setOnClickListener(clickListener);
		creditexchangRow.setOnClickListener(clickListener);
	}

	@Override
	public void onDestroy() {
		// Cancels the load with interruption before super.onDestroy, so the task is stopped while
		// the activity is being torn down.
		if (queryTask != null && !queryTask.isCancelled()) {
			queryTask.cancel(true);
			queryTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// 视图出现动画
		Animation animation = new AlphaAnimation(0, 1);
		// Fades the whole view from transparent to opaque over 500 ms on every resume.
		animation.setDuration(500);
		animation.setInterpolator(new DecelerateInterpolator());
		rootView.startAnimation(animation);

		// 查询当前个人信息，更新视图
		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		// Reads the stored record directly, before the async load starts, so the fields show
		// stored values first.
		info = infoPersonalDAO.queryCurinfoPersonal();
		exchangBtn.setText("积分兑换");
		// Every field is reset first, so values from an earlier resume never remain when the
		// record lacks them.
		credittotalText.setText("0");
		creditcurrentText.setText("0");
		credithasexChangedText.setText("0");
		nameText.setText("");
		telPhoneText.setText("");
		sinaText.setText("");
		tencentText.setText("");
		sohuText.setText("");

		// 读取用户信息
		if (info == null) {
			// With no stored record, contact fields read as not filled, social accounts as not
			// bound, and credits stay "0".
			nameText.setText("未填写");
			telPhoneText.setText("未填写");
			sinaText.setText("未绑定");
			tencentText.setText("未绑定");
			sohuText.setText("未绑定");
		} else {
			// 刷新各种数值
			if (info.getMark() > 0) {
				// Values of zero or below keep the reset "0": a mark of 120 shows "120", and a
				// mark of -5 shows "0".
				credittotalText.setText(info.getMark() + "");
			}
			if (info.getCurMark() > 0) {
				creditcurrentText.setText(info.getCurMark() + "");
			}
			if (info.getExcMark() > 0) {
				credithasexChangedText.setText(info.getExcMark() + "");
			}

			// 联系人姓名
			if ("".equals(info.getName()) || info.getName() == null) {
				// A missing name forces all three credit fields back to "0" even after they were
				// set above. For example, mark 120 with an empty name shows "0".
				nameText.setText("未填写");
				creditcurrentText.setText("0");
				credittotalText.setText("0");
				credithasexChangedText.setText("0");
			} else {
				nameText.setText(info.getName());
			}

			// 联系人手机号
			if ("".equals(info.getTelPhone()) || info.getTelPhone() == null) {
				// An empty or null phone also zeroes the credits, so credits appear only when both
				// name and phone are present.
				telPhoneText.setText("未填写");
				creditcurrentText.setText("0");
				credittotalText.setText("0");
				credithasexChangedText.setText("0");
			} else {
				telPhoneText.setText(info.getTelPhone());
			}

			// 微信号
			if (!"".equals(info.getWeiXinNum())) {
				info.getWeiXinNum();
			}

			// 微博认证
			if ("".equals(info.getWeiBoSinaNum())
					|| info.getWeiBoSinaNum() == null) {
				// Null or empty accounts read as not bound; the Sina, Tencent and Sohu checks all
				// follow this pattern.
				sinaText.setText("未绑定");
			} else {
				sinaText.setText(info.getWeiBoSinaNum());// 新浪
			}

			if ("".equals(info.getWeiBoTencentNum())
					|| info.getWeiBoTencentNum() == null) {
				tencentText.setText("未绑定");
			} else {
				tencentText.setText(info.getWeiBoTencentNum());// 腾讯
			}

			if ("".equals(info.getWeiBoSohuNum())
					|| info.getWeiBoSohuNum() == null) {
				sohuText.setText("未绑定");
			} else {
				sohuText.setText(info.getWeiBoSohuNum());// 搜狐
			}

		}

		// Drops any task from an earlier resume before starting a new one, so the field refers
		// only to the latest load.
		if (queryTask != null && !queryTask.isCancelled()) {
			queryTask.cancel(true);
			queryTask = null;
		}

		// 异步查询个人信息
		queryTask = new PersonInfoLoadTask(this);
		queryTask.execute();
	}
}
