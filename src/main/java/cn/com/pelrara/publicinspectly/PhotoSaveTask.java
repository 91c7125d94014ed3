/*
 * Runs on a background thread to write the photos queued in CameraActivity.bolist to their file
 * paths. It starts at curPotoIndex and advances it after each photo, so a later run continues
 * where this one stopped. Rotated photos are decoded, turned and re-encoded as JPEG; the others
 * are written byte for byte. Each saved file then goes through compressPhoto. At the end the
 * handler gets a message whose what code tells how the run ended.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;

import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;
import cn.com.pelrara.publicinspectly.multimedia.CameraPhotoBO;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PhotoSaveTask implements Runnable
{
	final CameraActivity activity;
	public PhotoSaveTask(CameraActivity cameraActivity)
	{
		activity = cameraActivity;
	}
	
	public final void run() {
		
		activity.started = true;	
		Message mg = new Message();
		
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inPreferredConfig = Bitmap.Config.RGB_565;
		
		int sendExitMsg = 0;
		// Only isCancel ends the loop early; isExit does not stop the saving.
		for(int i=activity.curPotoIndex;i<activity.bolist.size() && !activity.isCancel;i++)
		{
			// On exit the handler gets message 1 once, and the remaining photos are still saved.
			if(activity.isExit && sendExitMsg == 0)
			{
				activity.handler.sendEmptyMessage(1);
				sendExitMsg++;
			}
			
			CameraPhotoBO bo = activity.bolist.get(i);
			// A photo that is not effective only drops its data here; its file is removed in the
			// exit or cancel cleanup below.
			if(!bo.getEffective())
			{
				bo.setPhotoData(null);
				activity.curPotoIndex++;	
				continue;
			}
				
				
			if(bo.getRotate() > 0)
			{
				Matrix matrix = new Matrix();
				matrix.setRotate(bo.getRotate());
				try{
					activity.temp=BitmapFactory.decodeByteArray(bo.getPhotData(),0,bo.getPhotData().length, op);
					activity.temp = Bitmap.createBitmap(activity.temp ,0, 0, activity.temp.getWidth(), activity.temp.getHeight(), matrix, true);
				}catch (OutOfMemoryError e) {
					Logger.error("CameraActivity", "[TakePictureCallback]OutOfMemoryError, isLowVersion=" + activity.isLowVersion);
					if(activity.temp!=null)
					{
						activity.temp.recycle();
						activity.temp = null;						
					}
					// After running out of memory, decode again at a smaller scale with integer
					// division. A 3264-pixel-wide size with a display height of 816 gives
					// inSampleSize 4, a quarter of each side.
					op.inSampleSize = activity.listPhotoSize.get(bo.getIndexPhotoSize()).width/ activity.diaplayHeight;
					activity.temp=BitmapFactory.decodeByteArray(bo.getPhotData(),0,bo.getPhotData().length, op);
					activity.temp = Bitmap.createBitmap(activity.temp ,0, 0, activity.temp.getWidth(), activity.temp.getHeight(), matrix, true);
				}
				
				// If decoding returned null without throwing, the scaled decode is tried as well.
				if(activity.temp == null){
					op.inSampleSize = activity.listPhotoSize.get(bo.getIndexPhotoSize()).width/ activity.diaplayHeight;
					activity.temp=BitmapFactory.decodeByteArray(bo.getPhotData(),0,bo.getPhotData().length, op);
					activity.temp = Bitmap.createBitmap(activity.temp ,0, 0, activity.temp.getWidth(), activity.temp.getHeight(), matrix, true);
				}
				
			}
			if(bo.getRotate() > 0)
			{
				File f1 = new File(bo.getPicPath());
			
				try{
					f1.createNewFile();	
					if(activity.temp != null)
					{
						activity.temp.compress(Bitmap.CompressFormat.JPEG, 85, new FileOutputStream(f1));
						activity.temp.recycle();
						activity.temp = null;
					}
					else
					{
						// With no rotated bitmap, the raw JPEG bytes are written without rotation.
						FileUtil.save2File(bo.getPhotData(), bo.getPicPath());
					}
					activity.compressPhoto(bo.getPicPath());;
				}catch(FileNotFoundException e){
					Logger.error("CameraActivity.CameraTool", e.getMessage());
				}catch(IOException e){
					Logger.error("CameraActivity.CameraTool", e.getMessage());
				}catch(OutOfMemoryError e){
					Logger.error("CameraActivity.CameraTool", e.getMessage());
				}
			}
			else
			{
				try{
					FileUtil.save2File(bo.getPhotData(), bo.getPicPath());
					activity.compressPhoto(bo.getPicPath());;
				}catch (Exception e) {
					Logger.error("CameraActivity.CameraTool", e.getMessage());
				}
			}
			
			// Dropping the byte array once the photo is saved lets it be garbage-collected while
			// later photos are processed.
			bo.setPhotoData(null);
			activity.curPotoIndex++;	
		}
		
		if(activity.isExit || activity.isCancel)
		{
			if(activity.isExit )
				mg.what = 0;
			// Cancel is checked second, so when both flags are set what ends as 2; exit alone
			// gives 0 and a normal finish gives 5.
			if(activity.isCancel )
				mg.what = 2;
			
			for(int i=0;i<activity.bolist.size();i++)
			{				
				activity.bolist.get(i).setPhotoData(null);
				CameraPhotoBO bo = activity.bolist.get(i);
				if(!bo.getEffective())
					try{
						File f1 = new File(bo.getPicPath());
						f1.delete();
					}catch(Exception e){
						Logger.error("CameraActivity.CameraTool", e.getMessage());
					}
			}
		}
		else
			mg.what = 5;
		
		activity.handler.sendMessage(mg);
	}
}
