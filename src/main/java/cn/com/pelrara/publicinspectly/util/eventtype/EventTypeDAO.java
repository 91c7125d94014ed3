/*
 * Reads the type hierarchy (event, main, sub and child types, plus map mark items) and the
 * district, street and community lookups from the local SQLite database that DBOpenHelper
 * provides. Most list methods build a WHERE string from optional IDs and pass it to the static
 * getTypeList, which turns each row into a map keyed by column name, ordered by ID. Other methods
 * return single names, unique codes or IDs, or EventType objects. Every query catches and logs its
 * own exceptions and returns an empty list, an empty string or null instead of throwing, and its
 * cursor is closed in finally. The only field the class writes is the cached default part ID.
 */
package cn.com.pelrara.publicinspectly.util.eventtype;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 事件类型数据访问对象
 *
 */
public class EventTypeDAO {
	public final static String TABLE_EVENT = "EventType";
	public final static String TABLE_MAIN = "MainType";
	public final static String TABLE_SUB = "SubType";
	public final static String TABLE_CHILD = "ChildType";
	public final static String TABLE_MARK_ITEM = "MarkItem";
	
	/**
	 * Column names used both in the built WHERE strings and as the keys of the maps that
	 * getTypeList returns; for example, a default row map has the keys "ID" and "Name".
	 */
	public final static String COL_ID = "ID";
	public final static String COL_NAME = "Name";
	public final static String COL_EVENT_TYPE_ID = "EventTypeID";
	public final static String COL_MAIN_TYPE_ID = "MainTypeID";
	public final static String COL_UNIQUECODE = "UniqueCode";
	/**
	 * Cached default part ID, read by getDefaultPartID. It starts as "2", so the lookup in that
	 * method runs only if this field becomes null.
	 */
	private static String defaultPartId = "2";
	public static int SUBTYPE_JTHL_UNIQUECODE = 20211;
	public static int SUBTYPE_CCZJ_UNIQUECODE = 20212;
	public static int SUBTYPE_SYHL_UNIQUECODE = 20604;
	public static int SUBTYPE_LHHL_UNIQUECODE = 20408;
	public static int SUBTYPE_LD_UNIQUECODE = 20405;
	/*************城市部件 用到的列***********************/
	public final static String COL_DISTRICT_ID = "DistrictID";
	/**
	 * Filter column on the Community table, used by getCommunityList together with
	 * COL_DISTRICT_ID.
	 */
	public final static String COL_STREET_ID = "StreetID";

	/**
	 * 获取事件类型列表
	 * 
	 * @return 事件类型列表
	 */
	public ArrayList<HashMap<String, String>> getEventTypeList() {
		// A null filter adds no WHERE clause, so every EventType row is returned, ordered by ID.
		return getTypeList(TABLE_EVENT, null);
	}

	public final static String THREER_EVENTTYPEID="206";
	/**
	 * 获取事件类型列表
	 *
	 * @return 事件类型列表
	 */
	public ArrayList<HashMap<String, String>> getEventTypeList(String where) {
		// The where text is used verbatim as the SQL selection, with no bound arguments.
		return getTypeList(TABLE_EVENT, where);
	}
	
	/**
	 * 获取主类型列表
	 * 
	 * @param eventTypeID
	 *            事件类型ID
	 * @return 主类型列表
	 */
	public ArrayList<HashMap<String, String>> getMainTypeList(String eventTypeID) {
		String queryStr = "";
		// A null, empty or all-blank ID adds no condition, which leaves queryStr empty so every
		// main type is listed. Otherwise the trimmed ID is appended unquoted, e.g. " 206 " gives
		// EventTypeID=206.
		if (!(null == eventTypeID || "".equals(eventTypeID.trim()))) {
			queryStr += COL_EVENT_TYPE_ID+"=" + eventTypeID.trim();
		}

		return getTypeList(TABLE_MAIN, queryStr);
	}
	
	/**
	 * 获取子类型列表
	 * 
	 * @param eventTypeID 事件类型ID
	 * @param mainTypeID 主类型ID
	 * @return 子类型列表
	 */
	public ArrayList<HashMap<String, String>> getSubTypeList(String eventTypeID, String mainTypeID) {
		String queryStr = "";
		if (!(null == eventTypeID || "".equals(eventTypeID.trim()))) {
			queryStr += " " + COL_EVENT_TYPE_ID + " = "+ eventTypeID.trim();
		}

		if (!(null == mainTypeID || "".equals(mainTypeID.trim()))) {
			// The " and " joiner is added only when an event condition already exists. For
			// example, "2" and "201" give " EventTypeID = 2 and  MainTypeID=201", while a blank
			// eventTypeID gives just " MainTypeID=201".
			queryStr += ((queryStr.equals("")) ? "" : " and ")+ " " + COL_MAIN_TYPE_ID +"=" + mainTypeID.trim();
		}

		return getTypeList(TABLE_SUB, queryStr);
	}
	
	/**
	 * 获取子类型列表
	 * 
	 * @param where 查询条件
	 * @return 子类型列表
	 */
	public ArrayList<HashMap<String, String>> getSubTypeList(String where) {		
		return getTypeList(TABLE_SUB, where);
	}
	
	/**
	 * 获取子类型列表
	 * 
	 * @param subTypeID 子类型ID
	 * @return 子类型列表
	 */
	public ArrayList<HashMap<String, String>> getChildTypeList(String subTypeID) {
		String queryStr = "";
		if (!(null == subTypeID || "".equals(subTypeID.trim()))) {
			// Filters ChildType on a SubTypeID column whose name is written here rather than taken
			// from the class constants; a blank ID lists every child type.
			queryStr += " " + "SubTypeID" + " = "+ subTypeID.trim();
		}

		return getTypeList(TABLE_CHILD, queryStr);
	}
	
	/**
	 * 获取地图标注物列表
	 * 
	 * @param childTypeID 子类型ID
	 * @return 地图标注物类型列表
	 */
	public ArrayList<HashMap<String, String>> getMarkItemList(String childTypeID) {
		String queryStr = "";
		if (!(null == childTypeID || "".equals(childTypeID.trim()))) {
			// Same pattern on MarkItem by ChildTypeID; a blank ID returns all mark items.
			queryStr += " " + "ChildTypeID" + " = "+ childTypeID.trim();
		}
		
		return getTypeList(TABLE_MARK_ITEM, queryStr);
	}

	/**
	 * 从指定表中获取ID和名称列的值
	 * 
	 * @param tableName
	 *            表名
	 * @param queryStr SQL查询条件
	 * @return ID和名称列表
	 */
	public static ArrayList<HashMap<String, String>> getTypeList(String tableName, String queryStr) {
		// Projects only ID and Name, so each returned map has exactly those two keys.
		return getTypeList(tableName, new String[] { COL_ID, COL_NAME }, queryStr);
	}

	/**
	 * 从指定表中获取指定列的值
	 * 
	 * @param tableName
	 *            表名
	 * @param cols 列
	 * @param queryStr SQL查询条件
	 * @return 各行指定列的值列表
	 */
	public static ArrayList<HashMap<String, String>> getTypeList(String tableName, String[] cols, String queryStr) {
		// Rows are collected here, so a failure part-way through still returns the rows read so
		// far rather than null.
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			// Rows are sorted by the ID column, so the table must have one even when cols leaves
			// it out; a null or empty queryStr applies no filter.
			cursor = db.query(tableName, cols, queryStr, null, null, null, COL_ID);
			while (cursor.moveToNext()) {
				// 封装一行数据
				HashMap<String, String> item = new HashMap<String, String>(cols.length);
				for (int j = 0; j < cols.length; j++) {
					// Cursor column j is cols[j] because the query projects cols in that order, so
					// each key names the value stored under it. Values are read as strings
					// whatever their stored type.
					item.put(cols[j], cursor.getString(j));
				}

				items.add(item);
			}
		} catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getTypeList]table=" + tableName + "; queryStr=" + queryStr, e);
			// The database is closed only on this failure path; after a successful query it stays
			// open, and only the cursor is released in finally.
			if (null != db && db.isOpen()){
				db.close();
			}
		}
		finally{
			if (cursor != null)
				cursor.close();
		}
		return items;
	}

	/**
	 * 获取区划、街道、社区名称
	 * @param districtID 区划ID
	 * @param streetID 街道ID
	 * @param communityID 社区ID
	 * @return 当前事件所属区划、街道、社区内容
	 */
	public ArrayList<HashMap<String, String>> getName(int districtID,int streetID,int communityID) {
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			String[] col = { "DistrictName", "StreetName", "CommunityName" };
			//获取区划、街道、社区对应内容
			String getNameSQL="select a.name as DistrictName,b.name as StreetName,c.name as CommunityName from district a,street b, community c where a.id=? and b.id=? and c.id=?";
			// The int IDs are bound as text, e.g. 3 becomes "3". Each map uses the aliases
			// DistrictName, StreetName and CommunityName as keys, in the order of col.
			cursor= db.rawQuery(getNameSQL, new String[]{""+districtID,""+streetID,""+communityID});
			while (cursor.moveToNext()) {
				// 封装区划、街道、社区名称
				HashMap<String, String> item = new HashMap<String, String>(col.length);
				for (int j = 0; j < col.length; j++) {
					item.put(col[j], cursor.getString(j));
				}
				items.add(item);
			}
		} catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getName]", e);
			if (null != db && db.isOpen()){
				db.close();
			}
		}
		finally{
			if (cursor != null)
				cursor.close();
		}
		return items;
	}
	
	/**
	 * 获取描述类型列表
	 * 
	 * @param eventTypeID 事件类型ID
	 * @param mainTypeID 主类型ID
	 * @param subTypeID 子类型ID
	 * @return 描述类型列表
	 */
	public String[] getDescriptionTypes(String eventTypeID, String mainTypeID, String subTypeID) {
		// 初始化返回值
		String[] descriptionTypes = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			// Rows are sorted by ID, and of the two projected columns only Name (index 1) is kept.
			cursor = db.query("DescriptionType", new String[]{"ID", "Name"}, "EventTypeID=? and MainTypeID=? and SubTypeID=?", new String[]{eventTypeID, mainTypeID, subTypeID}, null, null, "ID");

			// 从Cursor中获取描述类型数据
			descriptionTypes = new String[cursor.getCount()];
			int index = 0;
			while (cursor.moveToNext()) {
				descriptionTypes[index++] = cursor.getString(1);
			}
		} 
			catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getDescriptionTypes]", e);
			if (null != db && db.isOpen()){
				db.close();
			}
			return null;
		}
		finally{
			if (cursor != null){
				cursor.close();
			}
		}
		return descriptionTypes;
	}
	
	/**
	 * 获取事件类型名称
	 * 
	 * @param eventTypeID 事件类型ID
	 * @return 事件类型名称
	 */
	public String getEventTypeName(String eventTypeID) {
		String name = "";

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			// The trailing "1" is the LIMIT, so at most one row is read; when no row matches, the
			// initial empty string is returned.
			cursor = db.query(TABLE_EVENT, new String[]{COL_NAME}, COL_ID+"=?", new String[]{eventTypeID}, null, null, null, "1");

			// 从Cursor中获取数据
			while (cursor.moveToNext()) {
				name = cursor.getString(0);
			}
		} 
			catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getEventTypeName]", e);
			if (null != db && db.isOpen()){
				db.close();
			}
		}
		finally{
			if (cursor != null){
				cursor.close();
			}
		}

		return name;
	}
	
	/**
	 * 获取主类型名称
	 * 
	 * @param eventTypeID 事件类型ID
	 * @param mainTypeID 主类型ID
	 * @return 主类型名称
	 */
	public String getMainTypeName(String eventTypeID, String mainTypeID) {
		String name = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			// Both the event type and the main type ID must match; an unmatched pair or a failure
			// returns an empty string.
			cursor = db.query(TABLE_MAIN, new String[]{COL_NAME}, COL_EVENT_TYPE_ID+"=? and "+COL_ID+"=?", new String[]{eventTypeID, mainTypeID}, null, null, null, "1");

			// 从Cursor中获取数据
			while (cursor.moveToNext()) {
				name = cursor.getString(0);
			}
		} catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getMainTypeName]", e);
			if (null != db && db.isOpen()){
				db.close();
			}
		}
		finally{
			if (cursor != null){
				cursor.close();
			}
		}

		return name;
	}
	
	/**
	 * 获取子类型名称
	 * 
	 * @param eventTypeID 事件类型ID
	 * @param mainTypeID 主类型ID
	 * @param subTypeID 子类型ID
	 * @return 子类型名称
	 */
	public String getSubTypeName(String eventTypeID, String mainTypeID, String subTypeID) {
		String name = "";

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			// Requires the sub type to sit under the given event type and main type; the static
			// overload below matches on the ID alone.
			cursor = db.query(TABLE_SUB, new String[]{COL_NAME}, COL_EVENT_TYPE_ID+"=? and "+COL_MAIN_TYPE_ID+"=? and "+COL_ID+"=?", new String[]{eventTypeID, mainTypeID, subTypeID}, null, null, null, "1");

			// 从Cursor中获取数据
			while (cursor.moveToNext()) {
				name = cursor.getString(0);
			}
		} 	catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getSubTypeName]", e);
			if (null != db && db.isOpen()){
				db.close();
			}
		}
		finally{
			if (cursor != null){
				cursor.close();
			}
		}

		return name;
	}
	/**
	 * 获取子类型名称
	 * @param subTypeID 子类型ID
	 * @return 子类型名称
	 */
	public static String getSubTypeName(String subTypeID) {
		String name = "";

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DBOpenHelper.getWritableDatabase();
			// Matches on the sub type ID only, limited to one row; a miss and an error both give
			// an empty string.
			cursor = db.query(TABLE_SUB, new String[]{COL_NAME}, COL_ID+"=?", new String[]{subTypeID}, null, null, null, "1");

			// 从Cursor中获取数据
			while (cursor.moveToNext()) {
				name = cursor.getString(0);
			}
		} 	catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getSubTypeName]", e);
			if (null != db && db.isOpen()){
				db.close();
			}
		}
		finally{
			if (cursor != null){
				cursor.close();
			}
		}

		return name;
	}

	public ArrayList<EventType> getAllMainEventType(String eventTypeID)
	{
		ArrayList<EventType> items = new ArrayList<EventType>();
		String queryStr = "";
		// Builds the same filter as getMainTypeList but also reads UniqueCode, and returns
		// EventType objects instead of maps.
		if (!(null == eventTypeID || "".equals(eventTypeID.trim()))) {
			queryStr += COL_EVENT_TYPE_ID+"=" + eventTypeID.trim();
		}
		Cursor cursor = null;
		try {
			// The helper's database is used without keeping a handle, so unlike getTypeList
			// nothing is closed on failure; rows are ordered by ID.
			cursor = DBOpenHelper.getWritableDatabase().query(TABLE_MAIN, new String[]{COL_ID,COL_NAME,COL_UNIQUECODE}, queryStr, null, null, null, COL_ID);
			// 从Cursor中获取主类型数据
			while (cursor.moveToNext() ) {
				EventType mainType = new EventType();
				mainType.setID(cursor.getString(0));
				mainType.setEventName(cursor.getString(1));
				// children is left at its default null on each object built here.
				mainType.setUniquecode(cursor.getString(2));
				items.add(mainType);
			}
		} catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getTypeList]table=" + TABLE_MAIN + "; queryStr=" + queryStr, e);
		}
		finally{
			if (cursor != null)
				cursor.close();
		}
		return items;
	}

	public ArrayList<EventType> getAllSubEventType(String mainTypeID)
	{
		ArrayList<EventType> items = new ArrayList<EventType>();
		String queryStr = "";
		if (!(null == mainTypeID || "".equals(mainTypeID.trim()))) {
			// Filters sub types by main type only; a blank ID returns every sub type together with
			// its unique code.
			queryStr += COL_MAIN_TYPE_ID+"=" + mainTypeID.trim();
		}
		Cursor cursor = null;
		try {
			cursor = DBOpenHelper.getWritableDatabase().query(TABLE_SUB, new String[]{COL_ID,COL_NAME,COL_UNIQUECODE}, queryStr, null, null, null, COL_ID);
			// 从Cursor中获取子类型数据
			while (cursor.moveToNext() ) {
				EventType subType = new EventType();
				subType.setID(cursor.getString(0));
				subType.setEventName(cursor.getString(1));
				subType.setUniquecode(cursor.getString(2));
				items.add(subType);
			}
		} catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getTypeList]table=" + TABLE_SUB + "; queryStr=" + queryStr, e);
		}
		finally{
			if (cursor != null)
				cursor.close();
		}
		return items;
	}

	/**
	 * 获取子类型uniquecode
	 * @param eventTypeID 事件类型ID
	 * @param mainTypeID 主类型ID
	 * @param subTypeID 子类型ID
	 * @return 子类型uniquecode列表
	 */
	public ArrayList<String> getSubTypeUniqueCode(String eventTypeID, String mainTypeID, String subTypeID) {
		//指定子类型ID时，结果集最多只返回一行
		String limit = null;

		String queryStr = "";
		// Picks the narrowest filter according to which IDs are non-null. With subTypeID, all
		// three IDs are required, e.g. ("2","5","7") gives "EventTypeID=2 and MainTypeID=5 and
		// ID=7" with LIMIT 1. Only null is tested, so a blank ID still enters its branch.
		if (null != subTypeID )
		{
			queryStr = COL_EVENT_TYPE_ID+"="+eventTypeID + " and "+COL_MAIN_TYPE_ID+"="+mainTypeID +" and "+COL_ID+"="+subTypeID;
			limit = "1";
		}
		else if (null != mainTypeID)
		{
			queryStr = COL_EVENT_TYPE_ID+"="+eventTypeID + " and "+COL_MAIN_TYPE_ID+"="+mainTypeID;
		}
		else
		{
			// With neither a main nor a sub ID, every sub type under the event type is returned;
			// eventTypeID itself is not checked and is appended as given.
			queryStr = COL_EVENT_TYPE_ID+"="+eventTypeID;
		}
		return getSubTypeUniqueCode(queryStr,limit);
	}

	/**
	 * 获取子类型uniquecode
	 * @param param sql查询条件
	 * @param limit limit参数
	 * @return 子类型uniquecode列表
	 */
	public ArrayList<String> getSubTypeUniqueCode(String param,String limit) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// param is the raw WHERE text and limit is the LIMIT clause, where null means no
			// limit. On failure the error is logged and the codes read so far are returned.
			cursor = DBOpenHelper.getWritableDatabase().query(TABLE_SUB, new String[]{COL_UNIQUECODE}, param, null, null, null, null,limit);
			// 从Cursor中获取数据
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
		} catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getSubTypeName]", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * 根据uniquecode获取指定表中对应记录的ID
	 * @param tableName 表名
	 * @param eventTypeUniqueCode 类型uniquecode
	 * @return String
	 */
	public static String getIDByUniqueCode(String tableName, String eventTypeUniqueCode) {
		String id  = null;
		Cursor cursor = null;
		try {
			// The unique code is bound as an argument; the ID is read as an integer and then
			// turned back into text.
			cursor = DBOpenHelper.getWritableDatabase().query(tableName, new String[]{COL_ID}, COL_UNIQUECODE + "=?",
					new String[]{eventTypeUniqueCode}, null, null, null,null);
			// 从Cursor中获取数据
			while (cursor.moveToNext()) {
				// String.valueOf of an int is never null or empty, so this check always passes and
				// the first matching row's ID is returned. Null comes back only when no row
				// matches or the query fails.
				id = String.valueOf(cursor.getInt(0));
				if (!("".equals(id)) && id != null) {
					//找到ID就停止查询
					return id;
				}
			}
		} catch (Exception e) {
			Logger.error("[EventTypeDAO]", "[getID]", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return id;
	}

	/**
	 * 根据uniquecode获取物理图层对应的服务图层ID
	 * @param eventTypeUniqueCode 类型uniquecode
	 * @return String
	 */
	public static String getServiceLayerIDbyUniqueCode( String eventTypeUniqueCode) {
		String serviceLayerID  = null;

		Cursor cursor = null;
		try {
			cursor = DBOpenHelper.getWritableDatabase().query("PhyLayer", new String[]{"ServiceLayerID"}, COL_UNIQUECODE + "=?",
					new String[]{eventTypeUniqueCode}, null, null, null,null);
			// 从Cursor中获取数据
			while (cursor.moveToNext()) {
				serviceLayerID = cursor.getString(0);
				// Null or empty layer IDs are skipped, and the first non-empty one is returned. If
				// every matching row is empty, the last value read is returned; e.g. rows null and
				// then "" give "".
				if (!("".equals(serviceLayerID)) && serviceLayerID != null)
				{
					//找到ID就停止查询
					return serviceLayerID;
				}
			}
		} catch (Exception e) {
			// Only the unique code is logged here, not the exception.
			Logger.error("[EventTypeDAO]", "[getServiceLayerIDbyUniqueCode]"+eventTypeUniqueCode);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return serviceLayerID;
	}

	/**
	 * 获取默认部件ID，为空时按uniquecode从事件类型表中查询
	 * @return String
	 */
	public static String getDefaultPartID()
	{
		// Only when the cache is null is the EventType row with unique code "2" looked up and
		// stored. A null result leaves the cache null, so the next call queries again.
		if (null == defaultPartId)
		{
			defaultPartId = getIDByUniqueCode(EventTypeDAO.TABLE_EVENT, "2");
		}
		return defaultPartId;

	}

	/*************start城市部件相关信息**************
	 * 获取区划列表
	 *
	 * @return 区划列表
	 */
	public ArrayList<HashMap<String, String>> getDistrictList() {
		// District rows with ID and Name only, ordered by ID and unfiltered.
		return getTypeList("District", null);
	}

	/**
	 * 获取区划列表
	 *
	 * @return 区划列表
	 */
	public ArrayList<HashMap<String, String>> getDistrictList(String where) {
		return getTypeList("District", where);
	}

	/**
	 * 获取街道类型列表
	 *
	 * @return 街道类型列表
	 */
	public ArrayList<HashMap<String, String>> getStreetList(String districtID) {
		String queryStr = "";
		if (!(null == districtID || "".equals(districtID.trim()))) {
			// A blank district ID lists every street; otherwise, e.g., "3" gives " DistrictID =3".
			queryStr += " "+COL_DISTRICT_ID+" ="+ districtID.trim();
		}
		return getTypeList("Street", queryStr);
	}


	/**
	 * 获取社区类型列表
	 *
	 * @return 社区类型列表
	 */
	public ArrayList<HashMap<String, String>> getCommunityList(String districtID,String streetID) {
		// Starting from the always-true 1=1 lets each optional condition be appended with a
		// leading and, and both IDs blank matches every community. For example, "3" and "12" give
		// " 1=1  and DistrictID = 3 and StreetID =12".
		String queryStr = " 1=1 ";
		if (!(null == districtID || "".equals(districtID.trim()))) {
			queryStr +=" and "+ COL_DISTRICT_ID+" = "+ districtID.trim();
		}
		if (!(null == streetID || "".equals(streetID.trim()))) {
			queryStr +=" and "+COL_STREET_ID+" ="+ streetID.trim();
		}
		return getTypeList("Community", queryStr);
	}

	/**
	 * 获取社区类型列表
	 *
	 * @return 社区类型列表
	 */
	public ArrayList<HashMap<String, String>> getCommunityList(String where) {

		// where is passed through verbatim; null lists all communities.
		return getTypeList("Community", where);
	}

	/**
	 * 根据区划ID获取区划名称
	 * @param districtID 区划ID
	 * @return String
	 */
	public static String getDistrictNameByID( int districtID) {
		// Non-positive IDs return null without touching the database; the same guard is used for
		// streets and communities.
		if(districtID<=0){
			return null;
		}
		return getNameByID("District", "ID = "+districtID);
	}

	/**
	 * 根据街道ID获取街道名称
	 * @param streetID 街道ID
	 * @return String
	 */
	public static String getStreetNameByID( int streetID) {
		if(streetID<=0){
			return null;
		}
		return getNameByID("Street", "ID = "+streetID);
	}

	/**
	 * 根据社区ID获取社区名称
	 * @param communityID 社区ID
	 * @return String
	 */
	public static String getCommunityNameByID( int communityID) {
		if(communityID<=0){
			return null;
		}
		return getNameByID("Community", "ID = "+communityID);
	}

	/**
	 * Runs getTypeList with the raw where text and returns the Name of the lowest-ID matching row.
	 * It returns null when nothing matches or the query fails, because getTypeList then returns an
	 * empty list.
	 */
	public static String getNameByID( String tableName,String where) {
		String name = null;
		ArrayList<HashMap<String, String>> list =getTypeList(tableName, where);
		if(null!=list&&list.size()>0){
			HashMap<String,String> hashMap = list.get(0);
			name = hashMap.get("Name");
		}
		return 	name;
	}

/*************end城市部件相关信息*************/
}
