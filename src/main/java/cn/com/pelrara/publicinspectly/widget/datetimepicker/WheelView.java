package cn.com.pelrara.publicinspectly.widget.datetimepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import cn.com.pelrara.publicinspectly.WheelScrollHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: 上下拖动或快速滑动选择一项, 松开后停在最近的一项上; 中间一行是当前项
 */
public class WheelView extends View
{
	/** 滚动中的消息, 滚动结束后对齐到最近的一项 */
	private static final int MESSAGE_SCROLL = 0;
	/** 对齐中的消息, 结束后停止滚动 */
	private static final int MESSAGE_JUSTIFY = 1;
	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	private int scrollingOffset;
	private boolean isScrollingPerformed;
	private int lastScrollY;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Handler handler = new WheelScrollHandler(this);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context)
	{
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().density);
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				if (isScrollingPerformed)
				{
					scroller.forceFinished(true);
					handler.removeMessages(MESSAGE_SCROLL);
					handler.removeMessages(MESSAGE_JUSTIFY);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				isScrollingPerformed = true;
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				if (adapter == null)
				{
					return false;
				}
				lastScrollY = currentItem * getItemHeight() - scrollingOffset;
				scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, 0, (adapter.getItemsCount() - 1) * getItemHeight());
				handler.sendEmptyMessage(MESSAGE_SCROLL);
				return true;
			}
		});
	}

	public static Scroller getScroller(WheelView wheel)
	{
		return wheel.scroller;
	}

	public static int getLastScrollY(WheelView wheel)
	{
		return wheel.lastScrollY;
	}

	public static void setLastScrollY(WheelView wheel, int y)
	{
		wheel.lastScrollY = y;
	}

	public static Handler getHandler(WheelView wheel)
	{
		return wheel.handler;
	}

	public static void moveBy(WheelView wheel, int delta)
	{
		wheel.doScroll(delta);
	}

	public static void onScrollSettled(WheelView wheel)
	{
		wheel.justify();
	}

	public void onScrollFinished()
	{
		isScrollingPerformed = false;
		scrollingOffset = 0;
		invalidate();
	}

	public void setAdapter(NumericWheelAdapter adapter)
	{
		this.adapter = adapter;
		if (currentItem >= adapter.getItemsCount())
		{
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	public void setCurrentItem(int index)
	{
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem)
		{
			return;
		}
		scrollingOffset = 0;
		changeItem(index);
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	private void changeItem(int index)
	{
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners)
		{
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	private int getItemHeight()
	{
		return (int) (paint.getTextSize() * 2);
	}

	/**
	 * 移动delta像素, 移过整项时当前项随之改变, 到两端为止
	 */
	private void doScroll(int delta)
	{
		if (adapter == null)
		{
			return;
		}
		scrollingOffset += delta;
		int count = scrollingOffset / getItemHeight();
		int pos = currentItem - count;
		if (pos < 0)
		{
			count = currentItem;
			pos = 0;
		} else if (pos >= adapter.getItemsCount())
		{
			count = currentItem - adapter.getItemsCount() + 1;
			pos = adapter.getItemsCount() - 1;
		}
		if (pos != currentItem)
		{
			changeItem(pos);
		}
		scrollingOffset -= count * getItemHeight();
		invalidate();
	}

	/**
	 * 对齐到离中间最近的一项
	 */
	private void justify()
	{
		if (adapter == null)
		{
			return;
		}
		int itemHeight = getItemHeight();
		int move = -scrollingOffset;
		if (scrollingOffset > itemHeight / 2 && currentItem > 0)
		{
			move = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2 && currentItem < adapter.getItemsCount() - 1)
		{
			move = -itemHeight - scrollingOffset;
		}
		if (move != 0)
		{
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -move, 400);
			handler.sendEmptyMessage(MESSAGE_JUSTIFY);
		} else
		{
			onScrollFinished();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (adapter == null)
		{
			return true;
		}
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished())
		{
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = (int) paint.measureText("0000") + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (adapter == null)
		{
			return;
		}
		int itemHeight = getItemHeight();
		int center = getHeight() / 2;
		float textOffset = (paint.descent() + paint.ascent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++)
		{
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount())
			{
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2, center + i * itemHeight + scrollingOffset - textOffset, paint);
		}
		paint.setColor(Color.BLUE);
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
	}
}
