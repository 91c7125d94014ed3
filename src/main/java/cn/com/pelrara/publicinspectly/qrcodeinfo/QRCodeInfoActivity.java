/*
 * Shows a QR code image for the current city. The image is cached as a file named from the
 * configured file directory and the city code. It is loaded from that file when the file is
 * present; otherwise MediaDownloadTask downloads it first. The success and fail listeners receive
 * this activity, and static accessors let code outside the class reach the private image view and
 * loader. Each onCreate also records a usage count under "codeNum".
 */
package cn.com.pelrara.publicinspectly.qrcodeinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.QRCodeInfoActivityDownloadFailListener;
import cn.com.pelrara.publicinspectly.QRCodeInfoActivityDownloadSuccessListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

import java.io.File;

public class QRCodeInfoActivity extends BaseActivity
{
	private ImageView qrImage;
	private TextView titleText;
	private TextView versionText;
	private Button backButton;
	private String qrPath;
	
	public QRCodeInfoActivity()
	{
		// The path is fixed when the activity object is constructed, so it uses the city code
		// current at that moment; different city codes give different cached files.
		qrPath = Directory.FILE_CONFIG + SysConfig.getNowcitycode() + "-qr.png";
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcodeinfo_main);
		backButton = (Button) findViewById(R.id.qrcodeinfo_main_back);
		titleText = (TextView) findViewById(R.id.qrcodeinfo_main_title);
		versionText = (TextView) findViewById(R.id.qrcodeinfo_main_version);
		// The version is appended to whatever text the layout already places in this view.
		versionText.setText(versionText.getText() + SysConfig.curAPKVersion);
		qrImage = (ImageView) findViewById(R.id.QRCODE_INFO_MAIN_QR_IMAGE);
		titleText.setText("二维码");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// download the QR image from the server when no cached copy exists
		if (new File(qrPath).exists())
			loadQrBitmap();
		else
		{
			// The task receives the source URL first and the local destination second. The
			// destination is the same path that loadQrBitmap reads.
			MediaDownloadTask task=new MediaDownloadTask(this);
			String url=SysConfig.getServerURL()+"/view/publicinspect/download/apk/"+"publicinspect.png";
			task.setPreViewTitle("正在生成二维码");
			task.setOnDownloadSuccessListener(new QRCodeInfoActivityDownloadSuccessListener(this));
			task.setOnDownloadFailListener(new QRCodeInfoActivityDownloadFailListener(this));
			task.execute(new String[]{url, qrPath});
		}
		
		// The count is recorded on every creation, whether the image came from the cache or from a
		// download.
		MonitorStatUtil.updateActiveNum("codeNum");
	}
	
	private void loadQrBitmap()
	{
		// The file is checked again here because this method is also reachable from outside
		// through loadQrBitmapOf, not only from onCreate.
		if (new File(qrPath).exists())
		{
			Bitmap bitmap=null;
			try
			{
				// decodeFile returns null for a file it cannot decode, which leaves the image view
				// empty. If setting a decoded bitmap throws, the bitmap is recycled to release its
				// memory.
				bitmap=BitmapFactory.decodeFile(qrPath);
				qrImage.setImageBitmap(bitmap);
			}
			catch (Exception ex)
			{
				if (bitmap!=null)
					bitmap.recycle();
			}
		}
	}

	public static ImageView getQrImageView(QRCodeInfoActivity activity)
	{
		return activity.qrImage;
	}
	
	public static void loadQrBitmapOf(QRCodeInfoActivity activity)
	{
		activity.loadQrBitmap();
	}
}
