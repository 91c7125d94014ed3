/*
 * Models one submitted report together with its photo, sound and video attachments, and saves it
 * as an encrypted JSON file on external storage. Attachment lists are filled either by callers
 * through the list getters or by setMediaPath, which parses a comma-separated server path string
 * into MultimediaBO entries. getMissMediaCount, getMediaNum, getMediaSize and reportSuccess scan
 * the three lists to find what is still missing, how large an upload is and whether it finished.
 * saveRecord first renumbers the attachments through saveOrUpdateMultimedias, then serializes the
 * report fields plus getAllMediaList into one object. It encrypts that object with DES and writes
 * it under a folder per city code, named after uniqueID.
 */
package cn.com.pelrara.publicinspectly.data;

import android.os.Environment;

import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.util.DES;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.constance.Format;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：上报信息实体bo
 */
public class PublicReportBO implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 8318862555587106655L;

	// 不允许提交的类型
	public static final int FAILED_INVALID = 0;
	public static final String FAILED_STATE_NAME = "提交失败";
													
	// 事件类型
	public static final int REPORT_TYPEID = 1;
	public static final String REPORT_TYPE_NAME = "上报";
	public static final int SUGGEST_TYPEID = 2;
	public static final String SUGGEST_TYPE_NAME = "投诉";
	public static final int ADVICE_TYPEID = 3;
	public static final String ADVICE_TYPE_NAME = "咨询";
	public static final int CHECK_TYPEID = 4;
	/**
	 * ALL_TYPEID shares the value 0 with FAILED_INVALID, so code that tests typeID against 0
	 * cannot tell these two apart.
	 */
	public static final int ALL_TYPEID = 0;

	// 处理状态
	public static final int SUSPENDING_STATEID = 1;
	public static final String SUSPENDING_STATE_NAME = "待处理";
	public static final int HANDLING_STATEID = 2;
	public static final String HANDLING_STATE_NAME = "处理中";
	public static final int SOLVED_STATEID = 3;
	public static final String SOLVED_STATE_NAME = "已处理";
	public static final int DONOTHING_STATEID = 9;
	public static final String DONOTHING_STATE_NAME = "不需处理";
	
	//是否回访
	public static final int FEEDBACK_NO = 0;
	public static final int FEEDBACK_YES = 1;
	
	// 阶段
	public static final int STAGE_NEW = 0;
	/**
	 * These stage values are compared both with this report's stage and with each MultimediaBO's
	 * getStage(); reportSuccess and getMissMediaCount treat STAGE_UPLOADED as the only finished
	 * value.
	 */
	public static final int STAGE_PRE_UPLOAD = 1;
	public static final int STAGE_UPLOADED = 2;
	public static final int STAGE_ERROR = 10;
	
	/**
	 * failed and sending are plain flags; nothing in this class reads or sets them except their
	 * own accessors, and saveRecord does not write them.
	 */
	private boolean failed=false;
	
	private boolean sending=false;
	
	// 唯一标示(时间+随机数)
	String uniqueID;
	
	// 上报主键ID
	int reportID;

	// 上报内容
	String content;
	/**
	 * desc is written to the saved JSON under the key "desc" next to content, and becomes "" there
	 * when null.
	 */
	String desc;

	// 事件类型
	int typeID;
	
	// 上报人
	String personName;

	// 上报人联系电话
	String cellPhone = "";

	// 状态
	int stateID;

	// 纬度
	double latitude;
	
	// 经度
	double longitude;

	// 上报时间
	String reportTime;

	// 核查意见
	String checkOpinion;

	// 核查人ID
	int checkHumanID;

	// 核查时间
	String checkTime;

	// 是否需要回访
	int isFeedback;

	// 回访项内容
	String feedbackContent;

	// 回访处理人
	String feedbackHumanID;

	// 回访时间
	String feedbackTime;

	// 关联系统上报流水号
	int recID;

	// 更新时间
	private String lastUpdateTime;

	// 满意度id值
	private int satisfyID = -1;

	// 满意度描述
	private String satisfyDesc = null;

	// 满意度打分
	private String satisfyContent = null;

	// 排序ID，根据上报时间
	int index;

	// 月份
	private int month = 0;

	String anJianName;

	String anjianAddr;
	
	//是否强制删除
	private int needDelete=0;
	
	//拍照数目
	private int photoAddListCount=0;
	
	//录音数目
	private int soundAddListCount=0;
	
	//视频数目
	private int videoAddListCount=0;
	
	//照片列表
	private ArrayList<MultimediaBO> photoList=new ArrayList<MultimediaBO>();
	
	//录音列表
	private ArrayList<MultimediaBO> soundList=new ArrayList<MultimediaBO>();
	
	//视频列表
	private ArrayList<MultimediaBO> videoList=new ArrayList<MultimediaBO>();
	
	private ArrayList<MultimediaBO> pendingMediaList=new ArrayList<MultimediaBO>();
	
	// 阶段
	private int stage;
	
	/**
	 * Assigned by the field initializer before either constructor body runs, so the time part of
	 * uniqueID is the moment the object was created, not when it is saved.
	 */
	private Date reportDate = new Date();
	
	private String district;
	
	private String street;
	
	private String mainTypeID;
	
	private String subTypeID;
	
	private String eventTypeID;
	
	private int verifyID=0;
	
	private float awardMoney;
	
	String extendIn;
	
	private String taskNum;
	
	String certificateNO = "";
	
	/**
	 * totalNum through adviceNum are counters with no logic in this class; they are only stored
	 * and returned, and saveRecord does not write them.
	 */
	private int totalNum=0;
	
	private int totalBackNum=0;
	
	private int reportNum=0;
	
	private int suggestNum=0;
	
	private int adviceNum=0;
	
	/**
	 * Builds uniqueID from 12 digits of the creation time in yyMMddHHmmss form, followed by a
	 * random number from 0 to 9999 padded to four digits. For example, a draw of 42 adds "0042",
	 * giving 16 digits in all. Two reports made in the same second share the time part and differ
	 * only if their random suffixes differ.
	 */
	public PublicReportBO() {
		// 当前记录的唯一标示
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddHHmmss");
		uniqueID = sdf1.format(reportDate);
		Random random = new Random();
		int rs = random.nextInt(10000);
		uniqueID = uniqueID + String.format("%04d", rs);
	}
	
	/**
	 * method_功能描述：构造函数 方法名：PublicReportBO
	 * 
	 * @param generaterUniqueID
	 *            bool generaterUniqueID类型
	 */
	public PublicReportBO(boolean generaterUniqueID) {
		// 生成当前记录的唯一标示
		if (generaterUniqueID) {
			// With false, uniqueID stays null until setUniqueID is called; saveRecord builds its
			// file name and every JSON record from uniqueID, so it must be set before saving.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddHHmmss");
			uniqueID = sdf1.format(reportDate);
			Random random = new Random();
			int rs = random.nextInt(10000);
			uniqueID = uniqueID + String.format("%04d", rs);
		}
	}
	
	/**
	 * method_功能描述：上报主键ID. 方法名：getReportID
	 * 
	 * @return int 上报主键ID类型
	 */
	public int getReportID() {
		return reportID;
	}
	
	/**
	 * method_功能描述：上报主键ID. 方法名：setReportID
	 * 
	 * @param reportID
	 *            int 上报主键ID类型
	 */
	public void setReportID(int reportID) {
		this.reportID = reportID;
	}
	
	/**
	 * method_功能描述：上报内容. 方法名：getContent
	 * 
	 * @return String 上报内容类型
	 */
	public String getContent() {
		return content;
	}
	
	/**
	 * method_功能描述：上报内容. 方法名：setContent
	 * 
	 * @param content
	 *            String 上报内容类型
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * method_功能描述：事件类型. 方法名：getTypeID
	 * 
	 * @return int 事件类型类型
	 */
	public int getTypeID() {
		return typeID;
	}
	
	/**
	 * method_功能描述：事件类型. 方法名：setTypeID
	 * 
	 * @param typeID
	 *            int 事件类型类型
	 */
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}
	
	/**
	 * method_功能描述：上报人. 方法名：getPersonName
	 * 
	 * @return String 上报人
	 */
	public String getPersonName() {
		return personName;
	}
	
	/**
	 * method_功能描述：上报人. 方法名：setPersonName
	 * 
	 * @param personName
	 *            String 上报人
	 */
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	
	/**
	 * method_功能描述：上报人联系电话. 方法名：getCellPhone
	 * 
	 * @return String 上报人联系电话类型
	 */
	public String getCellPhone() {
		return cellPhone;
	}
	
	/**
	 * method_功能描述：上报人联系电话. 方法名：setCellPhone
	 * 
	 * @param cellPhone
	 *            String 上报人联系电话类型
	 */
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
	
	/**
	 * method_功能描述：状态. 方法名：getStateID
	 * 
	 * @return int 状态类型
	 */
	public int getStateID() {
		return stateID;
	}
	
	/**
	 * method_功能描述：状态. 方法名：setStateID
	 * 
	 * @param stateID
	 *            int 状态类型
	 */
	public void setStateID(int stateID) {
		this.stateID = stateID;
	}
	
	/**
	 * method_功能描述：纬度. 方法名：getLatitude
	 * 
	 * @return double 纬度类型
	 */
	public double getLatitude() {
		return latitude;
	}
	
	/**
	 * method_功能描述：纬度. 方法名：setLatitude
	 * 
	 * @param latitude
	 *            double 纬度类型
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	/**
	 * method_功能描述：经度. 方法名：getLongitude
	 * 
	 * @return double 经度类型
	 */
	public double getLongitude() {
		return longitude;
	}
	
	/**
	 * method_功能描述：经度. 方法名：setLongitude
	 * 
	 * @param longitude
	 *            double 经度类型
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	/**
	 * method_功能描述：上报时间. 方法名：getReportTime
	 * 
	 * @return String 上报时间类型
	 */
	public String getReportTime() {
		return reportTime;
	}
	
	/**
	 * method_功能描述：上报时间. 方法名：setReportTime
	 * 
	 * @param reportTime
	 *            String 上报时间类型
	 */
	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}
	
	/**
	 * method_功能描述：核查意见. 方法名：getCheckOpinion
	 * 
	 * @return String 核查意见类型
	 */
	public String getCheckOpinion() {
		return checkOpinion;
	}
	
	/**
	 * method_功能描述：核查意见. 方法名：setCheckOpinion
	 * 
	 * @param checkOpinion
	 *            String 核查意见类型
	 */
	public void setCheckOpinion(String checkOpinion) {
		this.checkOpinion = checkOpinion;
	}
	
	/**
	 * method_功能描述：核查人ID. 方法名：getCheckHumanID
	 * 
	 * @return int 核查人ID类型
	 */
	public int getCheckHumanID() {
		return checkHumanID;
	}
	
	/**
	 * method_功能描述：核查人ID. 方法名：setCheckHumanID
	 * 
	 * @param checkHumanID
	 *            int 核查人ID类型
	 */
	public void setCheckHumanID(int checkHumanID) {
		this.checkHumanID = checkHumanID;
	}
	
	/**
	 * method_功能描述：核查时间. 方法名：getCheckTime
	 * 
	 * @return String 核查时间类型
	 */
	public String getCheckTime() {
		return checkTime;
	}
	
	/**
	 * method_功能描述：核查时间. 方法名：setCheckTime
	 * 
	 * @param checkTime
	 *            String 核查时间类型
	 */
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
	
	/**
	 * method_功能描述：是否需要回访. 方法名：getIsFeedback
	 * 
	 * @return int 是否需要回访类型
	 */
	public int getIsFeedback() {
		return isFeedback;
	}
	
	/**
	 * method_功能描述：是否需要回访. 方法名：setIsFeedback
	 * 
	 * @param isFeedback
	 *            int 是否需要回访类型
	 */
	public void setIsFeedback(int isFeedback) {
		this.isFeedback = isFeedback;
	}
	
	/**
	 * method_功能描述：回访项内容. 方法名：getFeedbackContent
	 * 
	 * @return String 回访项内容类型
	 */
	public String getFeedbackContent() {
		return feedbackContent;
	}
	
	/**
	 * method_功能描述：回访项内容. 方法名：setFeedbackContent
	 * 
	 * @param feedbackContent
	 *            String 回访项内容类型
	 */
	public void setFeedbackContent(String feedbackContent) {
		this.feedbackContent = feedbackContent;
	}
	
	/**
	 * method_功能描述：回访处理人. 方法名：getFeedbackHumanID
	 * 
	 * @return String 回访处理人类型
	 */
	public String getFeedbackHumanID() {
		return feedbackHumanID;
	}
	
	/**
	 * method_功能描述：回访处理人. 方法名：setFeedbackHumanID
	 * 
	 * @param feedbackHumanID
	 *            String 回访处理人类型
	 */
	public void setFeedbackHumanID(String feedbackHumanID) {
		this.feedbackHumanID = feedbackHumanID;
	}
	
	/**
	 * method_功能描述：回访时间. 方法名：getFeedbackTime
	 * 
	 * @return String 回访时间类型
	 */
	public String getFeedbackTime() {
		return feedbackTime;
	}
	
	/**
	 * method_功能描述：回访时间. 方法名：setFeedbackTime
	 * 
	 * @param feedbackTime
	 *            String 回访时间类型
	 */
	public void setFeedbackTime(String feedbackTime) {
		this.feedbackTime = feedbackTime;
	}
	
	/**
	 * method_功能描述：JSON字串的唯一标示. 方法名：getUniqueID
	 * 
	 * @return String 唯一标示
	 */
	public String getUniqueID() {
		return uniqueID;
	}
	
	/**
	 * method_功能描述：JSON字串的唯一标示. 方法名：setUniqueID
	 * 
	 * @param uniqueID
	 *            String 唯一标示
	 */
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}
	
	
	/**
	 * method_功能描述：关联系统上报流水号. 方法名：getRecID
	 * 
	 * @return int 关联系统上报流水号类型
	 */
	public int getRecID() {
		return recID;
	}
	
	/**
	 * method_功能描述：案件名称. 方法名：getAnJianName
	 * 
	 * @return String 案件名称
	 */
	public String getAnJianName() {
		return anJianName;
	}
	
	/**
	 * anJianName is not written by saveRecord, while anjianAddr is written under the key
	 * "anjianAddr".
	 */
	public void setAnJianName(String anJianName) {
		this.anJianName = anJianName;
	}
	
	/**
	 * method_功能描述：案件地址. 方法名：getAnjianAddr
	 * 
	 * @return String 案件地址信息
	 */
	public String getAnjianAddr() {
		return anjianAddr;
	}
	
	public void setAnjianAddr(String anjianAddr) {
		this.anjianAddr = anjianAddr;
	}
	
	/**
	 * method_功能描述：满意度id值. 方法名：setSatisfyID
	 * 
	 * @param satisfyID
	 *            满意度id值
	 */
	public void setSatisfyID(int satisfyID) {
		this.satisfyID = satisfyID;
	}
	
	/**
	 * method_功能描述：满意度id值. 方法名：getSatisfyID
	 * 
	 * @return satisfyID 满意度id值
	 */
	public int getSatisfyID() {
		// Returns -1 until setSatisfyID is called, while satisfyDesc and satisfyContent stay null
		// until set.
		return satisfyID;
	}
	
	/**
	 * method_功能描述：满意度描述. 方法名：setSatisfyDesc
	 * 
	 * @param satisfyDesc
	 *            满意度描述
	 */
	public void setSatisfyDesc(String satisfyDesc) {
		this.satisfyDesc = satisfyDesc;
	}
	
	/**
	 * method_功能描述：满意度描述. 方法名：getSatisfyDesc
	 * 
	 * @return satisfyDesc 满意度描述
	 */
	public String getSatisfyDesc() {
		return satisfyDesc;
	}
	
	/**
	 * method_功能描述：满意度打分. 方法名：setSatisfyContent
	 * 
	 * @param satisfyContent
	 *            满意度打分
	 */
	public void setSatisfyContent(String satisfyContent) {
		this.satisfyContent = satisfyContent;
	}
	
	/**
	 * method_功能描述：满意度打分. 方法名：getSatisfyContent
	 * 
	 * @return satisfyContent 满意度打分
	 */
	public String getSatisfyContent() {
		return satisfyContent;
	}
	
	/**
	 * method_功能描述：关联系统上报流水号. 方法名：setRecID
	 * 
	 * @param recID
	 *            int 关联系统上报流水号类型
	 */
	public void setRecID(int recID) {
		this.recID = recID;
	}
	
	/**
	 * method_功能描述：拍照个数. 方法名：getPhotoAddListCount
	 * 
	 * @return photoAddListCount 拍照个数
	 */
	public int getPhotoAddListCount() {
		// Negative stored counts read back as 0, e.g. -3 returns 0; the setter stores any value
		// unchanged, so the clamp happens only at read time.
		return photoAddListCount < 0 ? 0 : photoAddListCount;
	}
	
	public void setPhotoAddListCount(int addListCount) {
		this.photoAddListCount = addListCount;
	}
	
	/**
	 * method_功能描述：录音数目. 方法名：getSoundAddListCount
	 * 
	 * @return addListCount 录音数目
	 */
	public int getSoundAddListCount() {
		// Same read-time clamp as the photo count.
		return soundAddListCount < 0 ? 0 : soundAddListCount;
	}
	
	public void setSoundAddListCount(int soundAddListCount) {
		this.soundAddListCount = soundAddListCount;
	}
	
	/**
	 * method_功能描述：视频数目. 方法名：getVideoAddListCount
	 * 
	 * @return addListCount 录视频数目
	 */
	public int getVideoAddListCount() {
		return videoAddListCount < 0 ? 0 : videoAddListCount;
	}
	
	public void setVideoAddListCount(int videoAddListCount) {
		this.videoAddListCount = videoAddListCount;
	}
	
	/**
	 * The live list is returned, not a copy, so anything a caller adds changes what the counters,
	 * getAllMediaList and saveRecord see.
	 */
	public ArrayList<MultimediaBO> getPhotoList() {
		return photoList;
	}
	
	public ArrayList<MultimediaBO> getSoundList() {
		return soundList;
	}
	
	public ArrayList<MultimediaBO> getVideoList() {
		return videoList;
	}
	
	/**
	 * method_功能描述：阶段. 方法名：getStage
	 * 
	 * @return Stage 阶段
	 */
	public int getStage() {
		return stage;
	}
	
	/**
	 * method_功能描述：阶段. 方法名：setStage
	 * 
	 * @param stage
	 *            阶段
	 */
	public void setStage(int stage) {
		this.stage = stage;
	}
	
	/**
	 * method_功能描述：照片是否在列表中. 方法名：isPhotoInList
	 * 
	 * @param filePath
	 *            图片路径
	 * @return boolean 图片是否在列表中
	 */
	public boolean isPhotoInList(String filePath) {
		// Compares by exact string equality against each entry's getFile(), so entries built by
		// setMediaPath match only a path that includes the MEDIA_PATH prefix. An empty list gives
		// false, and a null filePath throws NullPointerException as soon as the list has an entry.
		boolean isConain = false;
		
		for (int i = 0; i < photoList.size(); i++) {
			if (filePath.equals(photoList.get(i).getFile())) {
				isConain = true;
				break;
			}
		}
		
		return isConain;
	}
	
	/**
	 * method_功能描述：录音是否在列表中. 方法名：isSoundInList
	 * 
	 * @param filePath
	 *            录音路径
	 * @return boolean 录音是否在列表中
	 */
	public boolean isSoundInList(String filePath) {
		// Same exact-match scan as isPhotoInList, over soundList.
		boolean isConain = false;
		
		for (int i = 0; i < soundList.size(); i++) {
			if (filePath.equals(soundList.get(i).getFile())) {
				isConain = true;
				break;
			}
		}
		
		return isConain;
	}
	
	/**
	 * method_功能描述：视频是否在列表中. 方法名：isVideoInList
	 * 
	 * @param filePath
	 *            视频路径
	 * @return boolean 视频是否在列表中
	 */
	public boolean isVideoInList(String filePath) {
		boolean isConain = false;
		
		for (int i = 0; i < videoList.size(); i++) {
			if (filePath.equals(videoList.get(i).getFile())) {
				isConain = true;
				break;
			}
		}
		
		return isConain;
	}
	
	/**
	 * method_功能描述：排序ID，根据上报时间. 方法名：getIndex
	 * 
	 * @return int 排序ID，根据上报时间类型
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * method_功能描述：排序ID，根据上报时间. 方法名：setIndex
	 * 
	 * @param index
	 *            int 排序ID，根据上报时间类型
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
	/**
	 * Request parameters to which setMediaPath appends the server path unchanged; the thumbnail
	 * address also adds THUMB_SUFFIX at the end.
	 */
	public static final String HTTP_PREFIX = "product=11&reqType=downloadMedia&mediaName=";
	
	public static final String THUMB_SUFFIX = ".thumb";
	
	/**
	 * A relative path, so both the local file paths built by setMediaPath and the canonical checks
	 * in isInsideMediaPath resolve against the process working directory.
	 */
	public static final String MEDIA_PATH = "sdcard/publicinspect/cache/";
	
	/**
	 * method_功能描述：通过服务返回的路径串，配置媒体文件 方法名：setMediaPath
	 * 
	 * @param mediaPaths
	 *            媒体文件路径，以逗号分隔
	 */
	public void setMediaPath(String mediaPaths) {
		// A null string adds nothing. Otherwise every accepted path is appended to the existing
		// lists, so calling this twice with the same string lists each file twice.
		if (mediaPaths != null) {
			String[] paths = mediaPaths.split(",");
			for (String path : paths) {
				// Paths that resolve outside MEDIA_PATH, such as "../x.jpg", are skipped before
				// any entry is built.
				if (!isInsideMediaPath(path)) {
					continue;
				}
				// The extension is whatever follows the last dot and the name whatever follows the
				// last slash: "img/a.jpg" gives "jpg" and "a.jpg". A path with no dot yields the
				// whole path as its extension, which matches no branch, so the path is dropped.
				String pathend = path.substring(path.lastIndexOf(".") + 1);
				String mediaName = path.substring(path.lastIndexOf("/") + 1);
				// Matching is case-sensitive, so "A.JPG" falls through every branch and is
				// ignored. Photos get type 0 and a thumbnail address; sounds get type 1, videos
				// get type 2, and neither gets a thumbnail.
				if (pathend.equals("jpg") || pathend.equals("bmp") || pathend.equals("png")) {
					MultimediaBO multimedia = new MultimediaBO();
					multimedia.setType(0);
					multimedia.setFile(MEDIA_PATH + path);
					multimedia.setHttpPath(HTTP_PREFIX + path);
					// 缩略图
					multimedia.setHttpThumbPath(HTTP_PREFIX + path + THUMB_SUFFIX);
					multimedia.setMediaName(mediaName);
					photoList.add(multimedia);
				} else if (pathend.equals("amr") || pathend.equals("mp3")) {
					MultimediaBO multimedia = new MultimediaBO();
					multimedia.setType(1);
					multimedia.setFile(MEDIA_PATH + path);
					multimedia.setHttpPath(HTTP_PREFIX + path);
					multimedia.setMediaName(mediaName);
					soundList.add(multimedia);
				} else if (pathend.equals("mp4") || pathend.endsWith("3gp")) {
					MultimediaBO multimedia = new MultimediaBO();
					multimedia.setType(2);
					multimedia.setFile(MEDIA_PATH + path);
					multimedia.setHttpPath(HTTP_PREFIX + path);
					multimedia.setMediaName(mediaName);
					videoList.add(multimedia);
				}
			}
		}
	}
	
	/**
	 * Resolves both the base and the joined path with getCanonicalPath, which removes ".."
	 * segments and follows links. It then requires the target to start with the base plus a
	 * separator. That rejects the base itself, reached by an empty path, and sibling folders whose
	 * names only begin with the base name. Any IOException during resolution counts as outside.
	 */
	private static boolean isInsideMediaPath(String path) {
		try {
			String base = new File(MEDIA_PATH).getCanonicalPath();
			String target = new File(MEDIA_PATH + path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	public int getTotalNum() {
		return totalNum;
	}
	
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	
	public int getTotalBackNum() {
		return totalBackNum;
	}
	
	public void setTotalBackNum(int totalBackNum) {
		this.totalBackNum = totalBackNum;
	}
	
	public int getReportNum() {
		return reportNum;
	}
	
	public void setReportNum(int reportNum) {
		this.reportNum = reportNum;
	}
	
	public int getSuggestNum() {
		return suggestNum;
	}
	
	public void setSuggestNum(int suggestNum) {
		this.suggestNum = suggestNum;
	}
	
	public int getAdviceNum() {
		return adviceNum;
	}
	
	public void setAdviceNum(int adviceNum) {
		this.adviceNum = adviceNum;
	}
	
	/**
	 * method_功能描述：丢失媒体文件. 方法名：getMissMediaCount
	 * 
	 * @return int 丢失媒体文件
	 */
	
	public int getMissMediaCount() {
		// Counts attachments not yet uploaded whose local file no longer exists; uploaded entries
		// are never checked on disk. Video entries of type 100 are also left out, but photo and
		// sound entries count whatever their type. Example: one uploaded photo and one pending
		// sound, both with files gone, give 1.
		int missMediaCount = 0;
		// 照片
		for (MultimediaBO mediaBO : photoList) {
			if (mediaBO.getStage() != STAGE_UPLOADED) {
				File file = new File(mediaBO.getFile());
				if (!file.exists()) {
					missMediaCount++;
				}
			}
		}
		// 视频
		for (MultimediaBO mediaBO : videoList) {
			if (mediaBO.getStage() != STAGE_UPLOADED) {
				File file = new File(mediaBO.getFile());
				if (!file.exists() && mediaBO.getType() != 100) {
					missMediaCount++;
				}
			}
		}
		// 录音
		for (MultimediaBO mediaBO : soundList) {
			if (mediaBO.getStage() != STAGE_UPLOADED) {
				File file = new File(mediaBO.getFile());
				if (!file.exists()) {
					missMediaCount++;
				}
			}
		}
		return missMediaCount;
	}
	
	/**
	 * 获取媒体列表并且设置媒体文件的id和report的id
	 * 
	 * @param reportID
	 * @param uniqueID
	 */
	public void saveOrUpdateMultimedias(int reportID, String uniqueID) {
		// Numbers the attachments from 1 in the order photos, sounds, videos, stamping each with
		// reportID and replacing its media name with the URL-encoded file name. For example, 2
		// photos, 1 sound and 1 video get IDs 1 to 4. Video entries of type 100 are left untouched
		// and take no number. IDs are reassigned from scratch on every call, so they follow list
		// positions, not earlier IDs.
		int mediaID = 0;
		// 照片
		for (MultimediaBO mediaBO : photoList) {
			mediaID += 1;
			mediaBO.setMediaID(mediaID);
			mediaBO.setReportID(reportID);
			String file = mediaBO.getFile();
			// URLEncoder.encode without a charset uses the platform default encoding, and spaces
			// become '+', so "a b.jpg" is stored as "a+b.jpg".
			String mediaName = URLEncoder.encode(new File(file).getName());
			mediaBO.setMediaName(mediaName);
		}
		
		// 录音
		for (MultimediaBO mediaBO : soundList) {
			mediaID += 1;
			mediaBO.setMediaID(mediaID);
			mediaBO.setReportID(reportID);
			String file = mediaBO.getFile();
			String mediaName = URLEncoder.encode(new File(file).getName());
			mediaBO.setMediaName(mediaName);
		}
		
		// 视频
		for (MultimediaBO mediaBO : videoList) {
			if (mediaBO.getType() != 100) {
				mediaID += 1;
				mediaBO.setMediaID(mediaID);
				mediaBO.setReportID(reportID);
				String file = mediaBO.getFile();
				String mediaName = URLEncoder.encode(new File(file).getName());
				mediaBO.setMediaName(mediaName);
			}
		}
	}
	
	/**
	 * method_功能描述：获取媒体文件数目，除去删除状态 方法名：getMediaNum
	 * 
	 * @return int 获取媒体文件数目，除去删除状态类型
	 */
	
	public int getMediaNum() {
		// Counts every entry whose type is not 100, whatever its stage or whether its file exists.
		int mediaNum = 0;
		// 照片
		for (MultimediaBO mediaBO : photoList) {
			if (mediaBO.getType() != 100) {
				mediaNum += 1;
			}
		}
		
		// 视频
		for (MultimediaBO mediaBO : videoList) {
			if (mediaBO.getType() != 100) {
				mediaNum += 1;
			}
		}
		
		// 录音
		for (MultimediaBO mediaBO : soundList) {
			if (mediaBO.getType() != 100) {
				mediaNum += 1;
			}
		}
		
		return mediaNum;
	}
	
	/**
	 * method_功能描述：获取媒体文件大小，除去删除状态 方法名：getMediaSize
	 * 
	 * @return String 格式化后的媒体文件大小，除去删除状态
	 */
	public String getMediaSize() {
		// Sums the on-disk lengths of existing, non-directory files for entries not of type 100;
		// missing files add nothing.
		int mediaSize = 0;
		
		// 照片
		for (MultimediaBO mediaBO : photoList) {
			if (mediaBO.getType() != 100) {
				File mediaFile = new File(mediaBO.getFile());
				if (mediaFile.exists() && !mediaFile.isDirectory()) {
					mediaSize += mediaFile.length();
				}
			}
		}
		// 视频
		for (MultimediaBO mediaBO : videoList) {
			if (mediaBO.getType() != 100) {
				File mediaFile = new File(mediaBO.getFile());
				if (mediaFile.exists() && !mediaFile.isDirectory()) {
					mediaSize += mediaFile.length();
				}
			}
		}
		
		// 录音
		for (MultimediaBO mediaBO : soundList) {
			if (mediaBO.getType() != 100) {
				File mediaFile = new File(mediaBO.getFile());
				if (mediaFile.exists() && !mediaFile.isDirectory()) {
					mediaSize += mediaFile.length();
				}
			}
		}
		
		// This fixed amount is always added, so a report with no attachments reports "410B".
		final int textLength = 410;
		// 文本长度
		mediaSize += textLength;
		// 转成格式化文本
		String mediaSizeStr = "";
		// Units use integer division, which truncates: 1,500,410 bytes gives 1,500,410 / 1,048,576
		// = 1, shown as "1MB", and 2,047 bytes gives "1KB".
		if (mediaSize >= 1048576) {
			mediaSizeStr = mediaSize / 1048576 + "MB";
		} else if (mediaSize >= 1024) {
			mediaSizeStr = mediaSize / 1024 + "KB";
		} else {
			mediaSizeStr = mediaSize + "B";
		}
		
		return mediaSizeStr;
	}
	
	/**
	 * method_功能描述：是否上报成功 方法名：reportSuccess
	 * 
	 * @return boolean true|false
	 */
	public boolean reportSuccess() {
		// Returns true only when the report itself is at STAGE_UPLOADED and every attachment not
		// of type 100 is also at STAGE_UPLOADED. It returns false at the first pending entry. With
		// the report uploaded and all lists empty, the result is true.
		boolean reportSuccess = true;
		
		if (stage == STAGE_UPLOADED) {
			// 照片
			for (MultimediaBO mediaBO : photoList) {
				if (mediaBO.getType() != 100
					&& mediaBO.getStage() != STAGE_UPLOADED) {
					reportSuccess = false;
					return reportSuccess;
				}
			}
			
			// 视频
			for (MultimediaBO mediaBO : videoList) {
				if (mediaBO.getType() != 100
					&& mediaBO.getStage() != STAGE_UPLOADED) {
					reportSuccess = false;
					return reportSuccess;
				}
			}
			
			// 录音
			for (MultimediaBO mediaBO : soundList) {
				if (mediaBO.getType() != 100
					&& mediaBO.getStage() != STAGE_UPLOADED) {
					reportSuccess = false;
					return reportSuccess;
				}
			}
		} else {
			// A report not yet at STAGE_UPLOADED fails without its attachments being looked at.
			reportSuccess = false;
		}
		
		return reportSuccess;
	}
	
	public boolean isFailed() {
		return failed;
	}
	
	public void setFailed(boolean failed) {
		this.failed = failed;
	}
	
	public boolean isSending() {
		return sending;
	}
	
	public void setSending(boolean sending) {
		this.sending = sending;
	}
	
	/**
	 * 将上报记录及其媒体信息以加密JSON的形式保存到SD卡
	 * 
	 * @return boolean 是否保存成功
	 */
	public boolean saveRecord() {
		// One formatter serves reporttime, lastupdatetime and createtime, all taken from the
		// current time at save, not from the reportTime or lastUpdateTime fields.
		SimpleDateFormat sdf = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());
		JSONObject recordObj = new JSONObject();
		JSONArray reportArray = new JSONArray();
		JSONObject reportObj = new JSONObject();
		try {
			reportObj.put("uniqueid", uniqueID);
			reportObj.put("reportid", reportID);
			reportObj.put("typeid", typeID);
			reportObj.put("stateid", stateID);
			// Null strings are written as "" so that each of these keys is always present in the
			// record.
			reportObj.put("content", content == null ? "" : content);
			reportObj.put("personname", personName == null ? "" : personName);
			reportObj.put("cellphone", cellPhone == null ? "" : cellPhone);
			reportObj.put("latitude", latitude);
			// The longitude key is spelled "lontitude", and anything reading these files must use
			// that exact key.
			reportObj.put("lontitude", longitude);
			reportObj.put("reporttime", sdf.format(new Date()));
			reportObj.put("isfeedback", isFeedback);
			reportObj.put("checkopinion", checkOpinion == null ? "" : checkOpinion);
			reportObj.put("checkhumanid", checkHumanID);
			reportObj.put("checktime", checkTime == null ? "" : checkTime);
			reportObj.put("feedbackcontent", feedbackContent == null ? "" : feedbackContent);
			// feedbackhuman is always written empty, whatever feedbackHumanID holds.
			reportObj.put("feedbackhuman", "");
			reportObj.put("feedbacktime", feedbackTime == null ? "" : feedbackTime);
			reportObj.put("recid", recID);
			reportObj.put("lastupdatetime", sdf.format(new Date()));
			reportObj.put("stage", stage);
			// 记录保存时的月份
			month = new Date().getMonth() + 1;
			reportObj.put("month", month);
			reportObj.put("needDelete", needDelete);
			reportObj.put("district", district == null ? "" : district);
			reportObj.put("street", street == null ? "" : street);
			reportObj.put("mediaPath", mediaPathStr == null ? "" : mediaPathStr);
			reportObj.put("taskNum", taskNum == null ? "" : taskNum);
			reportObj.put("anjianAddr", anjianAddr == null ? "" : anjianAddr);
			reportObj.put("desc", desc == null ? "" : desc);
			reportObj.put("eventTypeID", eventTypeID == null ? "" : eventTypeID);
			reportObj.put("mainTypeID", mainTypeID == null ? "" : mainTypeID);
			reportObj.put("subTypeID", subTypeID == null ? "" : subTypeID);
			reportObj.put("verifyID", verifyID);
			reportObj.put("certificateNO", certificateNO == null ? "" : certificateNO);
		} catch (JSONException e) {
			e.printStackTrace();
			// A failure while filling the report fields aborts before any file is touched.
			return false;
		}
		reportArray.put(reportObj);
		
		// Must run before the media array is built, so each serialized entry carries the fresh
		// mediaid, reportid and medianame.
		saveOrUpdateMultimedias(reportID, uniqueID);
		JSONArray mediaArray = new JSONArray();
		List<MultimediaBO> allMediaList = getAllMediaList();
		if (allMediaList != null && allMediaList.size() > 0) {
			for (MultimediaBO mediaBO : allMediaList) {
				JSONObject mediaObj = new JSONObject();
				try {
					mediaObj.put("uniqueid", uniqueID);
					mediaObj.put("reportid", mediaBO.getReportID());
					mediaObj.put("stage", mediaBO.getStage());
					mediaObj.put("mediaid", mediaBO.getMediaID());
					mediaObj.put("medianame", mediaBO.getMediaName());
					mediaObj.put("mediatype", mediaBO.getType());
					mediaObj.put("mediapath", mediaBO.getFile());
					mediaObj.put("createtime", sdf.format(new Date()));
					mediaObj.put("TotalParts", mediaBO.getTotalParts());
					mediaObj.put("UploadedParts", mediaBO.getUploadedParts());
					mediaObj.put("stage", mediaBO.getStage());
				} catch (JSONException e) {
					// A JSONException on one attachment is only logged; the partly filled object
					// is still added to the array.
					e.printStackTrace();
				}
				mediaArray.put(mediaObj);
			}
		}
		
		try {
			recordObj.put("report", reportArray);
			recordObj.put("media", mediaArray);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		
		// 未挂载SD卡时无法保存
		if (!Environment.getExternalStorageState().equals("mounted")) {
			return false;
		}
		
		// Files are grouped by the current city code and named after uniqueID, so saving the same
		// report again replaces its earlier file.
		String filePath = Directory.FILE_REPORT + SysConfig.getNowcitycode() + File.separator + uniqueID + ".json";
		// The report root and the city folder are each created one level at a time with mkdir; the
		// later mkdirs on the parent creates any level still missing.
		if (!new File(Directory.FILE_REPORT.toString()).exists()) {
			new File(Directory.FILE_REPORT.toString()).mkdir();
		}
		if (!new File((Directory.FILE_REPORT + SysConfig.getNowcitycode()).toString()).exists()) {
			new File((Directory.FILE_REPORT + SysConfig.getNowcitycode()).toString()).mkdir();
		}
		File file = new File(filePath);
		// Any existing file is deleted first, so the write starts from nothing.
		if (file.exists()) {
			file.delete();
		}
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// org.json escapes a slash as "\/"; this turns it back into a plain slash before
		// encryption, so the decrypted text holds ordinary paths.
		String recordStr = recordObj.toString().replaceAll("\\\\/", "/");
		DES des = new DES(1);
		try {
			// If encryption throws, recordStr still holds the unencrypted JSON, and that text is
			// what gets written.
			recordStr = des.encrypt(recordStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getBytes without a charset uses the platform default encoding.
		FileUtil.save2File(recordStr.getBytes(), filePath);
		// Returns true after handing the bytes to save2File; this method reads nothing back from
		// that call.
		return true;
	}
	
	/**
	 * 获取所有媒体文件列表：照片、录音，以及类型不为100的视频
	 * 
	 * @return 媒体文件列表
	 */
	public ArrayList<MultimediaBO> getAllMediaList() {
		// Always returns a new list, never null, ordered photos, sounds, then videos not of type
		// 100. This is the same order in which saveOrUpdateMultimedias numbers them, so media IDs
		// ascend through the saved array. The element objects are shared with the three lists, not
		// copied.
		ArrayList<MultimediaBO> allMediaList = new ArrayList<MultimediaBO>();
		if (photoList != null && photoList.size() > 0) {
			allMediaList.addAll(photoList);
		}
		if (soundList != null && soundList.size() > 0) {
			allMediaList.addAll(soundList);
		}
		if (videoList != null && videoList.size() > 0) {
			for (MultimediaBO mediaBO : videoList) {
				if (mediaBO.getType() != 100) {
					allMediaList.add(mediaBO);
				}
			}
		}
		return allMediaList;
	}
	
	public int getNeedDelete() {
		return needDelete;
	}
	
	public void setNeedDelete(int needDelete) {
		this.needDelete = needDelete;
	}
	
	/**
	 * Stays 0 until saveRecord or setMonth runs.
	 */
	public int getMonth() {
		return month;
	}
	
	public void setMonth(int month) {
		this.month = month;
	}
	
	public String getDistrict() {
		return district;
	}
	
	public void setDistrict(String district) {
		this.district = district;
	}
	
	public String getStreet() {
		return street;
	}
	
	public void setStreet(String street) {
		this.street = street;
	}
	
	public String getMainTypeID() {
		return mainTypeID;
	}
	
	public void setMainTypeID(String mainTypeID) {
		this.mainTypeID = mainTypeID;
	}
	
	public String getSubTypeID() {
		return subTypeID;
	}
	
	public void setSubTypeID(String subTypeID) {
		this.subTypeID = subTypeID;
	}
	
	public String getEventTypeID() {
		return eventTypeID;
	}
	
	public void setEventTypeID(String eventTypeID) {
		this.eventTypeID = eventTypeID;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public int getVerifyID() {
		return verifyID;
	}
	
	public void setVerifyID(int verifyID) {
		this.verifyID = verifyID;
	}
	
	/**
	 * Stored as given and written by saveRecord under the key "mediaPath". setMediaPath parses a
	 * path string into the lists but never stores that string here.
	 */
	String mediaPathStr;
	
    /**
     * 保存媒体文件路径串
     * @param mediaPathStr 媒体文件路径串
     */
	public void setMediaPathStr(String mediaPathStr) {
		this.mediaPathStr = mediaPathStr;
	}
	
    /**
     * 获取媒体文件路径串
     * @return 媒体文件路径串
     */
	public String getMediaPathStr() {
		return mediaPathStr;
	}
	
	/**
	 * method_功能描述：任务号. 方法名：getTaskNum
	 * 
	 * @return String 任务号
	 */
	
	public String getTaskNum() {
		// Written by saveRecord under "taskNum", as "" when null.
		return taskNum;
	}
	
    /**
     * 保存任务号
     * @param taskNum 任务号
     */
	public void setTaskNum(String taskNum) {
		this.taskNum = taskNum;
	}
	
    /**
     * 获取案件编号
     * @return 案件编号
     */
	public String getCertificateNO() {
		return certificateNO;
	}
	
	
    /**
     * 保存案件编号
     * @param certificateNO 案件编号
     */
	public void setCertificateNO(String certificateNO) {
		this.certificateNO = certificateNO;
	}
	
	/**
	 * extendIn is not written by saveRecord.
	 */
	public String getExtendIn() {
		return extendIn;
	}
	
	public void setExtendIn(String extendIn) {
		this.extendIn = extendIn;
	}
	
	/**
	 * awardMoney is not written by saveRecord either.
	 */
	public float getAwardMoney() {
		return awardMoney;
	}
	
	public void setAwardMoney(float awardMoney) {
		this.awardMoney = awardMoney;
	}
}
