package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;
import cn.com.im.socketlibrary.bean.User;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.im.dao.GroupDAO;
import cn.com.pelrara.publicinspectly.im.group.GroupInfoActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;
import standin.ChatRelay;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group made by 李四 and handed to 张三 is shown to 张三, who renames it (an empty name is refused), removes
 * and adds members and dissolves it, each change reaching the chat server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {
	private Backend backend;
	private ChatRelay relay;
	private SocketConnection other;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		relay = ChatRelay.start();
	}

	@After
	public void tearDown() {
		if (other != null) {
			other.disconnect();
		}
		relay.stop();
		backend.stop();
	}

	private Group serverGroup(String id) {
		Result<Group> r = other.getGroupManager().getGroup(id);
		return r.isSuccess() ? r.getData() : null;
	}

	private static List<String> memberIDs(Group g) {
		List<String> ids = new ArrayList<String>();
		for (User u : g.getUsers()) {
			ids.add(u.getID());
		}
		return ids;
	}

	/** The tile of the member grid showing the given name. */
	private static View tile(View v, String name) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = tile(((ViewGroup) v).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		if (v.getId() == R.id.NameText && name.equals(((TextView) v).getText().toString())) {
			return (View) v.getParent();
		}
		return null;
	}

	private static void confirm(AppHost host) throws InterruptedException {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(100);
	}

	@Test
	public void creatorRenamesRemovesAddsAndDissolves() throws Exception {
		InfoPersonalBO me = new InfoPersonalBO();
		me.setId(101);
		me.setName("张三");
		me.setTelPhone("13800000101");
		new InfoPersonalDAO().saveInfoPerson(me);
		ClientConfig conf = new ClientConfig();
		conf.setUserID("102");
		conf.setUserName("李四");
		conf.setPassword("102");
		conf.setServerHost("127.0.0.1");
		conf.setServerPort(ChatRelay.PORT);
		other = new SocketConnection(conf);
		other.connect();
		Group made = new Group();
		made.setName("街道群");
		made.getUsers().add(new User("101", "张三"));
		made.getUsers().add(new User("103", "王五"));
		String id = other.getGroupManager().create(made).getData().getID();
		assertTrue(other.getGroupManager().transfer(id, "101", "张三").isSuccess());

		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		GroupDAO.addGroup(other.getGroupManager().getGroup(id).getData()); // a group the user's chats know
		GroupInfoActivity info = (GroupInfoActivity) host.start(new Intent(home, GroupInfoActivity.class).putExtra("GroupID", id));
		for (int i = 0; i < 100 && ((TextView) info.findViewById(R.id.CreatorNameText)).getText().length() == 0; i++) {
			host.run(100);
		}
		assertEquals("张三", ((TextView) info.findViewById(R.id.CreatorNameText)).getText().toString());
		assertEquals("街道群", ((TextView) info.findViewById(R.id.GroupNameText)).getText().toString());
		assertEquals("3人", ((TextView) info.findViewById(R.id.MemberCountText)).getText().toString());

		// rename: an empty name is refused, a new one reaches the server
		info.findViewById(R.id.row_name).performClick();
		AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.value)).setText(" ");
		confirm(host);
		assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.row_name).performClick();
		((EditText) ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.value)).setText("路灯维修群");
		confirm(host);
		for (int i = 0; i < 100 && !"修改成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			host.run(100);
		}
		assertEquals("路灯维修群", serverGroup(id).getName());
		assertEquals("路灯维修群", ((TextView) info.findViewById(R.id.GroupNameText)).getText().toString());

		// remove 王五 in delete mode
		tile(info.getWindow().getDecorView(), "删除").performClick();
		tile(info.getWindow().getDecorView(), "王五").performClick();
		for (int i = 0; i < 100 && !"删除成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			host.run(100);
		}
		assertFalse(memberIDs(serverGroup(id)).contains("103"));
		assertEquals("2人", ((TextView) info.findViewById(R.id.MemberCountText)).getText().toString());

		// invite 赵六 through the contact chooser
		tile(info.getWindow().getDecorView(), "邀请").performClick();
		Intent chooser = shadowOf(info).getNextStartedActivityForResult().intent;
		ArrayList<UserBO> chosen = new ArrayList<UserBO>();
		UserBO zhao = new UserBO(104);
		zhao.setUserName("赵六");
		chosen.add(zhao);
		shadowOf(info).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("ContactChooseResultPersonList", chosen));
		for (int i = 0; i < 100 && !"添加成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			host.run(100);
		}
		assertTrue(memberIDs(serverGroup(id)).contains("104"));
		assertEquals("3人", ((TextView) info.findViewById(R.id.MemberCountText)).getText().toString());

		// the creator dissolves it
		assertEquals("解散该群", ((TextView) info.findViewById(R.id.QuitLabel)).getText().toString());
		info.findViewById(R.id.row_quit).performClick();
		confirm(host);
		for (int i = 0; i < 100 && !info.isFinishing(); i++) {
			host.run(100);
		}
		assertTrue(info.isFinishing());
		assertEquals(null, serverGroup(id));
	}
}
