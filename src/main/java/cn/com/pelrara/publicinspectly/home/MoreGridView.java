/*
 * Grid view that measures to the full height its rows need, so every tile is laid out at once
 * instead of the grid scrolling inside itself.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MoreGridView extends GridView {

	public MoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限，展开显示全部项
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		// Integer.MAX_VALUE >> 2 is the largest size a measure spec can carry, since its top two
		// bits hold the mode; with AT_MOST the grid takes only the height its rows need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
