package cn.com.pelrara.publicinspectly.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.List;

/**
 * 12319热线：列出城市的服务电话（登录时下载的公务电话），点击拨打
 */
public class CGTelephoneActivity extends BaseActivity {

	private List<NameValueBO> phoneList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cg_telephone);
		buildTitle("12319热线", true, (ViewGroup) getWindow().getDecorView(), R.id.cg_telephone_title, R.id.cg_telephone_back);

		phoneList = SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail");
		ListView listView = (ListView) findViewById(R.id.cg_telephone_list);
		if (phoneList.size() <= 0) {
			findViewById(R.id.cg_telephone_empty).setVisibility(View.VISIBLE);
		}
		listView.setAdapter(new CGTelephoneActivity$MyAdapter(this, phoneList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NameValueBO bo = phoneList.get(position);
				if (!"".equals(bo.getValue())) {
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bo.getValue())));
				} else {
					Toast.makeText(CGTelephoneActivity.this, "拨号失败!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
