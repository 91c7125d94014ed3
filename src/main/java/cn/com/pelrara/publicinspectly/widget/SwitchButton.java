package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import cn.com.pelrara.publicinspectly.AnimationRunnable;
import cn.com.pelrara.publicinspectly.PublicInspectApp;

/**
 * 开关按钮: 点击在开、关之间切换，滑块以帧动画（AnimationRunnable）滑到另一端，状态变化通过OnCheckedChangeListener通知。
 */
public class SwitchButton extends CompoundButton
{
	/**
	 * 滑块每帧移动的比例（整段为1）
	 */
	private static final float STEP = 0.125f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	/**
	 * 滑块位置：0为关，1为开
	 */
	private float position;
	private float velocity;
	private boolean animating;

	public SwitchButton(Context context)
	{
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static boolean isAnimating(SwitchButton button)
	{
		return button.animating;
	}

	/**
	 * 动画的一帧：滑块移动一步，到达一端时动画结束
	 */
	public static void stepAnimation(SwitchButton button)
	{
		button.position += button.velocity;
		if (button.position <= 0 || button.position >= 1)
		{
			button.position = button.position <= 0 ? 0 : 1;
			button.animating = false;
		}
		button.invalidate();
	}

	@Override
	public void toggle()
	{
		velocity = isChecked() ? -STEP : STEP;
		animating = true;
		super.toggle();
		FrameAnimationController.requestAnimationFrame(new AnimationRunnable(this, (byte) 0));
	}

	@Override
	public void setChecked(boolean checked)
	{
		super.setChecked(checked);
		// 代码设置状态时滑块直接到位，点击切换时由动画移动
		if (!animating)
		{
			position = checked ? 1 : 0;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(resolveSize(PublicInspectApp.dip2px(52), widthMeasureSpec), resolveSize(PublicInspectApp.dip2px(28), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float h = getHeight();
		float w = getWidth();
		track.set(0, 0, w, h);
		paint.setColor(position >= 0.5f ? Color.rgb(0x43, 0xA0, 0x47) : Color.rgb(0xBD, 0xBD, 0xBD));
		canvas.drawRoundRect(track, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(h / 2 + (w - h) * position, h / 2, h / 2 - 2, paint);
	}
}
