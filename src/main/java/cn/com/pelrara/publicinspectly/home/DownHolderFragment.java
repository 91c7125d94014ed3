/*
 * Hosts a tabbed ViewPager of four scrollable child pages with matching tab titles and wires two
 * page-change listeners, each of which is given this fragment. currentPosition is private and can
 * be written from outside only through the static setCurrentPosition.
 */
package cn.com.pelrara.publicinspectly.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspectly.DownPageChangeListener;
import cn.com.pelrara.publicinspectly.DownPageChangeListener2;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.Adapter.MyFragmentPagerAdapter;
import cn.com.pelrara.publicinspectly.home.fragment.HomeCaseFragment;
import cn.com.pelrara.publicinspectly.home.fragment.HomeOfficeContactFragment;
import cn.com.pelrara.publicinspectly.home.fragment.HomeSurvyFragment;
import cn.com.pelrara.publicinspectly.home.fragment.HomeWorkStatusFragment;
import cn.com.pelrara.publicinspectly.home.fragment.ScrollAbleFragment;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class DownHolderFragment extends Fragment {
    public List<ScrollAbleFragment> fragments;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    public DownHolderFragment() {
    }

    private int currentPosition;

    public static void setCurrentPosition(DownHolderFragment fragment, int currentPosition) {
        fragment.currentPosition = currentPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_down, container, false);
        // The page list is rebuilt with fresh instances on every view creation. The titles below
        // are added in the same order, so keep the two lists aligned when adding or moving a page.
        this.fragments = new ArrayList<ScrollAbleFragment>();
        fragments.add(HomeWorkStatusFragment.newInstance());
        fragments.add(HomeCaseFragment.newInstance());
        fragments.add(HomeSurvyFragment.newInstance());
        fragments.add(HomeOfficeContactFragment.newInstance());

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.down_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.down_view);
        List<String> titles = new ArrayList<String>();
        titles.add("工作动态");
        titles.add("我的案件");
        titles.add("民意调查");
        titles.add("联系我们");
        // getChildFragmentManager is used because the pages are nested inside this fragment, so
        // their lifecycle follows it rather than the activity.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments,titles));
        //设置页卡的标志
        tabStrip.setViewPager(viewPager); // 生成tab页面
        tabStrip.setTabPaddingLeftRight(0);
        // The strip's listener and the one added directly on the pager both receive page changes.
        tabStrip.setOnPageChangeListener(new DownPageChangeListener(this));//设置监听

        viewPager.addOnPageChangeListener(new DownPageChangeListener2(this));
        return view;
    }

}
