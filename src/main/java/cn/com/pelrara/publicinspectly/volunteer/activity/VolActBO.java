/*
 * Serializable value object describing one volunteer activity: its name, description, address,
 * organiser, contact, times, map position, participation counts, like and comment counts, and a
 * status field. Every field is reached through a plain getter and setter pair, with no checks or
 * derived values.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import java.io.Serializable;

public class VolActBO implements Serializable{
	/**
	 * A fixed ID keeps serialized instances readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1000000L;
	
	/**
	 * Four status codes are defined here, but setStatus accepts any int without checking it
	 * against them.
	 */
	public static final int STATUS_NORMAL = -1;
	
	public static final int STATUS_NOT = 0;
	
	public static final int STATUS_JOIN = 1;
	
	public static final int STATUS_SIGNED = 2;
	
	private int volActID;
	
	private String volActName;
	
	private String volActDesc;
	
	private String address;
	
	private String originator;
	
	private String contact;
	
	/**
	 * All time values are kept as the raw strings they were set with; none are parsed in this
	 * class.
	 */
	private String createTime;
	
	private String activityTime;
	
	private String startTime;
	
	private String endTime;
	
	/**
	 * Latitude and longitude default to 0.0 when never set.
	 */
	private double lat;
	
	private double lon;
	
	private int status;
	
	private int peopleNum;
	
	/**
	 * Nothing here ties joinPeopleNum to peopleNum; either can be set independently.
	 */
	private int joinPeopleNum;
	
	private int likeNum;
	
	private int commNum;
	
	/**
	 * Stored as an int rather than a boolean; the values it takes are not defined in this class.
	 */
	private int isMeLike;

	public void setVolActID(int volActID) {
		this.volActID = volActID;
	}

	public int getVolActID() {
		return volActID;
	}

	public void setVolActName(String volActName) {
		this.volActName = volActName;
	}

	public String getVolActName() {
		return volActName;
	}

	public void setVolActDesc(String volActDesc) {
		this.volActDesc = volActDesc;
	}

	public String getVolActDesc() {
		return volActDesc;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setOriginator(String originator) {
		this.originator = originator;
	}

	public String getOriginator() {
		return originator;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContact() {
		return contact;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLat() {
		return lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLon() {
		return lon;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setPeopleNum(int peopleNum) {
		this.peopleNum = peopleNum;
	}

	public int getPeopleNum() {
		return peopleNum;
	}

	public void setJoinPeopleNum(int joinPeopleNum) {
		this.joinPeopleNum = joinPeopleNum;
	}

	public int getJoinPeopleNum() {
		return joinPeopleNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setCommNum(int commNum) {
		this.commNum = commNum;
	}

	public int getCommNum() {
		return commNum;
	}

	public void setIsMeLike(int isMeLike) {
		this.isMeLike = isMeLike;
	}

	public int getIsMeLike() {
		return isMeLike;
	}
	
	
	
	
	
}
