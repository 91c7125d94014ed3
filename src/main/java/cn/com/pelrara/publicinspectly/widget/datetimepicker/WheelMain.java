package cn.com.pelrara.publicinspectly.widget.datetimepicker;

import android.view.View;

import cn.com.pelrara.publicinspectly.MonthChangeListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.YearChangeListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 日期时间选择: 给定布局中的年、月、日(及时、分)滚轮, getTime返回"yyyy-MM-dd HH:mm"(不选时间时为"yyyy-MM-dd")
 */
public class WheelMain
{
	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	private View view;
	private boolean hasSelectTime;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	public int screenheight;

	public WheelMain(View view, boolean hasSelectTime)
	{
		this.view = view;
		this.hasSelectTime = hasSelectTime;
	}

	public static int getStartYear()
	{
		return START_YEAR;
	}

	public static WheelView getYearWheel(WheelMain main)
	{
		return main.yearWheel;
	}

	public static WheelView getMonthWheel(WheelMain main)
	{
		return main.monthWheel;
	}

	public static WheelView getDayWheel(WheelMain main)
	{
		return main.dayWheel;
	}

	/**
	 * @param month 从0开始的月份(同Calendar.MONTH)
	 */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute)
	{
		// 大月和小月, 其余为二月
		List<String> bigMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
		List<String> littleMonths = Arrays.asList("4", "6", "9", "11");

		yearWheel = (WheelView) view.findViewById(R.id.year);
		yearWheel.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		yearWheel.setCurrentItem(year - START_YEAR);
		monthWheel = (WheelView) view.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setCurrentItem(month);
		dayWheel = (WheelView) view.findViewById(R.id.day);
		dayWheel.setAdapter(new NumericWheelAdapter(1, getDaysOfMonth(year, month + 1)));
		dayWheel.setCurrentItem(day - 1);
		// 年、月变化时调整当月的天数: 年滚轮的新值是年的序号, 月滚轮的新值是月的序号
		yearWheel.addChangingListener(new MonthChangeListener(this, bigMonths, littleMonths));
		monthWheel.addChangingListener(new YearChangeListener(this, bigMonths, littleMonths));

		hourWheel = (WheelView) view.findViewById(R.id.hour);
		minuteWheel = (WheelView) view.findViewById(R.id.min);
		if (hasSelectTime)
		{
			hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
			hourWheel.setCurrentItem(hour);
			minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
			minuteWheel.setCurrentItem(minute);
		} else
		{
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}
	}

	private static int getDaysOfMonth(int year, int month)
	{
		return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public String getTime()
	{
		String time = String.format("%04d-%02d-%02d", yearWheel.getCurrentItem() + START_YEAR, monthWheel.getCurrentItem() + 1,
				dayWheel.getCurrentItem() + 1);
		if (hasSelectTime)
		{
			time = time + String.format(" %02d:%02d", hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
		}
		return time;
	}
}
