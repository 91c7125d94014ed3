/*
 * Downloads a news attachment in the background behind a progress dialog, then opens the saved
 * file through an activity intent or shows a toast. The URL is fixed at construction and defaults
 * to the news image path. doInBackground stores the local path in filePath, and onPostExecute
 * reads that field and dismisses the dialog created in onPreExecute.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.DownloadProgressListener;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

import java.io.File;

/**
 * Description: 下载资讯附件异步类。
 */
public class DownAttachFileAsyn  extends AsyncTask<Void, Void, Object> {
	private String logTag="cn.com.pelrara.todaytip.DownAttachFileAsyn";
	private XProgressDialog progressDialog;
	private Context context;
	private HomeNewsBO news;
	private String filePath;
    private String downloadUrl;


	public DownAttachFileAsyn(Context context,HomeNewsBO news){
		this.context=context;
		this.news=news;
        downloadUrl=news.getImagePath();
	}
    public DownAttachFileAsyn(Context context,HomeNewsBO news,String downloadUrl){
        this.context=context;
        this.news=news;
        this.downloadUrl=downloadUrl;
    }
	@Override
	protected void onPreExecute() {
		progressDialog =new XProgressDialog(this.context,cn.com.pelrara.publicinspectly.R.style.dialog_progress);
		progressDialog.setMessage("正在下载附件，请稍候...");
		progressDialog.show();
	}
	@Override
	protected Object doInBackground(Void... params) {
		String downloadingFileName="";
		Boolean isSuccess ;
		String filePathDir="";
		// The file name is the text after the last slash once backslashes become slashes, and it
		// is prefixed with the news id. For "docs\a.pdf" and id 12 the path is ATTACH_PATH +
		// "12_a.pdf". An existing file counts as success with no network call.
		String normalizedUrl=downloadUrl.replace("\\","/");
		filePathDir = normalizedUrl.substring(normalizedUrl.lastIndexOf("/")+1);
		filePath = Directory.ATTACH_PATH.toString()+news.getNewsId()+"_"+ filePathDir;
		if(new File(filePath).exists()){
			isSuccess=true;
		}else{
		    downloadingFileName=downloadUrl;
		    HttpTransByBreakPoint httpTransByBreakPoint=new HttpTransByBreakPoint();
		    httpTransByBreakPoint.setOnOperating(new DownloadProgressListener(this));
            if (downloadUrl.toLowerCase().contains("http://")
                    || downloadUrl.toLowerCase().contains("https://")) {
                isSuccess = httpTransByBreakPoint.download(filePath, downloadingFileName, null);
            }else{
                isSuccess = httpTransByBreakPoint.download(filePath, downloadingFileName, SysConfig.getServerURL());
            }
		}
		return isSuccess;
	}
	@Override
	protected void onPostExecute(Object result) {
		progressDialog.dismiss();
		try{
			// A null result fails the unboxing and lands in the catch, as does a failure to start
			// the viewer; the catch only writes a log entry.
			if ((Boolean) result) {
				Intent intent = FileUtil.openFile(filePath);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, "下载附件异常!", Toast.LENGTH_SHORT).show();
			}
		}catch(Exception ex){
			Logger.error(logTag, "");
		}
		
	}

}
