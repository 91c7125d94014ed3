package cn.com.pelrara.publicinspectly.util.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共享参数读写工具，文件名即SharedPreferences的名称，值都按字符串保存
 */
public class SharedPrefTool
{
	private static SharedPreferences getSP(String spName)
	{
		return PublicInspectApp.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public static String getValue(String spName, String key, String defValue)
	{
		return getSP(spName).getString(key, defValue);
	}

	public static void setValue(String spName, String key, String value)
	{
		Editor edit = getSP(spName).edit();
		edit.putString(key, value);
		edit.commit();
	}

	/**
	 * 按键名顺序取值，未保存的键取空串
	 */
	public static String[] getValueArray(String spName, String[] keys)
	{
		SharedPreferences sp = getSP(spName);
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
		{
			values[i] = sp.getString(keys[i], "");
		}
		return values;
	}

	/**
	 * keys与values一一对应，一次提交
	 */
	public static void setValueArray(String spName, String[] keys, String[] values)
	{
		Editor edit = getSP(spName).edit();
		for (int i = 0; i < keys.length && i < values.length; i++)
		{
			edit.putString(keys[i], values[i]);
		}
		edit.commit();
	}

	/**
	 * 名称-值列表以json数组保存：[{"name":..,"value":..},..]
	 */
	public static void setValueList(String spName, String key, List list)
	{
		JSONArray array = new JSONArray();
		try
		{
			for (int i = 0; list != null && i < list.size(); i++)
			{
				NameValueBO item = (NameValueBO) list.get(i);
				JSONObject obj = new JSONObject();
				obj.put("name", item.getName());
				obj.put("value", item.getValue());
				array.put(obj);
			}
		} catch (JSONException e)
		{
			Logger.error("[SharedPrefTool]", "保存列表失败:" + key, e);
			return;
		}
		setValue(spName, key, array.toString());
	}

	/**
	 * 未保存过时返回空列表
	 */
	public static List<NameValueBO> getValueList(String spName, String key)
	{
		List<NameValueBO> list = new ArrayList<NameValueBO>();
		String str = getValue(spName, key, "");
		if (str == null || str.equals(""))
			return list;
		try
		{
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject obj = array.getJSONObject(i);
				list.add(new NameValueBO(obj.optString("name"), obj.optString("value")));
			}
		} catch (JSONException e)
		{
			Logger.error("[SharedPrefTool]", "读取列表失败:" + key, e);
		}
		return list;
	}
}
