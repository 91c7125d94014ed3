/*
 * Loads one image for ImageLoader's queue. doInBackground calls loadBitmap, which decodes the file
 * at localPath and downloads it from url first if the file is missing. onPostExecute hands the
 * bitmap to onBitmapLoaded to show it in the view. Both outcomes of onBitmapLoaded call
 * resumeLoading on the loader's ImageLoadQueueThread, which lets the next queued task start.
 * LoadLocalBitmapTask overrides loadBitmap and onBitmapLoaded to keep the bitmap instead of
 * showing it.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class ImageLoadTask2
        extends AsyncTask<Object, Integer, Object>
{
    final ImageLoader loader;
    /**
     * Target view; its current width and height are the size requested from getLoacalBitmap.
     */
    private ImageView imageView;
    protected String url;
    /**
     * Local cache file; whether it exists decides between decoding at once and downloading first.
     */
    protected String localPath;
    /**
     * Resource shown when loading fails; it stays 0, meaning none, with the four-argument
     * constructor.
     */
    private int placeholderResId;
    
    @Override
    protected Object doInBackground(Object... params)
    {
        return loadBitmap();
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        onBitmapLoaded((Bitmap)result);
    }
    
    public ImageLoadTask2(ImageLoader loader, ImageView imageView, String url, String localPath)
    {
        this.loader = loader;
        this.imageView = imageView;
        this.url = url;
        this.localPath = localPath;
    }
    
    public ImageLoadTask2(ImageLoader loader, ImageView imageView, String url, String localPath, int placeholderResId)
    {
        this.loader = loader;
        this.imageView = imageView;
        this.url = url;
        this.localPath = localPath;
        this.placeholderResId = placeholderResId;
    }
    
    /**
     * Leaves the view, url and path null, so a subclass must set url and localPath and override
     * the methods that touch imageView, as LoadLocalBitmapTask does.
     */
    public ImageLoadTask2(ImageLoader loader)
    {
        this.loader = loader;
    }
    
    /**
     * The same decode call serves a cached file and a freshly downloaded one; null results only
     * when the file is absent and downloadFile fails.
     */
    protected Bitmap loadBitmap()
    {
        if (new File(this.localPath).exists()) {
            return this.loader.getLoacalBitmap(this.localPath, this.imageView.getWidth(), this.imageView.getHeight());
        }
        if (downloadFile()) {
            return this.loader.getLoacalBitmap(this.localPath, this.imageView.getWidth(), this.imageView.getHeight());
        }
        return null;
    }
    
    protected void onBitmapLoaded(Bitmap bitmap)
    {
        if (bitmap != null)
        {
            this.imageView.setImageBitmap(bitmap);
            // A tag that is an OnFinishListener is notified only after the bitmap is set; a failed
            // load skips it.
            if ((this.imageView.getTag() != null) && ((this.imageView.getTag() instanceof ImageLoader.OnFinishListener))) {
                ((ImageLoader.OnFinishListener)this.imageView.getTag()).onFinish();
            }
        }
        else if (this.placeholderResId > 0)
        {
            this.imageView.setImageResource(this.placeholderResId);
        }
        // Runs on success and failure alike; it is what lets ImageLoadQueueThread start its next
        // task.
        ImageLoader.getLoadThread(this.loader).resumeLoading();
    }
    
    public final boolean downloadFile()
    {
        if ((this.url != null) && (!"".equals(this.url)))
        {
            if (this.url.startsWith("http://"))
            {
                HttpClient client = AndroidHttpClient.newInstance("image_downloader");
                HttpGet request = new HttpGet(this.url);
                // A new empty cookie store on each call, so no cookies carry over from one
                // download to the next.
                BasicCookieStore cookieStore = new BasicCookieStore();
                HttpContext httpContext = new BasicHttpContext();
                httpContext.setAttribute("http.cookie-store", cookieStore);
                InputStream stream;
                try
                {
                    HttpResponse response = client.execute(request, httpContext);
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Any status but 200, such as 404, returns false without touching the file.
                    if (statusCode != 200) {
                        return false;
                    }
                    HttpEntity entity = response.getEntity();
                    if (entity != null)
                    {
                        stream = null;
                        try
                        {
                            stream = entity.getContent();
                            FileUtil.save2File(stream, this.localPath);
                            // Reached only if save2File completes without throwing. If it throws,
                            // the exception is printed and the method falls through to the final
                            // return false.
                            return true;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            if (stream != null) {
                                stream.close();
                            }
                            // The stream is closed and the entity consumed whether saving
                            // succeeded or not.
                            entity.consumeContent();
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
                catch (IOException e)
                {
                    String message = "I/O error while retrieving bitmap from " + this.url;
                }
                catch (IllegalStateException e)
                {
                    String message = "Incorrect URL: " + this.url;
                }
                catch (Exception e)
                {
                    String message = "Error while retrieving bitmap from " + this.url;
                }
                finally
                {
                    // Runs on every exit from the try above, early returns included, and releases
                    // the request and the per-call client.
                    request.abort();
                    if ((client instanceof AndroidHttpClient)) {
                        ((AndroidHttpClient)client).close();
                    }
                }
            }
            else
            {
                return MediaDownloadTask.download(this.url, this.localPath);
            }
        }
        return false;
    }
}
