package cn.com.pelrara.publicinspectly;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.im.IMManager;
import cn.com.pelrara.publicinspectly.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.AppHost;
import standin.Backend;
import standin.ChatRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user's push service stays connected to the chat server, receives and sends packets, and yields to a newer login. */
@RunWith(RobolectricTestRunner.class)
public class IMPushServiceTest {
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

	/** Another phone: the chat library logged in as 李四 (102). */
	private SocketConnection otherUser(final List<ImPacket> received) throws Exception {
		return phone("102", "李四", received);
	}

	private SocketConnection phone(String id, String name, final List<ImPacket> received) throws Exception {
		ClientConfig conf = new ClientConfig();
		conf.setUserID(id);
		conf.setUserName(name);
		conf.setPassword(id);
		conf.setServerHost("127.0.0.1");
		conf.setServerPort(ChatRelay.PORT);
		SocketConnection c = new SocketConnection(conf);
		c.addPacketListener(received::addAll, p -> !p.isReplyPacket());
		c.connect();
		return c;
	}

	private static void logIn() {
		InfoPersonalBO me = new InfoPersonalBO();
		me.setId(101);
		me.setName("张三");
		me.setTelPhone("13800000101");
		new InfoPersonalDAO().saveInfoPerson(me);
	}

	@Test
	public void loggedInUserReceivesAMessageAndItsReplyReachesTheSender() throws Exception {
		logIn();

		// 李四 writes first; the server keeps it until 张三 is online
		List<ImPacket> received = Collections.synchronizedList(new ArrayList<ImPacket>());
		other = otherUser(received);
		ImPacket hello = PacketUtil.getMsgPacket(1, 1);
		hello.setSendID("102");
		hello.setReceiveID("101");
		hello.setContent("你好，路灯坏了");
		other.sendPacket(Collections.singletonList(hello));

		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		assertNotNull(host.runUntil(HomeActivity.class, 30000));
		List<ImPacket> chat = null;
		for (int i = 0; i < 100 && (chat == null || chat.isEmpty()); i++) {
			host.run(100);
			chat = PacketDBHelper.getMsgPacketList("101", "102", 10);
		}
		assertEquals(1, chat.size());
		assertEquals("你好，路灯坏了", chat.get(0).getContent());
		assertEquals(0, chat.get(0).getReadFlag());

		ImPacket reply = PacketUtil.getMsgPacket(1, 1);
		reply.setSendID("101");
		reply.setReceiveID("102");
		reply.setContent("收到，马上处理");
		IMManager.getInstance().sendPacket(reply);
		for (int i = 0; i < 50 && received.isEmpty(); i++) {
			host.run(100);
		}
		assertEquals(1, received.size());
		assertEquals("收到，马上处理", received.get(0).getContent());
		assertEquals("101", received.get(0).getSendID());
		assertTrue(IMManager.getInstance().getConnection().isConnected());
	}

	@Test
	public void aLoginOfTheSameUserElsewhereEndsThisOneWithTheConflictBanner() throws Exception {
		logIn();
		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		for (int i = 0; i < 100 && !IMManager.getInstance().getConnection().isConnected(); i++) {
			host.run(100);
		}
		assertTrue(IMManager.getInstance().getConnection().isConnected());
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = home.getComponentName();
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		// 张三 logs in on another phone
		other = phone("101", "张三", new ArrayList<ImPacket>());
		for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
			host.run(100);
		}
		assertEquals("智信登录冲突，应用程序即将关闭", ShadowToast.getTextOfLatestToast());
		assertFalse(IMManager.getInstance().getConnection().isConnected());
		TextView banner = null;
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			if (v.findViewById(R.id.floatBarOffline) != null) {
				banner = (TextView) v.findViewById(R.id.floatBarOffline);
			}
		}
		assertEquals("智信登录冲突，即将在5秒后关闭", banner.getText().toString());
	}
}
