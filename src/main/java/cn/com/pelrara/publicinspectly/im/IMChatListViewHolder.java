package cn.com.pelrara.publicinspectly.im;

import android.view.View;
import android.widget.ImageView;

/**
 * 正在播放的语音消息行的视图: 左右两侧的语音图标和左侧的下载进度
 */
public class IMChatListViewHolder
{
	public ImageView ivVoiceLeft;
	public ImageView ivVoiceRight;
	public View loadingLeft;
}
