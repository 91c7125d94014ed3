package cn.com.pelrara.publicinspectly.im;

import android.view.View;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.im.add.IMAddViewHolder;

/**
 * 聊天行的视图: 正在播放的语音消息的左右两侧语音图标和左侧的下载进度, 附件消息的视图(IMAddViewUtil)
 */
public class IMChatListViewHolder
{
	public ImageView ivVoiceLeft;
	public ImageView ivVoiceRight;
	public View loadingLeft;
	public IMAddViewHolder addViewHolder;
}
