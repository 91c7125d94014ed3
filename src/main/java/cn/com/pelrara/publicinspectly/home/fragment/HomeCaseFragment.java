package cn.com.pelrara.publicinspectly.home.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.mycase.CaseDAO;
import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

import java.util.List;

/**
 * 首页"我的案件"页：显示当前用户（按手机号）最近上报的案件，点击进入案件详情；未登录时提示先登录
 */
public class HomeCaseFragment extends ScrollAbleFragment {

	private ListView listView;
	private MyCaseListAdapter adapter;
	private ProgressBarWithText progressBar;
	private TextView emptyText;

	public static ScrollAbleFragment newInstance() {
		return new HomeCaseFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		adapter = new MyCaseListAdapter(getActivity());
		listView.setAdapter(adapter);
		progressBar = new ProgressBarWithText(getActivity());
		emptyText = new TextView(getActivity());
		return createListPage(getActivity(), listView, progressBar, emptyText);
	}

	/** 每次回到首页时按当前登录用户重新加载（登录后返回即显示其案件） */
	@Override
	public void onResume() {
		super.onResume();
		InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
		if (person == null || person.getTelPhone() == null || "".equals(person.getTelPhone())) {
			progressBar.setVisibility(View.GONE);
			adapter.setmData(null);
			adapter.notifyDataSetChanged();
			emptyText.setText("请先登录");
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
			new CaseLoadTask(person.getTelPhone()).execute();
		}
	}

	@Override
	public View getScrollableView() {
		return listView;
	}

	/** 加载第一页案件（全部类型） */
	private class CaseLoadTask extends AsyncTask<Object, Object, List<PublicReportBO>> {
		private final String cellPhone;

		CaseLoadTask(String cellPhone) {
			this.cellPhone = cellPhone;
		}

		@Override
		protected List<PublicReportBO> doInBackground(Object... params) {
			return CaseDAO.getReportListData(CaseDAO.START_NUM, CaseDAO.BUFFER_NUM, PublicReportBO.ALL_TYPEID, cellPhone);
		}

		@Override
		protected void onPostExecute(List<PublicReportBO> result) {
			progressBar.setVisibility(View.GONE);
			adapter.setmData(result);
			adapter.notifyDataSetChanged();
			if (result == null) {
				emptyText.setText("数据加载失败");
				emptyText.setVisibility(View.VISIBLE);
			} else if (result.size() == 0) {
				emptyText.setText("当前还没有数据");
				emptyText.setVisibility(View.VISIBLE);
			}
		}
	}
}
