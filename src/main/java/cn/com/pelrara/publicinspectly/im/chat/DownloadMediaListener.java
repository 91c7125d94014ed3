package cn.com.pelrara.publicinspectly.im.chat;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.im.IMChatUtil;
import cn.com.pelrara.publicinspectly.im.voice.VoicePlayer;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 点击语音消息: 本地没有语音文件时先从服务端下载, 再播放; 正在播放的语音再点一次即停止
 */
public class DownloadMediaListener implements View.OnClickListener
{
	private static VoicePlayer voicePlayer;
	private final Context context;
	private final boolean isSelf;
	private final ImPacket packet;
	private final VoicePlayer.OnPlayListener playListener;

	public DownloadMediaListener(Context context, boolean isSelf, ImPacket packet, VoicePlayer.OnPlayListener playListener)
	{
		this.context = context;
		this.isSelf = isSelf;
		this.packet = packet;
		this.playListener = playListener;
	}

	@Override
	public void onClick(View v)
	{
		if (voicePlayer != null && voicePlayer.isPlaying())
		{
			boolean same = packet.getArg("VOICE_STATUS") != null;
			voicePlayer.stopPlay();
			if (same)
			{
				return;
			}
		}
		String localPath = TypeConvert.parseString(packet.getArg("MediaLocalPath"), null);
		if (isSelf && FileUtil.isLocalFileExist(localPath))
		{
			play(localPath);
			return;
		}
		String uploadPath = TypeConvert.parseString(packet.getArg("MediaUploadPath"), null);
		if (uploadPath == null)
		{
			Toast.makeText(context, "语音文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		final String filePath = IMChatUtil.getIMMediaLocalPath(uploadPath);
		String url = uploadPath.indexOf("http") == -1 ? SysConfig.getServerURL() + uploadPath : uploadPath;
		MediaDownloadTask task = new MediaDownloadTask(context);
		task.setShowDialog(false);
		task.setOnDownloadSuccessListener(new MediaDownloadTask.OnDownloadSuccessListener()
		{
			@Override
			public void doWhenDownloadSuccess()
			{
				play(filePath);
			}
		});
		task.setOnDownloadFailListener(new MediaDownloadTask.OnDownloadFailListener()
		{
			@Override
			public void doWhenDownloadFail()
			{
				Toast.makeText(context, "语音文件下载失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		});
		task.execute(url, filePath);
	}

	private void play(String filePath)
	{
		voicePlayer = new VoicePlayer(context, filePath);
		voicePlayer.setOnPlayListener(playListener);
		voicePlayer.startPlay();
	}
}
