/* Stand-in for the MP3 recorder library's MP3Recorder (microphone capture + MP3 encoding): a device.
 * This plain stand-in captures no sound: start() only makes sure the output file exists and
 * stop() ends the (empty) recording, so that the sound recorder screen can run. */
package cn.com.pelrara.util.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder
{
	private final String filePath;

	public MP3Recorder(String filePath, int sampleRate)
	{
		this.filePath = filePath;
	}

	public void start()
	{
		try
		{
			new File(filePath).createNewFile();
		}
		catch (IOException e)
		{
			// the caller creates the file before starting
		}
	}

	public void stop()
	{
	}
}
