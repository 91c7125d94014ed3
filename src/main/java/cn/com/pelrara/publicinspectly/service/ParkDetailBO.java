package cn.com.pelrara.publicinspectly.service;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One parking lot record, filled by Gson from the park list JSON, so field names must match the
 * JSON keys. Missing numbers stay 0, which cannot be told apart from a real 0. Missing strings and
 * amounts stay null.
 */
public class ParkDetailBO implements Serializable{

	
	/**
	 * Kept fixed so serialized copies stay compatible with this class.
	 */
	private static final long serialVersionUID = -8573028494170139281L;

	/**
	 * 停车场ID
	 */
	private int parkID;
	/**
	 * 停车场名称
	 */
	private String parkName;
	/**
	 *停车场编号
	 */
	private String parkCode;
	/**
	 * 停车场类型
	 */
	private int parkType;
	/**
	 * 停车场负责人
	 */
	private String responsible;
	/**
	 * 负责人联系电话
	 */
	private String responseTel;
	/**
	 * 停车场咨询电话
	 */
	private String consultTel;
	/**
	 *停车场地址 
	 */
	private String address;
	/**
	 * 停车场X坐标
	 */
	private double coordinateX;
	/**
	 * 停车场Y坐标
	 */
	private double coordinateY;
	/**
	 *停车场入口坐标 
	 */
	private String coordinateEntrance;
	/**
	 *停车规费说明 
	 */
	private String rateInfo;
	/**
	 *简介 
	 */
	private String introduce;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 车位数
	 */
	private int spaceCount;
	/**
	 *总车位数 
	 */
	private int totalCount;
	/**
	 * 实收金额
	 */
	private BigDecimal should;
	/**
	 *本月金额 
	 */
	private BigDecimal pay;
	/**
	 * 优惠金额
	 */
	private BigDecimal freeMoney;
	/**
	 * 驶出车数
	 */
	private int outletFlow;
	/**
	 * 驶入车数
	 */
	private int entranceFlow;
	/**
	 * 停车场图片
	 */
	private String imageName;

	private String fullImage;
	/**
	 * 
	 * @return int	返回停车场ID
	 */
	public int getParkID() {
		return parkID;
	}
	/**
	 * 
	 * @param parkID	设置停车场ID
	 */
	public void setParkID(int parkID) {
		this.parkID = parkID;
	}
	/**
	 * 

	 * @return String	返回停车场名称
	 */
	public String getParkName() {
		return parkName;
	}
	/**
	 * 

	 * @param parkName	设置停车场名称
	 */
	public void setParkName(String parkName) {
		this.parkName = parkName;
	}
	/**
	 * 
	 * @return	String	返回停车场编号
	 */
	public String getParkCode() {
		return parkCode;
	}
	/**
	 * 
	 * @param parkCode	设置停车场编号
	 */
	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}
	/**
	 * 
	 * @return	int	返回停车场类型
	 */
	public int getParkType() {
		return parkType;
	}
	/**
	 * 
	 * @param parkType	设置停车场类型
	 */
	public void setParkType(int parkType) {
		this.parkType = parkType;
	}
	/**
	 * 
	 * @return	String	返回停车场负责人
	 */
	public String getResponsible() {
		return responsible;
	}
	/**
	 * 
	 * @param responsible	设置停车场负责人
	 */
	public void setResponsible(String responsible) {
		this.responsible = responsible;
	}
	/**
	 * 
	 * @return	String	返回停车场负责人联系电话
	 */
	public String getResponseTel() {
		return responseTel;
	}
	/**
	 * 
	 * @param responseTel	设置停车场负责人联系电话
	 */
	public void setResponseTel(String responseTel) {
		this.responseTel = responseTel;
	}
	/**
	 * 
	 * @return	String	返回停车场咨询电话
	 */
	public String getConsultTel() {
		return consultTel;
	}
	/**
	 * 
	 * @param consultTel	设置停车场咨询电话
	 */
	public void setConsultTel(String consultTel) {
		this.consultTel = consultTel;
	}
	/**
	 * 
	 * @return	String	返回停车场地址
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * 
	 * @param address	设置停车场地址
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * 
	 * @return	double	返回停车场X坐标
	 */
	public double getCoordinateX() {
		return coordinateX;
	}
	/**
	 * 
	 * @param coordinateX	设置停车场X坐标
	 */
	public void setCoordinateX(double coordinateX) {
		this.coordinateX = coordinateX;
	}
	/**
	 * 
	 * @return	double	返回停车场Y坐标
	 */
	public double getCoordinateY() {
		return coordinateY;
	}
	/**
	 * 
	 * @param coordinateY	设置停车场Y坐标
	 */
	public void setCoordinateY(double coordinateY) {
		this.coordinateY = coordinateY;
	}
	/**
	 * 
	 * @return	String	返回停车场入口坐标
	 */
	public String getCoordinateEntrance() {
		return coordinateEntrance;
	}
	/**
	 * 
	 * @param coordinateEntrance	设置停车场入口坐标
	 */
	public void setCoordinateEntrance(String coordinateEntrance) {
		this.coordinateEntrance = coordinateEntrance;
	}
	/**
	 * 
	 * @return	String	返回停车场规费说明
	 */
	public String getRateInfo() {
		return rateInfo;
	}
	/**
	 * 
	 * @param rateInfo	设置停车场规费说明
	 */
	public void setRateInfo(String rateInfo) {
		this.rateInfo = rateInfo;
	}
	/**
	 * 
	 * @return	String 	返回停车场简介
	 */
	public String getIntroduce() {
		return introduce;
	}
	/**
	 * 
	 * @param introduce	设置停车场简介
	 */
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	/**
	 * 
	 * @return	String	返回停车场备注
	 */
	public String getRemark() {
		return remark;
	}
	/**
	 * 
	 * @param remark	设置停车场备注
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * 
	 * @return	int	返回停车场车位数
	 */
	public int getSpaceCount() {
		return spaceCount;
	}
	/**
	 * 
	 * @param spaceCount	设置停车场车位数
	 */
	public void setSpaceCount(int spaceCount) {
		this.spaceCount = spaceCount;
	}
	/**
	 * 
	 * @return	int	返回停车场总车位数
	 */
	public int getTotalCount() {
		return totalCount;
	}
	/**
	 * 
	 * @param totalCount	设置停车场总车位数
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	/**
	 * 
	 * @return	BigDecimal	返回停车场实收金额
	 */
	public BigDecimal getShould() {
		return should;
	}
	/**
	 * 
	 * @param should	设置停车场实收金额
	 */
	public void setShould(BigDecimal should) {
		this.should = should;
	}
	/**
	 * 
	 * @return	BigDecimal	返回停车场本月金额
	 */
	public BigDecimal getPay() {
		return pay;
	}
	/**
	 * 
	 * @param pay	设置停车场本月金额
	 */
	public void setPay(BigDecimal pay) {
		this.pay = pay;
	}
	/**
	 * 
	 * @return	int	返回停车场驶出车数
	 */
	public int getOutletFlow() {
		return outletFlow;
	}
	/**
	 * 
	 * @param outletFlow	设置停车场驶出车数
	 */
	public void setOutletFlow(int outletFlow) {
		this.outletFlow = outletFlow;
	}
	/**
	 * 
	 * @return	int		返回停车场驶入车数
	 */
	public int getEntranceFlow() {
		return entranceFlow;
	}
	/**
	 * 
	 * @param entranceFlow	设置停车场驶入车数
	 */
	public void setEntranceFlow(int entranceFlow) {
		this.entranceFlow = entranceFlow;
	}
	/**
	 * 
	 * @return	String	返回停车场图片
	 */
	public String getImageName() {
		return imageName;
	}
	/**
	 * 
	 * @param imageName	设置停车场图片
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public String getFullImage() {
		return fullImage;
	}
	public void setFullImage(String fullImage) {
		this.fullImage = fullImage;
	}
	/**
	 * Null when not set, like the other amounts. Check for null before any arithmetic.
	 */
	public BigDecimal getFreeMoney() {
		return freeMoney;
	}
	public void setFreeMoney(BigDecimal freeMoney) {
		this.freeMoney = freeMoney;
	}
	
}
