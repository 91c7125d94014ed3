/*
 * Holds the socket connection to the IM server as a lazily created singleton. init builds the
 * client settings from the current personal record, attaches packet, connection and traffic
 * listeners, and starts connecting on a new thread. Outgoing packets are saved to SQLite through
 * PacketDBHelper, and IMPushService is then notified. sendPacketByPush is the later step that
 * uploads any media, sends the packets and records the send flag or retry count. Packets are also
 * turned into PelraraMsg history records, and read confirmations are merged into one packet per
 * original sender.
 */
package cn.com.pelrara.publicinspectly.im;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.ConnectRunnable;
import cn.com.pelrara.publicinspectly.IMConnectionListener;
import cn.com.pelrara.publicinspectly.NetFlowListener;
import cn.com.pelrara.publicinspectly.PacketReceiveListener;
import cn.com.pelrara.publicinspectly.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspectly.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspectly.im.plugin.PluginUtil;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.Zip;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketlibrary.constance.MsgSubType;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IMManager {
	private final String LOG_TAG = "[IMManger]";
	private static IMManager instance = null;
	private SocketConnection connection = null;
	private Context context = null;

	private final int maxRetryCount = 3;
	private int connectRetryCount = 0;

	public IMManager() {
	}

	/**
	 * These static accessors take the manager as an argument, giving code that holds an instance
	 * access to its connection, context and retry counter.
	 */
	public static SocketConnection getSocketConnection(IMManager manager) {
		return manager.connection;
	}

	public static Context getContext(IMManager manager) {
		return manager.context;
	}

	public static void setConnectRetryCount(IMManager manager, int connectRetryCount) {
		manager.connectRetryCount = connectRetryCount;
	}

	public static int getConnectRetryCount(IMManager manager) {
		return manager.connectRetryCount;
	}

	public static IMManager getInstance() {
		if (instance == null) {
			instance = new IMManager();
		}
		return instance;
	}

	/**
	 * Rebuilds the message kept in the packet's IM_Chat_PelraraMsg argument and may return null.
	 * When someone else sent it, the logged-on user becomes its receiver.
	 */
	public static PelraraMsg getPelraraMsg(ImPacket packet) {
		PelraraMsg pelraraMsg = PelraraMsg.getPelraraMsg(TypeConvert.parseString(packet.getArg("IM_Chat_PelraraMsg"), null));
		if (pelraraMsg != null) {
			String logonID = InfoPersonalDAO.getIDStr();
			if (pelraraMsg.getSendID() != null && !pelraraMsg.getSendID().equals(logonID)) {
				pelraraMsg.setReceiveID(logonID);
			}
			// The read flag is always copied from the packet, while a null sender ID leaves the
			// receiver unchanged.
			pelraraMsg.setReadFlag(packet.getReadFlag());
		}
		return pelraraMsg;
	}

	public static PelraraMsg getPelraraMsgToAdd(ImPacket packet, boolean isReceive) {
		int msgSubType = packet.getMsgSubType();
		PelraraMsg pelraraMsg = new PelraraMsg();
		// Every record built here gets message type 3, and the packet's own type goes into
		// subMsgType.
		pelraraMsg.setMsgType(3);
		// Type 2 packets take the action type from the gt argument, which defaults to 0. All other
		// packets use the packet's sub type.
		if (packet.getMsgType() == 2) {
			pelraraMsg.setActionType(TypeConvert.parseInt(
					packet.getArg("gt"),
					0)
			);
		} else {
			pelraraMsg.setActionType(msgSubType);
		}
		pelraraMsg.setSubMsgType(packet.getMsgType());
		pelraraMsg.setArgs(packet.getArgs());
		pelraraMsg.setSendTime(packet.getSendTime());
		pelraraMsg.setReadFlag(packet.getReadFlag());

		String packetSendID = packet.getSendID();
		String packetSendName = packet.getSendName();
		String packetRecvID = packet.getReceiveID();
		String packetRecvName = packet.getReceiveName();
		// A received packet is copied as-is and fills the notification tip fields. An outgoing
		// packet has sender and receiver swapped, so the record's sender is the other party, and
		// the tip fields stay unset.
		if (isReceive) {
			pelraraMsg.setSendID(packetSendID);
			pelraraMsg.setSendName(packetSendName);
			pelraraMsg.setReceiveID(packetRecvID);
			pelraraMsg.setReceiveName(packetRecvName);
			pelraraMsg.setMsgTipTitle(packetSendName);
			String msgContent = packet.getContent();
			if (packet.getMsgType() == 2) {//如果是群聊，添加上是谁给你发的消息
				// For example, a group message "hi" whose real sender name is X becomes the tip
				// text "X:hi".
				msgContent = packet.getSendNameReal() + ":" + msgContent;
			}
			pelraraMsg.setMsgTipContent(msgContent);
			pelraraMsg.setMsgTipTicker(packetSendName + "发来1条消息");
		} else {
			pelraraMsg.setSendID(packetRecvID);
			pelraraMsg.setSendName(packetRecvName);
			pelraraMsg.setReceiveID(packetSendID);
			pelraraMsg.setReceiveName(packetSendName);
		}
		pelraraMsg.setContent(packet.getContent());
		// The title is read after the swap, so for outgoing packets it is the receiver's name.
		pelraraMsg.setTitle(pelraraMsg.getSendName());
		return pelraraMsg;
	}

	protected void init(Context context) {
		// Any earlier connection is disconnected before it is replaced, so a second init does not
		// keep the old socket open.
		if (connection != null) {
			connection.disconnect();
		}
		this.context = context;
		InfoPersonalBO userBO = InfoPersonalDAO.queryCurinfoPersonal();
		ClientConfig conf = new ClientConfig();
		// The user ID serves as both the login ID and the password, and queryCurinfoPersonal must
		// return a record.
		conf.setUserID(userBO.getId() + "");
		conf.setUserName(userBO.getName());
		conf.setPassword(userBO.getId() + "");
		conf.setServerPort(SysConfig.getIMServerPort());
		conf.setServerHost(SysConfig.getIMServer());
		connection = new SocketConnection(conf);

		// The listeners are attached before the connect thread starts, so events from the first
		// connection attempt reach them.
		connection.addPacketListener(new PacketReceiveListener(this, (byte) 0));
		connection.addConnectionListener(new IMConnectionListener(this, (byte) 0));
		connection.setiNetFlowListener(new NetFlowListener(this, (byte) 0));
		new Thread(new ConnectRunnable(this)).start();
	}

	public SocketConnection getConnection() {
		return connection;
	}

	/**
	 * 发送packet包
	 *
	 * @param packet
	 */
	public void sendPacket(ImPacket packet) {
		List<ImPacket> packets = new ArrayList<ImPacket>();
		packets.add(packet);
		sendPacket(packets);
	}

	/**
	 * 发送packet组
	 *
	 * @param packets
	 */
	public void sendPacket(List<ImPacket> packets) {
		// 保存并记录消息
		savePacketsAndNotify(packets, true);
	}

	/**
	 * savePelraraMsg is false for confirm packets, so receipts create no history records.
	 */
	private void savePacketsAndNotify(List<ImPacket> packets, boolean savePelraraMsg) {
		// 消息先存SQLite,然后通知PushService批量发送消息
		PacketDBHelper.savePacket(packets);
		// Packets are saved before IMPushService is notified, so the push side finds them in
		// SQLite. History records are built as outgoing (isReceive false), and only for sub types
		// that MsgSubType.isAddPelraraMsg accepts.
		IMPushService.notifyPush(context);
		// 保存消息记录
		if (savePelraraMsg) {
			for (ImPacket send : packets) {
				//保存消息记录
				if (MsgSubType.isAddPelraraMsg(send.getMsgSubType())) {
					PelraraMsg msg = getPelraraMsgToAdd(send, false);
					PluginUtil.addPelraraMsgRecord(context, msg);
				}
			}
		}
	}

	/**
	 * 消息推送模块发送
	 *
	 * @param packets 当前正在发送的消息
	 */
	public void sendPacketByPush(List<ImPacket> packets) {
		// packets发送状态的更新
		List<ImPacket> sendedPacket = new ArrayList<ImPacket>();
		// A packet whose media upload fails gets its retry count raised and is left out of the
		// batch. For example, with three packets and one failed upload, that one is updated now
		// and the other two go out in a single send.
		for (ImPacket packet : packets) {
			if (uploadPacketMedia(packet)) {
				sendedPacket.add(packet);
			} else {
				packet.setRetry(packet.getRetry() + 1);
				PacketDBHelper.updatePacketStatus(packet);
			}
		}
		if (connection.sendPacket(sendedPacket)) {
			for (ImPacket packet : sendedPacket) {
				// After a successful write, only packets that need no confirmation are marked with
				// send flag 1; the rest keep their current flag.
				if(!packet.isNeedConfirm()) {
					packet.setSendFlag(1);
					PacketDBHelper.updatePacketStatus(packet);
				}
			}
		} else {
			// A failed send counts as one more retry for every packet in the batch.
			for (ImPacket packet : sendedPacket) {
				packet.setRetry(packet.getRetry() + 1);
				PacketDBHelper.updatePacketStatus(packet);
			}
		}
	}

	/**
	 * 发送packet之前需要把多媒体文件上传
	 *
	 * @param packet
	 */
	private static boolean uploadPacketMedia(ImPacket packet) {
		// Returns true when the packet may be sent, either because the upload worked or because no
		// upload is needed.
		String lcalPath = TypeConvert.parseString(packet.getArg("MediaLocalPath"), null);
		switch(packet.getMsgSubType()) {
			case 3:
				// Sub type 3 uploads its file with multimedia type 1.
				return uploadMedia(lcalPath, 1);
			case 14:
				int addType = TypeConvert.parseInt(packet.getArg("AddType"), -1);
				switch(addType) {
					case 0:
					case 1:
					case 4:
						// AddType 0, 1 and 4 upload with type 0. A missing local path is logged
						// and treated as nothing to upload.
						if(lcalPath != null) {
							return uploadMedia(lcalPath, 0);
						} else {
							Logger.warn("[IMManger]", "本地路径为空 ");
							return true;
						}
					case 8:
						// For AddType 8, a directory is zipped to the same path plus .zip and the
						// archive is uploaded with type 3, matching the name from
						// IMChatUtil.getIMFileUploadPath. If zipping throws, the upload of the
						// .zip path is still tried.
						File temp = new File(lcalPath);
						//如果为文件夹需要压缩为zip方式上传
						if(temp.isDirectory()) {
							File[] fList = { temp };
							try {
								lcalPath += ".zip";
								Zip.zipFiles(fList, new File(lcalPath));
							} catch (IOException e) {
								Logger.error("[IMManger]", "上传文件异常", e);
							}
						}
						boolean uploadMedia = uploadMedia(lcalPath, 3);
						// The archive is deleted only after a successful upload. temp still refers
						// to the original directory, so the directory check stays true.
						if(uploadMedia && temp.isDirectory()) {
							//上传完成后删除压缩文件
							(new File(lcalPath)).delete();
						}
						return uploadMedia;
					default:
						return true;
				}
			default:
				return true;
		}
	}

	public void sendPelraraMsgs(List<PelraraMsg> pelraraMsgs) {
		List<ImPacket> packets = new ArrayList<ImPacket>();
		ImPacket packet = null;
		// Messages that PacketUtil turns into null are dropped. The rest are sent as one batch and
		// also recorded in history.
		for (PelraraMsg pelraraMsg : pelraraMsgs) {
			packet = PacketUtil.getMsgPacket(pelraraMsg);
			if (packet != null) {
				packets.add(packet);
			}
		}
		sendPacket(packets);
	}

	private static boolean uploadMedia(String localPath,
									   int uploadMultimediaType) {
		boolean uploadMediaSuccess = MultimediaDAO
				.uploadToURLNoResize(localPath, uploadMultimediaType,
						"relationType=604");
		return uploadMediaSuccess;
	}

	public static void broadcastPacket(IMManager manager, ImPacket packet) {
		// Nothing is broadcast until init has stored a context.
		if (manager.context != null) {
			Intent intent = new Intent("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_RECEIVE");
			intent.putExtra("IM_Msg_Packet", packet);
			manager.context.sendBroadcast(intent);
		}
	}

	/**
	 * 发送已读确认消息
	 *
	 * @param sendConfirmList
	 */
	public void sendConfirmRead(List<ImPacket> sendConfirmList) {
		// Flag 8 marks read confirmations, and only this flag also updates the local read state
		// below.
		sendConfirmFlag(sendConfirmList, 8);
	}

	public void sendConfirmFlag(List<ImPacket> sendConfirmList, int confirmFlag) {
		// A null or empty list sends nothing.
		if (sendConfirmList == null || sendConfirmList.size() <= 0) {
			return;
		}

		List<ImPacket> resultList = new ArrayList<ImPacket>();
		for (ImPacket packet : sendConfirmList) {
			// Packets that PacketDBHelper.isSendConfirmPacket rejects are skipped.
			if (!PacketDBHelper.isSendConfirmPacket(packet)) {
				continue;
			}

			//原始消息发送者为此收件人
			String pToID = packet.getSendID();
			ImPacket p2ID = null;

			// 查找发给同一收件人的确认包
			for (ImPacket rp : resultList) {
				if (rp.getReceiveID().equals(pToID)) {
					p2ID = rp;
					break;
				}
			}
			String receciveMsgIDs = packet.getID();
			if (p2ID != null) {
				String strMsgs = p2ID.getContent();
				if (strMsgs != null && !strMsgs.equals("")) {
					if (receciveMsgIDs != null) {
						strMsgs = strMsgs + "," + receciveMsgIDs;
					}
				} else {
					strMsgs = receciveMsgIDs;
				}
				p2ID.setContent(strMsgs);
			} else {
				// The first confirmation for a sender starts a new packet. Its sender is the
				// original packet's receiver, and its receiver is the original sender.
				p2ID = PacketUtil.getMsgPacket(1,
						confirmFlag);
				p2ID.setContent(packet.getID());
				p2ID.setSendID(packet.getReceiveID());
				p2ID.setReceiveID(pToID);
				resultList.add(p2ID);
			}
		}
		if (resultList.size() > 0) {
			//更新本地数据表状态
			if (confirmFlag == 8) {
				// The local read state is updated before the confirmations are saved. They are
				// saved without history records.
				Logger.debug(LOG_TAG, "发送已读确认消息");
				PacketDBHelper.updateSendReadFlag(resultList);
			}
			// 消息先存SQLite,然后通知PushService批量发送消息
			savePacketsAndNotify(resultList, false);
		}
	}
}
