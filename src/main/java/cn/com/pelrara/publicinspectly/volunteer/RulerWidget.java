package cn.com.pelrara.publicinspectly.volunteer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的索引条：竖排显示VolunteerUtil.indexStr，按下、滑动时把触到的索引位置交给OnRulerTouch
 */
public class RulerWidget extends View
{
	/**
	 * 索引条的触摸事件，position为VolunteerUtil.indexStr中的位置
	 */
	public static interface OnRulerTouch
	{
		void onDown(int position);

		void onMove(int position);

		void onUP();

		void onOthers();
	}

	private OnRulerTouch onRulerTouch;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RulerWidget(Context context)
	{
		super(context);
		init();
	}

	public RulerWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnRulerTouch(OnRulerTouch onRulerTouch)
	{
		this.onRulerTouch = onRulerTouch;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float itemHeight = getHeight() / (float) VolunteerUtil.indexStr.length;
		for (int i = 0; i < VolunteerUtil.indexStr.length; i++)
			canvas.drawText(VolunteerUtil.indexStr[i], getWidth() / 2f, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
	}

	/**
	 * 纵坐标对应的索引位置，超出两端时取首尾
	 */
	private int positionAt(float y)
	{
		int position = (int) (y / getHeight() * VolunteerUtil.indexStr.length);
		return Math.max(0, Math.min(VolunteerUtil.indexStr.length - 1, position));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (onRulerTouch == null || getHeight() <= 0)
			return super.onTouchEvent(event);
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				onRulerTouch.onDown(positionAt(event.getY()));
				break;
			case MotionEvent.ACTION_MOVE:
				onRulerTouch.onMove(positionAt(event.getY()));
				break;
			case MotionEvent.ACTION_UP:
				onRulerTouch.onUP();
				onRulerTouch.onOthers();
				break;
			default:
				onRulerTouch.onOthers();
				break;
		}
		return true;
	}
}
