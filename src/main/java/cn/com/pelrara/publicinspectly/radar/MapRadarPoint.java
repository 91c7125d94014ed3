/*
 * Draws one small light grey dot at an offset (radarX, radarY) from the centre of its parent's
 * bounds. The offset constructor starts the view hidden and, on first use, loads the enter and
 * exit animations into static fields that all instances share. The paint is also static, so one
 * Paint object serves every point. The setters only store new offsets.
 */
package cn.com.pelrara.publicinspectly.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.com.pelrara.publicinspectly.R;

public class MapRadarPoint extends View {

	String tag = "MapRadarPoint";
	
	/**
	 * Shared paint: grey at alpha 200 with anti-aliasing, set once in the static block.
	 */
	private static Paint circlePaint;
	private ViewGroup parentLayout; //点所在的父布局
	
	private float radarX; //点在外部区域的中心坐标x
	private float radarY; //点在外部区域的中心坐标y
	
	public static Animation inAnimation;
	/**
	 * OutAnimation and inAnimation are loaded together in the offset constructor, so testing
	 * inAnimation alone is enough to tell whether both are loaded.
	 */
	public static Animation OutAnimation;
	
	
	static{
		circlePaint = new Paint();
		circlePaint.setColor(Color.argb(200, 230, 230, 230));
		circlePaint.setAntiAlias(true);
	}
	

	public MapRadarPoint(Context context){
		super(context);
	}
	
	// 相对与中心点的偏移
	public MapRadarPoint(Context context, float radarX, float radarY) {

		super(context);
		// The point starts as GONE and takes no layout space until something makes it visible.
		this.setVisibility(View.GONE);
		
		// Loading happens only once per process, using the context of the first point created this
		// way.
		if(inAnimation==null){
			OutAnimation=AnimationUtils.loadAnimation(context, R.anim.map_pop_exit);
			inAnimation=AnimationUtils.loadAnimation(context, R.anim.map_pop_enter);
		}
		
		this.radarX = radarX;
		this.radarY = radarY;
		
	
	}
	
	public MapRadarPoint(Context context, AttributeSet paramAttributeSet, int paramInt) {
		super(context, paramAttributeSet, paramInt);
	}

	public MapRadarPoint(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		// The centre comes from the parent's left, right, top and bottom. For example, left 0,
		// right 400, top 0 and bottom 600 give (200, 300), so the dot is drawn at (200 + radarX,
		// 300 + radarY). The parent must be a ViewGroup or this cast throws.
		int layLeft = ((ViewGroup)getParent()).getLeft();
		int layRight = ((ViewGroup)getParent()).getRight();
		int layTop = ((ViewGroup)getParent()).getTop();
		int layBottom = ((ViewGroup)getParent()).getBottom();
		int centerX = (layLeft + layRight) / 2;
		int centerY = (layTop + layBottom) / 2;

		// save and restore keep the translation from carrying over to any later drawing on this
		// canvas.
		canvas.save();
		canvas.translate(centerX, centerY);
		// Radius 4 is in canvas pixels, not in density-independent units.
		canvas.drawCircle(radarX, radarY, 4, circlePaint);
		canvas.restore();

	}

	public double getRadarX() {
		return radarX;
	}

	public void setRadarX(float radarX) {
		this.radarX = radarX;
	}

	public double getRadarY() {
		return radarY;
	}

	public void setRadarY(float radarY) {
		this.radarY = radarY;
	}
	
	public ViewGroup getParentLayOut(){
		return parentLayout;
	}

	public void setParent(ViewGroup parent) {
		this.parentLayout = parent;
	}
	
}
