/* Stand-in for the MP3 recorder library's MP3Recorder (not served): its recording thread is the app's Mp3RecordThread
 * (microphone through AudioRecord), its native LAME encoder is the served jump3r encoder. */
package cn.com.pelrara.util.mp3recorder;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.Mp3RecordThread;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class MP3Recorder
{
	private static LameEncoder encoder;

	private final String filePath;
	private final int sampleRate;
	private volatile boolean isRecording = false;
	private volatile boolean isPause = false;
	private Handler handler;

	public MP3Recorder(String filePath, int sampleRate)
	{
		this.filePath = filePath;
		this.sampleRate = sampleRate;
	}

	public void start()
	{
		if (isRecording)
		{
			return;
		}
		new Mp3RecordThread(this).start();
	}

	public void stop()
	{
		isRecording = false;
	}

	public void pause()
	{
		isPause = true;
	}

	public static int getSampleRate(MP3Recorder recorder)
	{
		return recorder.sampleRate;
	}

	public static String getFilePath(MP3Recorder recorder)
	{
		return recorder.filePath;
	}

	public static Handler getHandler(MP3Recorder recorder)
	{
		return recorder.handler;
	}

	public static boolean isRecording(MP3Recorder recorder)
	{
		return recorder.isRecording;
	}

	public static boolean isPaused(MP3Recorder recorder)
	{
		return recorder.isPause;
	}

	public static void setRecording(MP3Recorder recorder, boolean recording)
	{
		recorder.isRecording = recording;
	}

	public static void prepareRecording(MP3Recorder recorder)
	{
		recorder.isPause = false;
	}

	/**
	 * 初始化编码器: 16位PCM输入, 输出声道数、采样率和码率(kbps)
	 */
	public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate)
	{
		AudioFormat source = new AudioFormat(inSampleRate, 16, outChannel, true, false);
		encoder = new LameEncoder(source, outBitrate, outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
				LameEncoder.QUALITY_MIDDLE, false);
	}

	/**
	 * 编码samples个单声道样本(取左声道), 返回写入mp3buf的字节数
	 */
	public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf)
	{
		byte[] pcm = new byte[samples * 2];
		for (int i = 0; i < samples; i++)
		{
			pcm[2 * i] = (byte) bufferLeft[i];
			pcm[2 * i + 1] = (byte) (bufferLeft[i] >> 8);
		}
		int encoded = 0;
		int step = encoder.getPCMBufferSize();
		for (int offset = 0; offset < pcm.length; offset += step)
		{
			byte[] out = new byte[encoder.getMP3BufferSize()];
			int n = encoder.encodeBuffer(pcm, offset, Math.min(step, pcm.length - offset), out);
			if (n < 0)
			{
				return n;
			}
			System.arraycopy(out, 0, mp3buf, encoded, n);
			encoded += n;
		}
		return encoded;
	}

	public static int flush(byte[] mp3buf)
	{
		return encoder.encodeFinish(mp3buf);
	}

	public static void close()
	{
		encoder.close();
	}
}
