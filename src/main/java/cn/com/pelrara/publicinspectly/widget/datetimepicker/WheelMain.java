package cn.com.pelrara.publicinspectly.widget.datetimepicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期时间选择: 在给定的布局中放入年、月、日(及时、分)滚轮, getTime返回"yyyy-MM-dd HH:mm"(不选时间时为"yyyy-MM-dd")
 */
public class WheelMain
{
	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	private View view;
	private boolean hasSelectTime;
	private NumberPicker yearWheel;
	private NumberPicker monthWheel;
	private NumberPicker dayWheel;
	private NumberPicker hourWheel;
	private NumberPicker minuteWheel;
	public int screenheight;

	public WheelMain(View view, boolean hasSelectTime)
	{
		this.view = view;
		this.hasSelectTime = hasSelectTime;
	}

	/**
	 * @param month 从0开始的月份(同Calendar.MONTH)
	 */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute)
	{
		ViewGroup group = (ViewGroup) view;
		yearWheel = addWheel(group, START_YEAR, END_YEAR, year);
		monthWheel = addWheel(group, 1, 12, month + 1);
		dayWheel = addWheel(group, 1, getDaysOfMonth(year, month + 1), day);
		// 年、月变化时调整当月的天数
		NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal)
			{
				dayWheel.setMaxValue(getDaysOfMonth(yearWheel.getValue(), monthWheel.getValue()));
			}
		};
		yearWheel.setOnValueChangedListener(dayUpdater);
		monthWheel.setOnValueChangedListener(dayUpdater);
		if (hasSelectTime)
		{
			hourWheel = addWheel(group, 0, 23, hour);
			minuteWheel = addWheel(group, 0, 59, minute);
		}
	}

	private NumberPicker addWheel(ViewGroup group, int min, int max, int value)
	{
		NumberPicker wheel = new NumberPicker(view.getContext());
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setValue(value);
		group.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private static int getDaysOfMonth(int year, int month)
	{
		return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public String getTime()
	{
		String time = String.format("%04d-%02d-%02d", yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
		if (hasSelectTime)
		{
			time = time + String.format(" %02d:%02d", hourWheel.getValue(), minuteWheel.getValue());
		}
		return time;
	}
}
