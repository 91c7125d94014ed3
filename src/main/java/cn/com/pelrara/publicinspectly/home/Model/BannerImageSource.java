package cn.com.pelrara.publicinspectly.home.Model;

import android.graphics.drawable.Drawable;

/**
 * One picture of the home banner: either a drawable already in hand (type 0) or an image URL
 * that the banner loads itself (type 1).
 */
public class BannerImageSource {
	public static final int TYPE_DRAWABLE = 0;
	public static final int TYPE_URL = 1;

	private int sourceType = TYPE_DRAWABLE;
	private Drawable imageDrawable;
	private String imageUrl;

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public Drawable getImageDrawable() {
		return imageDrawable;
	}

	public void setImageDrawable(Drawable imageDrawable) {
		this.imageDrawable = imageDrawable;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
