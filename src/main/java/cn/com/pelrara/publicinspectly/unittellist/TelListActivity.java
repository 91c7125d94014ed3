package cn.com.pelrara.publicinspectly.unittellist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.website.WebsiteBO;
import cn.com.pelrara.publicinspectly.website.WebsiteDAO;
import cn.com.pelrara.publicinspectly.website.WebsiteListAdapter;
import cn.com.pelrara.publicinspectly.widget.XListView;
import cn.com.pelrara.publicinspectly.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位电话列表: 服务器公共数据中的电话分组(名称为单位, 地址为号码), 点击条目拨打该号码
 */
public class TelListActivity extends BaseActivity implements IXListViewListener {

	/**
	 * 公共数据中电话号码的分组ID(与登录时下发的公共数据分组"1"相同)
	 */
	public final static int GROUPID = 1;

	private XListView listView;
	private WebsiteListAdapter adapter;
	private List<WebsiteBO> tels = new ArrayList<WebsiteBO>();
	private int startId = 0;// 下一页的起始ID
	private BaseAsyn loadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rps);

		((TextView) findViewById(R.id.text_main_and_back_title)).setText("单位电话");
		((Button) findViewById(R.id.rps_btnBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (XListView) findViewById(R.id.rps_wolvMenu);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new WebsiteListAdapter(this, tels);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表首行为下拉头，故条目下标为position - 1
				if (position < 1 || position > adapter.getCount())
					return;
				WebsiteBO tel = adapter.getItem(position - 1);
				if (tel.getAddress() != null && !"".equals(tel.getAddress())) {
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel.getAddress())));
				}
			}
		});
		listView.startLoadMore();
	}

	@Override
	public void onRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		loadTask = new BaseAsyn(this);
		loadTask.setOnAysnListener(new BaseAsyn.OnAysnListener() {
			@Override
			public Object doInBackground() {
				return WebsiteDAO.getServerPOIList(startId, GROUPID);
			}

			@Override
			public void onPostExecute(Object result) {
				listView.stopRefresh();
				listView.stopLoadMore();
				if (result == null)
					return;
				for (Object o : (List<?>) result) {
					tels.add((WebsiteBO) o);
				}
				if (tels.size() > 0)
					startId = tels.get(tels.size() - 1).getId();
				adapter.notifyDataSetChanged();
			}
		});
		loadTask.execute();
	}
}
