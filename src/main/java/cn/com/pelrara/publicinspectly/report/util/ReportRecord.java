package cn.com.pelrara.publicinspectly.report.util;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.util.DES;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地缓存的上报记录: 每条记录是PublicReportBO.saveRecord写入的加密JSON文件,
 * 路径为 FILE_REPORT + 当前城市编码 + "/" + uniqueID + ".json"
 */
public class ReportRecord
{
	private static final String SUFFIX = ".json";

	private String getRecordDir()
	{
		return Directory.FILE_REPORT + SysConfig.getNowcitycode() + File.separator;
	}

	/**
	 * 获取当前城市的所有上报记录, 没有时返回空列表
	 */
	public List<PublicReportBO> getRecords()
	{
		ArrayList<PublicReportBO> records = new ArrayList<PublicReportBO>();
		File[] files = new File(getRecordDir()).listFiles();
		if (files == null)
		{
			return records;
		}
		for (File file : files)
		{
			if (file.getName().endsWith(SUFFIX))
			{
				PublicReportBO record = readRecord(file);
				if (record != null)
				{
					records.add(record);
				}
			}
		}
		return records;
	}

	/**
	 * 按类型和上报人手机号过滤记录, 类型0表示所有类型, 手机号为null时不过滤
	 */
	public List<PublicReportBO> getRecords(int typeID, String cellPhone)
	{
		List<PublicReportBO> records = new ArrayList<PublicReportBO>();
		for (PublicReportBO record : getRecords())
		{
			if ((typeID == 0 || record.getTypeID() == typeID)
					&& (cellPhone == null || cellPhone.equalsIgnoreCase(record.getCellPhone())))
			{
				records.add(record);
			}
		}
		return records;
	}

	/**
	 * 获取指定uniqueID的记录, 不存在时返回null
	 */
	public PublicReportBO getRecord(String uniqueID)
	{
		File file = new File(getRecordDir() + uniqueID + SUFFIX);
		if (!file.exists())
		{
			return null;
		}
		return readRecord(file);
	}

	/**
	 * 删除指定uniqueID的记录, 记录已不存在时也返回true
	 */
	public boolean deleteRecord(String uniqueID)
	{
		File file = new File(getRecordDir() + uniqueID + SUFFIX);
		if (!file.exists())
		{
			return true;
		}
		return file.delete();
	}

	/**
	 * 本地记录中最大的reportID, 没有记录时为0
	 */
	public int getMaxReportID()
	{
		int max = 0;
		for (PublicReportBO record : getRecords())
		{
			if (record.getReportID() > max)
			{
				max = record.getReportID();
			}
		}
		return max;
	}

	private PublicReportBO readRecord(File file)
	{
		try
		{
			String recordStr = FileUtil.readFileContent(file.getAbsolutePath());
			if (recordStr == null)
			{
				return null;
			}
			// 加密失败时saveRecord写入的是明文
			if (!recordStr.startsWith("{"))
			{
				recordStr = new DES(1).decrypt(recordStr);
			}
			JSONObject recordObj = new JSONObject(recordStr);
			JSONObject reportObj = recordObj.getJSONArray("report").getJSONObject(0);

			PublicReportBO report = new PublicReportBO(false);
			report.setUniqueID(reportObj.optString("uniqueid"));
			report.setReportID(reportObj.optInt("reportid"));
			report.setTypeID(reportObj.optInt("typeid"));
			report.setStateID(reportObj.optInt("stateid"));
			report.setContent(reportObj.optString("content"));
			report.setPersonName(reportObj.optString("personname"));
			report.setCellPhone(reportObj.optString("cellphone"));
			report.setLatitude(reportObj.optDouble("latitude", 0));
			report.setLongitude(reportObj.optDouble("lontitude", 0));
			report.setReportTime(reportObj.optString("reporttime"));
			report.setIsFeedback(reportObj.optInt("isfeedback"));
			report.setCheckOpinion(reportObj.optString("checkopinion"));
			report.setCheckHumanID(reportObj.optInt("checkhumanid"));
			report.setCheckTime(reportObj.optString("checktime"));
			report.setFeedbackContent(reportObj.optString("feedbackcontent"));
			report.setFeedbackTime(reportObj.optString("feedbacktime"));
			report.setRecID(reportObj.optInt("recid"));
			report.setLastUpdateTime(reportObj.optString("lastupdatetime"));
			report.setStage(reportObj.optInt("stage"));
			report.setMonth(reportObj.optInt("month"));
			report.setNeedDelete(reportObj.optInt("needDelete"));
			report.setDistrict(reportObj.optString("district"));
			report.setStreet(reportObj.optString("street"));
			report.setMediaPathStr(reportObj.optString("mediaPath"));
			report.setTaskNum(reportObj.optString("taskNum"));
			report.setAnjianAddr(reportObj.optString("anjianAddr"));
			report.setDesc(reportObj.optString("desc"));
			report.setEventTypeID(reportObj.optString("eventTypeID"));
			report.setMainTypeID(reportObj.optString("mainTypeID"));
			report.setSubTypeID(reportObj.optString("subTypeID"));
			report.setVerifyID(reportObj.optInt("verifyID"));
			report.setCertificateNO(reportObj.optString("certificateNO"));

			JSONArray mediaArray = recordObj.optJSONArray("media");
			for (int i = 0; mediaArray != null && i < mediaArray.length(); i++)
			{
				JSONObject mediaObj = mediaArray.getJSONObject(i);
				MultimediaBO media = new MultimediaBO(mediaObj.optString("mediapath"), mediaObj.optInt("mediatype"), true);
				media.setReportID(mediaObj.optInt("reportid"));
				media.setStage(mediaObj.optInt("stage"));
				media.setMediaID(mediaObj.optInt("mediaid"));
				media.setMediaName(mediaObj.optString("medianame"));
				media.setMediaTime(mediaObj.optString("createtime"));
				media.setTotalParts(mediaObj.optInt("TotalParts", 1));
				media.setUploadedParts(mediaObj.optInt("UploadedParts"));
				switch (media.getType())
				{
				case MultimediaBO.TYPE_PHOTO:
					report.getPhotoList().add(media);
					break;
				case MultimediaBO.TYPE_SOUND:
					report.getSoundList().add(media);
					break;
				default:
					report.getVideoList().add(media);
					break;
				}
			}
			return report;
		}
		catch (Exception e)
		{
			Logger.error("[ReportRecord]", "[readRecord]读取上报记录失败:" + file.getName(), e);
			return null;
		}
	}
}
