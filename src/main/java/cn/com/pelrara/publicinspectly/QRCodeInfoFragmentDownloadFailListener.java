/*
 * When a QR image download fails for QRCodeInfoFragment, this hides the fragment's QR image view.
 * It then shows a long error toast, using the fragment's main activity as the toast context.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.qrcodeinfo.QRCodeInfoFragment;

public final class QRCodeInfoFragmentDownloadFailListener implements
		MediaDownloadTask.OnDownloadFailListener {
	final QRCodeInfoFragment fragment;

	public QRCodeInfoFragmentDownloadFailListener(
			final QRCodeInfoFragment qrCodeInfoFragment) {
		fragment = qrCodeInfoFragment;
	}

	@Override
	public final void doWhenDownloadFail() {
		// 下载失败
		QRCodeInfoFragment.getQrImageView(fragment).setVisibility(View.GONE);
		Toast.makeText(fragment.getMainActivity(), "生成二维码失败！", Toast.LENGTH_LONG)
				.show();
	}
}
