/*
 * Holds one row's image view and title text view.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextViewHolder {
    public ImageView imageView;
    public TextView titleView;
}
