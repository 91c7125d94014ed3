/*
 * Holds the result of one photo capture as plain mutable state: an image path, a rotation value,
 * an index size, the raw photo bytes and two flags. Each field is read and written only through
 * its matching getter and setter, and none of them validates its input.
 */
package cn.com.pelrara.publicinspectly.multimedia;

// <editor-fold defaultstate="collapsed" desc="拍照返回的数据BO">
public class CameraPhotoBO {
	// <editor-fold defaultstate="collapsed" desc="私有字段">
	private String picPath;
	private int rotate;
	private int indexPhotoSize;
	// 表示图片结果是否可用
	private boolean effective = true;
	/**
	 * setPhotoData stores the array reference it is given, so the caller and this object share the
	 * same bytes.
	 */
	private byte[] photoData;
	// 是否为低版本
	private boolean isLowVersion;

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="get set方法">
	public void setEffective(boolean effective) {
		this.effective = effective;
	}

	/**
	 * Returns true for a new object, because the field starts true, until setEffective(false) is
	 * called.
	 */
	public boolean getEffective() {
		return this.effective;
	}

	public boolean getIsLowVersion() {
		return isLowVersion;
	}

	public void setIsLowVersion(boolean isLowVersion) {
		this.isLowVersion = isLowVersion;
	}

	public int getIndexPhotoSize() {
		return indexPhotoSize;
	}

	public void setIndexPhotoSize(int indexPhotoSize) {
		this.indexPhotoSize = indexPhotoSize;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public int getRotate() {
		return rotate;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	public void setPhotoData(byte[] data) {
		photoData = data;
	}

	public byte[] getPhotData() {
		return photoData;
	}
	// </editor-fold>
}
// </editor-fold>
