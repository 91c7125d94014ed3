package cn.com.pelrara.publicinspectly.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment$SearchItem;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.home.Model.MoreGridBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.survey.MySurVeyActivity;

import java.util.ArrayList;

/**
 * 更多图片监听
 */
public class MoreActivity$GridItemClickListner implements AdapterView.OnItemClickListener {

	/**
	 * Tiles of one section. The click position indexes this list, so it must be the same list the
	 * grid displays.
	 */
	private ArrayList<MoreGridBO> gridList;
	private InfoPersonalBO personalInfo = null;
	final MoreActivity activity;
	/**
	 * Static accessor for the activity this listener was built with.
	 */
	public static  MoreActivity getActivity(
			MoreActivity$GridItemClickListner gridItemClickListner) {
		return gridItemClickListner.activity;
	}
	public MoreActivity$GridItemClickListner(MoreActivity activity, Context context, ArrayList list) {
		super();
		this.activity=activity;
		personalInfo = null;
		this.gridList  = list;

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// Personal info is re-read on every click, so the login checks below see a login made
		// after the screen opened.
		personalInfo = InfoPersonalDAO.queryCurinfoPersonal();

		MoreGridBO bo = gridList.get(position);

		Intent intent = new Intent();
		// A grid type with no case does nothing.
		switch (bo.getGridType()) {
		case 0:// 工作动态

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
		// Types 3 to 5 go through UserTools.isShowLogin with the personal info read above and a
		// callback that opens the target screen.
		case 3:// 新增上报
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
			intent = new Intent(activity, NearBySearchActivity.class);
			// The search item's number and string code are the same value (4 and "4"). The title
			// extra key is spelled "titieName", and any reader must use that same spelling.
			intent.putExtra("key", new GeneralSearchFragment$SearchItem(4, "公共厕所", "4"));
			intent.putExtra("titieName", "公共厕所");
			activity.startActivity(intent);
			break;
		case 7:// 公共自行车
			intent = new Intent(activity, NearBySearchActivity.class);
			intent.putExtra("key", new GeneralSearchFragment$SearchItem(6, "公共自行车", "6"));
			intent.putExtra("titieName", "公共自行车");
			activity.startActivity(intent);
			break;
		case 8:// 瓜果直销点
			intent = new Intent(activity, NearBySearchActivity.class);
			intent.putExtra("key", new GeneralSearchFragment$SearchItem(7, "瓜果直销点", "7"));
			intent.putExtra("titieName", "瓜果直销点");
			activity.startActivity(intent);
			break;
		case 9:// 公园景点
			intent = new Intent(activity, NearBySearchActivity.class);
			intent.putExtra("key", new GeneralSearchFragment$SearchItem(5, "公园景点", "5"));
			intent.putExtra("titieName", "公园景点");
			activity.startActivity(intent);
			break;
		case 10:// 房屋信息
			// Web tiles open a WebViewActivity, passing a title and an address.
			intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("webTitle", "房屋信息");
			intent.putExtra("webUrl",
					"http://203.0.113.10/bit-xxzs/xxzs/chax/bzjgcx.asp");
			activity.startActivity(intent);

			break;
		case 11:// 视频监控
			// This feature is not available, so only a short toast is shown.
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
			// Types 13 to 17 check for the women federation volunteer type and types 18 to 21 for
			// the city manager type. Each passes the screen to open as a callback.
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
