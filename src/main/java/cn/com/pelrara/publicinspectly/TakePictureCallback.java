/*
 * Handles a captured JPEG. It queues the bytes as a CameraPhotoBO in the activity's bolist, puts
 * the target path at the front of photos, and builds a scaled preview turned 90 degrees. It also
 * makes sure the PhotoSaveTask thread is started to write the queued data. If the preview cannot
 * be built it clicks btnAgain; otherwise it shows the preview and sets camera status 1.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;
import cn.com.pelrara.publicinspectly.multimedia.CameraPhotoBO;
import cn.com.pelrara.publicinspectly.util.Logger;

public final class TakePictureCallback implements Camera.PictureCallback {

	final CameraActivity activity;

	private TakePictureCallback (CameraActivity cameraActivity){
		activity = cameraActivity;
	}

	TakePictureCallback (CameraActivity cameraActivity, byte unused){
		this(cameraActivity);
	}

	public final void onPictureTaken(byte[] jpegData, Camera camera)
	{			
		boolean isSetImage = false;
		
		// The path is photoDir + getSysTime() + ".jpg", so two shots with the same time string get
		// the same path.
		String filePath = new StringBuilder(String.valueOf(activity.photoDir)).append(activity.getSysTime()).append(".jpg").toString();
		try
		{
			CameraPhotoBO bo = new CameraPhotoBO();
			bo.setIsLowVersion(activity.isLowVersion);
			bo.setPicPath(filePath);
			bo.setIndexPhotoSize(activity.indexPhotoSize);
			bo.setPhotoData(jpegData);
			bo.setRotate(activity.rotate);
			activity.bolist.add(bo);
			activity.photos.add(0, filePath);
			
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inPreferredConfig = Bitmap.Config.RGB_565;
			// Same integer scaling as PhotoSaveTask: the chosen size's width divided by
			// diaplayHeight.
			op.inSampleSize = activity.listPhotoSize.get(activity.indexPhotoSize).width / activity.diaplayHeight;
			
			activity.imgPhoto = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, op);
			Matrix matrix = new Matrix();
			matrix.setRotate(90);
			try
			{
				activity.imgPhoto = Bitmap.createBitmap(activity.imgPhoto, 0, 0, activity.imgPhoto.getWidth(),activity.imgPhoto.getHeight(), matrix, true);
				isSetImage = true;
			}
			catch(OutOfMemoryError localOutOfMemoryError){
				
			}
		}catch (Exception localException){
			Toast.makeText(activity, "拍照出错.", Toast.LENGTH_LONG).show();
			Logger.error("CameraActivity", "拍照出错："+localException.getMessage(), localException);
		}
		
		// The first shot creates and starts the save thread. Later shots call start() again, and
		// Thread.start() throws for any thread already started, running or finished; the empty
		// catch swallows that.
		if(activity.cameraThread == null){
			activity.cameraThread = new Thread(new PhotoSaveTask(activity));
			activity.cameraThread.start();
		}
		else{
			try{
				activity.cameraThread.start();
			}catch(Exception e){
				
			}
		}
		
		if(!isSetImage)
		{
			activity.btnAgain.performClick();
			return;
		}
		
		activity.setCameraZoomView(false);
		activity.imageView.setImageBitmap(activity.imgPhoto);
		activity.setCameraStatus(1);
	}

}
