/*
 * Shows the personal-centre screen: the signed-in user's name, phone, head image, social bindings
 * and three point totals, with entry points to login, details and the points screens. onCreate
 * inflates the layout once, looks up every view, decides from the GERENXINXI function list whether
 * the points-exchange block is shown, and wires one click listener shared by all tappable views.
 * onResume resets every label to its default, refills the labels from the locally stored
 * InfoPersonalBO, and restarts InfoPersonalFragmentLoadTask, which is given this fragment. The
 * static accessors let code outside the class read and replace its labels, user, record and task,
 * given an instance. onDestroy cancels whatever task is still running.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.FuncBo;
import cn.com.pelrara.publicinspectly.InfoPersonalFragmentLoadTask;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspectly.MainFunctionBtnBO;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

import java.io.File;
import java.util.List;

/**
 * 个人信息fragment
 */
public class InfoPersonalFragment extends BaseFragment {
	/**
	 * Inflated once in onCreate and returned from onCreateView, so every request for this
	 * fragment's view gets the same tree.
	 */
	private ViewGroup rootView;
	private RelativeLayout detailLayout; // 详细资料layout
	private RelativeLayout accountLayout; // 我的帐户layout
	private RelativeLayout phoneLayout; // 手机绑定layout
	private RelativeLayout wechatLayout; // 微信绑定layout
	private RelativeLayout weiboLayout; // 微博绑定layout

	private RelativeLayout creditShopLayout; // 积分商城layout
	private RelativeLayout creditHisLayout; // 积分查询历史layout
	private RelativeLayout creditExchangedLayout; // 兑换记录历史layout

	private TextView nameText; // 详细资料的姓名textview
	private ImageView headImage; // 头像
	private TextView phoneText; // 手机text
	private TextView weixinText; // 微信text
	private TextView weiboSinaText; // 新浪
	private TextView weiboTencentText; // 腾讯
	private TextView weiboSohuText; // 搜狐

	private TextView curMarkText; // 当前积分text

	private TextView markText; // 积分text

	private TextView excMarkText; // 兑换积分text

	private Button creditExchangeButton; // 积分兑换
	private Button switchButton; // 切换
	/**
	 * Only one task is kept: onResume cancels the previous one before starting a new one, and
	 * onDestroy cancels the last.
	 */
	private AsyncTask<Object, Integer, Object> loadTask;

	private View.OnClickListener clickListener;

	public static final int InfoPersonalDetailActivityCode = 1;

	/**
	 * Starts as an empty UserBO rather than null; only setUser replaces it.
	 */
	private UserBO user = new UserBO(); // 用户
	/**
	 * Reloaded from local storage on every onResume; null, or a record with no phone, is treated
	 * as not logged in by the detail click and by the login-label logic.
	 */
	private InfoPersonalBO personalInfo; // 个人信息BO
	/**
	 * Shared by all click branches; each branch builds a fresh Intent into it before starting an
	 * activity.
	 */
	Intent intent = new Intent();

	private View markConvertLayout; // 积分兑换布局，配置了markconvert功能时才显示

	/**
	 * Static accessors take the fragment explicitly and read or replace its private fields with no
	 * null or lifecycle check, so the views they return are null until onCreate has run.
	 */
	public static TextView getCurMarkText(InfoPersonalFragment fragment) {
		return fragment.curMarkText;
	}

	public static TextView getMarkText(InfoPersonalFragment fragment) {
		return fragment.markText;
	}

	public static TextView getExcMarkText(InfoPersonalFragment fragment) {
		return fragment.excMarkText;
	}

	public static Button getSwitchButton(InfoPersonalFragment fragment) {
		return fragment.switchButton;
	}

	public static void setUser(InfoPersonalFragment fragment, UserBO user) {
		fragment.user = user;
	}

	public static UserBO getUser(InfoPersonalFragment fragment) {
		return fragment.user;
	}

	@SuppressWarnings("rawtypes")
	public static AsyncTask getLoadTask(InfoPersonalFragment fragment) {
		return fragment.loadTask;
	}

	public static InfoPersonalBO getPersonalInfo(InfoPersonalFragment fragment) {
		return fragment.personalInfo;
	}

	public static void setPersonalInfo(InfoPersonalFragment fragment,
			InfoPersonalBO personalInfo) {
		fragment.personalInfo = personalInfo;
	}

	/**
	 * The fragment lifecycle calls onCreate before this, so rootView is already built here; the
	 * container is not used for inflation.
	 */
	@Override
	public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent, so it is not attached to any container yet; onCreateView
		// hands it to the framework.
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.a_infopersonal_main, null);

		getMainActivity().addBackButton(
				new BackButtonBO("个人中心", null));

		detailLayout = (RelativeLayout) rootView
				.findViewById(R.id.infopersonallayout_detail);
		accountLayout = (RelativeLayout) rootView
				.findViewById(R.id.infopersonallayout_account);
		phoneLayout = (RelativeLayout) rootView
				.findViewById(R.id.infopersonallayout_phone);
		wechatLayout = (RelativeLayout) rootView
				.findViewById(R.id.infopersonallayout_wechat);
		weiboLayout = (RelativeLayout) rootView
				.findViewById(R.id.infopersonallayout_weibo);

		headImage = (ImageView) rootView.findViewById(R.id.infopersonal_img);
		nameText = (TextView) rootView
				.findViewById(R.id.infopersonaltext_firstname);
		phoneText = (TextView) rootView
				.findViewById(R.id.infopersonaltext_phone);
		weixinText = (TextView) rootView
				.findViewById(R.id.infopersonaltext_wechat);
		weiboSinaText = (TextView) rootView
				.findViewById(R.id.infopersonaltext_weibo);
		weiboTencentText = (TextView) rootView
				.findViewById(R.id.infopersonaltext_weibotentcent);
		weiboSohuText = (TextView) rootView
				.findViewById(R.id.infopersonaltext_weibosohu);

		creditExchangeButton = (Button) rootView
				.findViewById(R.id.infopersoncredit_exchange);
		switchButton = (Button) rootView.findViewById(R.id.infopersonal_button);

		creditShopLayout = (RelativeLayout) rootView
				.findViewById(R.id.infopersoncredit_creditphone);

		creditHisLayout = (RelativeLayout) rootView
				.findViewById(R.id.infopersoncredit_historylayout);
		creditExchangedLayout = (RelativeLayout) rootView
				.findViewById(R.id.infopersoncredit_creditexchangedlayout);

		curMarkText = (TextView) rootView
				.findViewById(R.id.infopersoncredit_curcredit);
		markText = (TextView) rootView
				.findViewById(R.id.infopersoncredit_credit);
		excMarkText = (TextView) rootView
				.findViewById(R.id.infopersoncredit_exchangecredit);
		markConvertLayout = rootView
				.findViewById(R.id.infopersonal_credit_exchnage_layout);
		// Looks up this screen's entry in MainActivity.btnList at the GERENXINXI position and
		// scans its configured functions. The exchange block is visible only when one of them has
		// the layout name markconvert, compared case-insensitively, so MarkConvert also matches. A
		// null or empty list leaves the block hidden.
		List<FuncBo> funcs = MainActivity.btnList.get(
				MainActivity.getBtnPos(MainFunctionBtnBO.GERENXINXI))
				.getFuncs();
		boolean hasMarkConvert = false;
		if (funcs != null && funcs.size() > 0) {
			int i = 0;
			while (i < funcs.size()) {
				if (funcs.get(i).getLayoutName().equalsIgnoreCase("markconvert")) {
					hasMarkConvert = true;
					break;
				}
				i++;
			}
		}
		if (hasMarkConvert) {
			markConvertLayout.setVisibility(View.VISIBLE);
		} else {
			markConvertLayout.setVisibility(View.GONE);
		}

		buildTitle("个人中心",
				MainActivity.getBtnBack(MainFunctionBtnBO.GERENXINXI),
				rootView, R.id.fujiainfo_title, R.id.fujiainfo_btn);

		// One listener serves every clickable view and dispatches on the view id.
		clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				// A missing record, or one with a null or empty phone, counts as logged out. That
				// case opens the login screen for a result with request code 1; otherwise the
				// detail screen opens through the main activity.
				case R.id.infopersonallayout_detail: // 详细资料layout点击事件
					// 增加判断，如果未登录，进入登录界面，如果已经登录，进入详细资料界面
					if (getPersonalInfo(InfoPersonalFragment.this) == null
							|| getPersonalInfo(InfoPersonalFragment.this)
									.getTelPhone() == null
							|| "".equalsIgnoreCase(
									getPersonalInfo(
											InfoPersonalFragment.this)
											.getTelPhone())) {
						Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT)
								.show();
						// 出现一个提醒框，然后跳转到登录界面
						intent = new Intent(getMainActivity(),
								InfoPersonalLoginActivity.class);
						startActivityForResult(intent, 1);

					} else {
						intent = new Intent(getMainActivity(),
								InfoPersonalDetailActivity.class);
						getMainActivity().startActivity(intent);
					}
					break;
				case R.id.infopersonal_button: // 登录按钮
					// The button's current label (登录 or 切换, set in onResume) is sent as the title
					// extra, which the login screen shows as its heading when it is non-empty. Any
					// failure while reading the label is swallowed, and the login screen still
					// opens.
					intent = new Intent(getMainActivity(),
							InfoPersonalLoginActivity.class);
					try {
						intent.putExtra("title",
								getSwitchButton(InfoPersonalFragment.this)
										.getText().toString());
					} catch (Exception e) {
					}
					getMainActivity().startActivity(intent);
					break;
				case R.id.infopersoncredit_creditphone: // 积分商城
					try {
						// 跳转到积分商城
						intent = new Intent(getMainActivity(),
								CreditHuaFeiActivity.class);
						getMainActivity().startActivity(intent);
					} catch (Exception e) {
					}
					break;
				case R.id.infopersoncredit_historylayout: // 积分查询历史
					intent = new Intent(getMainActivity(),
							CreditHisListActivity.class);
					getMainActivity().startActivity(intent);
					break;
				case R.id.infopersoncredit_creditexchangedlayout: // 兑换历史
					intent = new Intent(getMainActivity(),
							CreditExchangedListActivity.class);
					getMainActivity().startActivity(intent);
					break;
				default:
					break;
				}
			}
		};

		detailLayout.setOnClickListener(clickListener);
		accountLayout.setOnClickListener(clickListener);
		phoneLayout.setOnClickListener(clickListener);
		wechatLayout.setOnClickListener(clickListener);
		weiboLayout.setOnClickListener(clickListener);

		creditExchangeButton.setOnClickListener(clickListener);
		creditShopLayout.setOnClickListener(clickListener);
		creditHisLayout.setOnClickListener(clickListener);
		creditExchangedLayout.setOnClickListener(clickListener);
		switchButton.setOnClickListener(clickListener);

		// Runs once per fragment creation, not on each resume.
		MonitorStatUtil.updateActiveNum("myselfNum");
	}

	@Override
	public void onDestroy() {
		// Cancels with interruption so a load still in flight does not carry on after destruction;
		// the null check covers a destroy that happens before any resume.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fades the whole view in from transparent to opaque over 500 ms on each resume.
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);
		animation.setInterpolator(new DecelerateInterpolator());
		rootView.startAnimation(animation);
		// 获取存留在本地文件的个人信息的数据

		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		// Reads the stored record fresh on each resume, so data saved by the login screen appears
		// when the user comes back here.
		personalInfo = infoPersonalDAO.queryCurinfoPersonal();
		// Every label is reset first, so nothing from an earlier resume survives when the new
		// record lacks a field.
		creditExchangeButton.setText("积分兑换");
		curMarkText.setText("0");
		markText.setText("0");
		excMarkText.setText("0");
		nameText.setText("");
		phoneText.setText("");
		weixinText.setText("");
		weiboSinaText.setText("");
		weiboTencentText.setText("");
		weiboSohuText.setText("");
		// With no stored record the switch button is hidden and placeholders are shown; the check
		// further down still sets its label to 登录 while it stays hidden.
		if (personalInfo == null) {
			switchButton.setVisibility(View.GONE);
			nameText.setText("未填写");
			phoneText.setText("未填写");
			weixinText.setText("未绑定");
			weiboSinaText.setText("未绑定");
			weiboTencentText.setText("未绑定");
			weiboSohuText.setText("未绑定");
		} else {
			switchButton.setText("切换");
			switchButton.setVisibility(View.VISIBLE);
			// Totals of zero or below keep the 0 set above; for example, a getMark() of 150 shows
			// 150, and -5 shows 0.
			if (personalInfo.getMark() > 0) {
				markText.setText(personalInfo.getMark() + "");
			}
			if (personalInfo.getCurMark() > 0) {
				curMarkText.setText(personalInfo.getCurMark() + "");
			}
			if (personalInfo.getExcMark() > 0) {
				excMarkText.setText(personalInfo.getExcMark() + "");
			}
			// equals is called on the literal, so a null name does not throw at the first test and
			// is then rejected by the null check. A missing name also forces all three totals back
			// to 0.
			if (!"".equals(personalInfo.getName())
					&& personalInfo.getName() != null) {
				nameText.setText(personalInfo.getName());
			} else {
				nameText.setText("未填写");
				curMarkText.setText("0");
				markText.setText("0");
				excMarkText.setText("0");
			}
			if (!"".equals(personalInfo.getTelPhone())
					&& personalInfo.getTelPhone() != null) {
				phoneText.setText(personalInfo.getTelPhone());

				// The head image is cached per phone number: phone 123 maps to
				// Directory.CACHE_HEADIMAGE + 123.jpg. If that file exists it is decoded here on
				// the main thread. Otherwise a non-empty remote path is handed to ImageLoader,
				// together with a loading drawable, this same cache path and a fallback drawable.
				File file = new File(Directory.CACHE_HEADIMAGE
						+ personalInfo.getTelPhone() + ".jpg");
				if (!file.exists()) { // 如果没有文件，去下载图片
					if (personalInfo.getHeadImgPath() != null
							&& !personalInfo.getHeadImgPath().equals("")) { // 如果路径不为空，才替换
						String url = personalInfo.getHeadImgPath();
						// 头像加载函数
						ImageLoader.getInstance().load(headImage,
								R.drawable.loading60,
								HomeNewsDAO.getNewsImageChuang(url),
								Directory.CACHE_HEADIMAGE
										+ personalInfo.getTelPhone() + ".jpg",
								R.drawable.head50);

					} else {
						// With no cached file and no remote path, the default head drawable is set
						// as the view background.
						headImage
								.setBackgroundResource(R.drawable.head50);
					}

				} else { // 否则，直接显示头像

					Bitmap bitmap = BitmapFactory.decodeFile(Directory.CACHE_HEADIMAGE
							+ personalInfo.getTelPhone() + ".jpg");
					headImage.setImageBitmap(bitmap);

				}

			} else {
				// With no phone, the totals are reset to 0 even if they were filled above.
				phoneText.setText("未填写");
				curMarkText.setText("0");
				markText.setText("0");
				excMarkText.setText("0");
			}
			if (!"".equals(personalInfo.getWeiXinNum())
					&& personalInfo.getWeiXinNum() != null) {
				weixinText.setText(personalInfo.getWeiXinNum());
			} else {
				weixinText.setText("未绑定");
			}
			if (!"".equals(personalInfo.getWeiBoSinaNum())
					&& personalInfo.getWeiBoSinaNum() != null) {
				weiboSinaText.setText(personalInfo.getWeiBoSinaNum());
			} else {
				weiboSinaText.setText("未绑定");
			}
			if (!"".equals(personalInfo.getWeiBoTencentNum())
					&& personalInfo.getWeiBoTencentNum() != null) {
				weiboTencentText.setText(personalInfo.getWeiBoTencentNum());
			} else {
				weiboTencentText.setText("未绑定");
			}
			if (!"".equals(personalInfo.getWeiBoSohuNum())
					&& personalInfo.getWeiBoSohuNum() != null) {
				weiboSohuText.setText(personalInfo.getWeiBoSohuNum());
			} else {
				weiboSohuText.setText("未绑定");
			}
		}
		// Runs after both branches, so 登录 overrides 切换 whenever the phone is missing; this label
		// is what the switch click sends to the login screen.
		if (personalInfo == null || personalInfo.getTelPhone() == null
				|| "".equalsIgnoreCase(personalInfo.getTelPhone())) {
			switchButton.setText("登录");
		}
		// The load restarts on every resume, dropping any task from an earlier resume that is
		// still running.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new InfoPersonalFragmentLoadTask(this);
		loadTask.execute();

	}
}
