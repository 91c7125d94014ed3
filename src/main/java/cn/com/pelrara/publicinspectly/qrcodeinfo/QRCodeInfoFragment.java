/*
 * Provides the same QR code screen as QRCodeInfoActivity, hosted as a fragment of the main
 * activity. onCreate inflates the layout, builds the title with a back button and adds a
 * back-button entry to the main activity. It then shows the cached QR file, or downloads the file
 * first when it is missing. The view is built in onCreate and only returned by onCreateView, so
 * onCreate must come first. Static accessors expose the private image view and loader to code
 * outside the class, and the download listeners receive this fragment.
 */
package cn.com.pelrara.publicinspectly.qrcodeinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.QRCodeInfoFragmentDownloadFailListener;
import cn.com.pelrara.publicinspectly.QRCodeInfoFragmentDownloadSuccessListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

import java.io.File;

public class QRCodeInfoFragment extends BaseFragment
{
	private ViewGroup rootView;
	private ImageView qrImage;
	private TextView versionText;
	private String qrPath;
	
	public QRCodeInfoFragment()
	{
		// The path is fixed at construction from the city code current then, so a later city
		// change leaves this instance pointing at the earlier file name.
		qrPath = Directory.FILE_CONFIG + SysConfig.getNowcitycode() + "-qr.png";
	}

	@Override
	public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The view is inflated with no parent and kept for onCreateView. Because getActivity is
		// used here, the fragment must already be attached.
		rootView=(ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.qrcodeinfo_main, null);
		buildTitle("二维码", true, rootView, R.id.qrcodeinfo_main_title, R.id.qrcodeinfo_main_back);
		getMainActivity().addBackButton(new MainActivity.BackButtonBO("二维码", null));
		versionText=(TextView) rootView.findViewById(R.id.qrcodeinfo_main_version);
		versionText.setText(versionText.getText() + SysConfig.curAPKVersion);
		qrImage = (ImageView) rootView.findViewById(R.id.QRCODE_INFO_MAIN_QR_IMAGE);
		// download the QR image from the server when no cached copy exists
		if (new File(qrPath).exists())
			loadQrBitmap();
		else
		{
			// The download task is given the main activity, not the fragment, as its context. The
			// URL and the destination path are passed in that order.
			MediaDownloadTask task=new MediaDownloadTask(getMainActivity());
			String url=SysConfig.getServerURL()+"/view/publicinspect/download/apk/"+"publicinspect.png";
			task.setPreViewTitle("正在生成二维码");
			task.setOnDownloadSuccessListener(new QRCodeInfoFragmentDownloadSuccessListener(this));
			task.setOnDownloadFailListener(new QRCodeInfoFragmentDownloadFailListener(this));
			task.execute(new String[]{url, qrPath});
		}
		
		// The count is recorded on every creation, whether the image came from the cache or from a
		// download.
		MonitorStatUtil.updateActiveNum("codeNum");
	}
	
	private void loadQrBitmap()
	{
		if (new File(qrPath).exists())
		{
			Bitmap bitmap=null;
			try
			{
				// As in QRCodeInfoActivity, a null result from decodeFile clears the image, and a
				// bitmap is recycled only if setting it throws.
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

	public static ImageView getQrImageView(QRCodeInfoFragment fragment)
	{
		return fragment.qrImage;
	}
	
	public static void loadQrBitmapOf(QRCodeInfoFragment fragment)
	{
		fragment.loadQrBitmap();
	}
}
