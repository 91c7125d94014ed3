/*
 * Rebuilds a GalleryActivity.ImageBo from a Parcel by reading localPath, httpPath, thumbLocalpath
 * and isOriginalPic in that order. Whatever writes the parcel must use the same order and types,
 * or every field after the first mismatch shifts.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity;

public final class ImageBoCreator implements Parcelable.Creator {
	public final Object createFromParcel (Parcel source) {

		GalleryActivity.ImageBo b = new GalleryActivity.ImageBo();
		b.localPath = source.readString();
		b.httpPath = source.readString();
		b.thumbLocalpath = source.readString();
		b.isOriginalPic = source.readInt();
		return b;
	}

	public final Object[] newArray (int size) {

		GalleryActivity.ImageBo[] ao = new GalleryActivity.ImageBo[size];
		return ao;
	}
}
