/*
 * Turns a click on a grid of MoreGridBO items into navigation. The item at the clicked position is
 * looked up, and its grid type, not its position, selects the target. Some types start an activity
 * directly. Others go through UserTools checks with a callback built around this listener, which
 * can reach the hosting activity through the static getActivity.
 */
package cn.com.pelrara.publicinspectly.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.ReportType1Callback;
import cn.com.pelrara.publicinspectly.VolunteerListCallback;
import cn.com.pelrara.publicinspectly.UserListCityManagerCallback;
import cn.com.pelrara.publicinspectly.CreditHuaFeiCallback;
import cn.com.pelrara.publicinspectly.ReportType3Callback;
import cn.com.pelrara.publicinspectly.MyCaseHistoryCallback;
import cn.com.pelrara.publicinspectly.NewsLibraryCallback;
import cn.com.pelrara.publicinspectly.VolactWomenFederationCallback;
import cn.com.pelrara.publicinspectly.VolunteerListType2Callback;
import cn.com.pelrara.publicinspectly.MyCaseCallback;
import cn.com.pelrara.publicinspectly.UserListWomenFederationCallback;
import cn.com.pelrara.publicinspectly.VolactCityManagerCallback;
import cn.com.pelrara.publicinspectly.classification.WebViewActivity;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.home.Model.MoreGridBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.survey.MySurVeyActivity;

import java.util.ArrayList;

public class GridItemClickListner implements AdapterView.OnItemClickListener {
    /**
     * The clicked position indexes this list directly, so it must be the same list the grid shows.
     */
    private ArrayList<MoreGridBO> gridItems;//配置数据
    /**
     * Only the three-argument constructor sets this; the two-argument one leaves it at 0.
     */
    private int columns;
    private Activity activity;
    /**
     * Refreshed from InfoPersonalDAO at the start of every click, so the login checks see the user
     * as stored at that moment.
     */
    private InfoPersonalBO currentUser=null;
    public GridItemClickListner(Activity activity, int columns, ArrayList<MoreGridBO> gridItems) {
        this.gridItems = gridItems;
        this.columns = columns;
        this.activity = activity;
    }

    public GridItemClickListner(Activity activity, ArrayList<MoreGridBO> gridItems) {
        this.activity = activity;
        this.gridItems = gridItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转
        currentUser= InfoPersonalDAO.queryCurinfoPersonal();
        MoreGridBO itemBo = gridItems.get(position);

        Intent itemIntent = new Intent();
        // A type with no matching case, such as a negative value or anything above 21, falls to
        // default and does nothing.
        switch (itemBo.getGridType()) {

            // Cases 0 and 1 both open NewsListActivity and differ only in the newsTypeID and title
            // extras; case 1 builds its own Intent instead of reusing itemIntent.
            case 0:
                itemIntent.setClass(activity, NewsListActivity.class);
                itemIntent.putExtra("newsTypeID", 1);
                itemIntent.putExtra("title", "工作动态");
                activity.startActivity(itemIntent);
                break;
            case 1://通知公告
                Intent zongHeNoticesActivity = new Intent(activity, NewsListActivity.class);
                zongHeNoticesActivity.putExtra("newsTypeID", 3);
                zongHeNoticesActivity.putExtra("title", "通知公告");
                activity.startActivity(zongHeNoticesActivity);
                break;

            case 2:
                Intent mySurveyActivity = new Intent(activity, MySurVeyActivity.class);
                activity.startActivity(mySurveyActivity);
                break;

            case 3://上报故障
                // These three report entries start nothing here. The current user, the activity
                // and a callback holding this listener go to UserTools.isShowLogin, and any
                // navigation happens through that callback.
                UserTools.isShowLogin(currentUser, activity, new ReportType1Callback(this));
                break;
            case 4://我的上报
                UserTools.isShowLogin(currentUser, activity,new ReportType3Callback(this));
                break;
            case 5://我的历史上报
                UserTools.isShowLogin(currentUser, activity, new MyCaseHistoryCallback(this));
                break;

            case 6://搜索公厕
                // The four search cases share NearBySearchActivity and differ only in the
                // SearchItem and title. The title extra key is spelled "titieName", and the
                // receiving side must read it under that exact name.
                itemIntent = new Intent(this.activity, NearBySearchActivity.class);
                itemIntent.putExtra("key", new GeneralSearchFragment.SearchItem(4, "公共厕所", "4"));
                itemIntent.putExtra("titieName", "公共厕所");
                activity.startActivity(itemIntent);
                break;
            case 7://搜索公共自行车
                itemIntent = new Intent(this.activity,NearBySearchActivity.class);
                itemIntent.putExtra("key", new GeneralSearchFragment.SearchItem(6, "公共自行车", "6"));
                itemIntent.putExtra("titieName", "公共自行车");
                activity.startActivity(itemIntent);
                break;
            case 8://搜索瓜果直销点
                itemIntent = new Intent(this.activity,NearBySearchActivity.class);
                itemIntent.putExtra("key", new GeneralSearchFragment.SearchItem(7, "瓜果直销点", "7"));
                itemIntent.putExtra("titieName", "瓜果直销点");
                activity.startActivity(itemIntent);
                break;
            case 9://搜索公园景点
                itemIntent = new Intent(this.activity,NearBySearchActivity.class);
                itemIntent.putExtra("key", new GeneralSearchFragment.SearchItem(5, "公园景点", "5"));
                itemIntent.putExtra("titieName", "公园景点");
                activity.startActivity(itemIntent);
                break;
            case 10://查询房屋信息

                // Web entries open WebViewActivity with a fixed address under webUrl and a page
                // title under webTitle.
                itemIntent = new Intent(this.activity,WebViewActivity.class);
                itemIntent.putExtra("webTitle","房屋信息");
                itemIntent.putExtra("webUrl", "http://203.0.113.10/bit-xxzs/xxzs/chax/bzjgcx.asp");
                activity.startActivity(itemIntent);
                break;
            case 11:


                // Type 11 opens nothing and only shows a short toast.
                Toast.makeText(this.activity, "功能待开发，敬请期待~", Toast.LENGTH_SHORT).show();

                break;
            case 12://查询住房公积金
                itemIntent = new Intent(this.activity,WebViewActivity.class);
                itemIntent.putExtra("webTitle","公积金查询");
                itemIntent.putExtra("webUrl", "http://housingfund.example/");
                activity.startActivity(itemIntent);
                break;

            case 13:
                //资料库
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION,activity,new NewsLibraryCallback(this));
                break;
            case 14:
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION,activity,new VolactWomenFederationCallback(this));
                break;
            case 15:
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION,activity,new VolunteerListType2Callback(this));
                break;
            case 16:
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION,activity,new MyCaseCallback(this));
                break;
            case 17:
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION,activity,new UserListWomenFederationCallback(this) );
                break;
            case 18:
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER,activity,new VolactCityManagerCallback(this));
                break;
            case 19:
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER,activity,new VolunteerListCallback(this));

                break;
            case 20:
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER,activity,new UserListCityManagerCallback(this) );

                break;
            case 21:
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER,activity,new CreditHuaFeiCallback(this));
                break;
            default:
                break;
        }

    }

    /**
     * Gives any holder of a listener, such as the callbacks created above, access to the private
     * activity field.
     */
    public static Activity getActivity(GridItemClickListner access) {
        return access.activity;
    }
}
