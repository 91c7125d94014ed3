package cn.com.pelrara.publicinspectly.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.DateSetListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期框: 显示所选日期(yyyy-MM-dd), 点击时用日期对话框选择
 */
public class DateView extends TextView implements View.OnClickListener
{
	public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public Calendar date = Calendar.getInstance();

	public DateView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		updateContent(format.format(date.getTime()));
		setOnClickListener(this);
	}

	public void updateContent(String content)
	{
		setText(content);
	}

	@Override
	public void onClick(View v)
	{
		new DatePickerDialog(getContext(), new DateSetListener(this), date.get(Calendar.YEAR), date.get(Calendar.MONTH),
				date.get(Calendar.DAY_OF_MONTH)).show();
	}
}
