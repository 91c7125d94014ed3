/*
 * Downloads an installer package on its own thread, then opens it for install on the adapter's
 * main activity if the file now exists. The download location is built from dirName and fileName,
 * while the install check looks only at apkFile, so apkFile must name the same place the download
 * writes to.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.XGridViewAdapter;
import cn.com.pelrara.publicinspectly.update.UpdateService;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.File;

public final class ApkDownloadThread extends Thread {

	final XGridViewAdapter adapter;
	private final String dirName;
	private final String fileName;
	private final String downloadUrl;
	private final File apkFile;

	public ApkDownloadThread(XGridViewAdapter adapter, String dirName, String fileName,
			String downloadUrl, File apkFile) {
		this.adapter = adapter;
		this.dirName = dirName;
		this.fileName = fileName;
		this.downloadUrl = downloadUrl;
		this.apkFile = apkFile;
	}

	@Override
	public void run() {
		// The path is relative to update/. For example, dirName "v2" and fileName "a.apk" give
		// "update/v2/a.apk" with a '/' separator, and a null or empty dirName gives
		// "update/a.apk".
		String path = "";
		if (dirName != null && !"".equals(dirName)) {
			path = "update/" + dirName + File.separator;
		} else {
			path = "update/";
		}
		path = path + fileName;
		// 下载安装包
		UpdateService.apkDownLoad.download(downloadUrl, path, SysConfig.serverURL);
		// 下载完成后若文件存在则安装
		if (apkFile.exists()) {
			XGridViewAdapter.installApk(
					XGridViewAdapter.getFragment(adapter).getMainActivity(), apkFile);
		}
	}

}
