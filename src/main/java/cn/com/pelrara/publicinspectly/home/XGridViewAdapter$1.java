package cn.com.pelrara.publicinspectly.home;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspectly.LeaveMessageCallback;
import cn.com.pelrara.publicinspectly.ReportTypeOneCallback;
import cn.com.pelrara.publicinspectly.ReportTypeThreeCallback;
import cn.com.pelrara.publicinspectly.SignInCallback;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;

import java.util.ArrayList;

public class XGridViewAdapter$1 implements View.OnClickListener
{
    private final XGridViewBO bo;
    final XGridViewAdapter adapter;

    XGridViewAdapter$1(XGridViewAdapter adapter, XGridViewBO bo)
    {
        this.adapter = adapter;
        this.bo = bo;
    }

    public static XGridViewAdapter getAdapter(XGridViewAdapter$1 listener){
    	return listener.adapter;
    }
    @Override
    public void onClick(View v)
    {
        new InfoPersonalDAO();
        adapter.infoPerson = InfoPersonalDAO.queryCurinfoPersonal();
        Intent intent = new Intent();
        ArrayList data = new ArrayList();

        switch (bo.getItemTypeID())
        {
            case XGridViewBO.TYPE_REPORT:
                UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter), new ReportTypeOneCallback(this));
                break;
            case XGridViewBO.TYPE_SUGGEST:
                UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter), new LeaveMessageCallback(this));
                break;
                
            case XGridViewBO.TYPE_ADVICE:
            	 UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter), new ReportTypeThreeCallback(this));
                break;
            case XGridViewBO.TYPE_SERVICE:
                intent.setClass(XGridViewAdapter.getActivity(adapter), CGTelephoneActivity.class);
                XGridViewAdapter.getActivity(adapter).startActivity(intent);
                break;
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
