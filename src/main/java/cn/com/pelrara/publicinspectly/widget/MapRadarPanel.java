package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.radar.MapRadarPoint;

/**
 * 雷达面板: 上方为方形雷达盘(以中心为当前位置, 半径代表搜索半径, 雷达点加在map_radar_layout_bg中),
 * 其下为提示文字, 再下为布局中写在面板内的子视图(雷达项列表map_radar_item_list)
 */
public class MapRadarPanel extends LinearLayout
{
	/** 雷达盘, 雷达点的父布局 */
	public FrameLayout map_radar_layout_bg;
	private View pointerView;
	private TextView tipView;
	private int searchRadius = 10000; // 米

	public MapRadarPanel(Context context)
	{
		this(context, null);
	}

	public MapRadarPanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);

		map_radar_layout_bg = new RadarBoard(context);
		addView(map_radar_layout_bg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pointerView = new RadarPointer(context);
		map_radar_layout_bg.addView(pointerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		tipView = new TextView(context);
		tipView.setGravity(Gravity.CENTER);
		addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setSearchRadius(int searchRadius)
	{
		this.searchRadius = searchRadius;
	}

	/**
	 * @return 每米对应的像素数: 雷达盘半径对应搜索半径
	 */
	public double getScale()
	{
		return Math.min(map_radar_layout_bg.getWidth(), map_radar_layout_bg.getHeight()) / 2.0 / searchRadius;
	}

	public void setRadarTip(String tip)
	{
		tipView.setText(tip);
	}

	public void startRadarAnim()
	{
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(2000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		pointerView.startAnimation(rotate);
	}

	public void stopRadarAnim()
	{
		pointerView.clearAnimation();
	}

	/** 清除雷达盘上的所有雷达点 */
	public void removeMapRadaroint()
	{
		for (int i = map_radar_layout_bg.getChildCount() - 1; i >= 0; i--)
		{
			if (map_radar_layout_bg.getChildAt(i) instanceof MapRadarPoint)
			{
				map_radar_layout_bg.removeViewAt(i);
			}
		}
	}

	/** 方形雷达盘: 三个同心圆和十字线 */
	private static class RadarBoard extends FrameLayout
	{
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		RadarBoard(Context context)
		{
			super(context);
			setWillNotDraw(false);
			setBackgroundColor(Color.rgb(20, 40, 30));
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(60, 180, 100));
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			int size = MeasureSpec.getSize(widthMeasureSpec);
			super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			float r = Math.min(cx, cy);
			for (int i = 1; i <= 3; i++)
			{
				canvas.drawCircle(cx, cy, r * i / 3, paint);
			}
			canvas.drawLine(cx - r, cy, cx + r, cy, paint);
			canvas.drawLine(cx, cy - r, cx, cy + r, paint);
		}
	}

	/** 扫描指针: 从中心到边缘的一条线, 由旋转动画转动 */
	private static class RadarPointer extends View
	{
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		RadarPointer(Context context)
		{
			super(context);
			paint.setColor(Color.rgb(120, 255, 160));
			paint.setStrokeWidth(3);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			canvas.drawLine(cx, cy, cx, cy - Math.min(cx, cy), paint);
		}
	}
}
