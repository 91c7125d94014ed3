/*
 * Runnable that asks the held scanner fragment to restart decoding each time it is run.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.scanner.QRCodeScanerFragment;

public final class RestartDecodeRunnable implements Runnable {
	final QRCodeScanerFragment fragment;

	public RestartDecodeRunnable(final QRCodeScanerFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.restartDecode();
	}
}
