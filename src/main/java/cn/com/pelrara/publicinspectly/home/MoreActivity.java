/*
 * Builds a "more" screen: a list of titled sections, each holding a grid of function tiles, chosen
 * from group numbers 0 to 4 passed in the "group" intent extra, with all five used when the extra
 * is missing or unusable. Each section is a MoreListBo header paired with a MoreListContentAdapter
 * over its MoreGridBO tiles, and is added to one MoreListAdapter that backs the screen's ListView.
 * Every tile carries a gridType from 0 to 21, and GridItemClickListner switches on that value to
 * open a news list, survey, nearby search or web page, show a toast, or hand off to UserTools
 * login or volunteer checks. The back and done buttons both just finish the activity.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.Model.MoreGridBO;
import cn.com.pelrara.publicinspectly.home.Model.MoreListBo;

import java.util.ArrayList;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.Toast;
import cn.com.pelrara.publicinspectly.OpenCityManagerUsersDone;
import cn.com.pelrara.publicinspectly.OpenCityManagerVolunteersDone;
import cn.com.pelrara.publicinspectly.OpenCreditHuaFeiDone;
import cn.com.pelrara.publicinspectly.OpenFileLibraryDone;
import cn.com.pelrara.publicinspectly.OpenMyCaseDone;
import cn.com.pelrara.publicinspectly.OpenMyCaseHistoryDone;
import cn.com.pelrara.publicinspectly.OpenReportTypeOneDone;
import cn.com.pelrara.publicinspectly.OpenReportTypeThreeDone;
import cn.com.pelrara.publicinspectly.OpenVolunteerListDone;
import cn.com.pelrara.publicinspectly.OpenVolunteerListTwoDone;
import cn.com.pelrara.publicinspectly.OpenWomenFederationUsersDone;
import cn.com.pelrara.publicinspectly.OpenWomenFederationVolunteersDone;
import cn.com.pelrara.publicinspectly.classification.WebViewActivity;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.survey.MySurVeyActivity;

public class MoreActivity extends BaseActivity {

	private Button backButton;
	private Button doneButton;
	private MoreListAdapter listAdapter;
	private ListView listView;

	/**
	 * Group numbers selecting which sections appear; only 0 to 4 have any effect.
	 */
	private ArrayList<Integer> groups = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		// 解析传递过来的查询项
		Intent intent = getIntent();

		try {
			// A missing or empty extra, or any exception while reading or casting it, falls back
			// to all five groups.
			groups = (ArrayList<Integer>) intent.getSerializableExtra("group");
			if (groups == null || groups.size() == 0) {
				groups = getDefaultGroups();
			}
		} catch (Exception e) {
			groups = getDefaultGroups();
		}

		// 返回按钮
		backButton = (Button) findViewById(R.id.more_back);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The section adapter must exist before the blocks below add to it; sections appear in the
		// order they are added.
		listAdapter = new MoreListAdapter(this);

		// Sections are added in the fixed order 0 to 4, whatever the order or repeats in the
		// extra: a "group" of [3, 1] shows the citizen-participation section first, then the women
		// volunteers section.
		if (groups.contains(0)) {

			// 消息资讯
			MoreListBo group1 = new MoreListBo();
			group1.setTitle("消息资讯");
			group1.setImageResource(R.drawable.home_xiaoxi);
			ArrayList<MoreGridBO> more1 = new ArrayList<MoreGridBO>();

			// 工作动态
			MoreGridBO bo1 = new MoreGridBO();
			bo1.setTitle("工作动态");
			// gridType is the key GridItemClickListner switches on; each tile built here has a
			// distinct value, so changing one means changing its case as well.
			bo1.setGridType(0);
			bo1.setImageResoureceID(R.drawable.home_xiaoxi_gongzuodongtai);
			more1.add(bo1);

			// 通知公告
			MoreGridBO bo2 = new MoreGridBO();
			bo2.setTitle("通知公告");
			bo2.setGridType(1);
			bo2.setImageResoureceID(R.drawable.home_xiaoxi_tongzhigonggao);
			more1.add(bo2);

			// 民意调查
			MoreGridBO bo3 = new MoreGridBO();
			bo3.setTitle("民意调查");
			bo3.setGridType(2);
			bo3.setImageResoureceID(R.drawable.home_xiaoxi_minyidiaocha);
			more1.add(bo3);

			// Each section gets its own content adapter over its own tile list.
			MoreListContentAdapter adapter1 = new MoreListContentAdapter(this,
					more1);
			listAdapter.addSection(group1, adapter1);
		}

		if (groups.contains(1)) {
			// 市民参与
			MoreListBo group2 = new MoreListBo();
			group2.setTitle("市民参与");
			group2.setImageResource(R.drawable.more_canyu_minzutuanjie);

			ArrayList<MoreGridBO> more2 = new ArrayList<MoreGridBO>();
			// 我要上报
			MoreGridBO bo4 = new MoreGridBO();
			bo4.setTitle("我要上报");
			// Types 3 to 5 are the tiles whose clicks go through the login check.
			bo4.setGridType(3);
			bo4.setImageResoureceID(R.drawable.more_bianmin_sendemail);
			more2.add(bo4);
			// 我要留言
			MoreGridBO bo5 = new MoreGridBO();
			bo5.setTitle("我要留言");
			bo5.setGridType(4);
			bo5.setImageResoureceID(R.drawable.more_bianmin_retweetsrc);
			more2.add(bo5);

			// 我的案件
			MoreGridBO bo6 = new MoreGridBO();
			bo6.setTitle("我的案件");
			bo6.setGridType(5);
			bo6.setImageResoureceID(R.drawable.more_bianmin_dashboard);
			more2.add(bo6);

			MoreListContentAdapter adapter2 = new MoreListContentAdapter(this,
					more2);

			listAdapter.addSection(group2, adapter2);
		}

		if (groups.contains(2)) {

			// 便民查询
			MoreListBo group3 = new MoreListBo();
			group3.setTitle("便民查询");
			group3.setImageResource(R.drawable.more_bianmin_zhanghu);
			ArrayList<MoreGridBO> more3 = new ArrayList<MoreGridBO>();

			// 公共厕所
			MoreGridBO bo7 = new MoreGridBO();
			bo7.setTitle("公共厕所");
			// Types 6 to 9 open the nearby search, and types 10 to 12 open a web page or a toast.
			bo7.setGridType(6);
			bo7.setImageResoureceID(R.drawable.more_bianmin_gongongzhergaosu);
			more3.add(bo7);

			// 公共自行车
			MoreGridBO bo8 = new MoreGridBO();
			bo8.setTitle("公共自行车");
			bo8.setGridType(7);
			bo8.setImageResoureceID(R.drawable.more_bianmin_gongtongzhixingche);
			more3.add(bo8);

			// 瓜果直销点
			MoreGridBO bo9 = new MoreGridBO();
			bo9.setTitle("瓜果直销点");
			bo9.setGridType(8);
			bo9.setImageResoureceID(R.drawable.more_bianmin_waterhose);
			more3.add(bo9);

			// 公园景点
			MoreGridBO bo10 = new MoreGridBO();
			bo10.setTitle("公园景点");
			bo10.setGridType(9);
			bo10.setImageResoureceID(R.drawable.more_bianmin_recent);
			more3.add(bo10);

			// 房屋信息
			MoreGridBO bo11 = new MoreGridBO();
			bo11.setTitle("房屋信息");
			bo11.setGridType(10);
			bo11.setImageResoureceID(R.drawable.more_bianmin_fangwuxinxi);
			more3.add(bo11);

			// 视频监控
			MoreGridBO bo12 = new MoreGridBO();
			bo12.setTitle("视频监控");
			bo12.setGridType(11);
			bo12.setImageResoureceID(R.drawable.more_canyu_zhibo);
			more3.add(bo12);

			// 公积金查询
			MoreGridBO bo13 = new MoreGridBO();
			bo13.setTitle("公积金查询");
			bo13.setGridType(12);
			bo13.setImageResoureceID(R.drawable.more_bianmin_caipanmonitor);
			more3.add(bo13);
			MoreListContentAdapter adapter3 = new MoreListContentAdapter(this,
					more3);
			listAdapter.addSection(group3, adapter3);
		}

		if (groups.contains(3)) {

			// 巾帼志愿者
			MoreListBo group4 = new MoreListBo();
			group4.setTitle("巾帼志愿者");
			group4.setImageResource(R.drawable.more_canyu_minzutuanjie);
			ArrayList<MoreGridBO> more4 = new ArrayList<MoreGridBO>();

			// 文件库
			MoreGridBO bo14 = new MoreGridBO();
			bo14.setTitle("文件库");
			// Types 13 to 17 all go through the volunteer check for VOLTYPE_WOMENFEDERATION.
			bo14.setGridType(13);
			bo14.setImageResoureceID(R.drawable.more_canyu_toupiao);
			more4.add(bo14);

			// 志愿活动
			MoreGridBO bo15 = new MoreGridBO();
			bo15.setTitle("志愿活动");
			bo15.setGridType(14);
			bo15.setImageResoureceID(R.drawable.more_bianmin_brightnessfull);
			more4.add(bo15);

			// 志愿者
			MoreGridBO bo16 = new MoreGridBO();
			bo16.setTitle("志愿者");
			bo16.setGridType(15);
			bo16.setImageResoureceID(R.drawable.more_bianmin_search);
			more4.add(bo16);
			
			MoreGridBO bo17 = new MoreGridBO();

			bo17.setTitle("咨询问答");
			bo17.setGridType(16);
			bo17.setImageResoureceID(R.drawable.more_bianmin_videocam);
			more4.add(bo17);

			MoreGridBO bo18 = new MoreGridBO();
			bo18.setTitle("排行榜");
			bo18.setGridType(17);
			bo18.setImageResoureceID(R.drawable.one_of_thirteen);
			more4.add(bo18);

			MoreListContentAdapter adapter4 = new MoreListContentAdapter(this,
					more4);

			listAdapter.addSection(group4, adapter4);
		}

		if (groups.contains(4)) {

			// 城管志愿者
			MoreListBo group5 = new MoreListBo();
			group5.setTitle("城管志愿者");
			group5.setImageResource(R.drawable.more_canyu_minzutuanjie);
			ArrayList<MoreGridBO> more5 = new ArrayList<MoreGridBO>();

			// 志愿活动
			MoreGridBO bo19 = new MoreGridBO();
			bo19.setTitle("志愿活动");
			// This section repeats titles from the previous one (志愿活动, 志愿者, 排行榜); types 18 to 21
			// keep them apart, so their clicks are checked against VOLTYPE_CITYMANAGER instead.
			bo19.setGridType(18);
			bo19.setImageResoureceID(R.drawable.more_bianmin_brightnessfull);
			more5.add(bo19);
			// 志愿者
			MoreGridBO bo20 = new MoreGridBO();
			bo20.setTitle("志愿者");
			bo20.setGridType(19);
			bo20.setImageResoureceID(R.drawable.more_bianmin_search);
			more5.add(bo20);

			// 排行榜
			MoreGridBO bo21 = new MoreGridBO();
			bo21.setTitle("排行榜");
			bo21.setGridType(20);
			bo21.setImageResoureceID(R.drawable.one_of_thirteen);
			more5.add(bo21);

			// 积分兑换
			MoreGridBO bo22 = new MoreGridBO();
			bo22.setTitle("积分兑换");
			bo22.setGridType(21);
			bo22.setImageResoureceID(R.drawable.more_bianmin_fangwuxinxi);
			more5.add(bo22);

			MoreListContentAdapter adapter5 = new MoreListContentAdapter(this,
					more5);

			listAdapter.addSection(group5, adapter5);
		}

		listView = (ListView) findViewById(R.id.more_listview);
		// The adapter is attached only after every selected section has been added.
		listView.setAdapter(listAdapter);

		// 确定按钮
		doneButton = (Button) findViewById(R.id.more_done);
		// The done button does the same as back: it only closes the screen.
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * All five sections, used when the caller selects none.
	 */
	private static ArrayList<Integer> getDefaultGroups() {
		ArrayList<Integer> defaultGroups = new ArrayList<Integer>();
		defaultGroups.add(0);
		defaultGroups.add(1);
		defaultGroups.add(2);
		defaultGroups.add(3);
		defaultGroups.add(4);
		return defaultGroups;
	}

	

	/**
	 * 更多图片监听
	 */
	public static class GridItemClickListner implements AdapterView.OnItemClickListener {

		/**
		 * Must be the same tile list, in the same order, as the grid it listens to, because
		 * onItemClick looks up tiles by the clicked position.
		 */
		private ArrayList<MoreGridBO> gridList;
		private InfoPersonalBO personalInfo = null;
		final MoreActivity activity;
		/**
		 * Static accessor for the activity held by a listener; the Open...Done objects below are
		 * given the listener itself, not the activity.
		 */
		public static  MoreActivity getActivity(
				GridItemClickListner gridItemClickListner) {
			return gridItemClickListner.activity;
		}
		/**
		 * The list is stored as passed, without type checks; the context argument is not kept.
		 */
		public GridItemClickListner(MoreActivity activity, Context context, ArrayList list) {
			super();
			this.activity=activity;
			personalInfo = null;
			this.gridList  = list;

		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			// Personal info is read again on every tap, not once at construction, so it reflects
			// the state at the moment of the click.
			personalInfo = InfoPersonalDAO.queryCurinfoPersonal();

			// The clicked position indexes the tile list directly; the tile's gridType, not the
			// position, chooses the action.
			MoreGridBO bo = gridList.get(position);

			Intent intent = new Intent();
			// A gridType with no case does nothing.
			switch (bo.getGridType()) {
			case 0:// 工作动态

				// Cases 0 and 1 open the same news list screen and differ only in their newsTypeID
				// and title extras.
				intent.setClass(activity, NewsListActivity.class);
				intent.putExtra("newsTypeID", 1);
				intent.putExtra("title", "工作动态");
				activity.startActivity(intent);

				break;
			case 1:// 通知公告

				intent = new Intent(activity, NewsListActivity.class);
				intent.putExtra("newsTypeID", 3);
				intent.putExtra("title", "通知公告");
				activity.startActivity(intent);

				break;
			case 2:// 民意调查
				intent = new Intent(activity, MySurVeyActivity.class);
				activity.startActivity(intent);
				break;
			case 3:// 新增上报
				// Cases 3 to 5 pass the current personal info and a Done object built from this
				// listener to UserTools.isShowLogin, which decides whether that Done object runs.
				UserTools.isShowLogin(personalInfo, activity,
						new OpenReportTypeOneDone(this));

				break;
			case 4:// 我要留言
				UserTools.isShowLogin(personalInfo, activity,
						new OpenReportTypeThreeDone(this));
				break;
			case 5:// 我的案件
				UserTools.isShowLogin(personalInfo, activity,
						new OpenMyCaseHistoryDone(this));
				break;
			case 6:// 公共厕所
				// Cases 6 to 9 open the nearby search with a SearchItem under "key" and the screen
				// title under "titieName"; these key names must match what NearBySearchActivity
				// reads.
				intent = new Intent(activity, NearBySearchActivity.class);
				intent.putExtra("key", new GeneralSearchFragment.SearchItem(4, "公共厕所", "4"));
				intent.putExtra("titieName", "公共厕所");
				activity.startActivity(intent);
				break;
			case 7:// 公共自行车
				intent = new Intent(activity, NearBySearchActivity.class);
				intent.putExtra("key", new GeneralSearchFragment.SearchItem(6, "公共自行车", "6"));
				intent.putExtra("titieName", "公共自行车");
				activity.startActivity(intent);
				break;
			case 8:// 瓜果直销点
				intent = new Intent(activity, NearBySearchActivity.class);
				intent.putExtra("key", new GeneralSearchFragment.SearchItem(7, "瓜果直销点", "7"));
				intent.putExtra("titieName", "瓜果直销点");
				activity.startActivity(intent);
				break;
			case 9:// 公园景点
				intent = new Intent(activity, NearBySearchActivity.class);
				intent.putExtra("key", new GeneralSearchFragment.SearchItem(5, "公园景点", "5"));
				intent.putExtra("titieName", "公园景点");
				activity.startActivity(intent);
				break;
			case 10:// 房屋信息
				// Cases 10 and 12 open the shared web view screen, passing its title and address
				// in "webTitle" and "webUrl".
				intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("webTitle", "房屋信息");
				intent.putExtra("webUrl",
						"http://203.0.113.10/bit-xxzs/xxzs/chax/bzjgcx.asp");
				activity.startActivity(intent);

				break;
			case 11:// 视频监控
				// Case 11 opens nothing and only shows a short toast.
				Toast.makeText(activity, "功能待开发，敬请期待~", Toast.LENGTH_SHORT)
						.show();
				break;
			case 12:// 公积金查询
				intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("webTitle", "公积金查询");
				intent.putExtra("webUrl", "http://housingfund.example/");
				activity.startActivity(intent);
				break;
			case 13:// 文件库
				// Cases 13 to 21 go through UserTools.isVolunteer with a volunteer type and a Done
				// object built from this listener: 13 to 17 use VOLTYPE_WOMENFEDERATION and 18 to
				// 21 use VOLTYPE_CITYMANAGER.
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION,
						activity, new OpenFileLibraryDone(this));
				break;
			case 14:// 志愿活动
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION,
						activity, new OpenWomenFederationVolunteersDone(this));
				break;
			case 15:// 志愿者
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION,
						activity, new OpenVolunteerListTwoDone(this));
				break;

			case 16:// 咨询问答
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION,
						activity, new OpenMyCaseDone(this));
				break;
			case 17:// 排行榜
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION,
						activity, new OpenWomenFederationUsersDone(this));
				break;
			case 18:// 志愿活动
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity,
						new OpenCityManagerVolunteersDone(this));
				break;
			case 19:// 志愿者
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity,
						new OpenVolunteerListDone(this));
				break;

			case 20:// 排行榜
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity,
						new OpenCityManagerUsersDone(this));
				break;

			case 21:// 积分兑换

				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity,
						new OpenCreditHuaFeiDone(this));

				break;
			}

		}

	
	}
}
