package cn.com.pelrara.publicinspectly.widget.datetimepicker;

/**
 * 滚轮的数字项: minValue到maxValue的整数
 */
public class NumericWheelAdapter
{
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount()
	{
		return maxValue - minValue + 1;
	}

	public String getItem(int index)
	{
		return String.valueOf(minValue + index);
	}
}
