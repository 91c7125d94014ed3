/*
 * Copies the address stored on ChooseLocActivity into its address view.
 * ChooseLocGeoDecoderListener posts it through a handler once the reverse-geocoded address is
 * final.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.report.ChooseLocActivity;

final class ChooseLocAddressRunnable implements Runnable {
	final ChooseLocGeoDecoderListener owner;

	ChooseLocAddressRunnable(final ChooseLocGeoDecoderListener chooseLocGeoDecoderListener) {
		owner = chooseLocGeoDecoderListener;
	}

	@Override
	public final void run() {
		ChooseLocActivity.getAddressView(owner.activity).setText(
				ChooseLocActivity.getAddress(owner.activity));
	}
}
