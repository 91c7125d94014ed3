package cn.com.pelrara.publicinspectly.im.voice;

import cn.com.pelrara.util.mp3recorder.MP3Recorder;

import java.io.File;

/**
 * 语音消息录音: 把麦克风录音写入指定文件
 */
public class VoiceRecorder
{
	private static final int SAMPLE_RATE = 8000;
	private MP3Recorder recorder;

	public VoiceRecorder(String filePath)
	{
		File parent = new File(filePath).getParentFile();
		if (parent != null && !parent.exists())
		{
			parent.mkdirs();
		}
		recorder = new MP3Recorder(filePath, SAMPLE_RATE);
	}

	public void startRecording()
	{
		recorder.start();
	}

	public void stopRecoding()
	{
		recorder.stop();
	}
}
