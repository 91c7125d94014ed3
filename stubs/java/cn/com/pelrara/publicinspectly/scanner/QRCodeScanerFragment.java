/*
 * Stand-in for the app's QR scanner fragment (a camera device that decodes preview frames): it keeps the decode state
 * that RestartDecodeRunnable restarts after a result; with no camera frames here, nothing is decoded.
 */
package cn.com.pelrara.publicinspectly.scanner;

import cn.com.pelrara.publicinspectly.BaseFragment;

public class QRCodeScanerFragment extends BaseFragment {
	private boolean decoding;

	/** Starts decoding the next preview frames again. */
	public void restartDecode() {
		decoding = true;
	}
}
