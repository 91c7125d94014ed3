/*
 * Records mono 16-bit PCM from the microphone on its own thread and encodes it to MP3 through
 * MP3Recorder's static encoder, appending each encoded chunk to the file at the recorder's path.
 * Progress goes to the recorder's handler as empty messages: 1 when capture starts, 3 and 4 on
 * pause and resume, 2 after cleanup, and negative codes for failures. The loop runs until the
 * recorder's recording flag, set true here, reads false.
 */
package cn.com.pelrara.publicinspectly;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import cn.com.pelrara.util.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音线程
 * 
 */
public final class Mp3RecordThread extends Thread {
	public Mp3RecordThread(MP3Recorder recordObject) {
		super();
		this.recorder = recordObject;
	}
	final MP3Recorder recorder;

	@Override
	public void run() {
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		// A negative result means the device rejects this rate and format, so the thread reports
		// -1 and stops before opening anything.
		final int minBufferSize = AudioRecord.getMinBufferSize(
				MP3Recorder.getSampleRate(recorder), AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		if (minBufferSize < 0) {
			if (MP3Recorder.getHandler(recorder) != null) {
				MP3Recorder.getHandler(recorder).sendEmptyMessage(-1);
			}
			return;
		}

		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				MP3Recorder.getSampleRate(recorder), AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, 2 * minBufferSize);

		final short[] buffer = new short[MP3Recorder.getSampleRate(recorder) * 2 * 1 * 5];
		// For a 16000 Hz rate the buffer holds 160000 shorts, giving 7200 + 400000 = 407200 bytes.
		final byte[] mp3buffer = new byte[(int) (7200 + buffer.length * 2 * 1.25)];//上面格式的文件大小的公式

		FileOutputStream output = null;
		try {
			output = new FileOutputStream(new File(MP3Recorder.getFilePath(recorder)));
		} catch (FileNotFoundException e) {
			if (MP3Recorder.getHandler(recorder) != null) {
				MP3Recorder.getHandler(recorder).sendEmptyMessage(-2);
			}
			return;
		}
		MP3Recorder.init(MP3Recorder.getSampleRate(recorder), 1, MP3Recorder.getSampleRate(recorder), 32);
		
		MP3Recorder.setRecording(recorder, true);
		MP3Recorder.prepareRecording(recorder);
		try {
			try {
				// If capture cannot start, the thread reports -3 and returns. The outer finally
				// still closes the encoder and clears the recording flag, but message 2 is not
				// sent.
				audioRecord.startRecording();
			} catch (IllegalStateException e) {
				if (MP3Recorder.getHandler(recorder) != null) {
					MP3Recorder.getHandler(recorder).sendEmptyMessage(-3);
				}
				return;
			}

			try {
				if (MP3Recorder.getHandler(recorder) != null) {
					MP3Recorder.getHandler(recorder).sendEmptyMessage(1);
				}
				boolean isPauseSended = false;
				while (MP3Recorder.isRecording(recorder)) {

					// While paused, the loop spins without reading. It sends 3 only on the first
					// paused pass and 4 only on the first pass after resuming.
					if(MP3Recorder.isPaused(recorder)){
						if(!isPauseSended){
							MP3Recorder.getHandler(recorder).sendEmptyMessage(3);
							isPauseSended=true;
						}
						continue;
					}else{
						if(isPauseSended){
							MP3Recorder.getHandler(recorder).sendEmptyMessage(4);
							isPauseSended=false;
						}
					}
					
					int readSize = audioRecord.read(buffer, 0, minBufferSize);
					if (readSize < 0) {
						if (MP3Recorder.getHandler(recorder) != null) {
							MP3Recorder.getHandler(recorder).sendEmptyMessage(-4);
						}
						break;
					} else if (readSize == 0) {
						continue;
					}
					final int encodedSize = MP3Recorder.encode(buffer, buffer, readSize,
							mp3buffer);
					if (encodedSize < 0) {
						if (MP3Recorder.getHandler(recorder) != null) {
							MP3Recorder.getHandler(recorder).sendEmptyMessage(-5);
						}
						break;
					} else if (encodedSize == 0) {
						continue;
					}
					try {
						output.write(mp3buffer, 0, encodedSize);
					} catch (IOException e) {
						if (MP3Recorder.getHandler(recorder) != null) {
							MP3Recorder.getHandler(recorder).sendEmptyMessage(-6);
						}
						break;
					}
				}
				// Flush runs after every loop exit, including error breaks, and writes whatever
				// bytes it puts into mp3buffer. A flush failure reuses code -5.
				final int flushResult = MP3Recorder.flush(mp3buffer);
				if (flushResult < 0) {
					if (MP3Recorder.getHandler(recorder) != null) {
						MP3Recorder.getHandler(recorder).sendEmptyMessage(-5);
					}
				}
				if (flushResult > 0) {
					try {
						output.write(mp3buffer, 0, flushResult);
					} catch (IOException e) {
						if (MP3Recorder.getHandler(recorder) != null) {
							MP3Recorder.getHandler(recorder).sendEmptyMessage(-6);
						}
					}
				}
				try {
					output.close();
				} catch (IOException e) {
					if (MP3Recorder.getHandler(recorder) != null) {
						MP3Recorder.getHandler(recorder).sendEmptyMessage(-7);
					}
				}
			} finally {
				audioRecord.stop();
				audioRecord.release();
			}
		} finally {
			// Runs after the AudioRecord is released, so on every path past opening the file the
			// shared encoder is closed and the recording flag is cleared.
			MP3Recorder.close();
			MP3Recorder.setRecording(recorder, false);
		}
		
		if (MP3Recorder.getHandler(recorder) != null) {
			MP3Recorder.getHandler(recorder).sendEmptyMessage(2);
		}
	}
}
