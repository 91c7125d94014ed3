package cn.com.pelrara.publicinspectly.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 公共兴趣点bo, 同时是地图上的覆盖物。坐标为微度(度 * 1E6), 没有坐标(0,0)的兴趣点没有地图点
 */
public class PublicPOIBO extends OverlayItem implements Parcelable
{
	private String POIID;
	private String POIName;
	private String address;
	private int latitude;
	private int longitude;
	private String mediaPath; // 图片名称, 多张以逗号分隔
	private String simpleDesp;
	private String detailDesp;
	private int starLevelID; // 星级

	public PublicPOIBO(String POIID, String POIName, String address, int latitude, int longitude, String mediaPath,
			String simpleDesp, String detailDesp, int starLevelID)
	{
		super(latitude == 0 && longitude == 0 ? null : new GeoPoint(latitude, longitude), POIName, address);
		this.POIID = POIID;
		this.POIName = POIName;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.mediaPath = mediaPath;
		this.simpleDesp = simpleDesp;
		this.detailDesp = detailDesp;
		this.starLevelID = starLevelID;
	}

	public String getPOIID()
	{
		return POIID;
	}

	public String getPOIName()
	{
		return POIName;
	}

	public String getAddress()
	{
		return address;
	}

	public int getLatitude()
	{
		return latitude;
	}

	public int getLongitude()
	{
		return longitude;
	}

	public String getMediaPath()
	{
		return mediaPath;
	}

	public String getSimpleDesp()
	{
		return simpleDesp;
	}

	public String getDetailDesp()
	{
		return detailDesp;
	}

	public int getStarLevelID()
	{
		return starLevelID;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(POIID);
		dest.writeString(POIName);
		dest.writeString(address);
		dest.writeInt(latitude);
		dest.writeInt(longitude);
		dest.writeString(mediaPath);
		dest.writeString(simpleDesp);
		dest.writeString(detailDesp);
		dest.writeInt(starLevelID);
	}

	public static final Parcelable.Creator<PublicPOIBO> CREATOR = new Parcelable.Creator<PublicPOIBO>()
	{
		@Override
		public PublicPOIBO createFromParcel(Parcel in)
		{
			return new PublicPOIBO(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(),
					in.readString(), in.readString(), in.readString(), in.readInt());
		}

		@Override
		public PublicPOIBO[] newArray(int size)
		{
			return new PublicPOIBO[size];
		}
	};
}
