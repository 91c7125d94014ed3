package cn.com.pelrara.publicinspectly.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.home.UserDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.ConstConfig;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿者列表：按志愿者类型（"volTypeID"）从服务器分页加载志愿者。选择模式（"ContactIsOnlyChooseMode"）下可多选，
 * 原已选中的人（"ChooseContactOriginalList"）预先勾选，点"确定"后以"ContactChooseResultPersonList"返回所选人员
 */
public class VolunteerListActivity extends BaseActivity {

	private static String logTag = "[VolunteerListActivity]";

	private ArrayList<UserBO> volunteers = new ArrayList<UserBO>();
	private StepLoadListView stepListView;
	private ListView listView;
	private VolunteerAdapter adapter;
	private UserDAO userDAO = new UserDAO();
	private int volTypeID;
	private boolean chooseMode;
	private ArrayList<UserBO> originalList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volunteer_list);
		buildTitle("志愿者", true, (ViewGroup) getWindow().getDecorView(), R.id.volunteer_list_title, R.id.volunteer_list_back);

		Intent intent = getIntent();
		volTypeID = intent.getIntExtra("volTypeID", 0);
		chooseMode = intent.getBooleanExtra(ConstConfig.KEY_CONTACT_IS_ONLY_CHOOSE_MODE, false);
		originalList = (ArrayList<UserBO>) intent.getSerializableExtra(ConstConfig.KEY_CHOOSE_CONTACT_ORIGINAL_LIST);

		stepListView = (StepLoadListView) findViewById(R.id.volunteer_list);
		listView = stepListView.getListView();
		adapter = new VolunteerAdapter();
		listView.setAdapter(adapter);

		if (chooseMode) {
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			Button okButton = (Button) findViewById(R.id.volunteer_list_ok);
			okButton.setVisibility(View.VISIBLE);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<UserBO> selected = new ArrayList<UserBO>();
					for (int i = 0; i < volunteers.size(); i++) {
						if (listView.isItemChecked(i)) {
							selected.add(volunteers.get(i));
						}
					}
					Intent data = new Intent();
					data.putExtra(ConstConfig.KEY_CONTACT_CHOOSE_RESULT_PERSON_LIST, selected);
					setResult(RESULT_OK, data);
					finish();
				}
			});
		}

		stepListView.setStepLoadEvents(new StepLoadListView.StepLoadEvents() {
			@Override
			public Object LoadAction(int startNo, int loadNum) {
				return userDAO.getUserListData("", startNo, loadNum, "", volTypeID);
			}

			@Override
			public boolean DealLoadResult(Object result) {
				return addVolunteers((List<UserBO>) result);
			}
		});
		new FirstPageTask().execute();
	}

	/**
	 * 追加一页志愿者，选择模式下勾选原已选中的人；没有数据时返回false
	 */
	private boolean addVolunteers(List<UserBO> users) {
		if (users == null || users.size() == 0) {
			return false;
		}
		for (UserBO user : users) {
			volunteers.add(user);
			if (chooseMode && originalList != null) {
				for (UserBO original : originalList) {
					if (original.getUserID() == user.getUserID()) {
						listView.setItemChecked(volunteers.size() - 1, true);
					}
				}
			}
		}
		return true;
	}

	/** 加载第一页，服务器返回的总条数记在第一条的index中 */
	private class FirstPageTask extends android.os.AsyncTask<Object, Object, List<UserBO>> {
		@Override
		protected List<UserBO> doInBackground(Object... params) {
			return userDAO.getUserListData("", UserDAO.START_NUM, UserDAO.BUFFER_NUM, "", volTypeID);
		}

		@Override
		protected void onPostExecute(List<UserBO> result) {
			if (result == null) {
				Logger.error(logTag, "志愿者列表加载失败");
				return;
			}
			if (result.size() > 0) {
				stepListView.setTotalNum(result.get(0).getIndex());
			}
			addVolunteers(result);
			adapter.notifyDataSetChanged();
		}
	}

	private class VolunteerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return volunteers.size();
		}

		@Override
		public UserBO getItem(int position) {
			return volunteers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(VolunteerListActivity.this).inflate(
						chooseMode ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1,
						parent, false);
			}
			UserBO user = volunteers.get(position);
			((TextView) convertView).setText(user.getUserName() + "  " + user.getCellPhone());
			return convertView;
		}
	}
}
