/*
 * Reads rows of the local ToDicCity table into CityBo objects through the shared DBOpenHelper
 * database, filtering by area grade and optionally by two flag columns.
 */
package cn.com.pelrara.publicinspectly.home;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:涉及字典表的操作封装dao。
 */
public class CityDicDao {
    /**
     * 获取ToDicCity所有的省份或城市。
     *
     * @return 返回 ToDicCity 的List<CityBo>
     * @method getAllcitybyType
     */
    public static List<CityBo> getAllcitybyType(int aeraGrade, int supportPi, int hotCity) {
        // The filter is built by concatenating the int arguments, and a negative supportPi or
        // hotCity drops that condition, so aeraGrade=2, supportPi=-1, hotCity=1 gives " AeraGrade
        // =2 and IsHotCity=1".
        String whereClause = " AeraGrade =" + aeraGrade;
        if (supportPi >= 0) {
            whereClause += " and issupportpi=" + supportPi;
        }
        if (hotCity >= 0) {
            whereClause += " and IsHotCity=" + hotCity;
        }
        Cursor cursor = null;
        List<CityBo> cities = null;
        try {
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            cities = new ArrayList<CityBo>();
            // A null column list selects every column, so the indices below depend on the table's
            // column order: 0 is read as code, 1 as name, and 4 is compared with 1 for the hot
            // flag. Rows come back ordered by CITYNAME.
            cursor = db.query("ToDicCity", null, whereClause, null, null, null, "CITYNAME");
            while (cursor.moveToNext()) {
                CityBo city = new CityBo();
                city.setCityCode(cursor.getString(0));
                city.setCityName(cursor.getString(1));
                city.setHot(cursor.getInt(4) == 1);
                cities.add(city);
            }
        } catch (Exception e) {
            Logger.error("[CityDicDao]", "[getLearViews]", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // After an exception, the result is null if the database could not be opened and otherwise
        // a possibly partial list; the cursor is closed in both cases.
        return cities;
    }

    public static List<CityBo> getAllCityFromJson(int cityType, int hotCity,
                                                  int supportPi) {
        return null;
    }

}
