/*
 * Shows the signed-in user's profile, lets them open editors for its fields, and replaces their
 * head image. onResume reloads the record from InfoPersonalDAO each time the screen returns, fills
 * the rows and restarts InfoPersonalDetailLoadTask. A head image change runs as a chain of
 * activity results: a choice screen, then the camera or gallery, then a square crop, then an
 * upload through HeadImageUploadTask. The static accessors at the end give those task and listener
 * classes, which receive this activity, a way to read and replace its private state.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.InfoPersonalDetailCancelListener;
import cn.com.pelrara.publicinspectly.HeadImageUploadTask;
import cn.com.pelrara.publicinspectly.InfoPersonalDetailLoadTask;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.eventtype.EventTypeDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoPersonalDetailActivity extends BaseActivity {

	private RelativeLayout headImageLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout ageLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout communityLayout;
	private RelativeLayout volunteerLayout;
	/**
	 * Log tag passed to Logger when the image chain throws in onActivityResult.
	 */
	private String TAG = "[InfoPersonalDetailActivity]";
	TextView nameText, phoneText, ageText, sexText, communityText;
	private TextView volunteerText,volunteerInfoText;
	private ImageView headImageView;
	private Button backButton;
	private Button confirmButton;
	private TextView registerHintText;
	private View.OnClickListener clickListener;
	/**
	 * Replaced on every onResume from InfoPersonalDAO and through setInfoPersonal; the click
	 * handlers read it to decide whether the user has registered.
	 */
	private InfoPersonalBO infoPersonal;
	/**
	 * Starts as an empty UserBO and is replaced only through setUser.
	 */
	private UserBO user=new UserBO();
	/**
	 * Set in onResume only when a phone number exists, as Directory.CACHE_HEADIMAGE plus the phone
	 * plus ".jpg". For phone "123" it is CACHE_HEADIMAGE + "123.jpg". The camera and crop steps
	 * write to this file.
	 */
	private String headImagePath;
	/**
	 * At most one load task is kept; onResume cancels the previous one before starting a new one.
	 */
	private AsyncTask<Object, Integer, Object> loadTask;
	private ProgressDialog uploadDialog;
	/** 上传头像操作进度条 */
	private ProgressDialog uploadProgressDialog;
	/** 头像上传异步任务 **/
	private AsyncTask<Object, Integer, Object> uploadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infopersonal_detail);
		backButton = (Button) findViewById(R.id.back);
		confirmButton = (Button) findViewById(R.id.confirm);
		headImageLayout = (RelativeLayout) findViewById(R.id.headimage_relativelayout);
		nameLayout = (RelativeLayout) findViewById(R.id.name_relativelayout);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_relativelayout);
		// The phone number cannot be edited from this screen; its row is left unclickable.
		phoneLayout.setClickable(false);
		ageLayout = (RelativeLayout) findViewById(R.id.age_relativelayout);
		sexLayout = (RelativeLayout) findViewById(R.id.sex_relativelayout);
		communityLayout = (RelativeLayout) findViewById(R.id.community_relativelayout);
		volunteerLayout=(RelativeLayout) findViewById(R.id.volunteer_relativelayout);
		headImageView = (ImageView) findViewById(R.id.headimage_imageview);
		nameText = (TextView) findViewById(R.id.name_edittext);
		phoneText = (TextView) findViewById(R.id.phone_edittext);
		ageText = (TextView) findViewById(R.id.age_edittext);
		sexText = (TextView) findViewById(R.id.sex_edittext);
		communityText = (TextView) findViewById(R.id.community_edittext);
		registerHintText = (TextView) findViewById(R.id.register_textview);
		uploadDialog=new ProgressDialog(this);
		uploadDialog.setTitle("请稍后...");
		uploadDialog.setMessage("正在处理中,请稍后...");
		volunteerText=(TextView) findViewById(R.id.volunteer_edittext);
		volunteerInfoText=(TextView) findViewById(R.id.volunteer_info_text);
		// The current city code picks which optional row is shown: one code shows only the
		// community row, another shows only the volunteer row, and any other code hides both.
		if ("2927".equals(SysConfig.getNowcitycode())) {
			communityLayout.setVisibility(View.VISIBLE);
			volunteerLayout.setVisibility(View.GONE);
		}else if ("153".equals(SysConfig.getNowcitycode())) {
			communityLayout.setVisibility(View.GONE);
			volunteerLayout.setVisibility(View.VISIBLE);
		} else {
			communityLayout.setVisibility(View.GONE);
			volunteerLayout.setVisibility(View.GONE);
		}
		
		// One listener serves every row and button and dispatches on the clicked view's id.
		clickListener = new View.OnClickListener() {
			// Loaded once when the listener is built and reused for every shake of a missing
			// field.
			Animation animation = AnimationUtils.loadAnimation(
					InfoPersonalDetailActivity.this, R.anim.shake_x);

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Back reports RESULT_CANCELED and confirm reports RESULT_OK, so the caller can
				// tell the two exits apart.
				case R.id.back:
					InfoPersonalDetailActivity.this.setResult(RESULT_CANCELED);
					InfoPersonalDetailActivity.this.finish();
					break;
				case R.id.confirm:
					InfoPersonalDetailActivity.this.setResult(RESULT_OK);
					InfoPersonalDetailActivity.this.finish();
					break;
				// A head image needs both a name and a phone number. If either is missing, a toast
				// asks the user to register first and each empty field shakes. Request code 1
				// starts the chain handled in onActivityResult.
				case R.id.headimage_relativelayout:
					if (infoPersonal.getTelPhone() != null
							&& !"".equalsIgnoreCase(infoPersonal.getTelPhone())
							&& infoPersonal.getName() != null
							&& !"".equalsIgnoreCase(infoPersonal.getName())) {
						Intent intent = new Intent(
								InfoPersonalDetailActivity.this,
								InfoPersonalImageActivity.class);
						startActivityForResult(intent, 1);
					} else {
						Toast.makeText(getApplicationContext(), "请先完成注册!",
								Toast.LENGTH_SHORT).show();
						if (infoPersonal.getName() == null
								|| ("").equalsIgnoreCase(infoPersonal.getName())) {
							nameText.startAnimation(animation);
						}
						if (infoPersonal.getTelPhone() == null
								|| ("").equalsIgnoreCase(infoPersonal
										.getTelPhone())) {
							phoneText.startAnimation(animation);
						}
					}
					break;
				// Each edit row passes the field label under "个人信息" and the row's current text
				// under "个人信息内容". A saved change appears on return because onResume reloads the
				// record.
				case R.id.name_relativelayout:
					Intent namIntent = new Intent(InfoPersonalDetailActivity.this,InfoPersonalEditActivity.class);
					namIntent.putExtra("个人信息", "姓名");
					namIntent.putExtra("个人信息内容", (String) nameText.getText());
					startActivity(namIntent);
					break;
				case R.id.phone_relativelayout:
					Intent phoneIntent = new Intent(InfoPersonalDetailActivity.this,InfoPersonalEditActivity.class);
					phoneIntent.putExtra("个人信息", "电话");
					phoneIntent.putExtra("个人信息内容", (String) phoneText.getText());
					startActivity(phoneIntent);
					break;
				case R.id.age_relativelayout:
					Intent ageIntent = new Intent(InfoPersonalDetailActivity.this,InfoPersonalEditActivity.class);
					ageIntent.putExtra("个人信息", "年龄");
					ageIntent.putExtra("个人信息内容", (String) ageText.getText());
					startActivity(ageIntent);
					break;
				case R.id.sex_relativelayout:
					Intent sexIntent = new Intent(InfoPersonalDetailActivity.this,InfoPersonalEditActivity.class);
					sexIntent.putExtra("个人信息", "性别");
					sexIntent.putExtra("个人信息内容", (String) sexText.getText());
					startActivity(sexIntent);
					break;
				case R.id.volunteer_relativelayout:
					Intent volIntent = new Intent(InfoPersonalDetailActivity.this,VolunteerSetActvity.class);
					startActivity(volIntent);
					break;
				// Choosing a community needs a registered phone number. The "from" extra marks
				// this screen as the caller, and the current community text is passed along.
				case R.id.community_relativelayout:
					if (infoPersonal.getTelPhone() != null
							&& !"".equalsIgnoreCase(infoPersonal.getTelPhone())) {
						Intent communityIntent = new Intent(
								InfoPersonalDetailActivity.this,
								CommunityQueryActivity.class);
						communityIntent.putExtra("from", "infopersondetail");
						communityIntent
								.putExtra("community", communityText.getText());
						startActivity(communityIntent);
					} else {
						Toast.makeText(InfoPersonalDetailActivity.this, "未注册",
								Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		};
		backButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		headImageLayout.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		ageLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		communityLayout.setOnClickListener(clickListener);
		volunteerLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Queried again on every resume, so changes made in the activities started from here show
		// up without any result callback.
		InfoPersonalDAO infoPersonalDAO=new InfoPersonalDAO();
		infoPersonal = infoPersonalDAO.queryCurinfoPersonal();
		if (infoPersonal != null) {
			if (infoPersonal.getName() != null
					&& !"".equalsIgnoreCase(infoPersonal.getName())) {
				nameText.setText(infoPersonal.getName());
			}
			if (infoPersonal.getTelPhone() != null
					&& !"".equalsIgnoreCase(infoPersonal.getTelPhone())) {
				// Turns the stored district, street and community ids into names. The first record
				// is shown as "District-Street-Community" and the registration hint is hidden.
				// With no record the field reads "未填写" and the hint stays visible.
				EventTypeDAO eventTypeDAO = new EventTypeDAO();
				ArrayList<HashMap<String, String>> records = eventTypeDAO.getName(infoPersonal
								.getDistrictID(), infoPersonal.getStreetID(),
						infoPersonal.getCommunityID());
				if (records != null && records.size() > 0) {
					HashMap<String, String> record = records.get(0);
					communityText.setText(record.get("DistrictName") + "-"
							+ record.get("StreetName") + "-"
							+ record.get("CommunityName"));
					registerHintText.setVisibility(View.GONE);
				} else {
					communityText.setText("未填写");
					registerHintText.setVisibility(View.VISIBLE);
				}
				phoneText.setText(infoPersonal.getTelPhone());
				headImagePath = Directory.CACHE_HEADIMAGE + infoPersonal.getTelPhone() + ".jpg";
				File cache = new File(headImagePath);
				// With no cached file, ImageLoader fetches the remote image and is given the same
				// cache path, so later resumes can decode the file locally. If there is no remote
				// path either, only the round background is shown.
				if (!cache.exists()){
					if (infoPersonal.getHeadImgPath() != null
							&& !infoPersonal.getHeadImgPath().equals("")) {
						String imagePath = infoPersonal.getHeadImgPath();
						ImageLoader.getInstance().load(
								headImageView, R.drawable.default_load_img, HomeNewsDAO.getNewsImageChuang(imagePath),
								Directory.CACHE_HEADIMAGE + infoPersonal.getTelPhone() + ".jpg", R.drawable.round_backgroud);
					} else {
						headImageView.setImageBitmap(null);
						headImageView.setBackgroundResource(R.drawable.round_backgroud);
					}
				} else {
					Bitmap bit = BitmapFactory.decodeFile(headImagePath);
					headImageView.setImageBitmap(bit);
				}
			} else {
				registerHintText.setVisibility(View.VISIBLE);
			}

			// An age of "0" counts as not filled in, as do null and empty values.
			if (infoPersonal.getAge() != null
					&& !"".equals(infoPersonal.getAge())
					&& !"0".equals(infoPersonal.getAge())) {
				ageText.setText(infoPersonal.getAge());
			} else {
				ageText.setText("未填写");
			}
			// "0" maps to 女, "1" maps to 男, and any other value to 未填写. A null sex leaves the text
			// unchanged.
			if (infoPersonal.getSex() != null) {
				if ("0".equals(infoPersonal.getSex())) {
					sexText.setText("女");
				} else if ("1".equals(infoPersonal.getSex())) {
					sexText.setText("男");
				} else {
					sexText.setText("未填写");
				}
			}
			// The two role names line up with the two status lines built below, for codes "1" and
			// "2".
			volunteerText.setText("城市管理志愿者\n妇联志愿者");
			HashMap<String, String> map=infoPersonal.getVolInfoMap();
			String status="";
			status=getAuditStatus(map, "1")+"\n"+getAuditStatus(map, "2");
			volunteerInfoText.setText(status);
		}
		// Cancels a load still running from an earlier resume, so that only one task updates this
		// activity.
		if(loadTask!=null&&!loadTask.isCancelled()){
			loadTask.cancel(true);
			loadTask=null;
		}
		loadTask=new InfoPersonalDetailLoadTask(this);
		loadTask.execute();
	}

	/**
	 * Maps an audit code to a label: "1" pending, "2" passed, "3" rejected, and a missing or other
	 * value means not applied. For example, a map of {"1":"2"} gives "已通过" for code "1" and "未申请"
	 * for code "2".
	 */
	private static String getAuditStatus(HashMap<String,String> map,String code) {
		String status = map.get(code);
		String result = "";
		if (status != null && "1".equals(status)) {
			result = "待审核";
		} else if (status != null && "2".equals(status)) {
			result = "已通过";
		} else if (status != null && "3".equals(status)) {
			result = "未通过";
		} else {
			result = "未申请";
		}
		return result;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog before the window goes away and cancels the load task, so neither
		// outlives the activity.
		if(uploadDialog!=null){
			uploadDialog.dismiss();
			uploadDialog=null;
		}
		
		if (this.loadTask != null && !this.loadTask.isCancelled()) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		this.setResult(RESULT_CANCELED);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			try {
				// From API 19, ACTION_OPEN_DOCUMENT is used for the gallery, and its returned URI
				// is turned into a file path with FileUtil.uriToPath before cropping.
				boolean changeSDK = android.os.Build.VERSION.SDK_INT>=19;
				if (requestCode == 1) {
					String param = data.getStringExtra("choice");
					if (param != null && !"".equalsIgnoreCase(param)) {
						if (param.equals("camera")) {
							Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes straight to headImagePath. Its result may carry no
							// data URI, and the crop step then falls back to reading that same
							// file.
							intent.putExtra("output",Uri.fromFile(new File(headImagePath)));
							startActivityForResult(intent, 2);
						} else if (param.equals("photos")) {
							Intent intent;
							if(changeSDK)
							{
								intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
							}else
							{
								intent = new Intent(Intent.ACTION_GET_CONTENT);
							}
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");
							startActivityForResult(Intent.createChooser(intent, "选择照片"), 3);
						}
					}
				} else if (requestCode == 2||requestCode==3) {
					// Request codes 2 and 3 both arrive here. The crop is square, 1:1 at 130 by
					// 130, writes to headImagePath, and also returns the bitmap in the "data"
					// extra for request code 4.
					Intent intent = new Intent("com.android.camera.action.CROP");
					if (data != null && data.getData() != null) {
						if(changeSDK)
						{
							intent.setDataAndType(Uri.parse("file:///"+FileUtil.uriToPath(this,data.getData(),null)), "image/*");
						}else
						{
							intent.setDataAndType(data.getData(), "image/*");
						}
					} else {
						intent.setDataAndType(
								Uri.fromFile(new File(headImagePath)),
								"image/*");
					}
					intent.putExtra("output",
							Uri.fromFile(new File(headImagePath)));
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 130);
					intent.putExtra("outputY", 130);
					intent.putExtra("noFaceDetection", true);
					intent.putExtra("return-data", true);
					startActivityForResult(intent, 4);
				} else if (requestCode == 4) {
					// The cropped bitmap is shown at once, before the upload finishes. The
					// background is cleared so the round placeholder does not show behind it.
					Bitmap headImage = (Bitmap) data.getParcelableExtra("data");
					headImageView.setBackgroundDrawable(null);
					headImageView.setImageBitmap(headImage);
					// The progress dialog can be cancelled, and InfoPersonalDetailCancelListener
					// receives this activity when it is.
					uploadProgressDialog = ProgressDialog.show(this, null,"正在上传头像，请稍候...", true, true, new InfoPersonalDetailCancelListener(this));
					uploadProgressDialog.show();
					uploadTask=new HeadImageUploadTask(this);
					uploadTask.execute();
				}
			} catch (Exception e) {
				Logger.error(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Static accessors that let the helper classes receiving this activity read or replace its
	 * private fields.
	 */
	public static AsyncTask getLoadTask(InfoPersonalDetailActivity activity) {
		return activity.loadTask;
	}

	public static AsyncTask getUploadTask(
			InfoPersonalDetailActivity activity) {
		return activity.uploadTask;
	}

	public static void setUser(InfoPersonalDetailActivity activity,UserBO user) {
		activity.user = user;
	}
	
	public static UserBO getUser(InfoPersonalDetailActivity activity) {
		return activity.user;
	}
	
	public static InfoPersonalBO getInfoPersonal(InfoPersonalDetailActivity activity) {
		return activity.infoPersonal;
	}
	
	public static void setInfoPersonal(InfoPersonalDetailActivity activity,InfoPersonalBO personal) {
		activity.infoPersonal =personal;
	}
	
	public static String getHeadImagePath(InfoPersonalDetailActivity activity)
	{
		return activity.headImagePath;
	}

	public static ProgressDialog getUploadProgressDialog(
			InfoPersonalDetailActivity activity) {
		return activity.uploadProgressDialog;
	}
	
}
