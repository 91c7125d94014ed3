/*
 * Uploads the head image path held by InfoPersonalDetailActivity, keyed by the user's phone
 * number, through MultimediaDAO and reports how it went. doInBackground reduces the CommonResult
 * to a Boolean, and onPostExecute dismisses the activity's upload progress dialog and shows a
 * success or failure toast.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDetailActivity;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;

public final class HeadImageUploadTask extends AsyncTask<Object, Integer, Object>
{
  final InfoPersonalDetailActivity activity;
  
  public HeadImageUploadTask(InfoPersonalDetailActivity activity)
  {
  	this.activity = activity;
  }
  
  @Override
  protected Object doInBackground(Object... params)
  {
  	CommonResult result = MultimediaDAO.uploadHeadImage(InfoPersonalDetailActivity.getHeadImagePath(this.activity), InfoPersonalDetailActivity.getInfoPersonal(this.activity).getTelPhone());
  	// Success needs a non-null result with error code 0; a null result counts as failure.
  	return result!=null&&result.getErrorCode()==0?true:false;
  }

  @Override
  protected void onPostExecute(Object result)
  {
  	// doInBackground always returns a boxed boolean, so this cast and unboxing hold for every
  	// result.
  	if ((boolean)result)
  	{
  		InfoPersonalDetailActivity.getUploadProgressDialog(this.activity).dismiss();
  		Toast.makeText(this.activity.getApplicationContext(), "上传头像成功！", Toast.LENGTH_SHORT).show();
  	}
  	else
  	{
  		InfoPersonalDetailActivity.getUploadProgressDialog(this.activity).dismiss();
  		Toast.makeText(this.activity.getApplicationContext(), "上传头像失败！", Toast.LENGTH_SHORT).show();
  	}
  }
}
