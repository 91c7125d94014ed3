/*
 * Stand-in for the device's media store as the app was written for (before scoped storage): rows name their file in
 * _data, which the app writes itself. Robolectric's own media provider refuses a written _data, as Android 10 and later
 * do, so tests that add or pick media register this one for the "media" authority (install()). One SQLite table holds
 * images, audio and video; the uri picks the kind; _id and _data are the first two columns, as the app reads them.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

public class LegacyMediaStore extends ContentProvider {
	private SQLiteDatabase db;

	/** Makes this the provider behind content://media/... */
	public static void install() {
		Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table files (_id integer primary key autoincrement, _data text, _size integer, _display_name text,"
				+ " mime_type text, title text, date_added integer, date_modified integer, media_type integer, artist text,"
				+ " album text, duration integer, is_music integer, bucket_display_name text, width integer, height integer)");
		return true;
	}

	/** media_type of the uri: 1 images, 2 audio, 3 video. */
	private static int kind(Uri uri) {
		String path = uri.getPath();
		return path.contains("/images/") ? 1 : path.contains("/audio/") ? 2 : path.contains("/video/") ? 3 : 0;
	}

	private static String where(Uri uri, String selection) {
		String w = "media_type = " + kind(uri);
		if (uri.getLastPathSegment().matches("\\d+")) {
			w += " and _id = " + ContentUris.parseId(uri);
		}
		return selection == null || selection.isEmpty() ? w : w + " and (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put("media_type", kind(uri));
		if (!row.containsKey("date_added")) {
			row.put("date_added", System.currentTimeMillis() / 1000);
		}
		long id = db.insert("files", null, row);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("files", where(uri, selection), selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("files", values, where(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		try (Cursor c = query(uri, new String[] { "mime_type" }, null, null, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
}
