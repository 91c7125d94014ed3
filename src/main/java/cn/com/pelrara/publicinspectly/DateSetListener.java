/*
 * Copies the date picked in a DatePickerDialog into a DateView's date and shows that date as
 * formatted text.
 */
package cn.com.pelrara.publicinspectly;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.pelrara.publicinspectly.widget.DateView;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
  public DateSetListener( DateView dateView ) {
    this.dateView = dateView;
  }

  public final void onDateSet( DatePicker datePicker, int year, int month, int day ) {
    // The picker's month is zero-based and is stored exactly as given, with no adjustment.
    this.dateView.date.set( 1, year );
    this.dateView.date.set( 2, month );
    this.dateView.date.set( 5, day );
    // The display text is rebuilt from the updated date through the shared DateView formatter.
    this.dateView.updateContent( DateView.format.format( this.dateView.date.getTime() ) );
  }

  final DateView dateView;
}
