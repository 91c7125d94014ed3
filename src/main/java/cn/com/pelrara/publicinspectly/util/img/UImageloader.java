/*
 * Wraps the Universal Image Loader singleton so screens can show network, local-file or resource
 * images in an ImageView with shared defaults. init must run once before any load call, because it
 * sets up the global ImageLoader with a cache directory, a three-thread FIFO queue, an LRU memory
 * cache and a disk cache. Every network or file load overload ends in load(uri, view, options),
 * which stores the requested URI in the view's tag and skips the request when the tag already
 * holds that URI. The resource loaders clear that tag, so a later load of the same URI runs again.
 * Default display options are built once and kept in a static field.
 */
package cn.com.pelrara.publicinspectly.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;

public class UImageloader {
    private static DisplayImageOptions defaultOptions = null;

    public static void init(Context context) {
        // Creates the cache directory first so UnlimitedDiskCache has an existing folder to write
        // into.
        File cacheFile = new File(Directory.DIR_TEMP_MEDIA.toString());
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
                .memoryCacheSize(5 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiskCache(cacheFile))
                .diskCacheSize(100 * 1024 * 1024).diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
        // ImageLoader is a process-wide singleton, so this configuration applies to every caller,
        // and displayImage calls made before this init fail.
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public static void load(String uri, ImageView imageView) {
        load(uri, imageView, getDefaultDisplayImageOptions());
    }

    /**
     * 加载本地文件
     *
     * @param sdcardPath sd卡路径
     */
    public static void loadFromLocal(String sdcardPath, ImageView imageView) {
        load(ImageDownloader.Scheme.FILE.wrap(sdcardPath), imageView);
    }

    /**
     * 加载本地文件，如果本地文件不存在就加载网络文件，但是没有网络的情况还是加载不出来
     */
    public static void load(String uri, String sdcardPath, ImageView imageView) {
        // Only checks that the path exists: if it does, the local copy wins; otherwise the network
        // URI is loaded with the default options.
        File file = new File(sdcardPath);
        if (file.exists()) {
            loadFromLocal(sdcardPath, imageView);
        } else {
            load(uri, imageView);
        }
    }


    /**
     * 加载网络图片 ,自定义默认图片(String uri,ImageView imageView,int defaultResID)
     */
    public static void load(String uri, ImageView imageView, int defaultResID) {
        // defaultResID is shown for an empty URI and on failure, and the shared failure background
        // is shown while loading.
        load(uri, imageView, defaultResID, R.drawable.rb_imgload_failure_bg);
    }

    /**
     * 加载网络图片 ,defaultResID用于Uri为空及加载失败时，failResID用于加载期间
     */
    public static void load(String uri, ImageView imageView, int defaultResID, int failResID) {
        DisplayImageOptions.Builder builder = getDefaultDisplayImageOptionsBuilder();
        // Starts from a new builder so the cached default options stay untouched; here
        // defaultResID covers an empty URI and a failed load, and failResID is what shows during
        // loading.
        builder.showImageForEmptyUri(defaultResID).showImageOnFail(defaultResID).showImageOnLoading(failResID);
        load(uri, imageView, builder.build());
    }

    /**
     * 加载drawable资源图片
     */
    public static void loadByResID(ImageView imageView, int resID) {
        imageView.setImageResource(resID);
        // Clearing the tag means a following load call for the URI shown earlier is not skipped by
        // the tag check.
        imageView.setTag(null);
    }

    /**
     * 加载资源图片（此方法与上面是一模一样的，只是参数不一样）
     */
    public static void loadByRes(ImageView imageView, Drawable res) {
        imageView.setImageDrawable(res);
        imageView.setTag(null);
    }

    /**
     * 加载网络图片 ,自定义设置(String uri,ImageView imageView,DisplayImageOptions options)
     */
    public static void load(String uri, ImageView imageView, DisplayImageOptions options) {

        // The tag holds the last URI requested for this view; a tag of another type set elsewhere
        // would make this cast throw.
        String imageUri = (String) imageView.getTag();

        // The same non-null URI as before means the view already shows or is loading it, so
        // nothing is requested. A null uri always passes this check, and the empty-URI image is
        // then shown.
        if (imageUri == null || !imageUri.equals(uri)) {
            imageView.setTag(uri);
            ImageViewAware imageViewAware = new ImageViewAware(imageView, false);
            ImageLoader.getInstance().displayImage(uri, imageViewAware, options);
        }
    }


    public static DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // While loading, the failure background is shown; empty or failed URIs show def_load_bg.
        // RGB_565 stores two bytes per pixel instead of four, and each load waits 100 ms before it
        // starts.
        builder.showImageOnLoading(R.drawable.rb_imgload_failure_bg) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.def_load_bg) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.def_load_bg) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .build();
        return builder;
    }

    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        // Built on first use and reused afterwards, so every default load shares one options
        // object.
        if (defaultOptions == null) {
            defaultOptions = getDefaultDisplayImageOptionsBuilder().build();
        }
        return defaultOptions;
    }

    public static void clearMemoryClick() {
        Logger.debug("[UImageloader]", "清除内存缓存");
        // Drops the bitmaps held in memory; files in the disk cache are kept.
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static void clearDiskClick() {
        Logger.debug("[UImageloader]", "清除本地缓存");
        // Deletes the files in the disk cache directory; bitmaps held in memory stay until the
        // memory cache is cleared.
        ImageLoader.getInstance().clearDiskCache();
    }
}
