package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.ListView;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.im.IMChatActivity;
import cn.com.pelrara.publicinspectly.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspectly.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.msg.MsgListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.Backend;
import standin.ChatRelay;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A received chat message shows in the message centre, unread; opening it opens the chat and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {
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

	@Test
	public void receivedMessageIsListedUnreadAndOpeningItOpensTheChat() throws Exception {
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
		ImPacket hello = PacketUtil.getMsgPacket(1, 1);
		hello.setSendID("102");
		hello.setSendName("李四");
		hello.setReceiveID("101");
		hello.setContent("你好");
		other.sendPacket(Collections.singletonList(hello));

		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		for (int i = 0; i < 100 && PacketDBHelper.getMsgPacketList("101", "102", 10).isEmpty(); i++) {
			host.run(100);
		}

		// 我的消息, as InfoPersonActivity opens it
		MsgListActivity list = (MsgListActivity) host.start(new Intent(home, MsgListActivity.class));
		host.run(500);
		@SuppressWarnings("unchecked")
		List<PelraraMsg> msgs = MsgListActivity.getMsgList(list);
		assertEquals(1, msgs.size());
		assertEquals("李四", msgs.get(0).getSendName());
		assertEquals(0, msgs.get(0).getReadFlag());

		ListView view = MsgListActivity.getListView(list).getListView();
		view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
		IMChatActivity chat = host.runUntil(IMChatActivity.class, 3000);
		assertNotNull(chat);
		host.run(500);
		assertEquals(1, ((PelraraMsg) MsgListActivity.getMsgList(list).get(0)).getReadFlag());
	}
}
