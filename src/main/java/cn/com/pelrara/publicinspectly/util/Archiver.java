package cn.com.pelrara.publicinspectly.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 把列表序列化保存到文件，或从文件读回。列表中的元素须可序列化。
 */
public class Archiver
{
	private static String logTag = "[Archiver]";

	/**
	 * 保存列表到文件，目录不存在时创建
	 * @return 保存成功为true
	 */
	public static boolean archiveToFile(ArrayList list, String path)
	{
		if (list == null || path == null)
			return false;
		ObjectOutputStream out = null;
		try
		{
			File file = new File(path);
			if (file.getParentFile() != null && !file.getParentFile().exists())
				file.getParentFile().mkdirs();
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(list);
			return true;
		}
		catch (Exception e)
		{
			Logger.error(logTag, "[archiveToFile]" + path, e);
			return false;
		}
		finally
		{
			try
			{
				if (out != null)
					out.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * 从文件读回列表
	 * @return 文件不存在或读取失败时为null
	 */
	public static ArrayList unarchiveFromFile(String path)
	{
		File file = new File(path);
		if (!file.exists())
			return null;
		ObjectInputStream in = null;
		try
		{
			in = new ObjectInputStream(new FileInputStream(file));
			return (ArrayList) in.readObject();
		}
		catch (Exception e)
		{
			Logger.error(logTag, "[unarchiveFromFile]" + path, e);
			return null;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (Exception e)
			{
			}
		}
	}
}
