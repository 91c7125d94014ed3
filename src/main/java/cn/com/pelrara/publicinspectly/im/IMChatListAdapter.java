/*
 * Adapter for a list of ImPacket chat messages. It hands row building and stopping voice playback
 * to an IMChatListAdapterUtil created with the context and a multi-select flag.
 */
package cn.com.pelrara.publicinspectly.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspectly.BaseListAdapter;
import cn.com.im.socketlibrary.packet.ImPacket;

public class IMChatListAdapter extends BaseListAdapter<ImPacket>{
    private IMChatListAdapterUtil adapterUtil=null;
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public IMChatListAdapter(Context context,boolean showMulChecker) {
		adapterUtil=new IMChatListAdapterUtil(context,showMulChecker);
	}
	/**
	 * Multi-select checkers are off by default.
	 */
	public IMChatListAdapter(Context context){
		this(context,false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImPacket message=(ImPacket)getItem(position);
		return adapterUtil.getView(message, convertView, parent);
	}
	public void stopPlayVoice() {
      adapterUtil.stopPlayVoice();
  }
}
