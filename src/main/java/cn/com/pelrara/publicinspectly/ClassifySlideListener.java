package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.classification.ClassifyMainFragment;
import cn.com.pelrara.publicinspectly.widget.SlideListView.SlideListViewListener;

/**
 * When ClassifyMainFragment's slide menu closes, highlights the chosen category again on the main screen's list.
 */
public final class ClassifySlideListener implements SlideListViewListener
{
	final ClassifyMainFragment fragment;

	public ClassifySlideListener(ClassifyMainFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onMenuClosed()
	{
		if (ClassifyMainFragment.getMainAdapter(fragment) != null)
		{
			ClassifyMainFragment.getMainAdapter(fragment).setSelectedFunc(ClassifyMainFragment.getSelectedIndex(fragment));
		}
	}
}
