/*
 * Makes the WebWaterActivity loading view visible (0 is View.VISIBLE); WebContentLoadTask posts it
 * to the activity's UI handler before loading starts.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.website.WebWaterActivity;

final class ShowLoadingRunnable implements Runnable {

  ShowLoadingRunnable( WebContentLoadTask contentloadtask )
  {
    task = contentloadtask;
  }

  public void run()
  {
    WebWaterActivity.getLoadingView( task.activity ).setVisibility( 0 );
  }

  final WebContentLoadTask task;
}
