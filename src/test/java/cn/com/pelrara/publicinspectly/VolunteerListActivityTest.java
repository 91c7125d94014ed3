package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.util.config.ConstConfig;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerDetailActivity;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The volunteer list by type, grouped by initial, and a volunteer's profile; choosing contacts from it. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerListActivityTest {
	private Backend backend;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		host = new AppHost();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private VolunteerListActivity open(Intent intent) throws InterruptedException {
		VolunteerListActivity list = (VolunteerListActivity) host.start(intent);
		for (int i = 0; i < 50 && list.contactList.getAdapter().getCount() == 0; i++) {
			host.run(100);
		}
		return list;
	}

	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((UserBO) list.getAdapter().getItem(i)).getUserName());
		}
		return out;
	}

	@Test
	public void volunteersOfTheTypeAreGroupedByInitialAndOpenTheirProfile() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolunteerListActivity.class);
		intent.putExtra("volTypeID", 1);
		VolunteerListActivity list = open(intent);
		assertEquals("[C, 陈静, L, 李娜, 刘洋, Lucy, W, 王磊, 王芳, Z, 张三, 张伟]", names(list.contactList).toString());

		View ruler = list.findViewById(R.id.volunteer_list_ruler);
		ruler.layout(0, 0, 24, 270);
		ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 125, 0));
		assertEquals("L", ((TextView) list.findViewById(R.id.volunteer_list_index)).getText().toString());
		ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 125, 0));
		assertEquals(View.GONE, list.findViewById(R.id.volunteer_list_index).getVisibility());

		list.contactList.getAdapter().getView(1, null, list.contactList).performClick();
		VolunteerDetailActivity detail = host.runUntil(VolunteerDetailActivity.class, 5000);
		assertNotNull(detail);
		assertEquals("13900000102", ((TextView) detail.findViewById(R.id.volunteer_detail_phone)).getText().toString());
	}

	@Test
	public void chosenVolunteersComeBackAndTheOriginalOnesStayChosen() throws Exception {
		UserBO original = new UserBO();
		original.setUserID(103);
		ArrayList<UserBO> originals = new ArrayList<>();
		originals.add(original);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolunteerListActivity.class);
		intent.putExtra(ConstConfig.KEY_CONTACT_IS_ONLY_CHOOSE_MODE, true);
		intent.putExtra(ConstConfig.KEY_CHOOSE_CONTACT_ORIGINAL_LIST, originals);
		VolunteerListActivity list = open(intent);
		int li = names(list.contactList).indexOf("李娜");
		CheckBox locked = (CheckBox) list.contactList.getAdapter().getView(li, null, list.contactList).findViewById(R.id.check_user);
		assertTrue(locked.isChecked());
		assertFalse(locked.isEnabled());
		int zhao = names(list.contactList).indexOf("赵敏");
		((CheckBox) list.contactList.getAdapter().getView(zhao, null, list.contactList).findViewById(R.id.check_user)).performClick();
		assertEquals("确定(2)", ((TextView) list.findViewById(R.id.volunteer_list_ok)).getText().toString());
		list.findViewById(R.id.volunteer_list_ok).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		ArrayList<UserBO> chosen = (ArrayList<UserBO>) shadowOf(list).getResultIntent()
				.getSerializableExtra(ConstConfig.KEY_CONTACT_CHOOSE_RESULT_PERSON_LIST);
		List<Integer> ids = new ArrayList<>();
		for (UserBO u : chosen) {
			ids.add(u.getUserID());
		}
		assertTrue(ids.toString(), ids.contains(105) && ids.contains(103) && ids.size() == 2);
	}
}
