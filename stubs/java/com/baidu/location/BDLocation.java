/* Stand-in for the Baidu location SDK's BDLocation: one fix. getLocType() is 161 for a fix (a
 * network fix, with address) and 167 when the device could not locate (the app counts any type
 * above 162 as a failure). */
package com.baidu.location;

public class BDLocation {
	static final int TYPE_NETWORK_LOCATION = 161;
	static final int TYPE_NO_FIX = 167;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String cityCode;
	private final String addrStr;
	private final String district;
	private final String street;

	BDLocation(int locType, double latitude, double longitude, String city, String cityCode, String addrStr,
			String district, String street) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.cityCode = cityCode;
		this.addrStr = addrStr;
		this.district = district;
		this.street = street;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Heading in degrees; the stand-in device does not move. */
	public float getDerect() {
		return 0f;
	}

	/** Accuracy radius in metres; the configured position is exact. */
	public float getRadius() {
		return 0f;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}
}
