package cn.com.pelrara.publicinspectly.util.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;

/**
 * 关于：程序名称和版本
 */
public class AboutFragment extends BaseFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_about, container, false);
		buildTitle("关于" + SysConfig.getTitle(), true, rootView, R.id.about_title, R.id.about_back);
		((TextView) rootView.findViewById(R.id.about_text)).setText(SysConfig.getTitle() + " " + UpdateBusiness.getVersionName(getActivity()));
		return rootView;
	}
}
