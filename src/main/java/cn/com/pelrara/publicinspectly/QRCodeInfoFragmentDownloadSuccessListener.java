/*
 * After a successful QR image download, reloads the QR bitmap through
 * QRCodeInfoFragment.loadQrBitmapOf. It is the counterpart of the failure listener, which hides
 * the image view instead.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.qrcodeinfo.QRCodeInfoFragment;

public final class QRCodeInfoFragmentDownloadSuccessListener implements
		MediaDownloadTask.OnDownloadSuccessListener {
	final QRCodeInfoFragment fragment;

	public QRCodeInfoFragmentDownloadSuccessListener(
			final QRCodeInfoFragment qrCodeInfoFragment) {
		fragment = qrCodeInfoFragment;
	}

	@Override
	public final void doWhenDownloadSuccess() {
		// 下载成功后重新加载二维码
		QRCodeInfoFragment.loadQrBitmapOf(fragment);
	}
}
