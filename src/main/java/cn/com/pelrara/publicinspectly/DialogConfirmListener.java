/*
 * Forwards a dialog button click to the main activity's confirm handler, without checking which
 * dialog or button index was pressed.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

final class DialogConfirmListener implements android.content.DialogInterface.OnClickListener
{

  DialogConfirmListener( MainActivity m )
  {
    activity = m;
  }

  public void onClick( DialogInterface dialoginterface, int i )
  {
    activity.onDialogConfirmed();
  }

  final MainActivity activity;
}
