package cn.com.pelrara.publicinspectly.multimedia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.CameraAutoFocusCallback;
import cn.com.pelrara.publicinspectly.CameraExitListener;
import cn.com.pelrara.publicinspectly.CameraFlashModeListener;
import cn.com.pelrara.publicinspectly.CameraHandler;
import cn.com.pelrara.publicinspectly.CameraPhotoSizeListener;
import cn.com.pelrara.publicinspectly.CameraSceneModeListener;
import cn.com.pelrara.publicinspectly.CameraZoomResetRunnable;
import cn.com.pelrara.publicinspectly.PhotoSaveTask;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拍照: 预览、对焦拍照(TakePictureCallback), 照片由PhotoSaveTask在后台依次保存到photoDir(文件名为拍摄时间),
 * 完成时以"photos"返回照片路径列表
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener
{
	public Camera camera;
	public Thread cameraThread;
	public Bitmap temp;
	public Bitmap imgPhoto;
	public ArrayList<CameraPhotoBO> bolist = new ArrayList<CameraPhotoBO>();
	public ArrayList<String> photos = new ArrayList<String>();
	public List<Camera.Size> listPhotoSize;
	public List<String> listSceneModes;
	public int indexFlashMode;
	public int indexPhotoSize;
	public int indexSceneMode;
	public SharedPreferences pref;
	public AlertDialog mAlertDialog;
	public ProgressDialog dialog;
	public volatile boolean isExit = false;
	public volatile boolean isCancel = false;
	public volatile boolean started = false;
	public volatile int curPotoIndex = 0;
	public Handler handler = new CameraHandler(this);
	public String photoDir;
	public boolean isLowVersion = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
	// 竖屏拍摄, 保存时照片转90度
	public int rotate = 90;
	public int diaplayHeight;
	public ImageView imageView;
	public Button btnAgain;

	private SurfaceHolder surfaceHolder;
	private View takePanel;
	private View viewPanel;
	private View zoomPanel;
	private SeekBar zoomBar;
	private TextView zoomIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera);
		pref = getSharedPreferences("CameraActivity", Context.MODE_PRIVATE);
		indexFlashMode = pref.getInt("Index_FlashMode", 0);
		indexPhotoSize = pref.getInt("Index_PhotoSize", 0);
		indexSceneMode = pref.getInt("Index_SceneMode", 0);
		photoDir = getIntent().getStringExtra("photoDir");
		if (photoDir == null)
		{
			photoDir = SysConfig.getPicRoot();
		}
		if (!photoDir.endsWith(File.separator))
		{
			photoDir = photoDir + File.separator;
		}
		new File(photoDir).mkdirs();
		diaplayHeight = getResources().getDisplayMetrics().heightPixels;

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_SurfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		imageView = (ImageView) findViewById(R.id.camera_ImageView);
		takePanel = findViewById(R.id.camera_llytTakePhoto);
		viewPanel = findViewById(R.id.camera_llytViewPhoto);
		zoomPanel = findViewById(R.id.camera_zoompanel);
		zoomBar = (SeekBar) findViewById(R.id.camera_zoom);
		zoomIndex = (TextView) findViewById(R.id.camera_zoomindex);
		btnAgain = (Button) findViewById(R.id.camera_btnAgain);
		btnAgain.setOnClickListener(this);
		findViewById(R.id.camera_btnTakePhoto).setOnClickListener(this);
		findViewById(R.id.camera_btnSetFlash).setOnClickListener(this);
		findViewById(R.id.camera_btnSetScene).setOnClickListener(this);
		findViewById(R.id.camera_btnSetSize).setOnClickListener(this);
		findViewById(R.id.camera_btnCancel).setOnClickListener(this);
		findViewById(R.id.camera_btnSave).setOnClickListener(this);
		findViewById(R.id.camera_btnGoOn).setOnClickListener(this);
		zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				if (camera == null || !fromUser)
				{
					return;
				}
				Camera.Parameters parameters = camera.getParameters();
				parameters.setZoom(progress);
				camera.setParameters(parameters);
				zoomIndex.setText(String.valueOf(progress));
				setCameraZoomView(true);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
		setCameraStatus(0);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (camera == null)
		{
			try
			{
				camera = Camera.open();
				initCamera();
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			}
			catch (Exception e)
			{
				Logger.error("CameraActivity", "打开相机失败", e);
				Toast.makeText(this, "打开相机失败.", Toast.LENGTH_LONG).show();
				exit(false);
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (camera != null)
		{
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 按保存的序号设置照片尺寸、闪光灯和场景, 设置缩放条
	 */
	private void initCamera()
	{
		Camera.Parameters parameters = camera.getParameters();
		listPhotoSize = parameters.getSupportedPictureSizes();
		listSceneModes = parameters.getSupportedSceneModes();
		if (listPhotoSize != null && indexPhotoSize < listPhotoSize.size())
		{
			Camera.Size size = listPhotoSize.get(indexPhotoSize);
			parameters.setPictureSize(size.width, size.height);
		}
		List<String> flashModes = parameters.getSupportedFlashModes();
		if (flashModes != null && indexFlashMode < flashModes.size())
		{
			parameters.setFlashMode(flashModes.get(indexFlashMode));
		}
		if (listSceneModes != null && indexSceneMode < listSceneModes.size())
		{
			parameters.setSceneMode(listSceneModes.get(indexSceneMode));
		}
		if (parameters.isZoomSupported())
		{
			zoomBar.setMax(parameters.getMaxZoom());
			zoomBar.setProgress(parameters.getZoom());
		}
		camera.setDisplayOrientation(90);
		camera.setParameters(parameters);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if (camera != null)
		{
			try
			{
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
			catch (Exception e)
			{
				Logger.error("CameraActivity", "预览失败", e);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.camera_btnTakePhoto:
			if (camera != null)
			{
				camera.autoFocus(new CameraAutoFocusCallback(this, (byte) 0));
			}
			break;
		case R.id.camera_btnGoOn:
			// 保留这张, 继续拍下一张
			camera.startPreview();
			setCameraStatus(0);
			break;
		case R.id.camera_btnAgain:
			// 重拍: 这张不再有效, 退出时删除其文件
			if (!bolist.isEmpty())
			{
				CameraPhotoBO bo = bolist.get(bolist.size() - 1);
				bo.setEffective(false);
				photos.remove(bo.getPicPath());
			}
			camera.startPreview();
			setCameraStatus(0);
			break;
		case R.id.camera_btnSave:
			new CameraExitListener(this).onClick(null, DialogInterface.BUTTON_POSITIVE);
			break;
		case R.id.camera_btnCancel:
			onBackPressed();
			break;
		case R.id.camera_btnSetFlash:
		{
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFlashModes();
			if (modes != null)
			{
				mAlertDialog = new AlertDialog.Builder(this).setTitle("闪光灯")
						.setSingleChoiceItems(modes.toArray(new String[0]), indexFlashMode, new CameraFlashModeListener(this, parameters)).show();
			}
			break;
		}
		case R.id.camera_btnSetScene:
		{
			Camera.Parameters parameters = camera.getParameters();
			if (listSceneModes != null)
			{
				mAlertDialog = new AlertDialog.Builder(this).setTitle("场景")
						.setSingleChoiceItems(listSceneModes.toArray(new String[0]), indexSceneMode, new CameraSceneModeListener(this, parameters)).show();
			}
			break;
		}
		case R.id.camera_btnSetSize:
		{
			Camera.Parameters parameters = camera.getParameters();
			if (listPhotoSize != null)
			{
				String[] items = new String[listPhotoSize.size()];
				for (int i = 0; i < items.length; i++)
				{
					items[i] = listPhotoSize.get(i).width + "x" + listPhotoSize.get(i).height;
				}
				mAlertDialog = new AlertDialog.Builder(this).setTitle("照片尺寸")
						.setSingleChoiceItems(items, indexPhotoSize, new CameraPhotoSizeListener(this, parameters)).show();
			}
			break;
		}
		}
	}

	/**
	 * 有照片时询问保存并退出或放弃, 没有时直接退出
	 */
	@Override
	public void onBackPressed()
	{
		if (photos.isEmpty())
		{
			isCancel = true;
			exit(false);
			return;
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage("是否保存已拍的照片？")
				.setPositiveButton("保存", new CameraExitListener(this))
				.setNegativeButton("放弃", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						isCancel = true;
						if (cameraThread == null)
						{
							cameraThread = new Thread(new PhotoSaveTask(CameraActivity.this));
							cameraThread.start();
						}
					}
				}).show();
	}

	/**
	 * 结束拍照: saved为true且是保存退出时以"photos"返回已保存的照片
	 */
	public void exit(boolean saved)
	{
		if (saved && isExit && !isCancel && !photos.isEmpty())
		{
			Intent result = new Intent();
			result.putStringArrayListExtra("photos", photos);
			setResult(RESULT_OK, result);
		}
		else
		{
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	public void setCameraZoomView(boolean show)
	{
		handler.removeCallbacksAndMessages(zoomPanel);
		zoomPanel.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show)
		{
			handler.postAtTime(new CameraZoomResetRunnable(this), zoomPanel, android.os.SystemClock.uptimeMillis() + 3000);
		}
	}

	/**
	 * 0: 拍照(预览), 1: 查看刚拍的照片
	 */
	public void setCameraStatus(int status)
	{
		takePanel.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
		viewPanel.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		imageView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
	}

	public String getSysTime()
	{
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * 照片超过大小限制时压缩, 再按配置加水印
	 */
	public void compressPhoto(String path)
	{
		if (!FileUtil.checkFileSize(path) && !MultimediaTools.resizePic(path, path, SysConfig.getPhotoWidtHeigth()))
		{
			Logger.debug("CameraActivity", "压缩图片失败, picPath=" + path);
		}
		if (!MultimediaTools.doWatermark(path))
		{
			Logger.debug("CameraActivity", "增加水印失败, picPath=" + path);
		}
	}
}
