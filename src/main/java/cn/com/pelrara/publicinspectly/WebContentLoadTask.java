/*
 * Loads a WebWaterActivity's HTML off the main thread. It shows the loading view first and fetches
 * the HTML in the background. It then hands the string, or null, to ShowHtmlRunnable for display.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.website.WebWaterActivity;

public final class WebContentLoadTask extends AsyncTask
{

  public WebContentLoadTask( WebWaterActivity waterActivity )
  {
    activity = waterActivity;
  }

  protected void onPreExecute()
  {
    // Show the loading view
    WebWaterActivity.getUiHandler( activity ).post( new ShowLoadingRunnable( this ) );

  }

  protected Object doInBackground( Object parmas[] )
  {
    Object result = WebWaterActivity.loadHtml( activity );
    return result;
  }

  protected void onPostExecute( Object result )
  {
    // The result is cast to String, so loadHtml must return a String or null.
    WebWaterActivity.getUiHandler( activity ).post( new ShowHtmlRunnable( this, (String) result ) );
  }

  final WebWaterActivity activity;

}
