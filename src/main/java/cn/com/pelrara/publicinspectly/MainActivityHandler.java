/*
 * Handler that switches MainActivity between its two frame layouts according to the message code.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.os.Message;

final class MainActivityHandler extends Handler
{
    final MainActivity activity;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it.
     */
    MainActivityHandler(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // A what of 2 raises the full frame; every other code, including 0, raises the split
        // frame.
        if(message.what==2){
        	activity.frameFull.bringToFront();
        }
        else{
        	activity.frameSplit.bringToFront();
        }
    }
}
