package cn.com.pelrara.publicinspectly.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.ShareDownloadFailListener;
import cn.com.pelrara.publicinspectly.ShareDownloadSuccessListener;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.sharetools.QQShareTool;
import cn.com.pelrara.publicinspectly.sharetools.SinaShareTool;
import cn.com.pelrara.publicinspectly.sharetools.SohuShareTool;

import java.io.File;

/**
 * 分享(Intent的"shareBO"为ShareBO): 显示分享文字和第一张图片(本地没有时先下载)，分享到新浪、腾讯、搜狐微博
 */
public class ShareActivity extends Activity implements View.OnClickListener
{
	public ShareBO shareBO;
	private ImageView pictureView;
	private EditText shareEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		shareBO = (ShareBO) getIntent().getSerializableExtra("shareBO");
		pictureView = (ImageView) findViewById(R.id.share_pic);
		shareEdit = (EditText) findViewById(R.id.share_edit);
		shareEdit.setText(shareBO.content);
		findViewById(R.id.share_back).setOnClickListener(this);
		findViewById(R.id.share_sina).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_sohu).setOnClickListener(this);
		if (shareBO.getPicList().size() > 0)
		{
			MediaDownloadTask task = new MediaDownloadTask(this);
			task.setShowDialog(false);
			task.setOnDownloadSuccessListener(new ShareDownloadSuccessListener(this));
			task.setOnDownloadFailListener(new ShareDownloadFailListener(this));
			task.execute(shareBO.picHttpList.get(0), shareBO.getPicList().get(0));
		}
	}

	public static ImageView getPictureView(ShareActivity activity)
	{
		return activity.pictureView;
	}

	/** 第一张图片已在本地时的路径，否则为null */
	private String getLocalPic()
	{
		if (shareBO.getPicList().size() > 0 && new File(shareBO.getPicList().get(0)).exists())
			return shareBO.getPicList().get(0);
		return null;
	}

	@Override
	public void onClick(View v)
	{
		String msg = shareEdit.getText().toString();
		switch (v.getId())
		{
		case R.id.share_back:
			finish();
			break;
		case R.id.share_sina:
			new SinaShareTool(this).share();
			break;
		case R.id.share_qq:
			new QQShareTool(this).share(msg);
			break;
		case R.id.share_sohu:
			new SohuShareTool(this).share(msg, getLocalPic());
			break;
		}
	}
}
