package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.os.Looper;

import cn.com.pelrara.publicinspectly.multimedia.SoundRecorder;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import standin.AppHost;
import standin.Backend;
import standin.LegacyMediaStore;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A voice recorded with the app's recorder is an MP3 file and reaches the report. */
@RunWith(RobolectricTestRunner.class)
public class SoundRecorderTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		LegacyMediaStore.install();
		// the microphone hears a 440 Hz tone, in real time
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			private long n;

			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				for (int i = 0; i < sizeInShorts; i++, n++) {
					audioData[offsetInShorts + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 8000));
				}
				try {
					Thread.sleep(sizeInShorts * 1000L / 8000);
				} catch (InterruptedException e) {
					return 0;
				}
				return sizeInShorts;
			}
		});
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
		backend.stop();
	}

	private static boolean isMp3(File f) throws Exception {
		byte[] b = Files.readAllBytes(f.toPath());
		return b.length > 1000 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xE0) == 0xE0;
	}

	private static File waitForFile(AppHost host, SoundRecorder recorder) throws Exception {
		File out = SoundRecorder.getOutputFile(recorder);
		for (int i = 0; i < 100 && !isMp3(out); i++) {
			host.run(100);
		}
		return out;
	}

	@Test
	public void recordedVoiceIsAnMp3AndIsAddedToTheReport() throws Exception {
		AppHost host = new AppHost();
		ReportActivity report = ReportScreen.open(host);
		report.findViewById(R.id.report_ib_record_sound).performClick();
		SoundRecorder recorder = host.runUntil(SoundRecorder.class, 5000);
		assertNotNull(recorder);

		recorder.findViewById(R.id.record_button).performClick();
		host.run(1500);
		recorder.findViewById(R.id.stop_button).performClick();
		File out = waitForFile(host, recorder);
		assertTrue(isMp3(out));
		recorder.findViewById(R.id.save_button).performClick();
		assertTrue(recorder.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
		ReportScreen.returnResult(report, recorder);

		assertEquals(1, ReportScreen.report(report).getSoundList().size());
		assertEquals(out.getPath(), ReportScreen.report(report).getSoundList().get(0).getFile());
	}

	@Test
	public void recordingStopsAtTheTimeLimit() throws Exception {
		AppHost host = new AppHost();
		ReportActivity report = ReportScreen.open(host);
		report.findViewById(R.id.report_ib_record_sound).performClick();
		SoundRecorder recorder = host.runUntil(SoundRecorder.class, 5000);
		recorder.findViewById(R.id.record_button).performClick();
		host.run(500);
		assertTrue(SoundRecorder.isRecording(recorder));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
		assertFalse(SoundRecorder.isRecording(recorder));
		assertTrue(recorder.findViewById(R.id.save_button).isEnabled());
		assertTrue(isMp3(waitForFile(host, recorder)));
	}
}
