/*
 * Parcelable.Creator that rebuilds AutoScrollTextView.SavedState objects from a Parcel and
 * allocates typed arrays of them for unparceling.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.pelrara.publicinspectly.widget.AutoScrollTextView;

public final class SavedStateCreator implements Parcelable.Creator {
  public final Object createFromParcel( Parcel parcel ) {
    return new AutoScrollTextView.SavedState( parcel, (byte) 0 );
  }

  public final Object[] newArray( int i ) {
    return new AutoScrollTextView.SavedState[ i ];
  }
}
