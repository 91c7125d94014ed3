/*
 * Holds a user or volunteer record, used both as a local database row and as an object parsed from
 * JSON. Most fields are plain properties. Nine of them are written to the PublicVolunteer table by
 * initContentValues and named by getQueryColumns. save and delete pass the object to DBBOHandler
 * together with its table name and where clause. setVolInfoStr keeps the registration string and
 * its parsed key-value map in step, and getUsreBO builds an instance from JSON.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.ContentValues;

import cn.com.pelrara.publicinspectly.itf.IDBBO;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBBOHandler;
import cn.com.im.basetlibrary.json.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserBO implements IDBBO,Serializable{
	/**
	 * Field initializers have already run when this body starts, so the map exists and this call
	 * leaves it empty. The int constructor skips the call but gets the same empty string and map
	 * from the initializers.
	 */
	public UserBO()
	{
		setVolInfoStr("");
	}
	private int curMark = 0;
	/**
	 * 志愿者类型字符串
	 */
	private String volTypes="";
	/**
	 * 登记信息字符串，形式：;1_2;1_3;2_3;4_6;
	 */
	private String volInfoStr="";
	/**
	 * 由登记信息解析出的键值对，每次调用 {@link #setVolInfoStr(String)}时重新生成
	 */
	private HashMap<String, String> volInfoMap = new HashMap<String, String>();
	
	public UserBO(int userID)
	{
		this.userID = userID;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getCellPhone() {
		return cellPhone;
	}
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public String getClientVer() {
		return clientVer;
	}
	public void setClientVer(String clientVer) {
		this.clientVer = clientVer;
	}
	public int getMark() {
		return mark;
	}
	public void setMark(int mark) {
		this.mark = mark;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getHeadImgPath() {
		return headImgPath;
	}
	public void setHeadImgPath(String headImgPath) {
		this.headImgPath = headImgPath;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	
	public int getCurMark() {
		return curMark;
	}
	public void setCurMark(int curMark) {
		this.curMark = curMark;
	}
	
	/**
	 * 用户ID
	 */    
	public int userID;
	/**
	 * 用户名
	 */    
	public String userName;
	/**
	 * 昵称
	 */    
	private String humanName;
	/**
	 * 性别
	 */    
	public String gender;
	/**
	 * 年龄
	 */    
	public String age;
	/**
	 * 证件号
	 */    
	private String certificateNo;
	private int districtId = 0;
	private int streetId = 0;
	private int communityId = 0;
	private String districtName = null;
	private String streetName = null;
	private String communityName = null;
	/**
	 * 密码
	 */    
	public String password;
	/**
	 * 手机号
	 */    
	public String cellPhone;
	/**
	 * 上次登录时间
	 */    
	public String lastLoginTime;
	/**
	 * 客户端版本编号
	 */    
	public String clientVer;
	/**
	 * 所得总分
	 */    
	public int mark;
	/**
	 * 等级
	 */    
	public int grade;
	/**
	 * IMEI
	 */    
	public String imei;
	/**
	 * 头像路径
	 */    
	public String headImgPath;
	/**
	 * 创建时间
	 */    
	public String createTime;
	/**
	 * 备注 
	 */    
	public String remark;
	/**
	 * 城市编号  
	 */    
	public String cityCode;

	/**
	 * UserDAO.getUserListData sets index on the first element of a server page. The value is the
	 * response's error description parsed as an integer, defaulting to 0.
	 */
	public int index;

	public int pos;
	/**
	 * 志愿者等级
	 */
	private int level = 0;
	public int getDistrictID() {
		return districtId;
	}
	public void setDistrictID(int districtID) {
		this.districtId = districtID;
	}
	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public int getStreetID() {
		return streetId;
	}
	public void setStreetID(int streetID) {
		this.streetId = streetID;
	}
	public String getStreetName() {
		return streetName;
	}
	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}
	public int getCommunityID() {
		return communityId;
	}
	public void setCommunityID(int communityID) {
		this.communityId = communityID;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public String getVolTypes() {
		return volTypes;
	}
	public void setVolTypes(String volTypes) {
		this.volTypes = volTypes;
	}
	/**
	 * 志愿者等级
	 * @return
	 */
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
	public String getCertificateNo() {
		return certificateNo;
	}
	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
	private String birthday; // 出生日期
	private String volType; // 志愿者类型
	private String volTypeName;// 志愿者类型名称
	private String serviceItems;// 最想服务的事项
	private String serviceItemName;// 最想服务的事项名称

	private String serviceIntents; // 意向服务的事项
	private String serviceIntentName;// 意向服务的事项名称
	private String educationId; // 文化程度
	private String position; // 职务
	private String nativeId;// 籍贯
	private String politicalId; // 政治面貌
	private String unitName; // 单位
	private String postAddr; // 通信地址
	private String postCode; // 邮编
	private String email; // 电子信箱
	private String identifyId; // 身份证号
	private int continueDate;
	private int isSigned; // 签名情况

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getServiceItemName() {
		return serviceItemName;
	}

	public void setServiceItemName(String serviceItemName) {
		this.serviceItemName = serviceItemName;
	}

	public String getServiceIntentName() {
		return serviceIntentName;
	}

	public void setServiceIntentName(String serviceIntentName) {
		this.serviceIntentName = serviceIntentName;
	}

	public String getServiceItems() {
		return serviceItems;
	}

	public void setServiceItems(String serviceItems) {
		this.serviceItems = serviceItems;
	}

	public String getServiceIntents() {
		return serviceIntents;
	}

	public void setServiceIntents(String serviceIntents) {
		this.serviceIntents = serviceIntents;
	}

	public void setPolitycalID(String politycalID) {
		this.politicalId = politycalID;
	}

	public String getPolitycalID() {
		return this.politicalId;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition() {
		return this.position;
	}

	public void setPostAddr(String postAddr) {
		this.postAddr = postAddr;
	}

	public String getPostAddr() {
		return this.postAddr;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getNativeID() {
		return this.nativeId;
	}

	public void setNativeID(String nativeID) {
		this.nativeId = nativeID;
	}

	public String getVolTypeName() {
		return volTypeName;
	}

	public void setVolTypeName(String volTypeName) {
		this.volTypeName = volTypeName;
	}

	public String getVoltype() {
		return volType;
	}

	public void setVoltype(String voltype) {
		this.volType = voltype;
	}

	public String getIdentifyID() {
		return identifyId;
	}

	public void setIdentifyID(String identifyID) {
		this.identifyId = identifyID;
	}

	public void setEducationID(String educationID) {
		this.educationId = educationID;
	}

	public String getEducationID() {
		return this.educationId;
	}

	public void setContinueDate(int continueDate) {
		this.continueDate = continueDate;
	}

	public int getContinueDate() {
		return this.continueDate;
	}

	public void setIsSigned(int isSigned) {
		this.isSigned = isSigned;
	}

	public int getIsSigned() {
		return this.isSigned;
	}

	/**
	 * Stores the raw string and rebuilds volInfoMap from it. The string is split on ';' and empty
	 * pieces are skipped. Each piece that splits on '_' into exactly two parts becomes a key-value
	 * pair, so pieces such as 5 or 1_2_3 are ignored. For ;1_2;1_3;2_3;4_6; the map ends as {1=3,
	 * 2=3, 4=6}, because a repeated key keeps its last value. A null or empty string leaves the
	 * map empty.
	 */
	public void setVolInfoStr(String volInfoStr) {
		this.volInfoStr = volInfoStr;
		//初始化map
		if(volInfoMap==null)
		{
			volInfoMap = new HashMap<String, String>();
		}
		else {
			volInfoMap.clear();
		}
		if(volInfoStr == null || "".equals(volInfoStr)){
			return;
		}
		volInfoMap.clear();
		String[] infoArr = volInfoStr.split(";");
		for(int i=0;i<infoArr.length;i++)
		{
			if(infoArr[i] == null || "".equals(infoArr[i])) {
				continue;
			}
			String[] volInfo = infoArr[i].split("_");
			//长度必须是两位
			if(volInfo.length == 2)
			{
				volInfoMap.put(volInfo[0], volInfo[1]);
			}
		}
	}

	public String getVolInfoStr() {
		return volInfoStr;
	}
	public HashMap<String, String> getVolInfoMap() {
		return volInfoMap;
	}
	private String pinYin = null;
	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}
	public String getPinYin() {
		return this.pinYin;
	}
	private int type = 0;
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return this.type;
	}

	/**
	 * A fixed serialization id keeps serialized instances readable as long as the class's fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 5780197881135790125L;
	public static final String TABLE_VOLUNTEER = "PublicVolunteer";

	/**
	 * These names match the keys written by initContentValues; renaming a column means changing
	 * both places.
	 */
	public static final String[] VOLUNTEER_COLUMNS = new String[] { "UserID",
			"UserName", "CellPhone", "DistrictID", "StreetID", "CommunityID",
			"VolTypes", "HeadImgPath", "PinYin"  };
	
	public static final short TYPE_RENYUAN = 0;//人员
	public static final short TYPE_UNIT = 1;//单位
	public static final short TYPE_TAG = 2;//标签
	
	/**
	 * Writes the same nine columns whether isNew is true or false, so inserts and updates carry
	 * identical values. Fields such as gender, mark or volInfoStr are not stored in this table.
	 */
	@Override
	public ContentValues initContentValues(boolean isNew) {
		ContentValues values = new ContentValues();

		values.put("UserID", this.userID);
		values.put("UserName", this.userName);
		values.put("CellPhone", this.cellPhone);

		values.put("DistrictID", this.districtId);
		values.put("StreetID", this.streetId);
		values.put("CommunityID", this.communityId);

		values.put("VolTypes", this.volTypes);
		values.put("HeadImgPath", this.headImgPath);
		values.put("PinYin", pinYin);

		return values;
	}
	/**
	 * When set, this replaces the default where clause. It stays in effect for later save and
	 * delete calls until it is reset to null.
	 */
	private String saveWhere = null;
	
	@Override
	public String where() {
		// The default clause matches on the id; for example, userID 42 gives UserID=42.
		return saveWhere == null ? "UserID=" + this.userID : saveWhere;
	}
	

	public void setSaveWhere(String saveWhere){
		this.saveWhere = saveWhere;
	}
	@Override
	public String getTableName() {
		return TABLE_VOLUNTEER;
	}

	/**
	 * Returns a new array copied from VOLUNTEER_COLUMNS, so callers cannot alter the shared static
	 * array.
	 */
	@Override
	public String[] getQueryColumns() {
		List<String> listResult = new ArrayList<String>();

		for (int i = 0; i < VOLUNTEER_COLUMNS.length; i++) {
			listResult.add(VOLUNTEER_COLUMNS[i]);
		}
		return listResult.toArray(new String[0]);
	}
	/**
	 * 保存到数据库
	 */
	public synchronized boolean save(boolean update) {
		return DBBOHandler.save(this, update);
	}
	public boolean delete(String where) {
		return DBBOHandler.delete(this, where);
	}
	/**
	 * Deletes using where(), so a saveWhere set earlier also decides which rows are removed.
	 */
	public boolean delete() {
		return delete(where());
	}
	public String getHumanname() {
		return humanName;
	}
	public void setHumanname(String humanname) {
		this.humanName = humanname;
	}
	
	
	/**
	 * Parses the JSON string into a UserBO through JsonUtil and casts the result to UserBO.
	 */
	public static UserBO getUsreBO(String jsonstr){
		return (UserBO) JsonUtil.getObject(jsonstr, UserBO.class);
	}

	
}
