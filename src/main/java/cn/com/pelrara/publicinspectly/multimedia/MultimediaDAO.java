package cn.com.pelrara.publicinspectly.multimedia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.content.Context;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体上传: 上报附件、头像和即时通讯文件.<br/>
 * 文件按BLOCKSIZE(KB)分片(ISBLOCK关闭时不分片), 每片以DataAccessFacade.postData(参数串, 分片内容)上传,
 * 参数串为 "product=11&reqType=uploadMedia&...&totalParts=总片数&partIndex=片序号(从0开始)",
 * 每片失败时最多重试MEDIARETRY次.
 */
public class MultimediaDAO
{
	private static final String UPLOAD_QUERY = "product=11&reqType=uploadMedia";

	/**
	 * 上传上报的所有未上传的媒体文件, 每个媒体一个结果; 上传进度随上报记录保存, 重发时跳过已上传的媒体和分片
	 */
	public List<CommonResult> uploadMedia(PublicReportBO report, Context context)
	{
		List<CommonResult> results = new ArrayList<CommonResult>();
		// 设置媒体的reportID、mediaID和mediaName
		report.saveOrUpdateMultimedias(report.getReportID(), report.getUniqueID());
		for (MultimediaBO media : report.getAllMediaList())
		{
			if (media.getStage() == MultimediaBO.STAGE_UPLOADED)
			{
				continue;
			}
			CommonResult result;
			File file = new File(media.getFile());
			if (!file.exists())
			{
				media.setStage(MultimediaBO.STAGE_FILE_NOT_EXIST);
				result = new CommonResult(-1, "文件不存在:" + media.getFile(), "");
			}
			else
			{
				String query = UPLOAD_QUERY + "&reportID=" + media.getReportID() + "&mediaID=" + media.getMediaID() + "&mediaType="
						+ media.getType() + "&mediaName=" + media.getMediaName();
				result = uploadFile(file, query, media);
				media.setStage(result.getErrorCode() == 0 ? MultimediaBO.STAGE_UPLOADED : MultimediaBO.STAGE_ERROR);
			}
			results.add(result);
			report.saveRecord();
		}
		return results;
	}

	/**
	 * 上传头像, 服务端保存为 SERVER_HEAD_PATH + 手机号.jpg
	 */
	public static CommonResult uploadHeadImage(String path, String cellPhone)
	{
		File file = new File(path);
		if (!file.exists())
		{
			return new CommonResult(-1, "文件不存在:" + path, "");
		}
		String query = UPLOAD_QUERY + "&mediaType=" + MultimediaBO.TYPE_PHOTO + "&mediaName=" + encode(cellPhone + ".jpg") + "&mediaPath="
				+ encode(MultimediaBO.SERVER_HEAD_PATH) + "&cellPhone=" + encode(cellPhone);
		return uploadFile(file, query, null);
	}

	/**
	 * 上传当前登录用户的头像
	 */
	public static CommonResult uploadHead(String path)
	{
		return uploadHeadImage(path, InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
	}

	/**
	 * 图片的宽和高; 读不出时为null
	 */
	public static int[] getPicSize(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
		{
			return null;
		}
		return new int[] { options.outWidth, options.outHeight };
	}

	/**
	 * 把图片等比缩放到宽高都不超过maxWidth, 存为JPEG
	 */
	public static boolean resizePic(String srcPath, String destPath, int maxWidth)
	{
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
		if (bitmap == null)
		{
			return false;
		}
		float scale = Math.min(1f, (float) maxWidth / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		try
		{
			java.io.FileOutputStream out = new java.io.FileOutputStream(destPath);
			scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			return true;
		}
		catch (IOException e)
		{
			Logger.error("[MultimediaDAO]", "缩放图片异常:" + srcPath, e);
			return false;
		}
	}

	/**
	 * 按原文件上传(不压缩图片)
	 * 
	 * @param type 媒体类型 0照片 1声音 3文件
	 * @param params 附加的参数串, 如"relationType=604"
	 */
	public static boolean uploadToURLNoResize(String localPath, int type, String params)
	{
		File file = new File(localPath);
		if (!file.exists())
		{
			Logger.warn("[MultimediaDAO]", "[uploadToURLNoResize]文件不存在:" + localPath);
			return false;
		}
		String query = UPLOAD_QUERY + "&mediaType=" + type + "&mediaName=" + encode(file.getName());
		if (params != null && params.length() > 0)
		{
			query = query + "&" + params;
		}
		return uploadFile(file, query, null).getErrorCode() == 0;
	}

	/**
	 * 分片上传文件; media不为空时从其已上传的分片继续, 并记录上传进度
	 */
	private static CommonResult uploadFile(File file, String query, MultimediaBO media)
	{
		// ISBLOCK关闭时整个文件作为一片上传
		int blockSize = SysConfig.isBlockEnabled() ? SysConfig.getMediaBlockSize() * 1024 : (int) Math.max(1, file.length());
		int totalParts = (int) ((file.length() + blockSize - 1) / blockSize);
		if (totalParts < 1)
		{
			totalParts = 1;
		}
		int startPart = 0;
		if (media != null)
		{
			// 分片数未变时从已上传的分片继续
			if (media.getTotalParts() == totalParts)
			{
				startPart = media.getUploadedParts();
			}
			media.setTotalParts(totalParts);
			media.setUploadedParts(startPart);
		}
		CommonResult result = new CommonResult(0, "", "");
		RandomAccessFile in = null;
		try
		{
			in = new RandomAccessFile(file, "r");
			byte[] buffer = new byte[blockSize];
			for (int part = startPart; part < totalParts; part++)
			{
				int length = (int) Math.min(blockSize, file.length() - (long) part * blockSize);
				in.seek((long) part * blockSize);
				in.readFully(buffer, 0, length);
				String partQuery = query + "&totalParts=" + totalParts + "&partIndex=" + part;
				int retry = 0;
				do
				{
					result = DataAccessFacade.getInstance().postData(partQuery, new ByteArrayInputStream(buffer, 0, length));
				}
				while (result.getErrorCode() != 0 && ++retry < SysConfig.getMediaRetryCount());
				if (result.getErrorCode() != 0)
				{
					Logger.warn("[MultimediaDAO]", "[uploadFile]上传失败, " + partQuery + ", " + result.getErrorDesc());
					break;
				}
				if (media != null)
				{
					media.setUploadedParts(part + 1);
				}
			}
		}
		catch (IOException e)
		{
			Logger.error("[MultimediaDAO]", "[uploadFile]读取文件失败:" + file.getAbsolutePath(), e);
			result = new CommonResult(-1, "读取文件失败", "");
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		return result;
	}

	private static String encode(String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return value;
		}
	}
}
