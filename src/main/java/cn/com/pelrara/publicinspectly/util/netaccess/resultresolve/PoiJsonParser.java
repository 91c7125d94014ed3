package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.util.Logger;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兴趣点数据的JSON解析, 字段与PoiSAXHandler相同
 */
public class PoiJsonParser
{
	/**
	 * 兴趣点列表: [{"POIID":..,"POINAME":..,"ADDRESS":..,"LATITUDE":..,"LONGITUDE":..,"MEDIAPATH":..,
	 * "SIMPLEDESP":..,"DETAILDESP":..,"STARLEVELID":..}, ...]
	 */
	public static class POIDataJsonParser implements IBoListAssemler
	{
		public List<?> getBoList(String jsonStr)
		{
			try
			{
				JSONArray rows = new JSONArray(jsonStr);
				List<OverlayItem> poiList = new ArrayList<OverlayItem>();
				for (int i = 0; i < rows.length(); i++)
				{
					JSONObject row = rows.getJSONObject(i);
					poiList.add(new PublicPOIBO(row.optString("POIID"), row.optString("POINAME"), row.optString("ADDRESS"),
							row.optInt("LATITUDE"), row.optInt("LONGITUDE"), row.optString("MEDIAPATH"),
							row.optString("SIMPLEDESP"), row.optString("DETAILDESP"), row.optInt("STARLEVELID")));
				}
				return poiList;
			}
			catch (Exception e)
			{
				Logger.error("[PoiJsonParser]", "[POIData]json=" + jsonStr, e);
				return null;
			}
		}
	}

	/**
	 * 兴趣点数量汇总: [[n0,n1,n2,n3], ...], 每行成为一个以逗号连接的字符串
	 */
	public static class POINumsJsonParser implements IBoListAssemler
	{
		public List<?> getBoList(String jsonStr)
		{
			try
			{
				JSONArray rows = new JSONArray(jsonStr);
				List<String> numsList = new ArrayList<String>();
				for (int i = 0; i < rows.length(); i++)
				{
					numsList.add(rows.getJSONArray(i).join(","));
				}
				return numsList;
			}
			catch (Exception e)
			{
				Logger.error("[PoiJsonParser]", "[POINums]json=" + jsonStr, e);
				return null;
			}
		}
	}
}
