package cn.com.pelrara.publicinspectly.infopersonal;

import cn.com.pelrara.publicinspectly.util.netaccess.UrlDealer;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 当前用户的个人信息。字符串字段默认为空串，未登录时手机号为空。
 */
public class InfoPersonalBO implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * 志愿者类型：城管志愿者、巾帼（妇联）志愿者
	 */
	public static final String VOLTYPE_CITYMANAGER = "1";
	public static final String VOLTYPE_WOMENFEDERATION = "2";

	/**
	 * 志愿者审核状态：未申请、已申请待审核、审核通过、审核不通过
	 */
	public static final String STATUS_NOTAPPLY = "0";
	public static final String STATUS_APPLY = "1";
	public static final String STATUS_PASS = "2";
	public static final String STATUS_NOPASS = "3";

	// 用户ID
	private int id;
	// 用户名
	private String name = "";
	// 昵称
	private String humanName = "";
	// 手机号，为空表示未登录
	private String telPhone = "";
	// 密码
	private String password = "";
	// 年龄
	private String age = "";
	// 性别：0女，1男
	private String sex = "";
	// 生日
	private String birthday = "";
	// 证件号
	private String certificateNo = "";
	// 邮箱
	private String email = "";
	// 通讯地址
	private String postAddr = "";
	// 邮编
	private String postCode = "";
	// 工作单位
	private String unitName = "";
	// 民族
	private String nativeID = "";
	// 政治面貌
	private String politycalID = "";
	// 职业
	private int jobTypeID;
	private String jobTypeName = "";
	// 区
	private int districtID;
	private String districtName = "";
	// 街道
	private int streetID;
	private String streetName = "";
	// 社区
	private int communityID;
	private String communityName = "";
	// 服务项目
	private String serviceItems = "";
	private String serviceItemName = "";
	// 服务对象
	private String serviceIntents = "";
	private String serviceIntentName = "";
	// 邀请码（推荐人手机号）
	private String commondPhone = "";
	// 头像在服务端的路径
	private String headImgPath = "";
	// 总积分
	private int mark;
	// 当前可用积分
	private int curMark;
	// 已兑换积分
	private int excMark;
	// 积分排名
	private int ranking;
	// 志愿者等级
	private int level;
	// 连续签到天数
	private int continueDate;
	// 今天是否已签到
	private int isSigned;
	// 志愿者类型，如 "1,2"
	private String volTypes = "";
	/**
	 * 志愿者登记信息，形式："类型_状态;类型_状态"
	 */
	private String volInfoStr = "";
	// 绑定的微信号和新浪、腾讯、搜狐微博帐号（由分享登录绑定）
	private String weiXinNum = "";
	private String weiBoSinaNum = "";
	private String weiBoTencentNum = "";
	private String weiBoSohuNum = "";
	private HashMap<String, String> volInfoMap = new HashMap<String, String>();

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getHumanName()
	{
		return humanName;
	}

	public void setHumanName(String humanName)
	{
		this.humanName = humanName;
	}

	public String getTelPhone()
	{
		return telPhone;
	}

	public void setTelPhone(String telPhone)
	{
		this.telPhone = telPhone;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getAge()
	{
		return age;
	}

	public void setAge(String age)
	{
		this.age = age;
	}

	public String getSex()
	{
		return sex;
	}

	public void setSex(String sex)
	{
		this.sex = sex;
	}

	public String getBirthday()
	{
		return birthday;
	}

	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public String getCertificateNo()
	{
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo)
	{
		this.certificateNo = certificateNo;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getPostAddr()
	{
		return postAddr;
	}

	public void setPostAddr(String postAddr)
	{
		this.postAddr = postAddr;
	}

	public String getPostCode()
	{
		return postCode;
	}

	public void setPostCode(String postCode)
	{
		this.postCode = postCode;
	}

	public String getUnitName()
	{
		return unitName;
	}

	public void setUnitName(String unitName)
	{
		this.unitName = unitName;
	}

	public String getNativeID()
	{
		return nativeID;
	}

	public void setNativeID(String nativeID)
	{
		this.nativeID = nativeID;
	}

	public String getPolitycalID()
	{
		return politycalID;
	}

	public void setPolitycalID(String politycalID)
	{
		this.politycalID = politycalID;
	}

	public int getJobTypeID()
	{
		return jobTypeID;
	}

	public void setJobTypeID(int jobTypeID)
	{
		this.jobTypeID = jobTypeID;
	}

	public String getJobTypeName()
	{
		return jobTypeName;
	}

	public void setJobTypeName(String jobTypeName)
	{
		this.jobTypeName = jobTypeName;
	}

	public int getDistrictID()
	{
		return districtID;
	}

	public void setDistrictID(int districtID)
	{
		this.districtID = districtID;
	}

	public void setDistrictName(String districtName)
	{
		this.districtName = districtName;
	}

	public int getStreetID()
	{
		return streetID;
	}

	public void setStreetID(int streetID)
	{
		this.streetID = streetID;
	}

	public void setStreetName(String streetName)
	{
		this.streetName = streetName;
	}

	public int getCommunityID()
	{
		return communityID;
	}

	public void setCommunityID(int communityID)
	{
		this.communityID = communityID;
	}

	public void setCommunityName(String communityName)
	{
		this.communityName = communityName;
	}

	public String getServiceItems()
	{
		return serviceItems;
	}

	public void setServiceItems(String serviceItems)
	{
		this.serviceItems = serviceItems;
	}

	public String getServiceItemName()
	{
		return serviceItemName;
	}

	public void setServiceItemName(String serviceItemName)
	{
		this.serviceItemName = serviceItemName;
	}

	public String getServiceIntents()
	{
		return serviceIntents;
	}

	public void setServiceIntents(String serviceIntents)
	{
		this.serviceIntents = serviceIntents;
	}

	public String getServiceIntentName()
	{
		return serviceIntentName;
	}

	public void setServiceIntentName(String serviceIntentName)
	{
		this.serviceIntentName = serviceIntentName;
	}

	public String getCommondPhone()
	{
		return commondPhone;
	}

	public void setCommondPhone(String commondPhone)
	{
		this.commondPhone = commondPhone;
	}

	public String getHeadImgPath()
	{
		return headImgPath;
	}

	public void setHeadImgPath(String headImgPath)
	{
		this.headImgPath = headImgPath;
	}

	public int getMark()
	{
		return mark;
	}

	public void setMark(int mark)
	{
		this.mark = mark;
	}

	public int getCurMark()
	{
		return curMark;
	}

	public void setCurMark(int curMark)
	{
		this.curMark = curMark;
	}

	public int getExcMark()
	{
		return excMark;
	}

	public void setExcMark(int excMark)
	{
		this.excMark = excMark;
	}

	public int getRanking()
	{
		return ranking;
	}

	public void setRanking(int ranking)
	{
		this.ranking = ranking;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public void setContinueDate(int continueDate)
	{
		this.continueDate = continueDate;
	}

	public void setIsSigned(int isSigned)
	{
		this.isSigned = isSigned;
	}

	public String getVolTypes()
	{
		return volTypes;
	}

	public void setVolTypes(String volTypes)
	{
		this.volTypes = volTypes;
	}

	public String getWeiXinNum()
	{
		return weiXinNum;
	}

	public String getWeiBoSinaNum()
	{
		return weiBoSinaNum;
	}

	public String getWeiBoTencentNum()
	{
		return weiBoTencentNum;
	}

	public String getWeiBoSohuNum()
	{
		return weiBoSohuNum;
	}

	public String getVolInfoStr()
	{
		return volInfoStr;
	}

	/**
	 * 同时重建 volInfoMap，格式不对的项被忽略
	 */
	public void setVolInfoStr(String volInfoStr)
	{
		this.volInfoStr = volInfoStr == null ? "" : volInfoStr;
		volInfoMap.clear();
		for (String info : this.volInfoStr.split(";"))
		{
			String[] pair = info.split("_");
			if (pair.length == 2)
				volInfoMap.put(pair[0], pair[1]);
		}
	}

	public HashMap<String, String> getVolInfoMap()
	{
		return volInfoMap;
	}

	/**
	 * @return 该类型志愿者的审核状态，未登记时为null
	 */
	public String getVolStatus(String volType)
	{
		return volInfoMap.get(volType);
	}

	/**
	 * 是否为审核通过的城管志愿者
	 */
	public boolean isCityManagerVol()
	{
		return STATUS_PASS.equals(getVolStatus(VOLTYPE_CITYMANAGER));
	}

	/**
	 * 是否为审核通过的巾帼志愿者
	 */
	public boolean isWomenFederationVol()
	{
		return STATUS_PASS.equals(getVolStatus(VOLTYPE_WOMENFEDERATION));
	}

	/**
	 * @return 头像的完整下载地址
	 */
	public String getHeadImgServerUrl()
	{
		return UrlDealer.dealUrl(headImgPath);
	}
}
