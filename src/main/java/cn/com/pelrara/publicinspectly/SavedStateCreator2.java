/*
 * A Parcelable creator that rebuilds PagerSlidingTabStrip.SavedState objects from a Parcel and
 * supplies arrays of that exact type for Parcel to fill.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Parcel;
import android.os.Parcelable;

import com.astuetz.PagerSlidingTabStrip;

public final class SavedStateCreator2
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return new PagerSlidingTabStrip.SavedState(parcel, (byte) 0);
  }

  @Override
  public Object[] newArray(int size)
  {
    return new PagerSlidingTabStrip.SavedState[size];
  }
}
