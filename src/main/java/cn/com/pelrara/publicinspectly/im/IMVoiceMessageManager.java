/*
 * Manages a single lazily created recorder session that writes a voice clip to an AMR file under
 * the temp media directory and tells registered listeners about its stages. startCreateVoiceFile
 * calls inReady and then onReady on every listener, builds a new file name and path, and starts a
 * VoiceRecorder; stopCreateVoiceFile stops and drops the recorder and always calls onStop.
 * getVoiceFile and getVoiceFileName return the path and name built by the latest start.
 */
package cn.com.pelrara.publicinspectly.im;

import cn.com.pelrara.publicinspectly.im.voice.VoiceRecorder;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.im.basetlibrary.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

/*
 * 语音文件与消息发送
 */
public class IMVoiceMessageManager {
	private VoiceRecorder recorder = null;
	private static IMVoiceMessageManager instance = null;
	/**
	 * A HashSet, so adding the same listener twice notifies it once; add and remove report whether
	 * the set changed.
	 */
	private Set<IMVoiceStatusListener> listeners=null;
	SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtil.FORMAT_YMDHMS.toString());
	private String tempDir = Directory.DIR_TEMP_MEDIA.toString();
	private String voiceFilePath=null;
	private String voiceFileName=null;
	private IMVoiceMessageManager(){
		if(listeners==null)listeners=new HashSet<IMVoiceStatusListener>();
	}
	public static IMVoiceMessageManager getInstance(){
		if(instance==null)instance=new IMVoiceMessageManager();
		return instance;
	}
	public boolean addStatusListener(IMVoiceStatusListener listener){
		return listeners.add(listener);
	}
	public boolean removeStatusListener(IMVoiceStatusListener listener){
		return listeners.remove(listener);
	}
	/**
	 * 开始创建声音文件
	 */
	public boolean startCreateVoiceFile(){
		if(listeners!=null){
			for(IMVoiceStatusListener listener : listeners){
				listener.inReady();
			}
		}
		boolean result=false;
		try {
			if(listeners!=null){
				for(IMVoiceStatusListener listener : listeners){
					// Listeners hear onReady before the recorder is created, so they are told even
					// when recording later fails and false is returned.
					listener.onReady();
				}
			}
			result=true;
			String sendID = InfoPersonalDAO.getIDStr();
			// Example: sender ID "7" at time 1000 gives "7/1000-7.amr", placing the clip in a
			// subfolder named after the sender.
			voiceFileName=sendID + "/" + System.currentTimeMillis() +"-"+sendID+".amr";
			voiceFilePath=tempDir + voiceFileName;
			recorder = new VoiceRecorder(voiceFilePath);
			recorder.startRecording();
		} catch (Exception e) {
			result=false;
		}
		return result;
	}
	
	public boolean stopCreateVoiceFile(){
		try {
			if (recorder != null) {
				recorder.stopRecoding();
				// Cleared only after a successful stop; if stopping throws, the recorder stays set
				// and false is returned.
				recorder = null;
			}
		} catch (Exception e) {
			return false;
		} finally {
			//无论成功与否都通知结束录制
			if(listeners!=null){
				for(IMVoiceStatusListener listener : listeners){
					// Runs in finally, so listeners get onStop even when stopping failed or
					// nothing was recording.
					listener.onStop();
				}
			}
		}
		return true;
	}
	public boolean sendVoice() {
		stopCreateVoiceFile();
		return false;
	}
	public String getVoiceFile(){
		return voiceFilePath;
	}
	/**
	 * 返回录音文件名称
	 * @return
	 */
	public String getVoiceFileName(){
		return voiceFileName;
	}
	
	/**
	 * 录音事件处理
	 *
	 */
	public interface IMVoiceStatusListener {
		/**
		 * 准备实现前
		 */
		void inReady();
		/**
		 * 准备开始录制
		 */
		void onReady();
		/**
		 * 结束录制
		 */
		void onStop();
	}
	
}
