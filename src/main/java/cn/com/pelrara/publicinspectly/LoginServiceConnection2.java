/*
 * Holds the connection to the update service for LoginActivity. On connect it casts the binder to
 * UpdateService's updateBinder and stores the service in the static LoginActivity.updateService
 * field. On disconnect it clears that field.
 */
package cn.com.pelrara.publicinspectly;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspectly.update.UpdateService.updateBinder;

final class LoginServiceConnection2 implements ServiceConnection
{
  final LoginActivity activity;
  
  LoginServiceConnection2(LoginActivity activity)
  {
  	this.activity = activity;
  }
  
  @Override
  public void onServiceDisconnected(ComponentName name){
		// After a disconnect the shared field is null, so its users must check it for null.
		LoginActivity.updateService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) 
	{
		LoginActivity.updateService = ((updateBinder)service).getService();
	}
}
