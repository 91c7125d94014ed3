package cn.com.pelrara.publicinspectly.dial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * On every broadcast it starts a call to the fixed number in the URI, whatever the received intent
 * holds.
 */
public class DialBroadcastReceiver extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        Intent sayHelloIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:123"));
        context.startActivity(sayHelloIntent);
    }
    
}
