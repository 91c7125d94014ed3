package cn.com.pelrara.publicinspectly.widget.callback;

import android.widget.Button;

import cn.com.pelrara.publicinspectly.widget.MenuHorizontalScrollView;

/**
 * 侧滑菜单的尺寸回调: 第一个子视图(占位)让出菜单宽度, 即屏宽减去菜单按钮宽度和留边(ENLARGE_WIDTH); 其余子视图占满一屏
 */
public class SizeCallBackForMenu implements MenuHorizontalScrollView.SizeCallBack
{
	private Button menuBtn;

	public SizeCallBackForMenu(Button menuBtn)
	{
		this.menuBtn = menuBtn;
	}

	@Override
	public void getViewSize(int idx, int width, int height, int[] dims)
	{
		dims[0] = width;
		dims[1] = height;
		if (idx == 0)
		{
			dims[0] = width - menuBtn.getMeasuredWidth() - MenuHorizontalScrollView.ENLARGE_WIDTH;
		}
	}
}
