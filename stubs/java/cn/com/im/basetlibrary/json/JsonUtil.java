/*
 * Stand-in for the chat library's base JsonUtil (cn.com.im.basetlibrary.json): Gson with its
 * defaults (field names as in the class, nulls left out).
 */
package cn.com.im.basetlibrary.json;

import com.google.gson.Gson;

public class JsonUtil
{
	private static final Gson gson = new Gson();

	public static Object getObject(String json, Class<?> cls)
	{
		return gson.fromJson(json, cls);
	}

	public static String toJson(Object obj)
	{
		return gson.toJson(obj);
	}
}
