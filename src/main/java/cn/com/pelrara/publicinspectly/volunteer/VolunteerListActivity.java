package cn.com.pelrara.publicinspectly.volunteer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.RulerTouchListener;
import cn.com.pelrara.publicinspectly.UserBoComparator;
import cn.com.pelrara.publicinspectly.VolunteerSelectListener;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.home.UserDAO;
import cn.com.pelrara.publicinspectly.util.HanziToPinyin;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.ConstConfig;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBBOHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 志愿者通讯录：按志愿者类型（"volTypeID"）从服务器加载全部志愿者，按姓名拼音首字母分组（VolunteerListAdatpter，
 * 分组标签为type 2的行），右侧索引条（RulerWidget）定位到分组。选择模式（"ContactIsOnlyChooseMode"）下可多选，
 * 原已选中的人（"ChooseContactOriginalList"）勾选且不可取消，点"确定"后以"ContactChooseResultPersonList"返回新选的人
 */
public class VolunteerListActivity extends BaseActivity {

	private static String logTag = "[VolunteerListActivity]";

	/**
	 * 通讯录列表，RulerTouchListener按索引定位
	 */
	public ListView contactList;
	private VolunteerListAdatpter adapter;
	/**
	 * 列表行：分组标签与志愿者
	 */
	private ArrayList<UserBO> rows = new ArrayList<UserBO>();
	private TextView titleView;
	private TextView emptyView;
	private Button okButton;
	private int volTypeID;
	private boolean chooseMode;
	/**
	 * 行号偏移：列表数据前的表头行数减一（没有表头时为-1），定位时与分组位置相加再加一
	 */
	private int currentIndex = -1;

	public static TextView getTitleView(VolunteerListActivity activity) {
		return activity.titleView;
	}

	public static int getCurrentIndex(VolunteerListActivity activity) {
		return activity.currentIndex;
	}

	/**
	 * 索引位置对应的分组标签所在行；该字母没有人员时取其后最近的分组，都没有时取最后一行
	 */
	public static Integer findPosition(VolunteerListActivity activity, int rulerPosition) {
		for (int i = rulerPosition; i < VolunteerUtil.indexStr.length; i++) {
			for (int row = 0; row < activity.rows.size(); row++) {
				UserBO bo = activity.rows.get(row);
				if (bo.getType() == UserBO.TYPE_TAG && VolunteerUtil.indexStr[i].equals(bo.getUserName()))
					return Integer.valueOf(row);
			}
		}
		return Integer.valueOf(Math.max(0, activity.rows.size() - 1));
	}

	/**
	 * 选择模式下显示已选人数，未选时不可确定
	 */
	public static void updateOkButton(VolunteerListActivity activity) {
		int count = activity.adapter.getSelectPersonList().size();
		activity.okButton.setText(count > 0 ? "确定(" + count + ")" : "确定");
		activity.okButton.setEnabled(count > 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volunteer_list);
		buildTitle("志愿者", true, (ViewGroup) getWindow().getDecorView(), R.id.volunteer_list_title, R.id.volunteer_list_back);

		Intent intent = getIntent();
		volTypeID = intent.getIntExtra("volTypeID", 0);
		chooseMode = intent.getBooleanExtra(ConstConfig.KEY_CONTACT_IS_ONLY_CHOOSE_MODE, false);

		contactList = (ListView) findViewById(R.id.volunteer_list);
		titleView = (TextView) findViewById(R.id.volunteer_list_index);
		emptyView = (TextView) findViewById(R.id.volunteer_list_empty);
		okButton = (Button) findViewById(R.id.volunteer_list_ok);
		adapter = new VolunteerListAdatpter(this, rows, chooseMode);
		adapter.setOriginalList((ArrayList<UserBO>) intent.getSerializableExtra(ConstConfig.KEY_CHOOSE_CONTACT_ORIGINAL_LIST));
		adapter.setOnSelectListener(new VolunteerSelectListener(this));
		contactList.setAdapter(adapter);
		((RulerWidget) findViewById(R.id.volunteer_list_ruler)).setOnRulerTouch(new RulerTouchListener(this));

		if (chooseMode) {
			okButton.setVisibility(View.VISIBLE);
			updateOkButton(this);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent data = new Intent();
					data.putExtra(ConstConfig.KEY_CONTACT_CHOOSE_RESULT_PERSON_LIST, adapter.getSelectPersonList());
					setResult(RESULT_OK, data);
					finish();
				}
			});
		}
		new LoadTask().execute();
	}

	/**
	 * 按页取该类型的全部志愿者（服务端每页UserDAO.BUFFER_NUM条，总数在第一条的index中），存入本地志愿者表
	 */
	private class LoadTask extends AsyncTask<Object, Object, List<UserBO>> {
		@Override
		protected List<UserBO> doInBackground(Object... params) {
			UserDAO userDAO = new UserDAO();
			List<UserBO> users = new ArrayList<UserBO>();
			int total = 0;
			do {
				List<UserBO> page = userDAO.getUserListData("", users.size() + 1, UserDAO.BUFFER_NUM, "", volTypeID);
				if (page == null) {
					return users.size() > 0 ? users : null;
				}
				if (page.size() == 0) {
					break;
				}
				if (users.size() == 0) {
					total = page.get(0).getIndex();
				}
				users.addAll(page);
			} while (users.size() < total);
			for (UserBO user : users) {
				user.setType(UserBO.TYPE_RENYUAN);
				user.setPinYin(HanziToPinyin.getPinYin(user.getUserName()));
				DBBOHandler.save(user);
			}
			Collections.sort(users, new UserBoComparator());
			return users;
		}

		@Override
		protected void onPostExecute(List<UserBO> users) {
			if (users == null) {
				Logger.error(logTag, "志愿者列表加载失败");
				emptyView.setText("数据加载失败");
				emptyView.setVisibility(View.VISIBLE);
				return;
			}
			rows.clear();
			char index = 0;
			for (UserBO user : users) {
				char c = VolunteerUtil.getIndexChar(user);
				if (c != index) {
					UserBO tag = new UserBO();
					tag.setType(UserBO.TYPE_TAG);
					tag.setUserName(String.valueOf(c));
					rows.add(tag);
					index = c;
				}
				rows.add(user);
			}
			emptyView.setVisibility(rows.size() > 0 ? View.GONE : View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}
}
