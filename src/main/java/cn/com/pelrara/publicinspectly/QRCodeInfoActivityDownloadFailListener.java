/*
 * When a QR image download fails for QRCodeInfoActivity, this hides the activity's QR image view.
 * It then shows a long toast, using the activity as its context, saying the QR code could not be
 * generated.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.qrcodeinfo.QRCodeInfoActivity;

public final class QRCodeInfoActivityDownloadFailListener implements
		MediaDownloadTask.OnDownloadFailListener {
	final QRCodeInfoActivity activity;

	public QRCodeInfoActivityDownloadFailListener(
			final QRCodeInfoActivity qrCodeInfoActivity) {
		activity = qrCodeInfoActivity;
	}

	@Override
	public final void doWhenDownloadFail() {
		// 下载失败
		QRCodeInfoActivity.getQrImageView(activity).setVisibility(View.GONE);
		Toast.makeText(activity, "生成二维码失败！", Toast.LENGTH_LONG).show();
	}
}
