package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.SavedStateCreator;

/**
 * 自动横向滚动的文字(跑马灯): startScroll后文字从右向左循环滚动，滚动位置和状态随界面状态保存
 */
public class AutoScrollTextView extends TextView
{
	private float step;
	private boolean isStarting;

	public AutoScrollTextView(Context context)
	{
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void startScroll()
	{
		isStarting = true;
		invalidate();
	}

	public void stopScroll()
	{
		isStarting = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		String text = getText().toString();
		float textWidth = getPaint().measureText(text);
		float y = getHeight() / 2 - (getPaint().descent() + getPaint().ascent()) / 2;
		canvas.drawText(text, getWidth() - step, y, getPaint());
		if (!isStarting)
			return;
		step += 1f;
		if (step > getWidth() + textWidth)
			step = 0f;
		invalidate();
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.step = step;
		ss.isStarting = isStarting;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		if (!(state instanceof SavedState))
		{
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		step = ss.step;
		isStarting = ss.isStarting;
	}

	public static class SavedState extends BaseSavedState
	{
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		public float step;
		public boolean isStarting;

		SavedState(Parcelable superState)
		{
			super(superState);
		}

		public SavedState(Parcel in, byte unused)
		{
			super(in);
			step = in.readFloat();
			isStarting = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeFloat(step);
			out.writeInt(isStarting ? 1 : 0);
		}
	}
}
