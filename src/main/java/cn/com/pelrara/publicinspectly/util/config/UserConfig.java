/*
 * Static holder for the logged-in user and the online flag. The user getters reread the current
 * person from InfoPersonalDAO on each call, cache it in person, and return fixed defaults when
 * there is no person or the field is empty.
 */
package cn.com.pelrara.publicinspectly.util.config;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;

/**
 * 用户信息配置类
 */
public class UserConfig
{
	/**
	 * Overwritten by every getPerson, getUserID and getUserName call, so a value from setPerson
	 * lasts only until the next of these calls.
	 */
	private static InfoPersonalBO person;
	private static boolean online = false;
	public final static String SERVER_CONNECT_RESUCCESS = "cn.com.pelrara.mobileinspector.SERVER_CONNECT_RESUCCESS";
	public final static String SERVER_CONNECT_REERROR = "cn.com.pelrara.mobileinspector.SERVER_CONNECT_REERROR";

	public static InfoPersonalBO getPerson()
	{
		InfoPersonalDAO dao = new InfoPersonalDAO();
		person = dao.queryCurinfoPersonal();
		return person;
	}

	public static void setPerson(InfoPersonalBO curPerson)
	{
		person = curPerson;
	}

	public static String getUserID()
	{
		InfoPersonalDAO dao = new InfoPersonalDAO();
		person = dao.queryCurinfoPersonal();

		if (person == null)
		{
			return "11111111111";
		}
		else
		{
			// A missing person and a null or empty phone both give the same fixed fallback, so
			// callers cannot tell the two cases apart.
			if (person.getTelPhone() == null || person.getTelPhone().equals(""))
			{
				return "11111111111";
			}
			else
			{
				return person.getTelPhone();
			}
		}
	}

	public static String getUserName()
	{
		InfoPersonalDAO dao = new InfoPersonalDAO();
		person = dao.queryCurinfoPersonal();

		if (person == null)
		{
			return "匿名";
		}
		else
		{
			// As in getUserID, no person and an empty name both return 匿名.
			if (person.getName() == null || person.getName().equals(""))
			{
				return "匿名";
			}
			else
			{
				return person.getName();
			}
		}

	}

	public static String getPsw()
	{
		return null;
	}

	public static boolean isOnline()
	{
		return online;
	}

	// 用户登录状态，true:用户保持在线状态
	public static void setOnline(boolean connectstutas)
	{
		online = connectstutas;
	}
}
