/* Stand-in for the Baidu location SDK's LocationClientOption. The stand-in device reports the
 * configured position as it is (see LocationClient), so there is nothing to set. */
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setPriority(int priority) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
