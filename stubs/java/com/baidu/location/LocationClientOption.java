/* Stand-in for the Baidu location SDK's LocationClientOption. The stand-in device reports the
 * configured position as it is (see LocationClient); of the options it keeps the scan span, the time between
 * fixes. */
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPriority(int priority) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
