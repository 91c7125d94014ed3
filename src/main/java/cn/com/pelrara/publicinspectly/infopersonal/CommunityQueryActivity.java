package cn.com.pelrara.publicinspectly.infopersonal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.eventtype.EventTypeDAO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 社区查询：按名称在本地社区表中查找，选中后把区划、街道、社区保存到个人信息并发送到后台
 */
public class CommunityQueryActivity extends BaseActivity
{
	private ArrayList<HashMap<String, String>> communities;
	private ArrayList<HashMap<String, String>> matched = new ArrayList<HashMap<String, String>>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(this);
		titleView.setText("社区查询");
		titleView.setTextSize(20);
		root.addView(titleView);
		TextView currentView = new TextView(this);
		String current = getIntent().getStringExtra("community");
		currentView.setText("当前社区：" + (current == null ? "" : current));
		root.addView(currentView);
		EditText searchEdit = new EditText(this);
		searchEdit.setHint("请输入社区名称");
		root.addView(searchEdit);
		ListView listView = new ListView(this);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		communities = EventTypeDAO.getTypeList("Community", new String[] { EventTypeDAO.COL_ID, EventTypeDAO.COL_NAME,
				EventTypeDAO.COL_DISTRICT_ID, EventTypeDAO.COL_STREET_ID }, null);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		filter("");

		searchEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				filter(s.toString().trim());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				choose(matched.get(position));
			}
		});
	}

	/**
	 * 列出名称中含有关键字的社区
	 */
	private void filter(String keyword)
	{
		matched.clear();
		adapter.clear();
		for (HashMap<String, String> community : communities)
		{
			String name = community.get(EventTypeDAO.COL_NAME);
			if (name != null && name.contains(keyword))
			{
				matched.add(community);
				adapter.add(name);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void choose(HashMap<String, String> community)
	{
		InfoPersonalBO personInfo = InfoPersonalDAO.queryCurinfoPersonal();
		personInfo.setDistrictID(TypeConvert.parseInt(community.get(EventTypeDAO.COL_DISTRICT_ID), 0));
		personInfo.setStreetID(TypeConvert.parseInt(community.get(EventTypeDAO.COL_STREET_ID), 0));
		personInfo.setCommunityID(TypeConvert.parseInt(community.get(EventTypeDAO.COL_ID), 0));
		personInfo.setCommunityName(community.get(EventTypeDAO.COL_NAME));
		SendPersonDataAsyncTask task = new SendPersonDataAsyncTask(this, personInfo);
		task.setType(1);
		task.execute();
		finish();
	}
}
