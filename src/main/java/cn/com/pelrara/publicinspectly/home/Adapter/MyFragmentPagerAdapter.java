package cn.com.pelrara.publicinspectly.home.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.pelrara.publicinspectly.home.fragment.ScrollAbleFragment;

import java.util.List;

/**
 * 首页页签的ViewPager适配器，页面与标题按下标一一对应
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<ScrollAbleFragment> fragments;
	private List<String> titles;

	public MyFragmentPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
