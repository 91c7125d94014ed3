/*
 * Records MP3 voice notes into the public music folder, lets the user play back, delete or discard
 * them, and on save registers the file in the MediaStore and returns its content URI to the
 * calling activity. The recording and playing flags and the button enable states track a cycle:
 * startRecording begins a take, stopRecording ends it or ends playback, and deleteRecording resets
 * the screen. The public static accessors expose private fields and these steps to separate
 * listener and timer classes that are given this activity, and those classes drive confirmations,
 * timeouts and playback completion.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.RecordingTimeLimitTask;
import cn.com.pelrara.publicinspectly.RecorderStopListener;
import cn.com.pelrara.publicinspectly.SoundRecorderDiscardListener;
import cn.com.pelrara.publicinspectly.SoundRecorderResetListener;
import cn.com.pelrara.publicinspectly.RecordingTimer;
import cn.com.pelrara.publicinspectly.PlaybackCompletionListener;
import cn.com.pelrara.publicinspectly.MediaScanListener;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.MessageBox;
import cn.com.pelrara.util.mp3recorder.MP3Recorder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Record voice file.
 */
public class SoundRecorder extends Activity implements OnClickListener
{

	/**
	 * Wave shape imageview.
	 */
	private ImageView recordIndicator;

	/**
	 * Limit time describe text view.
	 */
	private TextView limitHint;

	/**
	 * Record duration text view.
	 */
	private Chronometer chronometer = null;

	/**
	 * Play time text view.
	 */
	private TextView playbackTime;

	/**
	 * File name label.
	 */
	private TextView statusText;

	/**
	 * Record button view.
	 */
	private ImageButton recordButton;

	/**
	 * Stop recording or playing button view.
	 */
	private ImageButton stopButton;

	/**
	 * Play record voice button view.
	 */
	private ImageButton playButton;

	/**
	 * Delete button view.
	 */
	private ImageButton deleteButton;

	/**
	 * Save current record button view.
	 */
	private Button saveButton;

	/**
	 * Discard current button view.
	 */
	private Button discardButton;

	/**
	 * Music dir path
	 */
	private static final String musicDirPath = new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString()).append("/").toString();

	/**
	 * Current take; null means there is no recording. It is set by startRecording and cleared by
	 * deleteRecording or clearOutputFile, and save, delete and discard check it before acting.
	 */
	private File outputFile;

	/**
	 * MP3 recorder.
	 */
	private MP3Recorder recorder;

	/**
	 * Multimedia music player.
	 */
	private MediaPlayer player;

	/**
	 * MP3 player duration count down timer task.
	 */
	private CountDownTimer playbackTimer;

	/**
	 * Only one of recording and playing is meant to be true at a time; stopRecording uses them to
	 * choose which activity to end.
	 */
	private boolean recording = false;
	private boolean playing = false;

	/**
	 * Length of the last take in milliseconds, measured from the chronometer base; it sizes the
	 * playback countdown and the DURATION column written on save.
	 */
	private long recordedDuration;

	/**
	 * Handler for recording
	 */
	private Handler handler = new Handler();

	/**
	 * recording time limit task
	 */
	private Runnable recordTimeoutTask = new RecordingTimeLimitTask(this);

	/**
	 * These static accessors let classes that receive the activity read or reset its private
	 * fields without this activity exposing instance getters.
	 */
	public static File getOutputFile(SoundRecorder recorder)
	{
		return recorder.outputFile;
	}

	public static void clearOutputFile(SoundRecorder recorder)
	{
		recorder.outputFile = null;
	}

	public static ImageView getRecordIndicator(SoundRecorder recorder)
	{
		return recorder.recordIndicator;
	}

	public static Chronometer getChronometer(SoundRecorder recorder)
	{
		return recorder.chronometer;
	}

	public static TextView getPlaybackTime(SoundRecorder recorder)
	{
		return recorder.playbackTime;
	}

	public static TextView getStatusText(SoundRecorder recorder)
	{
		return recorder.statusText;
	}

	public static ImageButton getRecordButton(SoundRecorder recorder)
	{
		return recorder.recordButton;
	}

	public static ImageButton getStopButton(SoundRecorder recorder)
	{
		return recorder.stopButton;
	}

	public static ImageButton getPlayButton(SoundRecorder recorder)
	{
		return recorder.playButton;
	}

	public static ImageButton getDeleteButton(SoundRecorder recorder)
	{
		return recorder.deleteButton;
	}

	public static Button getSaveButton(SoundRecorder recorder)
	{
		return recorder.saveButton;
	}

	public static Button getDiscardButton(SoundRecorder recorder)
	{
		return recorder.discardButton;
	}

	public static boolean isRecording(SoundRecorder recorder)
	{
		return recorder.recording;
	}

	public static void clearRecordingFlag(SoundRecorder recorder)
	{
		recorder.recording = false;
	}

	public static MP3Recorder getRecorder(SoundRecorder recorder)
	{
		return recorder.recorder;
	}

	public static void setRecordedDuration(SoundRecorder recorder, long duration)
	{
		recorder.recordedDuration = duration;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.soundrecorder);

		recordIndicator = (ImageView) findViewById(R.id.recordIndicator);
		limitHint = (TextView) findViewById(R.id.limitHint);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		playbackTime = (TextView) findViewById(R.id.playbackTime);
		statusText = (TextView) findViewById(R.id.status_text_view);
		recordButton = (ImageButton) findViewById(R.id.record_button);
		stopButton = (ImageButton) findViewById(R.id.stop_button);
		playButton = (ImageButton) findViewById(R.id.play_button);
		deleteButton = (ImageButton) findViewById(R.id.delete_button);
		saveButton = (Button) findViewById(R.id.save_button);
		discardButton = (Button) findViewById(R.id.discard_button);

		recordButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		discardButton.setOnClickListener(this);
		recordIndicator.setEnabled(false);// 初始化录音指示动画
		recordButton.setEnabled(true);
		stopButton.setEnabled(false);
		playButton.setEnabled(false);
		deleteButton.setEnabled(false);
		limitHint.setText("限时300秒");

		// Each chronometer tick flips the indicator's enabled state, so it blinks only while the
		// chronometer runs; stopRecording and deleteRecording leave it disabled.
		chronometer.setOnChronometerTickListener(new OnChronometerTickListener()
		{

			@Override
			public void onChronometerTick(Chronometer chronometer)
			{
				// 设置闪烁效果
				recordIndicator.setEnabled(!recordIndicator.isEnabled());
			}

		});
		// create music directory.
		File musicDir = new File(musicDirPath);
		// mkdir creates only the last directory level, so this relies on the public storage root
		// already existing.
		if (!musicDir.exists())
		{
			musicDir.mkdir();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		// Stops a recorder still running and removes the pending timeout task so the time-limit
		// task cannot run after the activity is gone.
		if (recorder != null)
		{
			recorder.stop();
			recorder = null;
		}
		handler.removeCallbacks(recordTimeoutTask);
		if (playbackTimer != null)
		{
			playbackTimer.cancel();
		}
		// Releases the player from the last playback; stopRecording releases it too but does not
		// null the field.
		if (player != null)
		{
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consume = false;

		switch (keyCode)
		{
		// Back is always consumed: while recording or playing it does nothing, otherwise it
		// behaves like pressing discard, which may ask for confirmation.
		case KeyEvent.KEYCODE_BACK:
			if (!recording && !playing) // Don't allow exit unless stop
			// recording/playing
			{
				discardButton.performClick(); // Exit now
			}
			consume = true;
			break;
		default:
			consume = super.onKeyDown(keyCode, event);
			break;
		}
		return consume;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.record_button:
			try
			{
				// Recording shows the chronometer and hides the playback countdown, the reverse of
				// the play case.
				chronometer.setVisibility(View.VISIBLE);
				playbackTime.setVisibility(View.GONE);
				// 如果已经录制了语音，先询问客户是否需要重新录制
				if (outputFile != null && outputFile.exists())
				{
					// The existing take is not overwritten here; the reset listener decides what
					// happens after the user answers.
					MessageBox.showMessage(this, "重新开始录音？", new SoundRecorderResetListener(this), null);
				}
				else
				{
					startRecording();
				}
			}
			catch (Exception ex)
			{
				Logger.error("[SoundRecorder]", "[record]", ex);
			}
			break;
		// The stop button ends either recording or playback, whichever flag is set.
		case R.id.stop_button:
			stopRecording();
			break;
		case R.id.play_button:
			try
			{
				chronometer.setVisibility(View.GONE);
				playbackTime.setVisibility(View.VISIBLE);

				// 统计播放时间
				SimpleDateFormat fomatter = new SimpleDateFormat("mm:ss");
				playbackTime.setText(fomatter.format(recordedDuration - 1000));

				// The countdown runs for the recorded length and is separate from the player, so
				// stopRecording and onDestroy cancel it themselves.
				playbackTimer = new RecordingTimer(this, recordedDuration, fomatter);
				playbackTimer.start();

				// A fresh player is built for each play press; prepare is synchronous, so start
				// runs only once the file is ready, and any failure is logged and leaves the flags
				// untouched.
				player = new MediaPlayer();
				player.setDataSource(outputFile.getAbsolutePath());
				player.setLooping(false);
				player.setOnCompletionListener(new PlaybackCompletionListener(this));

				player.prepare();
				player.start();
				// The player's completion listener, not this method, is what reacts when playback
				// reaches its end.
				playing = true;
				stopButton.setEnabled(true);
				playButton.setEnabled(false);
				recordButton.setEnabled(false);
				saveButton.setEnabled(false);
				discardButton.setEnabled(false);

				statusText.setText("正在播放...");
			}
			catch (Exception ex)
			{
				Logger.error("[SoundRecorder]", "[play]", ex);
			}
			break;
		case R.id.delete_button:
			if (outputFile != null)
			{
				// Deletion waits for confirmation through the stop listener; with no take the
				// press does nothing.
				MessageBox.showMessage(v.getContext(), "确定删除录音？", new RecorderStopListener(this), null);
			}
			break;
		// Save always finishes the activity; without a take no result is set, so the caller
		// receives the default cancelled result.
		case R.id.save_button:
			if (outputFile != null)
			{
				// If the MediaStore insert fails the URI is null, and RESULT_OK is still returned
				// with null data.
				Uri soundUri = insertAudioIntoMediaStore(this, outputFile.getAbsolutePath(), recordedDuration);
				Intent intent = new Intent();
				intent.setData(soundUri);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.discard_button:
			// Discarding an existing take asks first; with nothing recorded the activity simply
			// closes.
			if (outputFile != null)
			{
				MessageBox.showMessage(v.getContext(), "确定放弃录音并退出？", new SoundRecorderDiscardListener(this), null);
			}
			else
			{
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Start recording on the given recorder.
	 */
	public static void triggerStartRecording(SoundRecorder recorder)
	{
		recorder.startRecording();
	}

	/**
	 * Start recording;
	 */
	private void startRecording()
	{
		try
		{
			// The file is named from the current time to the second, a 14-digit name plus .mp3, so
			// two takes started in the same second would get the same path.
			SimpleDateFormat fomatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String voiceFileName = fomatter.format(new Date());
			voiceFileName = new StringBuilder(musicDirPath).append(voiceFileName).append(".mp3").toString();

			// Create the output file.
			outputFile = new File(voiceFileName);
			outputFile.createNewFile();

			// Init UI.
			chronometer.setBase(SystemClock.elapsedRealtime());
			recording = true;
			recordButton.setEnabled(false);
			playButton.setEnabled(false);
			deleteButton.setEnabled(false);
			stopButton.setEnabled(true);
			saveButton.setEnabled(false);
			discardButton.setEnabled(false);

			// Start recording.
			recorder = new MP3Recorder(outputFile.getAbsolutePath(), 8000);
			recorder.start();

			chronometer.start();
			// The time-limit task is scheduled 300500 ms ahead, half a second past the 300 seconds
			// shown in the hint, and is removed again in stopRecording and onDestroy.
			handler.postDelayed(recordTimeoutTask, 300500L);
			statusText.setText(outputFile.getName());
		}
		catch (Exception ex)
		{
			Logger.error("[SoundRecorder]", "[recording]", ex);
		}
	}

	/**
	 * Stop recording or playing on the given recorder.
	 */
	public static void triggerStopRecording(SoundRecorder recorder)
	{
		recorder.stopRecording();
	}

	/**
	 * Stop recording and playing;
	 */
	private void stopRecording()
	{
		try
		{
			// stop recording
			if (recording && recorder != null)
			{
				// cancel record timeout task.
				handler.removeCallbacks(recordTimeoutTask);
				recorder.stop();
				// Duration is elapsed time since the base set at start; a take begun at 10000 and
				// stopped at 75000 on the elapsed-realtime clock gives 65000 ms.
				recordedDuration = SystemClock.elapsedRealtime() - chronometer.getBase();
				recording = false;
				recordButton.setEnabled(true);
				playButton.setEnabled(true);
				deleteButton.setEnabled(true);
				stopButton.setEnabled(false);
				statusText.setText(outputFile.getName());
				chronometer.stop();
				// 停止闪烁
				recordIndicator.setEnabled(false);
			}
			// stop playing
			else if (playing && player != null)
			{
				// The released player object stays in the field; the next play press replaces it
				// with a new one.
				player.stop();
				player.release();
				playing = false;
				stopButton.setEnabled(false);
				recordButton.setEnabled(true);
				playButton.setEnabled(true);
				statusText.setText(outputFile.getName());
				chronometer.setVisibility(View.VISIBLE);
				playbackTime.setVisibility(View.GONE);

				if (playbackTimer != null)
				{
					playbackTimer.cancel();
				}
			}
		}
		catch (Exception ex)
		{
			Logger.error("[SoundRecorder]", "[stop]", ex);
		}

		// These run whether or not a branch matched or an exception was logged, so save follows
		// whether a take exists and discard is always re-enabled.
		saveButton.setEnabled(outputFile != null);
		discardButton.setEnabled(true);
	}

	/**
	 * Delete voice file.
	 */
	public static void deleteRecording(SoundRecorder recorder)
	{
		try
		{
			// 如果正在播放，先停止播放
			if (recorder.playing)
			{
				recorder.stopRecording();
			}
			// 删除录音文件，置空文件对象
			if (recorder.outputFile != null)
			{
				recorder.outputFile.delete();
				recorder.outputFile = null;
			}
			recorder.deleteButton.setEnabled(false);
			recorder.playButton.setEnabled(false);
			recorder.saveButton.setEnabled(false);
			recorder.statusText.setText("");
			// Resetting the base zeroes the chronometer display so it shows no leftover time from
			// the deleted take.
			recorder.chronometer.setBase(SystemClock.elapsedRealtime());
			recorder.chronometer.setVisibility(View.VISIBLE);
			recorder.playbackTime.setVisibility(View.GONE);
			// 取消闪烁动画
			recorder.recordIndicator.setEnabled(false);
		}
		catch (Exception ex)
		{
			Logger.error("[SoundRecorder]", "[delete]", ex);
		}
	}

	/**
	 * 把录音插入系统多媒体库保存
	 */
	public Uri insertAudioIntoMediaStore(Context ctx, String strFilePath, long duration)
	{
		Uri newUri = null;
		Cursor c = null;

		// 先查看文件是否已经存储
		try
		{
			// Looks up any MediaStore row whose DATA column equals this path, so saving the same
			// file twice reuses the existing row instead of inserting a duplicate.
			c = ctx.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + "=?", new String[] { strFilePath }, null);
			if (c == null || !c.moveToFirst())
			{
				// 插入文件到系统
				ContentValues values = new ContentValues();
				File voiceFile = new File(strFilePath);
				values.put(MediaStore.Audio.Media.TITLE, voiceFile.getName());
				values.put(MediaStore.Audio.Media.DISPLAY_NAME, voiceFile.getName());
				values.put(MediaStore.Audio.AudioColumns.SIZE, voiceFile.length());
				values.put(MediaStore.Audio.Media.DATA, strFilePath);
				values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
				values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, 1);
				// add date modified value.
				values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, new File(strFilePath).lastModified() / 1000);

				values.put(MediaStore.Audio.AudioColumns.DURATION, duration);
				ctx.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
				// The media scan is asynchronous and reports to its own listener; it does not
				// delay the re-query below.
				MediaScannerConnection.scanFile(SoundRecorder.this, new String[] { strFilePath }, null, new MediaScanListener(SoundRecorder.this));
				c.close();
				// The cursor is queried again after the insert so that the id can be read from a
				// row that includes the new entry.
				c = ctx.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + "=?", new String[] { strFilePath }, null);
				c.moveToFirst();
			}
			// 必须重新查询一次，不重新查询插入后不能直接使用c返回ID
			newUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
		}
		catch (Exception ex)
		{
			Logger.error("[SoundRecorder]", "[insertPhotoIntoSystem]插入音频至系统多媒体库失败, strPath=" + strFilePath, ex);
			newUri = null;
		}
		finally
		{
			// The finally block closes whichever cursor is current, covering both the first and
			// the re-queried one.
			if (c != null)
			{
				c.close();
			}
		}
		return newUri;
	}
}
