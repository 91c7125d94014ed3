package cn.com.pelrara.publicinspectly.multimedia;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.pelrara.publicinspectly.ImageBoCreator;

/**
 * Image entry passed between screens as a Parcelable.
 */
public class GalleryActivity$ImageBo implements Parcelable {
	public static final Parcelable.Creator<GalleryActivity$ImageBo> CREATOR = new ImageBoCreator();
	// 是否是原图 0否 1是原图
	public int isOriginalPic = 0;
	// 网络路径
	public String httpPath;
	// 本地路径
	public String localPath;
	// 缩略图路径
	public String thumbLocalpath;

	@Override
	public boolean equals(Object o) {
		// Identity is localPath alone: httpPath, thumbnail and the flag are ignored, and two
		// entries with null localPath are equal.
		return (o != null) && (o instanceof GalleryActivity$ImageBo)
				&& (localPath != null ? localPath
						.equals(((GalleryActivity$ImageBo) o).localPath)
						: ((GalleryActivity$ImageBo) o).localPath == null);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is localPath, httpPath, thumbLocalpath, isOriginalPic; ImageBoCreator must
		// read the fields in this same order.
		dest.writeString(localPath);
		dest.writeString(httpPath);
		dest.writeString(thumbLocalpath);
		dest.writeInt(isOriginalPic);
	}

	public GalleryActivity$ImageBo() {
	}

	public GalleryActivity$ImageBo(String localPath, String httpPath) {
		this(localPath);
		this.httpPath = httpPath;
	}

	public GalleryActivity$ImageBo(String localPath) {
		this();
		this.localPath = localPath;
	}

}
