package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.EditText;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.im.IMChatActivity;
import cn.com.pelrara.publicinspectly.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;
import standin.ChatRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Opening a chat tells the sender its message was read; a typed text reaches the other user; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class IMChatActivityTest {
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
	public void chatSendsReadMarkAndTextAndRefusesAnEmptyText() throws Exception {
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
		final List<ImPacket> received = Collections.synchronizedList(new ArrayList<ImPacket>());
		other.addPacketListener(received::addAll, p -> !p.isReplyPacket());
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

		// the chat with 李四, as IMChatUtil.startChat opens it
		ArrayList<User> with = new ArrayList<User>();
		with.add(new User("102", "李四"));
		IMChatActivity chat = (IMChatActivity) host.start(new Intent(home, IMChatActivity.class).putExtra("ReceiveList", with));
		assertEquals(1, chat.msgpacketList.size());
		host.run(100);
		assertTrue(AppHost.texts(chat.getWindow().getDecorView()).contains("你好"));
		for (int i = 0; i < 50 && received.isEmpty(); i++) {
			host.run(100);
		}
		assertEquals(8, received.get(0).getMsgSubType());
		assertEquals(hello.getID(), received.get(0).getContent());

		chat.findViewById(R.id.ib_send).performClick();
		assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
		((EditText) chat.findViewById(R.id.edittext)).setText("路灯已修好");
		chat.findViewById(R.id.ib_send).performClick();
		for (int i = 0; i < 50 && received.size() < 2; i++) {
			host.run(100);
		}
		assertEquals(2, received.size());
		assertEquals("路灯已修好", received.get(1).getContent());
		assertTrue(chat.msgpacketList.size() == 2);
	}
}
