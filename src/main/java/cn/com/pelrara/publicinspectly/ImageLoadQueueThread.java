/*
 * Feeds ImageLoader's task stack through one task at a time. run waits on this thread's monitor
 * until loading is allowed and a task is queued, then pops and executes one task. It then blocks
 * until ImageLoadTask2.onBitmapLoaded calls resumeLoading. quit, resumeLoading and notifyWaiters
 * change flags under the same monitor and notify it; wait releases the monitor, which is how those
 * calls get in.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;

public final class ImageLoadQueueThread
        extends Thread
{
    final ImageLoader loader;
    /**
     * False while a popped task is still running; resumeLoading sets it again.
     */
    private volatile boolean canLoad = true;
    private volatile boolean quitting = false;
    
    public ImageLoadQueueThread(ImageLoader loader)
    {
        this.loader = loader;
    }
    
    public final synchronized void quit()
    {
        this.quitting = true;
        notify();
    }
    
    public final synchronized void resumeLoading()
    {
        this.canLoad = true;
        notify();
    }
    
    /**
     * Wakes run without changing any flag, so it checks again whether the stack holds tasks.
     */
    public final synchronized void notifyWaiters()
    {
        notify();
    }
    
    @Override
    public final synchronized void run()
    {
        while (true)
        {
            // Quitting takes priority: once it is set, run returns at its next check even if tasks
            // remain.
            if ((this.canLoad && !ImageLoader.getTaskStack(this.loader).isEmpty()) || this.quitting)
            {
                if (!this.quitting)
                {
                    // 一次只启动一个任务，任务结束后再恢复加载
                    this.canLoad = false;
                    synchronized (ImageLoader.getTaskStack(this.loader))
                    {
                        ((ImageLoadTask2) ImageLoader.getTaskStack(this.loader).pop()).execute(new Void[0]);
                        continue;
                    }
                }
                return;
            }
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
