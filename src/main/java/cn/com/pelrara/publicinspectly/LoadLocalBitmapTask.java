/*
 * A variant of ImageLoadTask2 that needs no ImageView. It decodes or downloads the image at a
 * given width and height and keeps the result in its own bitmap field instead of displaying it. It
 * then resumes the loader's queue thread just as its parent does.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;

import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;

import java.io.File;

public final class LoadLocalBitmapTask
        extends ImageLoadTask2
{
    final ImageLoader loader2;
    /**
     * Starts as the bitmap passed in and is replaced only by a non-null result, so a failed load
     * keeps the original.
     */
    private Bitmap bitmap = null;
    private int width;
    private int height;
    
    public LoadLocalBitmapTask(ImageLoader loader, String url, String localPath, int width, int height, Bitmap bitmap)
    {
        super(loader);
        this.loader2 = loader;
        this.url = url;
        this.localPath = localPath;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }
    
    @Override
    protected final Bitmap loadBitmap()
    {
        if (new File(this.localPath).exists()) {
            return this.loader2.getLoacalBitmap(this.localPath, this.width, this.height);
        }
        if (downloadFile()) {
            return this.loader2.getLoacalBitmap(this.localPath, this.width, this.height);
        }
        return null;
    }
    
    @Override
    protected final void onBitmapLoaded(Bitmap loaded)
    {
        if (loaded != null) {
            this.bitmap = loaded;
        }
        ImageLoader.getLoadThread(this.loader2).resumeLoading();
    }
}
