package cn.com.pelrara.publicinspectly.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 消息列表的时间显示
 */
public class TimeRender
{
	/**
	 * 一分钟内为"刚刚", 一小时内为"N分钟前", 今天为"今天 HH:mm", 昨天为"昨天 HH:mm",
	 * 今年为"MM-dd HH:mm", 更早为"yyyy-MM-dd"
	 */
	public static String getDisplayTimeAndDesc(long milliseconds)
	{
		long now = System.currentTimeMillis();
		long diff = now - milliseconds;
		Date date = new Date(milliseconds);
		if (diff >= 0 && diff < 60 * 1000L)
		{
			return "刚刚";
		}
		if (diff >= 0 && diff < 60 * 60 * 1000L)
		{
			return (diff / (60 * 1000L)) + "分钟前";
		}
		Calendar msgDay = Calendar.getInstance();
		msgDay.setTimeInMillis(milliseconds);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		int thisYear = today.get(Calendar.YEAR);
		if (isSameDay(msgDay, today))
		{
			return "今天 " + new SimpleDateFormat("HH:mm").format(date);
		}
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (isSameDay(msgDay, today))
		{
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		}
		if (msgDay.get(Calendar.YEAR) == thisYear)
		{
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	private static boolean isSameDay(Calendar a, Calendar b)
	{
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
