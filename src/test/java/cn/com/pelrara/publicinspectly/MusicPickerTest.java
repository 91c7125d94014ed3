package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.multimedia.FileMusicPickerActivity;
import cn.com.pelrara.publicinspectly.multimedia.MusicPickerActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.Backend;
import standin.LegacyMediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice files picked from the music folder (and the media-store picker) reach the report, or are deleted. */
@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest {
	private Backend backend;
	private File music;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		music.mkdirs();
		for (String name : new String[] { "street.mp3", "noise.amr", "notes.txt" }) {
			try (FileOutputStream out = new FileOutputStream(new File(music, name))) {
				out.write(name.getBytes());
			}
		}
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Ticks the row whose title is the given text, as the user taps its check box. */
	private static void tick(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(R.id.MusicTitle)).getText().toString())) {
				row.findViewById(R.id.checkbox).performClick();
				return;
			}
		}
		throw new AssertionError(title);
	}

	@Test
	public void pickedVoiceFileIsAddedToTheReport() throws Exception {
		AppHost host = new AppHost();
		ReportActivity report = ReportScreen.open(host);
		report.findViewById(R.id.report_ib_add_sound).performClick();
		FileMusicPickerActivity picker = host.runUntil(FileMusicPickerActivity.class, 5000);
		assertEquals(2, picker.getListView().getAdapter().getCount());

		tick(picker.getListView(), "noise.amr");
		picker.findViewById(R.id.music_picker_buttonAttach).performClick();
		assertTrue(picker.isFinishing());
		ReportScreen.returnResult(report, picker);
		assertEquals(1, ReportScreen.report(report).getSoundList().size());
		assertEquals(new File(music, "noise.amr").getPath(), ReportScreen.report(report).getSoundList().get(0).getFile());
	}

	@Test
	public void deleteRemovesTheTickedFileAndAttachWithNothingTickedIsRefused() throws Exception {
		AppHost host = new AppHost();
		ReportActivity report = ReportScreen.open(host);
		report.findViewById(R.id.report_ib_add_sound).performClick();
		FileMusicPickerActivity picker = host.runUntil(FileMusicPickerActivity.class, 5000);

		tick(picker.getListView(), "street.mp3");
		picker.findViewById(R.id.music_picker_buttonDelete).performClick();
		assertFalse(new File(music, "street.mp3").exists());
		assertEquals(1, picker.getListView().getAdapter().getCount());

		picker.findViewById(R.id.music_picker_buttonAttach).performClick();
		assertFalse(picker.isFinishing());
		assertEquals("请选择至少选择一个声音文件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mediaStorePickerReturnsTheTickedTrackAndDeletesAfterConfirming() throws Exception {
		LegacyMediaStore.install();
		for (String name : new String[] { "street.mp3", "noise.amr" }) {
			ContentValues v = new ContentValues();
			v.put(MediaStore.Audio.Media.DATA, new File(music, name).getPath());
			v.put(MediaStore.Audio.Media.TITLE, name);
			v.put(MediaStore.Audio.Media.ARTIST, "市民");
			v.put(MediaStore.Audio.Media.DURATION, 65000);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
		}
		AppHost host = new AppHost();
		MusicPickerActivity picker = (MusicPickerActivity) host.start(AppHost.launcherIntent(MusicPickerActivity.class.getName()));
		host.run(300);
		assertEquals(2, picker.getListView().getAdapter().getCount());

		tick(picker.getListView(), "street.mp3");
		picker.findViewById(R.id.music_picker_buttonDelete).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);
		assertFalse(new File(music, "street.mp3").exists());
		assertEquals(1, picker.getListView().getAdapter().getCount());

		tick(picker.getListView(), "noise.amr");
		picker.findViewById(R.id.music_picker_buttonAttach).performClick();
		Intent result = shadowOf(picker).getResultIntent();
		@SuppressWarnings("unchecked")
		ArrayList<String> paths = (ArrayList<String>) result.getSerializableExtra(MusicPickerActivity.SOUNDS_LIST);
		assertEquals(1, paths.size());
		assertEquals(new File(music, "noise.amr").getPath(), paths.get(0));
	}
}
