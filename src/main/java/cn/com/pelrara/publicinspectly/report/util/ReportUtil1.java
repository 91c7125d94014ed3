/*
 * Launches the camera, pickers and recorder for a report's photos, sounds and videos, and turns
 * their results into MultimediaBO entries in the report's photo, sound and video lists, then
 * refreshes the grid gallery. The camera flow is split across calls: takePhoto stores the expected
 * output path and start time in picPath and photoTime, and addPhotoResult or getPicTakeLocalPath
 * later match that path against the newest image in the media store, so the same instance must
 * live between them; saveInstanceState and restoreInstanceState carry the fields across activity
 * recreation. Deletion asks for confirmation only after MultimediaBO.canMediaBeDeleted allows it.
 * At report stage 2, adds in this class increment the per-type added counters and the remove
 * methods decrement them. initSpinners and selectSpinnerItem bind the main and sub event-type
 * spinners to the report through ReportUtil1$4 and ReportUtil1$5.
 */
package cn.com.pelrara.publicinspectly.report.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.DeletePhotoClickListener;
import cn.com.pelrara.publicinspectly.DeleteSoundClickListener;
import cn.com.pelrara.publicinspectly.DeleteVideoClickListener;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;
import cn.com.pelrara.publicinspectly.multimedia.FileMusicPickerActivity;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspectly.multimedia.MusicPickerActivity;
import cn.com.pelrara.publicinspectly.multimedia.SoundRecorder;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.RegularExpression;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.eventtype.EventTypeDAO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReportUtil1
{
	/**
	 * Counts the entries whose file path does not exist on disk; an empty list gives 0, and each
	 * entry is checked on its own, so a missing file listed twice counts twice.
	 */
	public int getUnExistsMedia(ArrayList<MultimediaBO> mediaList)
	{
		int count = 0;
		for (int i = 0; i < mediaList.size(); i++)
		{
			MultimediaBO media = mediaList.get(i);
			File file = new File(media.getFile());
			if (!file.exists())
			{
				count++;
			}
		}
		return count;
	}

	public static final int MAP_LOCATION = 2130903196;// 地图定位标记
	public static final int EXTEND_ROAD_SELECT = 0x1F;// 延长道路选择
	/**
	 * addPhotoResult and addVideoResult branch on these codes, so each code must differ from the
	 * others used with startActivityForResult on the same screen.
	 */
	public static final int TAKE_PHOTO_FROM_CAMERA = 1;// 拍摄照片
	public static final int ADD_PHOTO = 2;// 添加照片
	public static final int RECORD_SOUND = 3;// 录制声音
	public static final int ADD_SOUND = 4;// 添加声音
	public static final int TAKE_VIDEO_FROM_CAMERA = 0x0A;// 拍摄视频
	public static final int ADD_VIDEO = 0x0B;// 添加视频
	public static int REQUEST_LOCATE = 100;
	public static int REQUEST_TOMYCASE = 101;

	/**
	 * addPhotoResult treats the result as a camera shot only when requestCode equals
	 * TAKE_PHOTO_FROM_CAMERA.
	 */
	public void takePhoto(Activity activity, int requestCode)
	{
		takePhoto(activity, requestCode, true);
	}

	/**
	 * useSys is not read. The choice of camera depends only on SysConfig.isUsePelraraCamera().
	 */
	public void takePhoto(Activity activity, int requestCode, boolean useSys)
	{
		// The built-in camera gets the picture folder and hands its files back in the "photos"
		// extra, which addPhotoResult reads.
		if (SysConfig.isUsePelraraCamera())
		{
			Intent intent = new Intent();
			intent.setClass(activity, CameraActivity.class);
			intent.putExtra("photoDir", SysConfig.getPicRoot());
			activity.startActivityForResult(intent, requestCode);
		}
		else
		{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("return-data", false);
			// The output file is named by a second-resolution timestamp under the picture root,
			// and picPath must keep this path until the result arrives, because the camera writes
			// the image there and does not return it in the result.
			picPath = SysConfig.getPicRoot() + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
			activity.startActivityForResult(intent, requestCode);
			// photoTime is set after the launch, so an image the camera stores afterwards has a
			// later modification time; addPhotoResult uses this to spot a second copy in the media
			// store.
			photoTime = new Date().getTime();
		}
	}

	public void addPhoto(Activity activity, int requestCode)
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, "Add Photo"), requestCode);
	}

	public void addPhotoResult(Activity activity, int requestCode, Intent data, PublicReportBO report, GridView gallery,ViewGroup mediaDragDropMenu)
	{
		String path = "";//当前照片路径
		String protect = "";//原始照片路径，可能与path一致，也可能不一致
		if (requestCode == ReportUtil1.TAKE_PHOTO_FROM_CAMERA)
		{
			if (SysConfig.isUsePelraraCamera())
			{
				if (data != null)
				{
					if (data.hasExtra("photos"))
					{
						// Each returned photo is registered with the system media store before it
						// is added; addPhotoToReport still skips files that are missing or already
						// listed.
						ArrayList<String> pics = data.getStringArrayListExtra("photos");
						for (String pic : pics)
						{
							MultimediaTools.insertPhotoIntoSystem(pic);
							addPhotoToReport(activity,pic, report);
						}
					}
				}
				
			}
			else
			{
				ContentResolver cr = activity.getContentResolver();
				// The newest image in the external store (highest _id first) is compared with
				// picPath to detect a separate copy stored beside the requested output file.
				Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "_id desc");
				if (cursor.moveToFirst())
				{
					path = cursor.getString(1);
				}
				else
				{
					path = "";
				}
				File fileTake = new File(picPath);
				if (path != null && !path.equalsIgnoreCase(picPath) && new File(path).exists())
				{
					File fileQuery = new File(path);
					if (fileTake.exists())
					{
						// Example: both files exist, the store copy was modified 3000 ms after
						// picPath and both have the same length; 3000 < 5000 and the sizes match,
						// so the store copy is deleted as a duplicate and protect stays empty.
						// With different lengths it is kept in protect instead.
						long timeLag = Math.abs(fileQuery.lastModified() - fileTake.lastModified());
						if (((photoTime > 0 && photoTime < fileQuery.lastModified()) || timeLag < 5000) && fileQuery.length() == fileTake.length())
						{
							MultimediaTools.deletePhotoFromSystem(path);
							protect = "";
						}
						else
						{
							protect = path;
						}
					}
					else
					{
						// When the requested file is missing, a store image modified within 10 s
						// of now is taken as the photo itself: picPath is redirected to it and it
						// is also recorded in protect.
						if (Math.abs(fileQuery.lastModified() - Calendar.getInstance().getTimeInMillis()) < 10000)
						{
							picPath = path;
							protect = path;
						}
						else
						{
							Toast.makeText(activity, "拍摄照片失败.", Toast.LENGTH_LONG).show();
							return;
						}
					}
				}
				else
				{
					// When the newest store image is the requested file itself or does not exist,
					// the shot counts only if picPath exists.
					if (!fileTake.exists())
					{
						Toast.makeText(activity, "拍摄照片失败.", Toast.LENGTH_LONG).show();
						return;
					}
				}
				// Reset so that a later result is not matched against this shot's start time.
				photoTime = 0;
				if (!"".equals(picPath))
				{
					// A false result from checkFileSize means the file is over the configured KB
					// limit; the file is shrunk in place, and a failed resize returns without
					// adding the photo.
					if (!FileUtil.checkFileSize(picPath))
					{
						Toast.makeText(activity, "您拍摄的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。", Toast.LENGTH_LONG).show();
						Logger.debug("[ReportUtil]", "[addPhotoResult]拍摄的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。");
						if (!MultimediaTools.resizePic(picPath, picPath, SysConfig.getPhotoWidtHeigth()))
						{
							Toast.makeText(activity, "压缩图片失败.", Toast.LENGTH_LONG).show();
							Logger.debug("[ReportUtil]", "[addPhotoResult]压缩图片失败, picPath=" + picPath);
							return;
						}
					}
				}
				// A failed watermark is only logged; the photo is still added.
				if (!MultimediaTools.doWatermark(picPath))
				{
					Logger.debug("[ReportUtil]", "[addPhotoResult]增加水印失败, picPath=" + picPath);
				}
				// When picPath differs from the queried store path, the photo is not in the store
				// yet, so it is registered, and path then follows picPath so that the report and
				// the refresh below use the final file.
				if (!picPath.equalsIgnoreCase(path))
				{
					MultimediaTools.insertPhotoIntoSystem(picPath);
					path = picPath;
				}
				addPhotoToReport(activity, path, report);
			}
		}
		else if (requestCode == ReportUtil1.ADD_PHOTO)
		{
			Uri uri = data.getData();
			if (uri == null)
			{
				Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
				return;
			}
			// The do/while(false) is a block that break can leave early: a break skips the
			// watermark and rename but still adds the photo below.
			do
			{
				path = FileUtil.uriToPath(activity, uri, null);
				if (path == null)
				{
					Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
					return;
				}
				if (!FileUtil.checkFileSize(path))
				{
					Toast.makeText(activity, "您选择的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。", Toast.LENGTH_LONG).show();
					Logger.debug("[ReportUtil]", "[addPhotoResult]选择的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。");
					if (!MultimediaTools.resizePic(path, path, SysConfig.getPhotoWidtHeigth()))
					{
						Toast.makeText(activity, "压缩图片失败.", Toast.LENGTH_LONG).show();
						Logger.debug("[ReportUtil]", "[addPhotoResult]压缩图片失败, strPath=" + path);
						return;
					}
				}
				File file = new File(path);// 用于获取文件信息
				// The base name (text before the last dot, or the whole name) is tested against
				// the timestamp pattern; a matching file is added as it is, with no watermark and
				// no rename.
				boolean textTime = RegularExpression.isDateyyMMddHHmmss(file.getName().lastIndexOf(".") >= 0 ? file.getName().substring(0, file.getName().lastIndexOf(".")) : file.getName());
				if (textTime)
				{
					protect = path;
					break;
				}
				if (!MultimediaTools.doWatermark(path))
				{
					Logger.debug("[ReportUtil]", "[addPhotoResult]增加水印失败, strPath=" + path);
				}
				// Example: a picked file a.jpg is watermarked and renamed to <yyyyMMddHHmmss>.jpg
				// in the same folder; the extension is the text from the last dot in the path.
				String imgName = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
				if (path.indexOf(".") >= 0)
				{
					imgName = file.getParent() + "/" + imgName + path.substring(path.lastIndexOf("."), path.length());
				}
				else
				{
					imgName = path;
				}
				File rn = new File(imgName);
				// If the rename fails, the file is added under its old path; on success the store
				// entry moves from the old path to the new name.
				if (!file.renameTo(rn))
				{
					protect = path;
					break;
				}
				MultimediaTools.deletePhotoFromSystem(path);
				MultimediaTools.insertPhotoIntoSystem(imgName);
				path = imgName;
				protect = imgName;
			} while (false);		
			addPhotoToReport(activity, path, report);
		}
		try
		{
			// The added file is refreshed, and so is protect when it differs from it; any
			// exception here is ignored so the list update below still runs.
			MultimediaTools.refreshMediaFile(path);
			if (!protect.equals(path))
			{
				MultimediaTools.refreshMediaFile(protect);
			}
		}
		catch (Exception e)
		{
		}
		//附件多于一个时，显示拖拽提示区域
		int size = report.getVideoList().size() + report.getSoundList().size() + report.getPhotoList().size();
		// The drag-drop area appears once the three lists hold more than one item in total; this
		// method never hides it again. The cast requires the gallery's adapter to be a
		// BaseAdapter.
		if (size > 1 && mediaDragDropMenu.getVisibility() == View.GONE)
		{
			mediaDragDropMenu.setVisibility(View.VISIBLE);
		}
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Rejects, with a toast, a path that does not exist or is already in the photo list; the
	 * caller refreshes the gallery.
	 */
	private static void addPhotoToReport(Activity activity, String path, PublicReportBO report) 
	{
		if (!new File(path).exists())
		{
			Toast.makeText(activity, R.string.photo_not_exist, Toast.LENGTH_SHORT).show();
		}
		else if (report.isPhotoInList(path))
		{
			Toast.makeText(activity, R.string.photo_already_added, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The type argument follows addMedia's numbering: 0 photo, 1 sound, 2 video.
			MultimediaBO photo = new MultimediaBO(path, 0, true);
			// At stage 2 the added-photo counter grows with every accepted photo, and removePhoto
			// reverses it.
			if (report.getStage() == 2)
			{
				report.setPhotoAddListCount(report.getPhotoAddListCount() + 1);
			}
			report.getPhotoList().add(photo);
		}
	}

	/**
	 * Empty until takePhoto sets it; the camera result reads it and may redirect it to the store
	 * copy.
	 */
	private String picPath = "";// 照片路径
	/**
	 * 0 means no pending shot start time, which disables the time comparison in the duplicate
	 * test.
	 */
	private long photoTime = 0;// 照片时间
	/**
	 * Only saved and restored in this class.
	 */
	private int currentButtonIndex = 0;// 当前按钮index

	/**
	 * The keys must match those read in restoreInstanceState.
	 */
	public void saveInstanceState(Bundle outState)
	{
		outState.putString("picPath", picPath);
		outState.putLong("photoTime", photoTime);
		outState.putInt("currentButtonIndex", currentButtonIndex);
	}

	public void restoreInstanceState(Bundle savedState)
	{
		if (savedState != null)
		{
			picPath = savedState.getString("picPath");
			// Normalised to "" because the camera handlers call new File(picPath) and
			// picPath.equalsIgnoreCase, which both need a non-null value.
			if (picPath == null)
			{
				picPath = "";
			}
			photoTime = savedState.getLong("photoTime", 0);
			currentButtonIndex = savedState.getInt("currentButtonIndex", 0);
		}
	}

	/**
	 * The result goes to the fragment's onActivityResult. An unknown mediaType keeps the image
	 * defaults. Exceptions from the launch, such as no app handling the chooser, are logged and
	 * shown as a failure toast.
	 */
	public void addMedia(BaseFragment fragment, int requestCode, int mediaType)
	{
		String contentType = "image/*";
		String title = "Add Photo";
		switch (mediaType)
		{	
		case 0:// 图片
			contentType = "image/*";
			title = "Add Photo";
			break;
		case 1:// 声音
			contentType = "audio/*";
			title = "Add Sound";
			break;
		case 2:// 视频
			contentType = "video/*";
			title = "Add Video";
			break;
		}
		try
		{
			Intent intent = null;
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType(contentType);
			fragment.startActivityForResult(Intent.createChooser(intent, title), requestCode);
		}
		catch (Exception ex)
		{
			Logger.error("[ReportUtil]", "[addMedia]type="+mediaType, ex);
			Toast.makeText(fragment.getActivity(), "操作失败.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same as the fragment overload, but the result returns to the activity.
	 */
	public void addMedia(Activity activity, int requestCode, int mediaType)
	{
		String contentType = "image/*";
		String title = "Add Photo";
		switch (mediaType)
		{
		case 0:// 图片
			contentType = "image/*";
			title = "Add Photo";
			break;
		case 1:// 声音
			contentType = "audio/*";
			title = "Add Sound";
			break;
		case 2:// 视频
			contentType = "video/*";
			title = "Add Video";
			break;
		}
		try
		{
			Intent intent = null;
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType(contentType);
			activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
		}
		catch (Exception ex)
		{
			Logger.error("[ReportUtil]", "[addMedia]type="+mediaType, ex);
			Toast.makeText(activity, "操作失败.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * If the gallery screen cannot be started, the system image picker is opened with the same
	 * request code, so the caller's result handling stays the same.
	 */
	public void addPhotoFromPelraraGallery(Activity activity, int requestCode)
	{
		try
		{
			Intent i = new Intent(activity,PelraraGalleryActivity.class);
			i.putExtra("IS_ALLOW_ORIGINAL_PIC", true);
			activity.startActivityForResult(i, requestCode);
		}
		catch (Exception e)
		{
			Logger.error("[ReportUtil]", "打开智信图库异常，尝试打开系统图库选择照片。", e);
			addPhoto(activity, requestCode);
		}
	}

	/**
	 * Both branches use RECORD_SOUND, so the result handler sees a single code whichever recorder
	 * is configured.
	 */
	public void recordSound(Activity activity)
	{
		if (SysConfig.isUsePelraraRecorder())
		{
			Intent intent = new Intent();
			intent.setClass(activity, SoundRecorder.class);
			activity.startActivityForResult(intent, RECORD_SOUND);
		}
		else
		{
			Intent intent;
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("audio/amr");
			activity.startActivityForResult(intent, RECORD_SOUND);
		}
	}

	/**
	 * setClass makes the intent explicit, so it always opens FileMusicPickerActivity, whatever the
	 * action says.
	 */
	public void addSound(Activity activity)
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setClass(activity, FileMusicPickerActivity.class);
		activity.startActivityForResult(intent, ADD_SOUND);
	}

	/**
	 * A null data intent, for example after a cancelled pick, does nothing.
	 */
	public void addSoundResult(Activity activity, int requestCode, Intent data, PublicReportBO report, GridView gallery,ViewGroup mediaDragDropMenu)
	{
		try
		{
			if (data != null)
			{
				Uri uri = data.getData();
				// With no data URI, the result carries a list of file paths under
				// MusicPickerActivity.SOUNDS_LIST, and each path is added separately.
				if (uri == null)
				{
					// 自定义方式成功
					@SuppressWarnings("unchecked")
					List<String> paths = (List<String>) data.getSerializableExtra(MusicPickerActivity.SOUNDS_LIST);
					if (!paths.isEmpty())
					{
						for (String path : paths)
						{
							addSoundToReport(activity, report, path, gallery, mediaDragDropMenu);						
						}
					}
				}
				else
				{
					String path = FileUtil.uriToPath(activity, uri);
					addSoundToReport(activity, report, path, gallery, mediaDragDropMenu);						
				}
			}
		}
		catch (Exception ex)
		{
			// Any exception while reading the result or adding sounds, for example a missing list
			// extra, ends with one failure toast; sounds added before it stay in the report.
			Toast.makeText(activity, R.string.sound_add_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unlike addPhotoToReport, this shows the drag-drop area and refreshes the gallery for every
	 * accepted sound.
	 */
	private static void addSoundToReport(Activity activity, PublicReportBO report, String path, GridView gallery,ViewGroup mediaDragDropMenu)
	{
		if (!new File(path).exists())
		{
			Toast.makeText(activity, R.string.sound_not_exist, Toast.LENGTH_SHORT).show();
		}
		else if (report.isSoundInList(path))
		{
			Toast.makeText(activity, R.string.sound_already_added, Toast.LENGTH_SHORT).show();
		}
		else
		{
			if (report.getStage() == 2)
			{
				report.setSoundAddListCount(report.getSoundAddListCount() + 1);
			}
			MultimediaBO sound = new MultimediaBO(path, 1, true);
			report.getSoundList().add(sound);
			int size = report.getVideoList().size() + report.getSoundList().size() + report.getPhotoList().size();
			if (size > 1 && mediaDragDropMenu.getVisibility() == View.GONE)
			{
				mediaDragDropMenu.setVisibility(View.VISIBLE);
			}
			((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Quality 0 asks the camera for low quality, and the duration limit is 30 seconds; the result
	 * always returns under TAKE_VIDEO_FROM_CAMERA.
	 */
	public void takeVideo(Activity activity)
	{
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		intent.putExtra("android.intent.extra.durationLimit", 30);
		activity.startActivityForResult(intent, TAKE_VIDEO_FROM_CAMERA);
	}

	/**
	 * Handles two result shapes: a "videos" list from the app's own recorder, or a single data URI
	 * from the camera or a picker.
	 */
	public void addVideoResult(Activity activity, int requestCode, Intent data, PublicReportBO report, GridView gallery,ViewGroup mediaDragDropMenu)
	{
		String path = null;
		if (data != null && data.hasExtra("videos"))
		{
			ArrayList<String> videoPaths = data.getStringArrayListExtra("videos");
			for (String videoPath : videoPaths)
			{
				// Each video is registered with the media store before the existence and duplicate
				// checks.
				MultimediaTools.insertVideoIntoSystem(videoPath);
				if (!new File(videoPath).exists())
				{
					Toast.makeText(activity, R.string.video_not_exist, Toast.LENGTH_SHORT).show();
				}
				else if (report.isVideoInList(videoPath))
				{
					Toast.makeText(activity, R.string.video_already_added, Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (report.getStage() == 2)
					{
						report.setVideoAddListCount(report.getVideoAddListCount() + 1);
					}
					// Each new video goes in just before the current last entry, which stays last.
					// Example: [X] becomes [new, X], and [A, X] becomes [A, new, X].
					int size = report.getVideoList().size();
					if (size == 1)
					{
						report.getVideoList().add(0, new MultimediaBO(videoPath, 2, true));
					}
					else
					{
						MultimediaBO add = report.getVideoList().get(size - 1);
						report.getVideoList().remove(size - 1);
						report.getVideoList().add(new MultimediaBO(videoPath, 2, true));
						report.getVideoList().add(add);
					}
				}
			}
			// With the list extra, every file was handled in the loop, so no single path is left
			// to refresh.
			path = "";
		}
		else
		{
			if (data == null)
			{
				// A null intent returns before the gallery refresh, so nothing changes.
				return;
			}
			path = FileUtil.uriToPath(activity, data.getData());
			String type = data.getType();
			// type为空时从Intent解析
			if (type == null)
			{
				// With no MIME type in the intent, it is resolved from the data URI.
				type = data.resolveType(activity);
			}
			// A camera result is accepted whatever its type; a picked file needs "video" in its
			// MIME type, otherwise the type-error toast is shown.
			if (requestCode == TAKE_VIDEO_FROM_CAMERA || (requestCode == ADD_VIDEO && type.contains("video")))
			{
				if (!new File(path).exists())
				{
					Toast.makeText(activity, R.string.video_not_exist, Toast.LENGTH_SHORT).show();
				}
				else if (report.isVideoInList(path))
				{
					Toast.makeText(activity, R.string.video_already_added, Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (report.getStage() == 2)
					{
						report.setVideoAddListCount(report.getVideoAddListCount() + 1);
					}
					int size = report.getVideoList().size();
					if (size == 1)
					{
						report.getVideoList().add(0, new MultimediaBO(path, 2, true));
					}
					else
					{
						MultimediaBO add = report.getVideoList().get(size - 1);
						report.getVideoList().remove(size - 1);
						report.getVideoList().add(new MultimediaBO(path, 2, true));
						report.getVideoList().add(add);
					}
				}
			}
			else
			{
				Toast.makeText(activity, R.string.video_type_error, Toast.LENGTH_SHORT).show();
			}
		}
		try
		{
			// Exceptions from the refresh are ignored so the gallery update below still runs.
			MultimediaTools.refreshMediaFile(path);
		}
		catch (Exception e)
		{
		}
		//附件多于一个时，显示拖拽提示区域
		int size = report.getVideoList().size() + report.getSoundList().size() + report.getPhotoList().size();
		if (size > 1 && mediaDragDropMenu.getVisibility() == View.GONE)
		{
			mediaDragDropMenu.setVisibility(View.VISIBLE);
		}
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Removes only the list entry at position, which must be a valid index; the file stays on
	 * disk. At stage 2 it undoes the counter increment made when the photo was added.
	 */
	public void removePhoto(PublicReportBO report, GridView gallery, int position)
	{
		if (report.getStage() == 2)
		{
			report.setPhotoAddListCount(report.getPhotoAddListCount() - 1);
		}
		report.getPhotoList().remove(position);
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * A photo that MultimediaBO.canMediaBeDeleted rejects for this report's unique ID cannot be
	 * deleted; otherwise a confirmation dialog hands the position to DeletePhotoClickListener, and
	 * cancelling changes nothing.
	 */
	public void deletePhoto(final Activity activity, final PublicReportBO report, final GridView gallery, final int position)
	{
		MultimediaBO photo = report.getPhotoList().get(position);
		if (!MultimediaBO.canMediaBeDeleted(report.getUniqueID(), photo.getFile()))
		{
			Toast.makeText(activity, "此图片正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
		}
		else
		{
			new AlertDialog.Builder(activity)
					.setTitle(R.string.delete_photo_title)
					.setMessage(R.string.delete_photo_message)
					.setPositiveButton(R.string.confirm, new DeletePhotoClickListener(this, report, position, gallery))
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	/**
	 * Sound counterpart of removePhoto, with the same stage-2 counter rule and index precondition.
	 */
	public void removeSound(PublicReportBO report, GridView gallery, int position)
	{
		if (report.getStage() == 2)
		{
			report.setSoundAddListCount(report.getSoundAddListCount() - 1);
		}
		report.getSoundList().remove(position);
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Same upload check and confirmation flow as deletePhoto, applied to the sound list.
	 */
	public void deleteSound(final Activity activity, final PublicReportBO report, final GridView gallery, final int position)
	{
		MultimediaBO sound = report.getSoundList().get(position);
		if (!MultimediaBO.canMediaBeDeleted(report.getUniqueID(), sound.getFile()))
		{
			Toast.makeText(activity, "此声音正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
		}
		else
		{
			new AlertDialog.Builder(activity)
					.setTitle(R.string.delete_sound_title)
					.setMessage(R.string.delete_sound_message)
					.setPositiveButton(R.string.confirm, new DeleteSoundClickListener(this, report, position, activity, gallery))
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	/**
	 * Video counterpart of removePhoto; the removed index must be valid in the video list.
	 */
	public void removeVideo(PublicReportBO report, GridView gallery, int position)
	{
		if (report.getStage() == 2)
		{
			report.setVideoAddListCount(report.getVideoAddListCount() - 1);
		}
		report.getVideoList().remove(position);
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Same upload check and confirmation flow as deletePhoto, applied to the video list.
	 */
	public void deleteVideo(final Activity activity, final PublicReportBO report, final GridView gallery, final int position)
	{
		MultimediaBO video = report.getVideoList().get(position);
		if (!MultimediaBO.canMediaBeDeleted(report.getUniqueID(), video.getFile()))
		{
			Toast.makeText(activity, "此视频正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
		}
		else
		{
			new AlertDialog.Builder(activity)
					.setTitle(R.string.delete_video_title)
					.setMessage(R.string.delete_video_message)
					.setPositiveButton(R.string.confirm, new DeleteVideoClickListener(this, report, position, activity, gallery))
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	// 处理选择Spinner的点击事件
	public void initSpinners(Activity activity, PublicReportBO report, Spinner spinnerStatus, Spinner mainTypeSpinner, Spinner tTypeListSpinner, String mainTypeID)
	{
		// Each call installs fresh listeners, but the main-type list is built only when the
		// spinner has no adapter, so repeated calls keep the existing items.
		final EventTypeDAO eventTypeDao = new EventTypeDAO();
		mainTypeSpinner.setOnItemSelectedListener(new ReportUtil1$4(this, mainTypeSpinner, report, tTypeListSpinner, eventTypeDao, activity));
		tTypeListSpinner.setOnItemSelectedListener(new ReportUtil1$5(this, tTypeListSpinner, report));
		if (mainTypeSpinner.getAdapter() == null)
		{
			// Each main-type row is a map with ID, Name and EventTypeID; only Name is shown, and
			// the listeners read the other two.
			ArrayList<HashMap<String, String>> mainTypeList = EventTypeDAO.getTypeList(
					"MainType",
					new String[] {"ID", "Name", "EventTypeID"}, "");
			SimpleAdapter sAdapter = new SimpleAdapter(activity, mainTypeList, R.layout.spinner_item, new String[] {"Name"},
					new int[] {android.R.id.text1});
			sAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			mainTypeSpinner.setAdapter(sAdapter);
			// Selecting the report's saved main type makes ReportUtil1$4 fire, which loads the sub
			// types and reselects the saved sub type.
			selectSpinnerItem(mainTypeSpinner, report.getMainTypeID());
		}
	}

	// 选择Spinner的指定项，仅当已选中该项时返回true
	@SuppressWarnings("unchecked")
	static boolean selectSpinnerItem(Spinner spinner, String selectValue)
	{
		// Example: the items have IDs "3" and "7", "3" is selected, and the value is "7"; the
		// method calls setSelection(1) and returns false. Called again after that selection, it
		// returns true. A null or empty value, no adapter, or no match returns false and leaves
		// the selection as it is.
		if (selectValue == null || "".equals(selectValue))
		{
			return false;
		}
		HashMap<String, String> selectMap = (HashMap<String, String>) spinner.getSelectedItem();
		if (selectMap != null)
		{
			String type = selectMap.get("ID");
			if (type.equals(selectValue))
			{
				return true;
			}
		}
		if (spinner.getAdapter() == null || spinner.getAdapter().getCount() <= 0)
		{
			return false;
		}
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
		{
			HashMap<String, String> spinnerMap = (HashMap<String, String>) spinner.getAdapter().getItem(i);
			String type = spinnerMap.get("ID");
			if (type.equals(selectValue))
			{
				spinner.setSelection(i);
				return false;
			}
		}
		return false;
	}

	/**
	 * Runs the same store reconciliation and size check as the camera branch of addPhotoResult,
	 * without the watermark and without adding to the report. It returns the final photo path, or
	 * null after a failure toast.
	 */
	public String getPicTakeLocalPath(Activity activity)
	{
		String path = null;
		ContentResolver cr = activity.getContentResolver();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "_id desc");
		String file = null;
		if (cursor.moveToFirst())
		{
			file = cursor.getString(1);
		}
		else
		{
			file = "";
		}
		File fileTake = new File(picPath);
		if (file != null && !file.equalsIgnoreCase(picPath) && new File(file).exists())
		{
			File fileQuery = new File(file);
			if (fileTake.exists())
			{
				long timeLag = Math.abs(fileQuery.lastModified() - fileTake.lastModified());
				if (((photoTime > 0 && photoTime < fileQuery.lastModified()) || timeLag < 5000) && fileQuery.length() == fileTake.length())
				{
					// A duplicate store copy is deleted, and picPath remains the photo that is
					// returned.
					MultimediaTools.deletePhotoFromSystem(file);
				}
			}
			else
			{
				Math.abs(fileQuery.lastModified() - Calendar.getInstance().getTimeInMillis());
				long lastModified = fileQuery.lastModified();
				long currentMillis = Calendar.getInstance().getTimeInMillis();
				if (Math.abs(fileQuery.lastModified() - Calendar.getInstance().getTimeInMillis()) < 10000)
				{
					picPath = file;
				}
				else
				{
					Toast.makeText(activity, "拍摄照片失败.", Toast.LENGTH_LONG).show();
					return path;
				}
			}
		}
		else
		{
			if (!fileTake.exists())
			{
				Toast.makeText(activity, "拍摄照片失败.", Toast.LENGTH_LONG).show();
				return path;
			}
		}
		photoTime = 0;
		Date photoTime = null;
		if (fileTake.exists())
		{
			photoTime = new Date(fileTake.lastModified());
		}
		else
		{
			photoTime = new Date();
		}
		if (!"".equals(picPath))
		{
			if (!FileUtil.checkFileSize(picPath))
			{
				Toast.makeText(activity, "您拍摄的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。", Toast.LENGTH_LONG).show();
				Logger.debug("[ReportUtil]", "[addPhotoResult]拍摄的照片大小超过" + SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。");
				if (!MultimediaTools.resizePic(picPath, picPath, SysConfig.getPhotoWidtHeigth()))
				{
					Toast.makeText(activity, "压缩图片失败.", Toast.LENGTH_LONG).show();
					Logger.debug("[ReportUtil]", "[addPhotoResult]压缩图片失败, picPath=" + picPath);
					return path;
				}
			}
		}
		// A photo not yet in the store is registered, and the returned path follows picPath.
		if (!picPath.equalsIgnoreCase(file))
		{
			MultimediaTools.insertPhotoIntoSystem(picPath);
			file = picPath;
		}
		path = file;
		return path;
	}

	/**
	 * Returns the file path behind a picked item's URI, or null with a toast when there is no
	 * intent, no URI, or the URI cannot be resolved.
	 */
	public String getPicAddLocalPath(Activity activity, Intent data)
	{
		String path = null;
		Uri uri = null;
		if (data != null)
		{
			uri = data.getData();
		}
		if (uri == null)
		{
			Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
			return path;
		}
		// The raw data string is also passed to FileUtil.uriToPath alongside the parsed URI.
		path = FileUtil.uriToPath(activity, uri, data.getDataString());
		if (path == null)
		{
			Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
			return path;
		}
		return path;
	}
}
