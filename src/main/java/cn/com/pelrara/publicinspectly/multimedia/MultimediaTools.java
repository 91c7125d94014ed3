package cn.com.pelrara.publicinspectly.multimedia;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 多媒体文件工具: 系统媒体库登记、图片压缩和水印
 */
public class MultimediaTools
{
	/**
	 * 应用上下文, 由LoginActivity设置, 用于访问系统媒体库
	 */
	public static Context mediaContext;

	/**
	 * 把照片登记到系统媒体库
	 */
	public static void insertPhotoIntoSystem(String path)
	{
		insertIntoSystem(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path, "image/jpeg");
	}

	/**
	 * 把视频登记到系统媒体库
	 */
	public static void insertVideoIntoSystem(String path)
	{
		insertIntoSystem(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path, "video/mp4");
	}

	private static void insertIntoSystem(Uri uri, String path, String mimeType)
	{
		if (mediaContext == null || path == null || !new File(path).exists())
		{
			return;
		}
		try
		{
			File file = new File(path);
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, path);
			values.put(MediaStore.MediaColumns.TITLE, file.getName());
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
			values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
			values.put(MediaStore.MediaColumns.SIZE, file.length());
			values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
			mediaContext.getContentResolver().insert(uri, values);
		}
		catch (Exception e)
		{
			Logger.error("[MultimediaTools]", "[insertIntoSystem]登记媒体库失败:" + path, e);
		}
	}

	/**
	 * 从系统媒体库删除照片记录(不删除文件)
	 */
	public static void deletePhotoFromSystem(String path)
	{
		if (mediaContext == null || path == null)
		{
			return;
		}
		try
		{
			mediaContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?",
					new String[] { path });
		}
		catch (Exception e)
		{
			Logger.error("[MultimediaTools]", "[deletePhotoFromSystem]删除媒体库记录失败:" + path, e);
		}
	}

	/**
	 * 通知系统扫描该文件
	 */
	public static void refreshMediaFile(String path)
	{
		if (mediaContext == null || path == null || "".equals(path))
		{
			return;
		}
		mediaContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}

	/**
	 * 压缩图片: 长边缩到不超过maxSize像素, 以JPEG保存到destPath
	 */
	public static boolean resizePic(String srcPath, String destPath, int maxSize)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(srcPath, options);
			int longSide = Math.max(options.outWidth, options.outHeight);
			if (longSide <= 0)
			{
				return false;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (longSide / (options.inSampleSize * 2) >= maxSize)
			{
				options.inSampleSize *= 2;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
			if (bitmap == null)
			{
				return false;
			}
			float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (scale < 1)
			{
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
				bitmap.recycle();
				bitmap = scaled;
			}
			return saveBitmap(bitmap, destPath);
		}
		catch (Exception e)
		{
			Logger.error("[MultimediaTools]", "[resizePic]压缩图片失败:" + srcPath, e);
			return false;
		}
	}

	/**
	 * 按配置(PICMARK)给照片加水印: "date"为当前时间, 其他非空值为该文字, 空值不加水印
	 */
	public static boolean doWatermark(String path)
	{
		String mark = SysConfig.getPhotoWaterMark();
		if (mark == null || "".equals(mark))
		{
			return true;
		}
		if ("date".equals(mark))
		{
			mark = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		}
		try
		{
			Bitmap source = BitmapFactory.decodeFile(path);
			if (source == null)
			{
				return false;
			}
			Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
			source.recycle();
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.YELLOW);
			paint.setTextSize(Math.max(12, bitmap.getWidth() / 24));
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mark, bitmap.getWidth() - 10, bitmap.getHeight() - 10, paint);
			return saveBitmap(bitmap, path);
		}
		catch (Exception e)
		{
			Logger.error("[MultimediaTools]", "[doWatermark]增加水印失败:" + path, e);
			return false;
		}
	}

	private static boolean saveBitmap(Bitmap bitmap, String path) throws Exception
	{
		FileOutputStream out = new FileOutputStream(path);
		try
		{
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		finally
		{
			out.close();
			bitmap.recycle();
		}
	}
}
