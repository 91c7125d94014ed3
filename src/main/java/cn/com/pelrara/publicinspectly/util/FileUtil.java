package cn.com.pelrara.publicinspectly.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 文件操作工具：读写、拷贝资源文件、按类型打开本地多媒体文件
 */
public class FileUtil
{
	/**
	 * 本地文件是否存在; 路径为空时为false
	 */
	public static boolean isLocalFileExist(String path)
	{
		return path != null && path.length() > 0 && new File(path).exists();
	}

	/**
	 * 把assets中的文件拷贝到指定路径，上级目录不存在时先创建
	 */
	/**
	 * @return 各路径（文件或目录）的总字节数，不存在的路径不计
	 */
	public static long getFileSize(List<String> paths)
	{
		long size = 0;
		for (String path : paths)
			size += getFileSize(new File(path));
		return size;
	}

	private static long getFileSize(File file)
	{
		if (file.isFile())
			return file.length();
		long size = 0;
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				size += getFileSize(f);
		return size;
	}

	/**
	 * 删除各路径（文件或目录及其内容）
	 */
	public static void deleteFiles(List<String> paths)
	{
		for (String path : paths)
			deleteFile(new File(path));
	}

	private static void deleteFile(File file)
	{
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				deleteFile(f);
		file.delete();
	}

	public static void copyAssetToSDCard(AssetManager am, String assetName, String destPath)
	{
		InputStream in = null;
		OutputStream out = null;
		try
		{
			File dest = new File(destPath);
			if (dest.getParentFile() != null && !dest.getParentFile().exists())
			{
				dest.getParentFile().mkdirs();
			}
			in = am.open(assetName);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, len);
			}
		} catch (IOException e)
		{
			Logger.error("[FileUtil]", "拷贝资源文件失败:" + assetName, e);
		} finally
		{
			close(in);
			close(out);
		}
	}

	/**
	 * 读取文件内容（UTF-8），文件不存在时返回null
	 */
	public static String readFileContent(String path) throws IOException
	{
		File file = new File(path);
		if (!file.exists())
			return null;
		FileInputStream in = new FileInputStream(file);
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} finally
		{
			in.close();
		}
	}

	/**
	 * 字符串以UTF-8写入文件，覆盖原文件
	 */
	public static boolean saveStrToFile(String str, String path)
	{
		try
		{
			return save2File(str.getBytes("UTF-8"), path);
		} catch (IOException e)
		{
			Logger.error("[FileUtil]", "保存文件失败:" + path, e);
			return false;
		}
	}

	/**
	 * 流的内容写入文件，覆盖原文件
	 */
	public static boolean save2File(InputStream in, String path) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, count);
		}
		return save2File(out.toByteArray(), path);
	}

	/**
	 * 字节写入文件，覆盖原文件，上级目录不存在时先创建
	 */
	public static boolean save2File(byte[] data, String path)
	{
		OutputStream out = null;
		try
		{
			File file = new File(path);
			if (file.getParentFile() != null && !file.getParentFile().exists())
			{
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e)
		{
			Logger.error("[FileUtil]", "保存文件失败:" + path, e);
			return false;
		} finally
		{
			close(out);
		}
	}

	/**
	 * 文件大小不超过系统设置的图片大小限制(KB)时返回true
	 */
	public static boolean checkFileSize(String path)
	{
		File file = new File(path);
		return file.length() <= SysConfig.getPhotoLimitSize() * 1024L;
	}

	/**
	 * 由文件后缀得到打开该文件的Intent
	 */
	public static Intent openFile(String path)
	{
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
		return intent;
	}

	public static void openFile(Context context, File file)
	{
		startViewer(context, openFile(file.getPath()));
	}

	public static void openMedia(Context context, File file)
	{
		openFile(context, file);
	}

	public static void openMedia(Context context, String path)
	{
		openFile(context, new File(path));
	}

	public static void viewPhoto(BaseActivity activity, String path)
	{
		startViewer(activity, typedIntent(path, "image/*"));
	}

	public static void playSound(BaseActivity activity, String path)
	{
		startViewer(activity, typedIntent(path, "audio/*"));
	}

	public static void playVideo(BaseActivity activity, String path)
	{
		startViewer(activity, typedIntent(path, "video/*"));
	}

	public static String uriToPath(Activity activity, Uri uri)
	{
		return uriToPath(activity, uri, null);
	}

	/**
	 * 把选择图片、录音等返回的Uri转成本地路径。file类型直接取路径，content类型查询媒体库的_data列，
	 * 都取不到时用defaultPath（可为file://开头的串）
	 */
	public static String uriToPath(Activity activity, Uri uri, String defaultPath)
	{
		String path = null;
		if (uri != null)
		{
			if ("file".equalsIgnoreCase(uri.getScheme()))
			{
				path = uri.getPath();
			} else
			{
				Cursor cursor = null;
				try
				{
					cursor = activity.getContentResolver().query(uri,
							new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
					if (cursor != null && cursor.moveToFirst())
					{
						path = cursor.getString(0);
					}
				} catch (Exception e)
				{
					Logger.error("[FileUtil]", "uriToPath:" + uri, e);
				} finally
				{
					if (cursor != null)
						cursor.close();
				}
			}
		}
		if (path == null && defaultPath != null)
		{
			path = defaultPath.startsWith("file://") ? Uri.parse(defaultPath).getPath() : defaultPath;
		}
		return path;
	}

	private static Intent typedIntent(String path, String type)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		return intent;
	}

	private static void startViewer(Context context, Intent intent)
	{
		try
		{
			context.startActivity(intent);
		} catch (ActivityNotFoundException e)
		{
			Toast.makeText(context, "没有可以打开该文件的程序", Toast.LENGTH_SHORT).show();
		}
	}

	private static String getMimeType(String fileName)
	{
		String ext = "";
		int dot = fileName.lastIndexOf('.');
		if (dot >= 0)
			ext = fileName.substring(dot + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		return type == null ? "*/*" : type;
	}

	private static void close(java.io.Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			} catch (IOException e)
			{
			}
		}
	}
}
