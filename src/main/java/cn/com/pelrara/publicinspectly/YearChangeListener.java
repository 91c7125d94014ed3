/*
 * Resizes the date picker's day wheel when the watched wheel reports a new index, which is treated
 * as a month. The index plus one is the month number, and the year for the February check comes
 * from the year wheel.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.widget.datetimepicker.NumericWheelAdapter;
import cn.com.pelrara.publicinspectly.widget.datetimepicker.OnWheelChangedListener;
import cn.com.pelrara.publicinspectly.widget.datetimepicker.WheelMain;
import cn.com.pelrara.publicinspectly.widget.datetimepicker.WheelView;

import java.util.List;

public final class YearChangeListener implements OnWheelChangedListener {
  public YearChangeListener( WheelMain main, List list1, List list2 ) {
    this.wheelMain = main;
    this.thirtyOneDayMonths = list1;
    this.thirtyDayMonths = list2;
  }

  public final void onChanged( WheelView wheelView, int oldValue, int newValue ) {
    // Resize the day wheel for the selected month, honouring leap years
    int i = newValue + 1;
    if( this.thirtyOneDayMonths.contains( String.valueOf( i ) ) ) {
      WheelMain.getDayWheel( this.wheelMain ).setAdapter(
          new NumericWheelAdapter( 1, 31 ) );
    }
    else if( this.thirtyDayMonths.contains( String.valueOf( i ) ) ) {
      WheelMain.getDayWheel( this.wheelMain ).setAdapter(
          new NumericWheelAdapter( 1, 30 ) );
    }
    else if( ( ( WheelMain.getYearWheel( this.wheelMain )
        .getCurrentItem() + WheelMain.getStartYear() ) % 4 == 0 )
        && ( ( WheelMain.getYearWheel( this.wheelMain )
            .getCurrentItem() + WheelMain.getStartYear() ) % 100 != 0 )
        || ( ( WheelMain.getYearWheel( this.wheelMain )
            .getCurrentItem() + WheelMain.getStartYear() ) % 400 == 0 ) ) {
      WheelMain.getDayWheel( this.wheelMain ).setAdapter(
          new NumericWheelAdapter( 1, 29 ) );
    }
    else {
      WheelMain.getDayWheel( this.wheelMain ).setAdapter(
          new NumericWheelAdapter( 1, 28 ) );
    }
  }

  private final List thirtyDayMonths;
  private final List thirtyOneDayMonths;
  final WheelMain wheelMain;
}
