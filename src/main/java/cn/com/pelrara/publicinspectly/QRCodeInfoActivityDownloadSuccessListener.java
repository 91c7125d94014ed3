/*
 * After a successful QR image download, reloads the QR bitmap through
 * QRCodeInfoActivity.loadQrBitmapOf. It is the counterpart of the failure listener, which hides
 * the image view instead.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.qrcodeinfo.QRCodeInfoActivity;

public final class QRCodeInfoActivityDownloadSuccessListener implements
		MediaDownloadTask.OnDownloadSuccessListener {
	final QRCodeInfoActivity activity;

	public QRCodeInfoActivityDownloadSuccessListener(
			final QRCodeInfoActivity qrCodeInfoActivity) {
		activity = qrCodeInfoActivity;
	}

	@Override
	public final void doWhenDownloadSuccess() {
		// 下载成功后重新加载二维码
		QRCodeInfoActivity.loadQrBitmapOf(activity);
	}
}
