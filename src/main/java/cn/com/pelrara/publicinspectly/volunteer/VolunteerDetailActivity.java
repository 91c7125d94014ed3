package cn.com.pelrara.publicinspectly.volunteer;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.im.IMChatUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;

/**
 * 志愿者资料：传入的人员（"bo"），或按人员ID（"humanid"）从本地志愿者表读取；可向其发消息
 */
public class VolunteerDetailActivity extends BaseActivity {

	private UserBO user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volunteer_detail);
		buildTitle("志愿者资料", true, (ViewGroup) getWindow().getDecorView(), R.id.volunteer_detail_title, R.id.volunteer_detail_back);

		user = (UserBO) getIntent().getSerializableExtra("bo");
		if (user == null && getIntent().getStringExtra("humanid") != null) {
			user = queryLocal(getIntent().getStringExtra("humanid"));
		}
		if (user == null) {
			Toast.makeText(this, "没有该志愿者的资料", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		((TextView) findViewById(R.id.volunteer_detail_name)).setText(user.getUserName());
		((TextView) findViewById(R.id.volunteer_detail_phone)).setText(user.getCellPhone());
		findViewById(R.id.volunteer_detail_chat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IMChatUtil.startChatWithContactList(VolunteerDetailActivity.this, user);
			}
		});
	}

	/**
	 * 本地志愿者表中该ID的人员，没有时为null
	 */
	private static UserBO queryLocal(String userID) {
		Cursor cursor = null;
		try {
			cursor = DBOpenHelper.getReadableDatabase().query(UserBO.TABLE_VOLUNTEER, new String[] { "UserID", "UserName", "CellPhone" },
					"UserID=?", new String[] { userID }, null, null, null);
			if (cursor.moveToFirst()) {
				UserBO bo = new UserBO();
				bo.setUserID(cursor.getInt(0));
				bo.setUserName(cursor.getString(1));
				bo.setCellPhone(cursor.getString(2));
				return bo;
			}
		} catch (Exception e) {
			Logger.error("[VolunteerDetailActivity]", "[queryLocal]", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
}
