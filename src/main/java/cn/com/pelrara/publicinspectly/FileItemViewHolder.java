/*
 * Keeps the row views of one file list item, so an adapter can fill them without looking them up
 * again.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileItemViewHolder {

	public TextView nameText;
	public TextView dateText;
	public TextView sizeText;
	public ImageView icon;
	public ImageView arrowIcon;

	private FileItemViewHolder() {
	}

	/**
	 * The byte argument is ignored; it only exposes a public constructor.
	 */
	public FileItemViewHolder(byte unused) {
		this();
	}

}
