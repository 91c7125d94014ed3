package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketlibrary.bean.Group;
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

/** A text typed in a group's chat reaches the other member, and a member's group message is shown. */
@RunWith(RobolectricTestRunner.class)
public class IMChatActivityGroupTest {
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
	public void groupTextReachesTheOtherMemberAndTheirsIsShown() throws Exception {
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
		other.addPacketListener(received::addAll, p -> !p.isReplyPacket() && p.getMsgSubType() != 8);
		other.connect();
		Group made = new Group();
		made.setName("街道群");
		made.getUsers().add(new User("101", "张三"));
		String id = other.getGroupManager().create(made).getData().getID();

		AppHost host = new AppHost();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		// the group's chat, as IMChatUtil.startChat opens it with a topic
		IMChatActivity chat = (IMChatActivity) host.start(new Intent(home, IMChatActivity.class).putExtra("GroupID", id));
		((EditText) chat.findViewById(R.id.edittext)).setText("明天开会");
		chat.findViewById(R.id.ib_send).performClick();
		for (int i = 0; i < 50 && received.isEmpty(); i++) {
			host.run(100);
		}
		assertEquals(1, received.size());
		assertEquals(2, received.get(0).getMsgType());
		assertEquals(id, received.get(0).getReceiveID());
		assertEquals("明天开会", received.get(0).getContent());

		ImPacket reply = PacketUtil.getMsgPacket(2, 1);
		reply.setSendName("李四");
		reply.setReceiveID(id);
		reply.setContent("收到");
		other.sendPacket(Collections.singletonList(reply));
		for (int i = 0; i < 50 && chat.msgpacketList.size() < 2; i++) {
			host.run(100);
		}
		assertEquals(2, chat.msgpacketList.size());
		host.run(100);
		assertTrue(AppHost.texts(chat.getWindow().getDecorView()).contains("收到"));
	}
}
