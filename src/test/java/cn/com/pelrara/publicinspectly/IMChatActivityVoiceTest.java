package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import standin.AppHost;
import standin.Backend;
import standin.ChatRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A voice message held for two seconds is recorded, uploaded and reaches the other user; a shorter one is refused. */
@RunWith(RobolectricTestRunner.class)
public class IMChatActivityVoiceTest {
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

	/** 张三 (101) logged in, 李四 (102) online at the relay; returns 张三's chat with 李四, opened as IMChatUtil.startChat opens it. */
	private IMChatActivity openChat(AppHost host, final List<ImPacket> received) throws Exception {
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
		other.addPacketListener(received::addAll, p -> !p.isReplyPacket() && p.getMsgSubType() != 8);
		other.connect();
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		ArrayList<User> with = new ArrayList<User>();
		with.add(new User("102", "李四"));
		return (IMChatActivity) host.start(new Intent(home, IMChatActivity.class).putExtra("ReceiveList", with));
	}

	/** The stored upload whose name ends the packet's upload path. */
	private byte[] uploaded(ImPacket packet) throws Exception {
		String path = (String) packet.getArg("MediaUploadPath");
		return backend.bytes("select data from files where path = ?", path.substring(path.lastIndexOf('/') + 1));
	}

	private void hold(AppHost host, View button, long millis) throws Exception {
		button.performLongClick();
		host.run(millis);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void heldVoiceIsRecordedUploadedAndSentAndAShortOneRefused() throws Exception {
		AppHost host = new AppHost();
		final List<ImPacket> received = Collections.synchronizedList(new ArrayList<ImPacket>());
		IMChatActivity chat = openChat(host, received);

		chat.findViewById(R.id.btn_press_to_speak).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.inputVoiceRow).getVisibility());
		View speak = chat.findViewById(R.id.ib_voice);
		hold(host, speak, 500);
		assertEquals("发送的语音时间太短！", ShadowToast.getTextOfLatestToast());
		hold(host, speak, 2500);
		for (int i = 0; i < 100 && received.isEmpty(); i++) {
			host.run(100);
		}

		assertEquals(1, received.size());
		ImPacket sent = received.get(0);
		assertEquals(3, sent.getMsgSubType());
		assertTrue(((String) sent.getArg("MediaUploadPath")).endsWith("-101.amr"));
		assertTrue(uploaded(sent).length > 0);
		assertEquals(1, chat.msgpacketList.size());
	}
}
