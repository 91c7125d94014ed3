/*
 * Drives the "my" page for the signed-in user: each time the screen resumes it starts a background
 * load of the user record and shows the head image from the local cache file, from the server, or
 * as a default icon. One shared click listener, dispatched by view id, opens the other screens,
 * runs sign-in and share, and drives the head-image menu. Changing the head image follows a fixed
 * chain of results: camera (request 2) or album (request 3), then a crop (request 4), then display
 * and upload. The static accessors let outside classes read and set this activity's private state,
 * such as infoPersonal, headImagePath and the task fields.
 */
package cn.com.pelrara.publicinspectly.infopersonal.V2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.InfoPersonActivityCallback;
import cn.com.pelrara.publicinspectly.InfoPersonLoadTask;
import cn.com.pelrara.publicinspectly.LoadCancelListener2;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.UploadHeadTask;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.msg.MsgListActivity;
import cn.com.pelrara.publicinspectly.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListActivity;
import cn.com.pelrara.publicinspectly.widget.RoundImageView;
import cn.com.pelrara.publicinspectly.widget.StarRatingView;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

import java.io.File;
import java.util.List;

/**
 * 个人信息查看及工作界面（我的）
 * 
 * 
 */
public class InfoPersonActivity extends BaseActivity
{
	private Button backButton;// 头部-返回按钮
	
	private LinearLayout signInLayout;// 签到
	private TextView signInText;// 签到描述
	private LinearLayout shareLayout;// 求分享
	private RelativeLayout messageLayout;// 我的消息
	private RelativeLayout caseHistoryLayout;// 个人历史工单
	private RelativeLayout infoRowLayout;// 点赞
	private RelativeLayout volunteerLayout;// 我的活动
	private RelativeLayout configLayout;// 设置
	private TextView messageCountText;// 我的消息条数
	private TextView nameText;// 姓名
	private TextView infoText;// 信息
	private RelativeLayout registerLayout;// 注册
	private StarRatingView starRatingView;// 五角星展示
	private RoundImageView headImageView;// 个人头像显示/上传按钮
	private RelativeLayout creditLayout;// 我的积分
	private TextView creditText;// 积分
	
	private View.OnClickListener clickListener;// 监听事件
	private InfoPersonalBO infoPersonal;
	private XProgressDialog progressDialog;
	/**
	 * Rebuilt on every onResume. The camera output, the crop output and the big-picture viewer all
	 * use this same path, so the whole head-image flow reads and writes one file.
	 */
	String headImagePath;// 头像本地绝对路径
	private AsyncTask<Object, Object, Object> loadUserTask;
	/**
	 * Replaced on each upload. A new task is created for every crop result rather than reused.
	 */
	private AsyncTask<Object, Object, Object> uploadHeadTask;// 上传头像task
	
	/**
	 * Starts as an empty UserBO so getUser never returns null before setUser is called from
	 * outside.
	 */
	private UserBO user = new UserBO();
	
	/**
	 * Made visible by tapping the head image and hidden only by the cancel option. Nothing in this
	 * class hides it after a camera or album pick.
	 */
	LinearLayout photoPopupLayout;
	private LinearLayout cameraOptionLayout;// 头像照相
	private LinearLayout albumOptionLayout;// 头像相册
	private LinearLayout cancelOptionLayout;// 取消头像操作
	
	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.infopersonal_infoperson);
		// One listener serves every clickable view, and the switch picks the action by view id. An
		// id without a case falls to default and does nothing.
		clickListener = new InfoPersonActivity$1(this)
		{
			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
					
					case R.id.activity_info_person_title_close:// 头部-返回按钮
					{
						InfoPersonActivity.this.finish();
						break;
					}
					case R.id.activity_info_person_check_myscore: {// 我的积分
						Intent intent = new Intent(InfoPersonActivity.this,
								MyCreditActivity.class);
						InfoPersonActivity.this.startActivity(intent);
						break;
					}
					case R.id.activity_info_person_check_mymessage:// 我的消息
					{
						Intent intent = new Intent(InfoPersonActivity.this, MsgListActivity.class);
						InfoPersonActivity.this.startActivity(intent);
						break;
					}
					case R.id.activity_info_person_check_miscase:// 我的历史案件
					{
						Intent intent = new Intent(InfoPersonActivity.this, MyCaseHistroyActivity.class);
						InfoPersonActivity.this.startActivity(intent);
						break;
					}
					case R.id.activity_info_person_check_myevent:// 我的活动
					{
						Intent intent = new Intent();
						intent.setClass(InfoPersonActivity.this, VolactListActivity.class);
						intent.putExtra("status", 1);
						InfoPersonActivity.this.startActivity(intent);
						break;
					}
					case R.id.activity_info_person_check_setting:// 设置
					{
						Intent intent = new Intent(InfoPersonActivity.this, ConfigActivity.class);
						InfoPersonActivity.this.startActivity(intent);
						break;
					}
					case R.id.activity_info_person_check_register:// 注册/修改
					{
						Intent intent = new Intent(InfoPersonActivity.this, RegisterConfirmActivity.class);
						intent.putExtra("pagetype", 1);
						InfoPersonActivity.this.startActivity(intent);
						break;
					}
					
					case R.id.activity_info_person_check_headimg:// 显示头像操作菜单
					{
						photoPopupLayout.setVisibility(View.VISIBLE);
						break;
					}
					
					case R.id.activity_info_person_photo_view:// 点击查看大图
					{
						// Opens the viewer only when the cached head file exists. The path comes
						// from the static accessor, so it is whatever onResume last built.
						if (new File(getHeadImagePath(InfoPersonActivity.this)).exists())
						{
							FileUtil.viewPhoto(InfoPersonActivity.this, getHeadImagePath(InfoPersonActivity.this));
						}
						break;
					}
					
					case R.id.activity_info_person_photo_camera_option:// 相机拍照
					{
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用相机进行拍照的系统Intent
						// The camera writes the full picture straight to headImagePath. If the
						// result then carries no URI, onActivityResult crops from this same file.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headImagePath)));
						InfoPersonActivity.this.startActivityForResult(intent, 2);
						break;
					}
					case R.id.activity_info_person_photo_album_option:// 打开相册
					{
						// From KitKat on, ACTION_OPEN_DOCUMENT returns a document URI.
						// onActivityResult makes the matching version check to turn that URI into
						// a file path.
						boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;// android4.4以上启用新接口，否则使用旧接口

						Intent intent;
						if (isKitKat)
						{
							intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
						}
						else
						{
							intent = new Intent(Intent.ACTION_GET_CONTENT);
						}

						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");

						// Request code 3 is handled together with code 2 in onActivityResult, so
						// both lead into the same crop step.
						InfoPersonActivity.this.startActivityForResult(Intent.createChooser(intent, "选择照片"), 3);
						break;
					}
					case R.id.activity_info_person_photo_cancel_option:// 取消头像操作
					{
						photoPopupLayout.setVisibility(View.GONE);
						break;
					}
					case R.id.activity_info_person_share: {// 求分享
						Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);// 设置分享行为
						shareIntent.putExtra(Intent.EXTRA_TEXT,
								"分享一款集爆料、生活、服务于一体的app-便民服务平台，下载地址为："
										+ SysConfig.getServerURL() + "/update/publicinspect/PublicInspect.apk");
						shareIntent.setType("text/plain");// 设置分享内容的类型
						InfoPersonActivity.this.startActivity(shareIntent);
						break;
					}
					
					case R.id.activity_info_person_sign_in: {// 签到
						// Inside the anonymous listener, this refers to the listener object, not
						// the activity. That listener is what the callback is given.
						new SignInAysnTask(InfoPersonActivity.this, new InfoPersonActivityCallback(this))
								.execute();

						break;
					}
					default:
						break;
				}
			}
		};
		
		// The views are looked up only after the listener exists, so every setOnClickListener call
		// below receives a non-null listener.
		backButton = (Button) this.findViewById(R.id.activity_info_person_title_close);
		backButton.setOnClickListener(clickListener);
		
		signInLayout = (LinearLayout) this.findViewById(R.id.activity_info_person_sign_in);
		signInText = (TextView) this.findViewById(R.id.activity_info_person_sign_in_text);
		
		shareLayout = (LinearLayout) this.findViewById(R.id.activity_info_person_share);
		creditLayout = (RelativeLayout) this.findViewById(R.id.activity_info_person_check_myscore);
		
		messageLayout = (RelativeLayout) this.findViewById(R.id.activity_info_person_check_mymessage);// 我的消息
		creditText = (TextView) this.findViewById(R.id.activity_info_person_score_text);
		
		caseHistoryLayout = (RelativeLayout) this.findViewById(R.id.activity_info_person_check_miscase);
		infoRowLayout = (RelativeLayout) this.findViewById(R.id.activity_info_person_check_iamporve);// 点赞
		volunteerLayout = (RelativeLayout) this.findViewById(R.id.activity_info_person_check_myevent);
		configLayout = (RelativeLayout) this.findViewById(R.id.activity_info_person_check_setting);
		messageCountText = (TextView) this.findViewById(R.id.activity_info_person_message_text);
		nameText = (TextView) this.findViewById(R.id.activity_info_person_check_nametext);
		infoText = (TextView) this.findViewById(R.id.activity_info_person_check_othertext);
		starRatingView = (StarRatingView) this.findViewById(R.id.activity_info_person_check_starview);
		
		registerLayout = (RelativeLayout) this.findViewById(R.id.activity_info_person_check_register);
		
		headImageView = (RoundImageView) this.findViewById(R.id.activity_info_person_check_headimg);
		
		photoPopupLayout = (LinearLayout) this.findViewById(R.id.activity_info_person_photo_popup);
		cameraOptionLayout = (LinearLayout) this.findViewById(R.id.activity_info_person_photo_camera_option);
		albumOptionLayout = (LinearLayout) this.findViewById(R.id.activity_info_person_photo_album_option);
		cancelOptionLayout = (LinearLayout) this.findViewById(R.id.activity_info_person_photo_cancel_option);
		
		signInLayout.setOnClickListener(clickListener);
		shareLayout.setOnClickListener(clickListener);
		creditLayout.setOnClickListener(clickListener);
		messageLayout.setOnClickListener(clickListener);
		caseHistoryLayout.setOnClickListener(clickListener);
		// infoRowLayout has no case in the switch, so its clicks reach default and do nothing.
		infoRowLayout.setOnClickListener(clickListener);
		volunteerLayout.setOnClickListener(clickListener);
		configLayout.setOnClickListener(clickListener);
		registerLayout.setOnClickListener(clickListener);
		headImageView.setOnClickListener(clickListener);
		
		// Registering a listener makes the popup clickable, so taps on its background are
		// consumed. Its id has no case, so nothing else happens.
		photoPopupLayout.setOnClickListener(clickListener);
		cameraOptionLayout.setOnClickListener(clickListener);
		albumOptionLayout.setOnClickListener(clickListener);
		cancelOptionLayout.setOnClickListener(clickListener);
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to the foreground, so the data is fetched again after coming back
		// from register or settings. The task is asynchronous and is not awaited before the next
		// lines read infoPersonal.
		loadUserInfo();// 登录用户头像地址路径，加载头像
		// For example, a phone value of "123" gives Directory.CACHE_HEADIMAGE + "123.jpg". Each
		// phone number keeps its own cached head file.
		headImagePath = Directory.CACHE_HEADIMAGE + infoPersonal.getTelPhone() + ".jpg";// 设置头像本地绝对路径
		
		if (!new File(headImagePath).exists())// 如果头像缓存文件不存在，则加载服务端头像
		{
			// A null or empty server path falls back to the default icon. The image bitmap is
			// cleared first so the background drawable shows through.
			if ((infoPersonal.getHeadImgPath() == null) || (infoPersonal.getHeadImgPath().equals("")))// 如果服务端头像地址为空，显示默认头像
			{
				headImageView.setImageBitmap(null);
				headImageView.setBackgroundResource(R.drawable.item_user_headicon);
			}
			else// 如果服务端头像地址存在，从服务端下载头像
			{
				// The arguments are the view, a loading placeholder, the server URL, a cache path
				// built exactly like headImagePath, and the icon to show on failure.
				ImageLoader.getInstance().load(headImageView, R.drawable.default_headicon_loading,
						infoPersonal.getHeadImgServerUrl(), Directory.CACHE_HEADIMAGE + infoPersonal.getTelPhone() + ".jpg",
						R.drawable.item_user_headicon);
			}
		}
		else
		// 缓存文件存在，解码图片，显示图片
		{
			// The whole cached file is decoded and shown. The background is cleared so the default
			// icon set by the other branch does not remain behind the picture.
			Bitmap bitmap = BitmapFactory.decodeFile(headImagePath);
			headImageView.setImageBitmap(bitmap);
			headImageView.setBackground(null);
		}
	}//onResume
	
	/**
	 * These static helpers give code outside the class access to this activity's private views,
	 * data objects, tasks and dialog.
	 */
	public static TextView getSignInText(InfoPersonActivity act)
	{
		return act.signInText;
	}
	public static TextView getCreditText(InfoPersonActivity act)
	{
		return act.creditText;
	}
	public static TextView getMessageCountText(InfoPersonActivity act)
	{
		return act.messageCountText;
	}
	public static TextView getNameText(InfoPersonActivity act)
	{
		return act.nameText;
	}

	public static TextView getInfoText(InfoPersonActivity act)
	{
		return act.infoText;
	}

	public static StarRatingView getStarRatingView(InfoPersonActivity act)
	{
		return act.starRatingView;
	}
	
	public static void setUser(InfoPersonActivity act, UserBO user)
	{
		act.user = user;
	}
	public static UserBO getUser(InfoPersonActivity act)
	{
		return act.user;
	}

	public static void setInfoPersonal(InfoPersonActivity act, InfoPersonalBO in)
	{
		act.infoPersonal = in;
	}
	public static InfoPersonalBO getInfoPersonal(InfoPersonActivity act)
	{
		return act.infoPersonal;
	}

	public static AsyncTask getLoadUserTask(InfoPersonActivity act)
	{
		return act.loadUserTask;
	}
	public static AsyncTask getUploadHeadTask(InfoPersonActivity act)
	{
		return act.uploadHeadTask;
	}

	public static String getHeadImagePath(InfoPersonActivity act)
	{
		return act.headImagePath;
	}
	public static XProgressDialog getProgressDialog(InfoPersonActivity act)
	{
		return act.progressDialog;
	}
	public static void loadUserInfo(InfoPersonActivity act)
	{
		act.loadUserInfo();
	}
	
	/**
	 * 加载用户表信息
	 */
	private void loadUserInfo()
	{
		// A fresh task is made on every call because an AsyncTask instance can be executed only
		// once.
		loadUserTask = new InfoPersonLoadTask(this);
		loadUserTask.execute();
	}
	
	/**
	 * 调用相机返回或者系统相册选择返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled camera, album or crop result returns at once and leaves the current head
		// image as it is.
		if (resultCode != RESULT_OK) return;
		try
		{
			boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;// android4.4以上启用新接口，否则使用旧接口
			if (requestCode == 2 || requestCode == 3)
			{// 拍照或相册选择返回后进行裁剪
				Intent intent = new Intent("com.android.camera.action.CROP");
				// If the result carries a URI, as from the album, the crop reads that image.
				// Otherwise, as after a camera capture into EXTRA_OUTPUT, it reads headImagePath.
				if (data != null && data.getData() != null)
				{
					if (isKitKat)
					{
						String imagePath = FileUtil.uriToPath(this, data.getData(), null);
						intent.setDataAndType(Uri.parse("file:///" + imagePath), "image/*");
					}
					else
					{
						intent.setDataAndType(data.getData(), "image/*");
					}
				}
				else
				{
					Uri imageUri = Uri.fromFile(new File(headImagePath));
					intent.setDataAndType(imageUri, "image/*");
				}
				
				// The crop writes its output over headImagePath, so the next onResume finds the
				// cropped file and decodes it. The 1 by 1 aspect and the 130 by 130 output give a
				// square head image.
				intent.putExtra("output", Uri.fromFile(new File(headImagePath)));
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 130);
				intent.putExtra("outputY", 130);
				intent.putExtra("noFaceDetection", true);// 无人脸识别
				// Asks the crop to also return the bitmap in the "data" extra, which the request 4
				// branch reads.
				intent.putExtra("return-data", true);
				
				// Request code 4 brings the crop result back into the else-if branch below.
				this.startActivityForResult(intent, 4);
			}
			else if (requestCode == 4)
			{//画面显示到控件上面一份，上传到服务器一份
				// The bitmap is shown at once from the returned extra, before the upload has
				// finished.
				Bitmap bitMap = (Bitmap) data.getParcelableExtra("data");// 取出数据显示到前台页面
				
				headImageView.setBackgroundDrawable(null);
				headImageView.setImageBitmap(bitMap);
				
				// The dialog is shown before the upload starts. Cancelling it calls the listener
				// built with this activity.
				progressDialog = new XProgressDialog(this, R.style.xprogressdialog);
				progressDialog.setMessage("正在上传人员头像...");
				progressDialog.setOnCancelListener(new LoadCancelListener2(this));
				progressDialog.show();
				
				uploadHeadTask = new UploadHeadTask(this);
				uploadHeadTask.execute();
			}
		}
		catch (Exception e)
		{
			Logger.error("[InfoPersonActivity]", e.getMessage());
		}
	}

}
