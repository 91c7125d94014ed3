package cn.com.pelrara.publicinspectly.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip压缩与解压
 */
public class Zip
{
	private static final String LOG_TAG = "[Zip]";

	/**
	 * 解压到目标目录, 保留压缩包内的目录结构
	 *
	 * @param zipFile 压缩包路径
	 * @param targetDir 目标目录
	 * @param overwrite 已存在的文件是否覆盖(否则跳过)
	 */
	public static boolean unZip(String zipFile, String targetDir, boolean overwrite)
	{
		return unZip(zipFile, targetDir, overwrite, null, null);
	}

	/**
	 * 解压到目标目录; 文件名以suffix结尾的文件(如".sql")只取文件名, 放到suffixDir中
	 */
	public static boolean unZip(String zipFile, String targetDir, boolean overwrite, String suffix, String suffixDir)
	{
		ZipInputStream zis = null;
		try
		{
			zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null)
			{
				String name = entry.getName();
				File target;
				if (entry.isDirectory())
				{
					File dir = new File(targetDir, name);
					if (!isInside(targetDir, dir))
					{
						throw new IOException("条目路径超出目标目录:" + name);
					}
					dir.mkdirs();
					continue;
				}
				if (suffix != null && name.toLowerCase().endsWith(suffix.toLowerCase()))
				{
					target = new File(suffixDir, new File(name).getName());
				}
				else
				{
					target = new File(targetDir, name);
					if (!isInside(targetDir, target))
					{
						throw new IOException("条目路径超出目标目录:" + name);
					}
				}
				if (target.exists() && !overwrite)
				{
					continue;
				}
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try
				{
					copy(zis, out);
				}
				finally
				{
					out.close();
				}
			}
			return true;
		}
		catch (IOException e)
		{
			Logger.error(LOG_TAG, "解压失败:" + zipFile, e);
			return false;
		}
		finally
		{
			if (zis != null)
			{
				try
				{
					zis.close();
				}
				catch (IOException e)
				{
					Logger.error(LOG_TAG, "关闭压缩包失败", e);
				}
			}
		}
	}

	/**
	 * 压缩文件或文件夹到zipFile, 文件夹以其名称为包内的根目录
	 */
	public static void zipFiles(File[] files, File zipFile) throws IOException
	{
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		try
		{
			for (File file : files)
			{
				addToZip(zos, file, file.getName());
			}
		}
		finally
		{
			zos.close();
		}
	}

	private static void addToZip(ZipOutputStream zos, File file, String entryName) throws IOException
	{
		if (file.isDirectory())
		{
			zos.putNextEntry(new ZipEntry(entryName + "/"));
			zos.closeEntry();
			File[] children = file.listFiles();
			if (children != null)
			{
				for (File child : children)
				{
					addToZip(zos, child, entryName + "/" + child.getName());
				}
			}
			return;
		}
		zos.putNextEntry(new ZipEntry(entryName));
		InputStream in = new FileInputStream(file);
		try
		{
			copy(in, zos);
		}
		finally
		{
			in.close();
		}
		zos.closeEntry();
	}

	private static boolean isInside(String dir, File file) throws IOException
	{
		String base = new File(dir).getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, len);
		}
	}
}
