package cn.com.pelrara.publicinspectly.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.VoiceDownloadFailListener;
import cn.com.pelrara.publicinspectly.VoiceDownloadSuccessListener;
import cn.com.pelrara.publicinspectly.im.chat.viewholder.IViewHolder;
import cn.com.pelrara.publicinspectly.im.chat.viewholder.ViewHolderFactory;
import cn.com.pelrara.publicinspectly.im.relate.SelectPopupWindow;
import cn.com.pelrara.publicinspectly.im.voice.VoicePlayer;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 聊天列表每行的视图: 按消息类型由ViewHolderFactory建行并填入数据; 语音的下载和播放状态也在此保存
 */
public class IMChatListAdapterUtil
{
	private final Context context;
	private final boolean showMulChecker;
	private final Object lock = new Object();
	private IMChatListViewHolder viewHolder = new IMChatListViewHolder();
	private Animation voiceAnimation;
	private VoicePlayer voicePlayer;
	private SelectPopupWindow popupWindow;

	public IMChatListAdapterUtil(Context context, boolean showMulChecker)
	{
		this.context = context;
		this.showMulChecker = showMulChecker;
		this.voiceAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_view_play_voice);
		this.popupWindow = new SelectPopupWindow(context);
	}

	/**
	 * 每行按消息类型新建, 行视图不复用
	 */
	@SuppressWarnings("unchecked")
	public View getView(ImPacket message, View convertView, ViewGroup parent)
	{
		IViewHolder<ImPacket> holder = ViewHolderFactory.getViewHolder(context, message);
		holder.findViews();
		if (context instanceof IMChatActivity)
		{
			holder.setMsgList(((IMChatActivity) context).msgpacketList);
			holder.setGroupChat(((IMChatActivity) context).isGroupChat());
		}
		holder.fillData(message);
		return holder.getConvertView();
	}

	public void stopPlayVoice()
	{
		if (voicePlayer != null)
		{
			voicePlayer.stopPlay();
		}
	}

	public static IMChatListViewHolder getViewHolder(IMChatListAdapterUtil util)
	{
		return util.viewHolder;
	}

	public static Context getContext(IMChatListAdapterUtil util)
	{
		return util.context;
	}

	public static Animation getVoiceAnimation(IMChatListAdapterUtil util)
	{
		return util.voiceAnimation;
	}

	public static Object getLock(IMChatListAdapterUtil util)
	{
		return util.lock;
	}

	public static VoicePlayer getVoicePlayer(IMChatListAdapterUtil util)
	{
		return util.voicePlayer;
	}

	public static void setVoicePlayer(IMChatListAdapterUtil util, VoicePlayer player)
	{
		util.voicePlayer = player;
	}

	public static SelectPopupWindow getPopupWindow(IMChatListAdapterUtil util)
	{
		return util.popupWindow;
	}

	/**
	 * 下载一条语音消息的语音文件, 成功后播放
	 */
	public static class DownloadMediaListener implements View.OnClickListener
	{
		private final IMChatListAdapterUtil util;
		private final ImPacket packet;
		private final String filePath;

		public DownloadMediaListener(IMChatListAdapterUtil util, ImPacket packet)
		{
			this.util = util;
			this.packet = packet;
			this.filePath = IMChatUtil.getIMMediaLocalPath(TypeConvert.parseString(packet.getArg("MediaUploadPath"), ""));
		}

		@Override
		public void onClick(View v)
		{
			util.stopPlayVoice();
			String uploadPath = TypeConvert.parseString(packet.getArg("MediaUploadPath"), "");
			MediaDownloadTask task = new MediaDownloadTask(util.context);
			task.setShowDialog(false);
			task.setOnDownloadSuccessListener(new VoiceDownloadSuccessListener(this));
			task.setOnDownloadFailListener(new VoiceDownloadFailListener(this));
			task.execute(uploadPath.indexOf("http") == -1 ? SysConfig.getServerURL() + uploadPath : uploadPath, filePath);
		}

		public static IMChatListAdapterUtil getUtil(DownloadMediaListener listener)
		{
			return listener.util;
		}

		public static ImPacket getPacket(DownloadMediaListener listener)
		{
			return listener.packet;
		}

		public static String getFilePath(DownloadMediaListener listener)
		{
			return listener.filePath;
		}
	}
}
