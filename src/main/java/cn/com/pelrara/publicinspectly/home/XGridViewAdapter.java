/*
 * Adapter for the home feature grid: each XGridViewBO becomes a tile with a title and icon, and a
 * Callback on the tile routes the click to a screen. Features 1, 2, 3 and 7 first pass
 * UserTools.isShowLogin and continue in their callback classes. The others start an activity
 * directly, some with a group list extra. The adapter also holds the current personal record,
 * reloaded on every click, and can download or install an update APK through the shared
 * UpdateService downloader.
 */
package cn.com.pelrara.publicinspectly.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.ApkDownloadThread;
import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.NewsItemHolder;
import cn.com.pelrara.publicinspectly.NoOpOperatingListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.survey.SurveyBO;
import cn.com.pelrara.publicinspectly.update.UpdateService;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;

import java.io.File;
import java.util.List;
import cn.com.pelrara.publicinspectly.LeaveMessageCallback;
import cn.com.pelrara.publicinspectly.ReportTypeOneCallback;
import cn.com.pelrara.publicinspectly.ReportTypeThreeCallback;
import cn.com.pelrara.publicinspectly.SignInCallback;
import java.util.ArrayList;

public class XGridViewAdapter extends BaseAdapter
{
    private final String tag = "[NearByGridAdapter]";
    private Activity activity;
    /**
     * Set only by the fragment constructor; the activity constructor leaves it null.
     */
    private BaseFragment fragment;
    private List<XGridViewBO> items;
    private List<SurveyBO> surveyList;
    private LayoutInflater inflater;
    /**
     * Package-private so Callback can refresh it before each login check.
     */
    InfoPersonalBO infoPerson;
    
    public void setInfoPerson(InfoPersonalBO infoPerson)
    {
        this.infoPerson = infoPerson;
    }
    public void setSurveyList(List<SurveyBO> surveyList){
    	this.surveyList=surveyList;
    }
    public List<SurveyBO> getSurveyList(){
    	return surveyList;
    }
    public XGridViewAdapter(Activity activity, List<XGridViewBO> items)
    {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(this.activity);
        // Read once here and again on each click; setInfoPerson can also replace it.
        infoPerson = InfoPersonalDAO.queryCurinfoPersonal();
    }

    public XGridViewAdapter(BaseFragment fragment, List<XGridViewBO> items)
    {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.items = items;
        inflater = LayoutInflater.from(this.fragment.getMainActivity());
        infoPerson = InfoPersonalDAO.queryCurinfoPersonal();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not an XGridViewBO.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final XGridViewBO bo = items.get(position);
        // A new tile is inflated on every call and convertView is not used, so each tile gets a
        // fresh holder and a click listener bound to its own item.
        View itemView = inflater.inflate(R.layout.gridview_nearby_item, null);
        NewsItemHolder holder = new NewsItemHolder();
        holder.titleView = (TextView) itemView.findViewById(R.id.title_one);
        holder.iconView = (ImageView) itemView.findViewById(R.id.icon);
        holder.contentView = (TextView) itemView.findViewById(R.id.tvContent);
        // The content line is always hidden in this grid.
        holder.contentView.setVisibility(View.GONE);
        holder.titleView.setText(bo.getItemName());
        holder.iconView.setImageResource(bo.getItemDrawable());
        itemView.setOnClickListener(new Callback(this, bo));
        return itemView;
    }
    
    /**
     * Always returns false. If the named file is already in the update directory, it is installed
     * at once. Otherwise the shared downloader is created on first use, reset to its start state,
     * given a no-op listener and run on a new ApkDownloadThread. Because it uses fragment, this
     * needs an adapter built from a fragment.
     */
    public boolean downLoadAndInstallAPK(String url,String fileName)
    {
    	String apkName=fileName;
    	//得到SDcard上update文件夹的目录
        String path=Directory.DIR_UPDATE.toString()+apkName;
        File file=new File(path);
        if(file.exists())
        {
            //若sdcard上的update文件夹下存在APK文件
        	XGridViewAdapter.installApk(fragment.getMainActivity(), file);
            return false;
        }
        if(UpdateService.apkDownLoad==null)
        {
			UpdateService.apkDownLoad=new HttpTransByBreakPoint();
		}
        ApkDownloadThread apkDownloadThread=new ApkDownloadThread(this, url, apkName, path, file);
        UpdateService.apkDownLoad.setStartState();
        UpdateService.apkDownLoad.setOnOperating(new NoOpOperatingListener(this));
    	apkDownloadThread.start();
        return false;
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; the APK MIME type hands
     * the file to the system package installer.
     */
    public static void installApk(Context context,File file)
    {
        Intent intent=new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
    /**
     * Static accessors let the callback classes reach the adapter's fragment and activity.
     */
    public static BaseFragment getFragment(XGridViewAdapter adapter){
		return adapter.fragment;
	}
    public static Activity getActivity(XGridViewAdapter adapter){
    	return adapter.activity;
    }

    /**
     * Per-tile click handler; the callback classes receive this listener and reach the adapter
     * through getAdapter.
     */
    public static class Callback implements View.OnClickListener
    {
        private final XGridViewBO bo;
        final XGridViewAdapter adapter;

        Callback(XGridViewAdapter adapter, XGridViewBO bo)
        {
            this.adapter = adapter;
            this.bo = bo;
        }

        public static XGridViewAdapter getAdapter(Callback listener){
        	return listener.adapter;
        }
        @Override
        public void onClick(View v)
        {
            new InfoPersonalDAO();
            // Reloads the record so that a login or logout since the grid was built is seen by the
            // checks below.
            adapter.infoPerson = InfoPersonalDAO.queryCurinfoPersonal();
            Intent intent = new Intent();
            ArrayList data = new ArrayList();

            // Type IDs not listed here make the click do nothing.
            switch (bo.getItemTypeID())
            {
                case XGridViewBO.TYPE_REPORT:
                    // Login-gated features pass the refreshed record and continue in their
                    // callback class only if a phone is bound.
                    UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter), new ReportTypeOneCallback(this));
                    break;
                case XGridViewBO.TYPE_SUGGEST:
                    UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter), new LeaveMessageCallback(this));
                    break;
                
                case XGridViewBO.TYPE_ADVICE:
                	 UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter), new ReportTypeThreeCallback(this));
                    break;
                // The service hotline opens CGTelephoneActivity with no extras.
                case XGridViewBO.TYPE_SERVICE:
                    intent.setClass(XGridViewAdapter.getActivity(adapter), CGTelephoneActivity.class);
                    XGridViewAdapter.getActivity(adapter).startActivity(intent);
                    break;
                // These cases open MoreActivity with a one-element group list (4, 3 or 2);
                // TYPE_MORE opens it with no group extra.
                case XGridViewBO.TYPE_VOLUNTEER:
                    intent.setClass(XGridViewAdapter.getActivity(adapter), MoreActivity.class);
                    data.clear();
                    data.add(4);
                    intent.putExtra("group", data);
                    XGridViewAdapter.getActivity(adapter).startActivity(intent);
                    break;
                case XGridViewBO.TYPE_WOMENVOL:
                    intent.setClass(XGridViewAdapter.getActivity(adapter), MoreActivity.class);
                    data.clear();
                    data.add(3);
                    intent.putExtra("group", data);
                    XGridViewAdapter.getActivity(adapter).startActivity(intent);
                    break;
                
                case XGridViewBO.TYPE_SIGN:
                    UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter), new SignInCallback(this));
                	break;
                case XGridViewBO.TYPE_MORE:
                    intent.setClass(XGridViewAdapter.getActivity(adapter), MoreActivity.class);
                    XGridViewAdapter.getActivity(adapter).startActivity(intent);
                    break;
                case XGridViewBO.TYPE_CONVENIENCE:
                    intent.setClass(XGridViewAdapter.getActivity(adapter), MoreActivity.class);
                    data.clear();
                    data.add(2);
                    intent.putExtra("group", data);
                    XGridViewAdapter.getActivity(adapter).startActivity(intent);
                    break;
            }
        }
    }
}
