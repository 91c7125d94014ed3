package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级显示: 一行五颗五角星, 前rating颗为实心
 */
public class StarRatingView extends View
{
	private static final int STAR_COUNT = 5;
	private int rating;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path star = new Path();

	public StarRatingView(Context context)
	{
		super(context);
	}

	public StarRatingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** 星级, 0到5 */
	public void setRating(int rating)
	{
		this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int size = (int) (16 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float cell = Math.min(getWidth() / (float) STAR_COUNT, getHeight());
		float r = cell * 0.45f;
		for (int i = 0; i < STAR_COUNT; i++)
		{
			float cx = cell * i + cell / 2;
			float cy = getHeight() / 2f;
			star.reset();
			for (int k = 0; k < 10; k++)
			{
				// 外顶点与内顶点交替, 从正上方开始
				double angle = Math.PI * k / 5 - Math.PI / 2;
				float len = k % 2 == 0 ? r : r * 0.4f;
				float x = cx + (float) (len * Math.cos(angle));
				float y = cy + (float) (len * Math.sin(angle));
				if (k == 0)
					star.moveTo(x, y);
				else
					star.lineTo(x, y);
			}
			star.close();
			paint.setStyle(i < rating ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(i < rating ? Color.rgb(255, 170, 0) : Color.LTGRAY);
			canvas.drawPath(star, paint);
		}
	}
}
