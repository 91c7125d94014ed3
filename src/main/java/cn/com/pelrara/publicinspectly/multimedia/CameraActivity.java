package cn.com.pelrara.publicinspectly.multimedia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 拍照: 由系统相机拍摄到photoDir目录下(文件名为拍摄时间), 成功时以"photos"返回照片路径列表
 */
public class CameraActivity extends Activity
{
	private static final int REQUEST_CAPTURE = 1;

	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			photoPath = savedInstanceState.getString("photoPath");
			return;
		}
		String photoDir = getIntent().getStringExtra("photoDir");
		if (photoDir == null)
		{
			photoDir = SysConfig.getPicRoot();
		}
		new File(photoDir).mkdirs();
		photoPath = new File(photoDir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg").getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		startActivityForResult(intent, REQUEST_CAPTURE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_CAPTURE)
		{
			if (resultCode == RESULT_OK && new File(photoPath).exists())
			{
				ArrayList<String> photos = new ArrayList<String>();
				photos.add(photoPath);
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
	}
}
