/*
 * Keeps the local law-rule data version and applies rule updates. getLocalVersion reads the newest
 * 'rule' row from the Versions table, and getLawUpdateItem asks the server which update items
 * exist. updateSql downloads one item, unpacks it if it is zipped, runs
 * DBOpenHelper.updateDatabase and only then records the new version through saveVersion. The
 * outcome is reported by the boolean return and by the success or failure broadcast, except when
 * an exception escapes, which is only logged. isOnline is shared state that getLawUpdateItem can
 * clear.
 */
package cn.com.pelrara.publicinspectly.law;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.LawUpdateProgressListener;
import cn.com.pelrara.publicinspectly.SqlFileFilter;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.Zip;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.constance.Format;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LawUpdateDAO {
	/** 更新sql文件成功广播 */
	public static final String BROADCAST_UPDATE_RUlE_SUCCEED = "cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_SUCCEED";
	/** 更新sql文件失败广播 */
	public static final String BROADCAST_UPDATE_RUlE_FAILED = "cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_FAILED";
	private Context context = null;
	/** 版本号表名字 */
	public static final String TABLE_NAME = "Versions";
	/**
	 * Cleared by getLawUpdateItem when the server gives no result or error code -999; nothing here
	 * sets it to true, so its starting value comes from callers.
	 */
	public boolean isOnline;

	public LawUpdateDAO(Context context) {
		this.context = context;
	}

	/***
	 * 获取本地法规数据版本
	 * @return 无版本记录时返回 "0"
	 */
	public String getLocalVersion() {
		String sVersion = "";
		Cursor cursor = null;
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			String[] column = new String[] { "VerID", "Version", "ItemName",
					"InstallPath", "FileType", "Remark" };
			String where = "ItemName='rule'";
			String orderBy = "Version desc";//分别为查询的字段，where子句，group by子句,having子句,order by子句
			// Rows come back ordered by Version descending, so the first row whose ItemName is
			// 'rule' is taken as the highest version.
			cursor = db.query(TABLE_NAME, column, where, null, null, null, orderBy);
			while (cursor.moveToNext()) {
				if (cursor.getString(2).equalsIgnoreCase("rule")) {
					sVersion = cursor.getString(1);
					break;
				}
			}
			// A missing or empty version becomes "0", so an empty table reports "0"; if an
			// exception is thrown before this check, the empty string is returned instead.
			if (sVersion == null || "".endsWith(sVersion))
				sVersion = "0";
		} catch (Exception e) {
			Logger.error("[LawLocalDAO]", "getLocalVersions", e);
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return sVersion;
	}

	/**
	 * 更新法规版本
	 * @param item，包含了法规类别，法规名字，版本号等
	 */
	public static void saveVersion(UpdateRuleItemBO item) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Version", item.getVersion());
			SimpleDateFormat dateformat = new SimpleDateFormat(
					Format.DATA_FORMAT_YMDHMS_EN.toString());
			values.put("UpdateTime", dateformat.format(new Date()));
			values.put("FileType", item.getType());
			values.put("InstallPath", item.getInstallPath());
			values.put("Remark", item.getRemark());
			String where = "ItemName=?";
			// Updates the existing row matched by item name; ItemName itself is written only on
			// insert, because the update matches on it.
			int iRst = db.update(TABLE_NAME, values, where,
					new String[] { String.valueOf(item.getName()) });
			// No row matched, so a new one is inserted with VerID one above the current maximum:
			// with highest VerID 4 the new row gets 5, and with an empty table it gets 1.
			if (iRst == 0) {
				cursor = db.query(TABLE_NAME, new String[] { "VerID" }, "",
						null, null, null, "VerID desc");
				int iId = 0;//最大的VierId
				if (cursor.moveToNext())
					iId = cursor.getInt(0);
				iId++;//新加的VierId
				values.put("VerID", iId);
				values.put("ItemName", item.getName());
				db.insert(TABLE_NAME, null, values);
			}
		} catch (Exception e) {
			Logger.error("[LawLocalDAO]", "saveVersion", e);
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * 获取法规更新版本信息
	 * @param localVersion 作为fileName发送
	 * @param type 作为fileVersion发送
	 */
	public ArrayList<UpdateRuleItemBO> getLawUpdateItem(String localVersion,
			String type) {
		// Stays null when the server fails or returns a nonzero error code, so callers must handle
		// null as well as an empty list.
		ArrayList<UpdateRuleItemBO> items = null;
		StringBuilder args = new StringBuilder();
		args.append("<?xml version='1.0' encoding='gb2312'?>")
				//产品名称
				.append("<request><product name='11'/>")
				//功能名称
				.append("<function name='ruleUpdate'/><params>")
				//文件名字
				.append("<fileName>").append(localVersion).append("</fileName>")
				//文件版本号
				.append("<fileVersion>").append(type).append("</fileVersion>")
				//文件类型
				.append("<fileType>sql</fileType>").append("</params>")
				.append("</request>");
		Logger.debug("[LawLocalDAO]", args.toString());
		CommonResult rst = DataAccessFacade.getInstance().requestServer(args.toString());
		// Blank result text counts as failure; only a null result or error code -999 marks the DAO
		// offline, and other blank results are just logged.
		if (rst == null || "".equalsIgnoreCase(rst.getResultStr().trim())) {
			if (rst == null || -999 == rst.getErrorCode()) {
				isOnline = false;
			}
			Logger.error("[LawLocalDAO]", "[getLawUpdateItem]返回CommonResult为null");
		} else 
		{
			if (rst.getErrorCode() == 0) {
				Logger.debug("[LawLocalDAO]", "getUpdateItems result[" + rst.getResultStr() + "]");
				if (rst != null) {
					items = (ArrayList<UpdateRuleItemBO>) rst.getBoList("UpdateRuleItemBO");
				}
			} else{
				Logger.warn("[LawLocalDAO]", "getUpdateItems resultCode[" + rst.getErrorCode() + "]");
			}
		}
		return items;
	}

	/** 下载sqlzip文件,若存在则先删除
	 * @param item
	 * @return 是否更新成功
	 */
	public boolean updateSql(UpdateRuleItemBO item) {
		//解压出的sql文件路径
		String sqlPath = "";
		//下载文件的保存路径
		String savePath = "";
		//初始化为false
		boolean isUpdate = false;
		try {
			// Old SQL files chosen by SqlFileFilter are removed before anything is downloaded, so
			// leftovers from earlier runs are gone.
			File[] sqlFiles = new File(Directory.DIR_UPDATE_SQL.toString())
					.listFiles(new SqlFileFilter(this));
			//删除sql文件夹下的sql文件
			if (sqlFiles != null && sqlFiles.length > 0) {
				for (File file : sqlFiles) {
					file.delete();
				}
			}

			if (item.getInstallPath().endsWith(".zip")) {
				// A zip download goes to DIR_UPDATE under the version prefixed to the remote file
				// name, e.g. version 3 and an install path ending in rule.zip give 3_rule.zip; a
				// plain SQL file is saved straight into DIR_UPDATE_SQL.
				savePath = Directory.DIR_UPDATE.toString()
						+ new File(item.getVersion() + "_"
								+ new File(item.getInstallPath()).getName()).getName();//删除不是这次更新的sql文件
				sqlFiles = new File(Directory.DIR_UPDATE_SQL.toString()).listFiles();
				if (sqlFiles != null) {
					for (File file : sqlFiles) {
						if (file.getName().toLowerCase().endsWith(".sql")){
							file.delete();
						}
					}
				}
			} else{
				savePath = Directory.DIR_UPDATE_SQL.toString() + new File(item.getInstallPath()).getName();
			}
			HttpTransByBreakPoint transfer = new HttpTransByBreakPoint();
	
			transfer.setOnOperating(new LawUpdateProgressListener(this));
			if (transfer.download(savePath, item.getInstallPath())) {
				if (item.getInstallPath().endsWith(".zip")) {
					// If unzipping fails this returns false at once after the failure broadcast,
					// without touching the database or the version record.
					if (Zip.unZip(savePath, Directory.ROOT_PATH.toString(),
							true, ".sql",
							Directory.DIR_UPDATE_SQL.toString())) {
					} else {
						Intent intent = new Intent(BROADCAST_UPDATE_RUlE_FAILED);
						context.sendBroadcast(intent);
						return false;
					}
				}
				DBOpenHelper helper = new DBOpenHelper();
				
				// The version is saved only after updateDatabase succeeds, so a failed run leaves
				// the old version recorded and the update can be tried again.
				if (helper.updateDatabase()) {
					LawUpdateDAO.saveVersion(item);
					new File(savePath).delete();
		
					if (item.getInstallPath().endsWith(".zip")) {
						// Derives the unpacked file name from the saved zip name, e.g. 3_rule.zip
						// becomes 3_rule.sql under DIR_UPDATE_SQL, and deletes that file.
						sqlPath = Directory.DIR_UPDATE_SQL.toString()
								+ File.separator
								+ savePath.substring(savePath
										.lastIndexOf(File.separator) + 1)
										.replace(".zip", ".sql");
						Logger.debug("[LawLocalDAO]", "delete sql="
								+ sqlPath);
						new File(sqlPath).delete();
					}
					Intent intent = new Intent(BROADCAST_UPDATE_RUlE_SUCCEED);
					context.sendBroadcast(intent);
					isUpdate = true;
				} else {
					Intent intent = new Intent(BROADCAST_UPDATE_RUlE_FAILED);
					context.sendBroadcast(intent);
				}
			} else {
				Intent intent = new Intent(BROADCAST_UPDATE_RUlE_FAILED);
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			// Any exception ends here with false and no broadcast, so broadcast receivers hear
			// nothing for this run.
			Logger.error("[LawLocalDAO]",
					"下载sql文件出错,ex=" + e.getMessage());
		}
		return isUpdate;
	}
}
