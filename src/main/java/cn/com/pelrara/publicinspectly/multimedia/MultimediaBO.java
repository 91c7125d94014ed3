/*
 * Holds one media attachment of a report: its local file path, type, upload stage, server URLs and
 * chunked-upload progress. It is Serializable so it can be passed or stored as a whole. Two static
 * checks use ReportRecord to decide whether a local file may be deleted. A file is kept whenever a
 * cached report in the pre-upload, uploaded or error stage lists it among its media. The
 * one-argument check scans every cached report, and the two-argument check inspects a single
 * report by ID.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.report.util.ReportRecord;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 多媒体业务对象
 */
public class MultimediaBO implements Serializable
{
	private static final long serialVersionUID = -1534942311533871068L;

	/**
	 * 表名
	 */
	public static final String TABLE_NAME = "toPublicReportMedia";

	/**
	 * canMediaBeDeleted compares a report's own stage against STAGE_PRE_UPLOAD, STAGE_UPLOADED and
	 * STAGE_ERROR, so these values also serve as report stage codes.
	 */
	public final static int STAGE_NEW = 0;// 新增
	public final static int STAGE_PRE_UPLOAD = 1;// 准备上传
	public final static int STAGE_UPLOADED = 2;// 已上传
	public final static int STAGE_ERROR = 10;// 错误
	public final static int STAGE_FILE_NOT_EXIST = 11;// 文件不存在
	public final static int STAGE_TIMEERROR = 9;// 时间错误
	// 服务端固定路径
	public static final String SERVER_HEAD_PATH = "Public/Media/HEAD/";
	// 任务需要删除
	public final static int STAGE_TASK_DELETE = 10000;
	// 多媒体的几种类型
	public final static int TYPE_PHOTO = 0;
	public final static int TYPE_SOUND = 1;
	public final static int TYPE_VIDEO = 2;
	public final static int TYPE_FILE = 3;
	public final static int TYPE_DEFAULT = 100;

	// 数据结构
	private int mediaID;
	int reportID;
	private String file = "";
	private int type;
	private int stage;

	private String httpPath = null; // 图片文件url
	private String httpThumbPath = null; //图片文件url 用来获取缩略图

	/**
	 * A new object defaults to one part, so it is treated as a single-piece upload until
	 * setTotalParts is called. uploadedParts starts at zero.
	 */
	private int totalParts = 1; // 总分片数
	private int uploadedParts;//已完成分片数

	public MultimediaBO()
	{
	}

	/**
	 * blDefault is ignored. Only the path and type are stored, and stage stays 0, which is
	 * STAGE_NEW.
	 */
	public MultimediaBO(String filePath, int type, boolean blDefault)
	{
		file = filePath;
		this.type = type;
	}

	String mediaTime;

	public String getMediaTime()
	{
		return mediaTime;
	}

	public void setMediaTime(String mediaTime)
	{
		this.mediaTime = mediaTime;
	}


	String mediaName;

	public String getMediaName()
	{
		return mediaName;
	}

	public void setMediaName(String mediaName)
	{
		this.mediaName = mediaName;
	}

	public String getFile()
	{
		return file;
	}

	public void setFile(String file)
	{
		this.file = file;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getMediaID()
	{
		return mediaID;
	}

	public void setMediaID(int mediaID)
	{
		this.mediaID = mediaID;
	}

	public int getReportID()
	{
		return reportID;
	}

	public void setReportID(int reportID)
	{
		this.reportID = reportID;
	}

	/**
	 * 判断MediaUrl是否可以删除<br>
	 * 处于准备上传、已上传或错误阶段的案件引用该文件时不允许删除
	 */
	public static boolean canMediaBeDeleted(String mediaUrl)
	{
		boolean ret = true;
		ReportRecord dbAdapter = new ReportRecord();
		List<PublicReportBO> lstRecord = dbAdapter.getRecords();
		PublicReportBO eidt;

		// Stops at the first report in a protected stage that holds the file. Reports in other
		// stages, such as STAGE_NEW, never block deletion.
		for (int i = 0; i < lstRecord.size(); i++)
		{
			eidt = (PublicReportBO) lstRecord.get(i);
			if (eidt.getStage() == STAGE_PRE_UPLOAD
					|| eidt.getStage() == STAGE_UPLOADED
					|| eidt.getStage() == STAGE_ERROR)
			{
				List<MultimediaBO> multimedias = eidt.getAllMediaList();
				boolean canBedeleted = true;
				for (int j = 0; j < multimedias.size(); j++)
				{
					// Paths compare case-insensitively, so "A.jpg" and "a.jpg" count as the same
					// file. mediaUrl must not be null here.
					if (mediaUrl.equalsIgnoreCase(((MultimediaBO) multimedias.get(j)).getFile()))
					{
						canBedeleted = false;
						break;
					}
				}
				if (canBedeleted == false)
				{
					ret = false;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * 判断指定案件中的MediaUrl是否可以删除<br>
	 * 获取案件失败时不允许删除
	 */
	public static boolean canMediaBeDeleted(String id, String mediaUrl)
	{
		boolean ret = true;

		// A null or empty ID skips the lookup and allows deletion. An ID whose report cannot be
		// loaded blocks deletion instead.
		if (id != null && !"".equals(id))
		{

			ReportRecord dbAdapter = new ReportRecord();
			PublicReportBO po = dbAdapter.getRecord(id);

			if (po == null)
			{
				Logger.warn("[MultimediaBO]", "获取缓存案件失败");
				ret = false;
			}
			else
			{

				// Only the protected stages are checked. For example, a report still at STAGE_NEW
				// (0) that lists the file still allows deletion.
				if (po.getStage() == STAGE_PRE_UPLOAD
						|| po.getStage() == STAGE_UPLOADED
						|| po.getStage() == STAGE_ERROR)
				{
					List<MultimediaBO> multimedias = po.getAllMediaList();
					boolean canBedeleted = true;
					for (int j = 0; j < multimedias.size(); j++)
					{
						if (mediaUrl.equalsIgnoreCase(((MultimediaBO) multimedias.get(j)).getFile()))
						{
							canBedeleted = false;
							break;
						}
					}
					if (canBedeleted == false)
					{
						ret = false;
					}
				}
			}
		}

		return ret;
	}

	public int getStage()
	{
		return stage;
	}

	public void setStage(int stage)
	{
		this.stage = stage;
	}

	public String getHttpPath()
	{
		return httpPath;
	}

	public void setHttpPath(String httpPath)
	{
		this.httpPath = httpPath;
	}

	public String getHttpThumbPath()
	{
		return httpThumbPath;
	}

	public void setHttpThumbPath(String httpThumbPath)
	{
		this.httpThumbPath = httpThumbPath;
	}

	public int getTotalParts()
	{
		return totalParts;
	}

	public void setTotalParts(int total)
	{
		this.totalParts = total;
	}

	public int getUploadedParts()
	{
		return uploadedParts;
	}

	public void setUploadedParts(int uploadedParts)
	{
		this.uploadedParts = uploadedParts;
	}
}
