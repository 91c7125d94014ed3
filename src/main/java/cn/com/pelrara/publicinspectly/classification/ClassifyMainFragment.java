/*
 * Builds a two-pane function catalogue: a list of categories and, for the chosen category, its
 * sub-functions, all held as FuncBo entries created in onCreate. Clicking a category copies that
 * category's sub-list into the shared subFuncs list that the sub adapter reads, then refreshes it.
 * Clicking a sub-item passes its FuncBo to doSubClick. doSubClick picks a target activity from the
 * entry's response name, or from its title in the fallback case, and starts it or shows a toast.
 * The whole view tree is inflated once in onCreate and returned by onCreateView, so onCreate must
 * run first.
 */
package cn.com.pelrara.publicinspectly.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.ClassifySlideListener;
import cn.com.pelrara.publicinspectly.FuncBo;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.StringConfigDAO.ShouYeCanstant;
import cn.com.pelrara.publicinspectly.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.service.LightActivity;
import cn.com.pelrara.publicinspectly.service.PM25Activity;
import cn.com.pelrara.publicinspectly.service.WeatherWebActivity;
import cn.com.pelrara.publicinspectly.widget.SlideListView;
import cn.com.pelrara.publicinspectly.widget.SlideListView.SlideListViewListener;

import java.util.ArrayList;

public class ClassifyMainFragment extends BaseFragment
{
	/**
	 * Created on the first category click and bound to the subFuncs field list, so refilling that
	 * list in place is how the sub pane changes content.
	 */
	ClassifySubAdapter subAdapter;
	private ClassifyMainAdapter mainAdapter;
	/**
	 * Position of the last clicked category; it stays -1 until the first click and is read through
	 * getSelectedIndex.
	 */
	int selectedIndex = -1;
	SlideListView slideListView;
	ListView subListView;
	private ListView mainListView;
	private SlideListViewListener slideListener;
	private ViewGroup rootView = null;
	ArrayList<FuncBo> categories;// 分类集合
	/**
	 * Backing list shared with subAdapter: it is cleared and refilled, never replaced, so the
	 * adapter keeps seeing the same object. Inside onCreate a local of the same name shadows it,
	 * which is why the listeners reach it as ClassifyMainFragment.this.subFuncs.
	 */
	ArrayList<FuncBo> subFuncs = new ArrayList<FuncBo>();
	public ClassifyMainFragment()
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Inflated here with no parent rather than in onCreateView, so the view tree and its
		// listeners are built once per fragment instance and onCreateView only hands it back.
		rootView = (ViewGroup) LayoutInflater.from(this.getActivity()).inflate(R.layout.fragment_classification, null);

		slideListener = new ClassifySlideListener(this);
		slideListView = (SlideListView) rootView.findViewById(R.id.fragment_slidemenu_mainview);
		slideListView.setSlideListener(slideListener);

		mainListView = (ListView) rootView.findViewById(R.id.fragment_slidemenu_main);
		subListView = (ListView) rootView.findViewById(R.id.fragment_slidemenu_sub);
		// Minimum width, in pixels, for the sub-function list.
		subListView.setMinimumWidth(1000);

		categories = new ArrayList<FuncBo>();
		// Local builder list, reassigned to a fresh ArrayList before each category below, so each
		// category keeps its own list object.
		ArrayList<FuncBo> subFuncs = null;
		FuncBo secondFunc = null;

		//分类集合
		subFuncs = new ArrayList<FuncBo>();
		// The fifth argument is the response name that doSubClick dispatches on; these four
		// entries use its report and case-history branches.
		secondFunc = new FuncBo(1, getString(R.string.title_shangbao), "", R.drawable.gridicon, "cf_shangbao");
		FuncBo secondFunc2 = new FuncBo(2, getString(R.string.title_zixun), "", R.drawable.gridicon, "cf_zixun");
		FuncBo secondFunc3 = new FuncBo(3, getString(R.string.title_tousu), "", R.drawable.gridicon, "cf_tousu");
		FuncBo secondFunc4 = new FuncBo(4, getString(R.string.title_anjian), "", R.drawable.gridicon, "cf_anjian");
		subFuncs.add(secondFunc);
		subFuncs.add(secondFunc2);
		subFuncs.add(secondFunc3);
		subFuncs.add(secondFunc4);

		// Category entries take a sixth argument, the sub-function list shown when the category is
		// clicked, and have an empty response name.
		FuncBo mainFunc = new FuncBo(0, "市民参与", "上报/投诉/咨询/调查", R.drawable.icon_2, "", subFuncs);
		categories.add(mainFunc);

		subFuncs = new ArrayList<FuncBo>();
		// Entries with the response name cf_jixu match no dedicated branch in doSubClick and end
		// in the title check of its last else branch.
		secondFunc = new FuncBo(4, "水电缴费", "", R.drawable.gridicon, "cf_jixu");
		secondFunc.setEnabled(false);
		FuncBo secondFunc1 = new FuncBo(5, "快递查询", "", R.drawable.gridicon, "cf_jixu");
		secondFunc1.setEnabled(false);
		FuncBo secondFunc6 = new FuncBo(6, "社保查询", "", R.drawable.gridicon, "cf_jixu");
		secondFunc6.setEnabled(false);
		FuncBo secondFunc7 = new FuncBo(7, "话费查询", "", R.drawable.gridicon, "cf_jixu");
		secondFunc7.setEnabled(false);
		FuncBo secondFunc8 = new FuncBo(8, "公积金查询", "", R.drawable.gridicon, "cf_jixu");
		secondFunc8.setEnabled(false);
		FuncBo secondFunc9 = new FuncBo(9, "常用电话", "", R.drawable.gridicon, "cf_jixu");
		secondFunc9.setEnabled(false);
		subFuncs.add(secondFunc);
		subFuncs.add(secondFunc1);
		subFuncs.add(secondFunc6);
		subFuncs.add(secondFunc7);
		subFuncs.add(secondFunc8);
		subFuncs.add(secondFunc9);
		mainFunc = new FuncBo(1, "便民服务", "缴费/查询", R.drawable.icon_1, "", subFuncs);
		categories.add(mainFunc);

		subFuncs = new ArrayList<FuncBo>();
		secondFunc = new FuncBo(10, "打车", "", R.drawable.gridicon, "cf_jixu");
		secondFunc.setEnabled(false);
		secondFunc2 = new FuncBo(11, "拼车", "", R.drawable.gridicon, "cf_webview");
		secondFunc2.setFuncUrl("m.58.com/nc/pinche/");
		secondFunc3 = new FuncBo(12, "违章查询", "", R.drawable.gridicon, "cf_jixu");
		secondFunc3.setEnabled(false);
		FuncBo secondFunc10 = new FuncBo(13, "停车场查询", "", R.drawable.gridicon, "cf_jixu");
		secondFunc10.setEnabled(false);
		FuncBo secondFunc11 = new FuncBo(14, "公交路线查询", "", R.drawable.gridicon, "cf_jixu");
		secondFunc11.setEnabled(false);
		subFuncs.add(secondFunc);
		subFuncs.add(secondFunc2);
		subFuncs.add(secondFunc3);
		subFuncs.add(secondFunc10);
		subFuncs.add(secondFunc11);
		mainFunc = new FuncBo(2, "轻松出行", "打车/违规查询/停车场查询", R.drawable.icon_0, "", subFuncs);
		categories.add(mainFunc);

		subFuncs = new ArrayList<FuncBo>();
		secondFunc = new FuncBo(15, "天圆网", "", R.drawable.gridicon, "cf_webview");
		secondFunc.setFuncUrl("gate.baidu.com/?src=http://www.ncnews.com.cn/");
		secondFunc2 = new FuncBo(16, "南昌地宝网", "", R.drawable.gridicon, "cf_webview");
		secondFunc2.setFuncUrl("m.tiboo.cn");
		secondFunc3 = new FuncBo(17, "大江网", "", R.drawable.gridicon, "cf_webview");//大江网
		secondFunc3.setFuncUrl("3g.jxnews.com.cn/m/");
		secondFunc4 = new FuncBo(18, "南昌青山湖畔论坛", "", R.drawable.gridicon, "cf_webview");//青山论坛
		secondFunc4.setFuncUrl("www.nc530.com/forum-2-1.html");
		subFuncs.add(secondFunc);
		subFuncs.add(secondFunc2);
		subFuncs.add(secondFunc3);
		subFuncs.add(secondFunc4);
		mainFunc = new FuncBo(3, "新闻资讯", "红谷滩资讯/南昌新闻", R.drawable.icon_9, "", subFuncs);//新闻资讯
		categories.add(mainFunc);

		subFuncs = new ArrayList<FuncBo>();
		secondFunc = new FuncBo(19, "教育新闻", "", R.drawable.gridicon, "cf_jixu");
		secondFunc.setEnabled(false);
		secondFunc2 = new FuncBo(20, "教育机构", "", R.drawable.gridicon, "cf_jixu");
		secondFunc2.setEnabled(false);
		secondFunc3 = new FuncBo(21, "公务员考试", "", R.drawable.gridicon, "cf_jixu");
		secondFunc3.setEnabled(false);
		secondFunc4 = new FuncBo(22, "教师资格网", "", R.drawable.gridicon, "cf_jixu");
		secondFunc4.setEnabled(false);
		FuncBo secondFunc5 = new FuncBo(23, "成语查询", "", R.drawable.gridicon, "cf_jixu");
		secondFunc5.setEnabled(false);
		secondFunc6 = new FuncBo(24, "英文字典", "", R.drawable.gridicon, "cf_jixu");//英语字典
		secondFunc6.setEnabled(false);
		subFuncs.add(secondFunc);
		subFuncs.add(secondFunc2);
		subFuncs.add(secondFunc3);
		subFuncs.add(secondFunc4);
		subFuncs.add(secondFunc5);
		subFuncs.add(secondFunc6);
		mainFunc = new FuncBo(4, "教育学习", "教育网/成语学习/英文学习", R.drawable.icon_3, "", subFuncs);
		categories.add(mainFunc);

		subFuncs = new ArrayList<FuncBo>();
		secondFunc = new FuncBo(25, "时光网", "", R.drawable.gridicon, "cf_webview");
		secondFunc.setFuncUrl("m.mtime.cn/");
		secondFunc2 = new FuncBo(26, "万达影城", "", R.drawable.gridicon, "cf_webview");
		// This URL already has a scheme, so WebViewActivity loads it unchanged.
		secondFunc2.setFuncUrl("http://m.wandafilm.com/filmschedule/scheduleFilm.do");
		secondFunc3 = new FuncBo(27, "糗事百科", "", R.drawable.gridicon, "cf_webview");//糗事百科
		secondFunc3.setFuncUrl("m.qiushibaike.com");
		secondFunc4 = new FuncBo(28, "冷笑话", "", R.drawable.gridicon, "cf_webview");//冷笑话
		secondFunc4.setFuncUrl("m.lengxiaohua.com");
		secondFunc5 = new FuncBo(29, "书旗小说", "", R.drawable.gridicon, "cf_webview");//书旗小说
		secondFunc5.setFuncUrl("t.shuqi.com/?v=3&fr=bch_sqxssp#!/ac/in/ct/def/usn/guest1407516775780/");
		secondFunc6 = new FuncBo(30, "19楼", "", R.drawable.gridicon, "cf_webview");//19楼
		secondFunc6.setFuncUrl("www.19lou.com/wap");

		subFuncs.add(secondFunc);
		subFuncs.add(secondFunc2);
		subFuncs.add(secondFunc3);
		subFuncs.add(secondFunc4);
		subFuncs.add(secondFunc5);
		subFuncs.add(secondFunc6);
		mainFunc = new FuncBo(4, "休闲娱乐", "电影/小说/笑话", R.drawable.icon_4, "", subFuncs);
		categories.add(mainFunc);

		subFuncs = new ArrayList<FuncBo>();
		secondFunc = new FuncBo(31, "万年历", "", R.drawable.gridicon, "cf_jixu");
		secondFunc.setEnabled(false);
		secondFunc2 = new FuncBo(32, "房贷计算器", "", R.drawable.gridicon, "cf_jixu");
		secondFunc2.setEnabled(false);
		// This entry is left enabled with cf_jixu, as is the weather entry below. Both reach their
		// screens only through the title comparison in doSubClick, so renaming either title
		// changes where it goes.
		secondFunc3 = new FuncBo(33, "手电筒", "", R.drawable.gridicon, "cf_jixu");
		FuncBo secondFunc4m = new FuncBo(34, "二维码扫描", "", R.drawable.gridicon, "cf_jixu");
		secondFunc4m.setEnabled(false);
		// cf_pm has its own branch in doSubClick that opens PM25Activity.
		FuncBo secondFunc5m = new FuncBo(36, "PM2.5", "", R.drawable.gridicon, "cf_pm");
		FuncBo secondFunc6m = new FuncBo(37, "天气预报", "", R.drawable.gridicon, "cf_jixu");
		subFuncs.add(secondFunc);
		subFuncs.add(secondFunc2);
		subFuncs.add(secondFunc3);
		subFuncs.add(secondFunc4m);
		subFuncs.add(secondFunc5m);
		subFuncs.add(secondFunc6m);
		mainFunc = new FuncBo(5, "实用小工具", "日历/手电筒/二维码", R.drawable.icon_5, "", subFuncs);
		categories.add(mainFunc);

		// The adapter is built only after every category has been added to categories.
		mainAdapter = new ClassifyMainAdapter(getActivity(), categories);
		mainListView.setAdapter(mainAdapter);
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				// Recorded first so that getSelectedIndex already returns the new position when
				// the main adapter is updated below.
				selectedIndex = position;
				// If the slide menu is open, a category click closes it to show the main screen.
				if (slideListView.isMainScreenShowing() == false)
				{
					slideListView.closeMenu();
				}
				if (getMainAdapter(ClassifyMainFragment.this) != null)
				{
					// Highlights the clicked category in the main list, going through the static
					// accessors with this fragment.
					getMainAdapter(ClassifyMainFragment.this).setSelectedFunc(getSelectedIndex(ClassifyMainFragment.this));
				}
				// Created only once and bound to the shared field list rather than to the
				// category's own list, so later clicks reuse it.
				if (subAdapter == null)
				{
					subAdapter = new ClassifySubAdapter(getActivity(), ClassifyMainFragment.this.subFuncs);
				}
				// Resets the sub-list highlight to the first row for the newly chosen category.
				subAdapter.setSelectedFunc(0);
				// Clear then addAll copies the category's entries into the shared list. The
				// category keeps its own list object, so clearing here does not empty it.
				ClassifyMainFragment.this.subFuncs.clear();
				ClassifyMainFragment.this.subFuncs.addAll(((FuncBo) categories.get(position)).getSubFuncList());
				// The sub list gets its adapter only here, so it shows no rows until the first
				// category click.
				subListView.setAdapter(subAdapter);
				subAdapter.notifyDataSetChanged();
			}

		});
		subListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Sub rows exist only after a category click has set subAdapter, so it is non-null
				// here; position indexes the shared list the rows were drawn from.
				if (ClassifyMainFragment.this.subFuncs != null)
				{
					FuncBo sub = ClassifyMainFragment.this.subFuncs.get(position);
					subAdapter.setSelectedFunc(position);
					doSubClick(sub);
				}
			}
		});
	}

	/**
	 * Static accessors that take the fragment explicitly; the category click handler calls them
	 * with ClassifyMainFragment.this.
	 */
	public static ClassifyMainAdapter getMainAdapter(ClassifyMainFragment fragment)
	{
		return fragment.mainAdapter;
	}

	public static int getSelectedIndex(ClassifyMainFragment fragment)
	{
		return fragment.selectedIndex;
	}

	/**
	 * Returns the view built in onCreate instead of inflating a new one; container is not used.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	public void doSubClick(FuncBo sub)
	{
		// A null entry, or one whose response name is null or empty, does nothing.
		if (sub != null)
		{
			String response = sub.getResponseName();
			String title = sub.getFuncName();

			if (response == null || response.equals("")) { return; }

			// A null title becomes an empty string so the title comparisons in the final branch
			// cannot throw.
			if (title == null)
			{
				title = "";
			}

			Intent intent = new Intent();

			// ReportActivity is the default target; the branches below either keep it and add
			// extras, or replace it with setClass.
			intent.setClass(getMainActivity(), ReportActivity.class);

			if (response.equals("cf_anjian"))
			{
				intent.setClass(getMainActivity(), MyCaseHistroyActivity.class);
				startActivity(intent);
			}
			else if (response.equals("cf_shangbao"))
			{
				// The three report branches differ only in pageType (2 for cf_shangbao, 4 for
				// cf_zixun, 3 for cf_tousu); item and title are the same in all three.
				intent.putExtra("item", 1);
				intent.putExtra("pageType", 2);
				intent.putExtra("title", ShouYeCanstant.reportHomeType1);
				startActivity(intent);
			}
			else if (response.equals("cf_zixun"))
			{
				intent.putExtra("item", 1);
				intent.putExtra("pageType", 4);
				intent.putExtra("title", ShouYeCanstant.reportHomeType1);
				startActivity(intent);
			}
			else if (response.equals("cf_tousu"))
			{
				intent.putExtra("item", 1);
				intent.putExtra("pageType", 3);
				intent.putExtra("title", ShouYeCanstant.reportHomeType1);
				startActivity(intent);
			}
			else if (response.equals("cf_pm"))
			{
				//查询PM2.5
				intent.setClass(getMainActivity(), PM25Activity.class);
				startActivity(intent);
			}
			else if (response.equals("cf_webview"))
			{
				// Passes the entry's name and URL under the keys WebViewActivity reads; a null URL
				// leaves that page blank.
				intent.setClass(getMainActivity(), WebViewActivity.class);
				intent.putExtra(WebViewActivity.WEBTITLE, sub.getFuncName());
				intent.putExtra(WebViewActivity.WEBURL, sub.getFuncUrl());
				startActivity(intent);
			}
			else
			{
				// Fallback for cf_jixu and any other response name: two titles open their own
				// screens and every other entry only shows a toast. For example, the cf_jixu entry
				// titled 手电筒 lands in the LightActivity branch.
				if (title.equals("天气预报"))
				{
					//用WebView跳转天气预报页面
					intent.setClass(getMainActivity(), WeatherWebActivity.class);
					startActivity(intent);
				}
				else if (title.equals("手电筒"))
				{
					//手电筒跳转页面
					intent.setClass(getMainActivity(), LightActivity.class);
					startActivity(intent);
				}
				else
				Toast.makeText(getActivity(), "努力研发中，敬请期待", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void showConfigFragment(BaseFragment fragment)
	{
		// Delegates to the hosting main activity's showFullFragment, passing true.
		getMainActivity().showFullFragment(fragment, true);
	}
}
