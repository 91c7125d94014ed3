/*
 * Shows a received file message and makes sure the file is present under the file root. loadFile
 * picks a target path from MediaLocalPath, or else from the last segment of MediaUploadPath, and
 * starts a FileDownloadTask when that file is missing. download fetches a server-relative URL into
 * a local path and reports progress through DownloadProgressListener2. fillData then shows the
 * file name and opens the file on tap, and isInFileRoot checks each path before a download starts
 * or a file opens.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.view.View;

import cn.com.pelrara.publicinspectly.DownloadProgressListener2;
import cn.com.pelrara.publicinspectly.FileDownloadTask;
import cn.com.pelrara.publicinspectly.util.CommonUtil;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.io.File;
import java.io.IOException;

public class ViewHolderLeftFile extends ViewHolderLeftText {

    public static final String TAG = "ViewHolderLeftFile";

    public ViewHolderLeftFile(Context context) {
        super(context);
    }

    @Override
    public void findViews() {
        super.findViews();
        msgLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvSubContent.setVisibility(View.GONE);
    }

    @Override
    public void fillData(ImPacket item) {
        // Any needed download starts before the parent binding. The tap handler checks existence
        // again at tap time, so a file that arrives later still opens.
        loadFile(item);
        super.fillData(item);
        final String realFileDir;
        String localPath = TypeConvert.parseString(item.getArg("MediaLocalPath"), null);
        String uploadPath = TypeConvert.parseString(item.getArg("MediaUploadPath"), null);
        String fileName;
        // Falls back to the upload path when isStrInvalidate returns false for the local path, the
        // file is missing, or it lies outside the file root. For example, upload path
        // "/up/doc/a.pdf" gives the name "a.pdf" and a target of the root string followed by
        // "a.pdf". With no upload path the method returns before setting the title, name or tap
        // handler.
        if (!CommonUtil.isStrInvalidate(localPath) || !new File(localPath).exists() || !isInFileRoot(localPath)) {
            if (uploadPath == null || "".equals(uploadPath)) {
                return;
            } else {
                fileName = uploadPath.substring(uploadPath.lastIndexOf("/") + 1);
                localPath = Directory.DIR_FILE_ROOT.toString() + fileName;
            }
        } else {
            fileName = localPath.substring(localPath.lastIndexOf("/") + 1);
        }
        tvTitle.setText("文件");
        if (CommonUtil.isStrInvalidate(fileName)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(fileName);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        realFileDir = localPath;
        textLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                File mFile = new File(realFileDir);
                if (mFile.exists() && isInFileRoot(realFileDir)) {
                    FileUtil.openFile(context, mFile);
                }
            }
        });
    }

    protected void loadFile(ImPacket item) {
        String localPath = TypeConvert.parseString(item.getArg("MediaLocalPath"), null);
        String downUrl = TypeConvert.parseString(item.getArg("MediaUploadPath"), null);
        String fileName = "";
        // A directory path gets ".zip" appended. A missing file is re-targeted to the root string
        // plus its last path segment.
        if (localPath != null && !"".equals(localPath) && isInFileRoot(localPath)) {
            File fff = new File(localPath);
            if (fff.isDirectory())
                fileName = localPath + ".zip";
            else
                fileName = localPath;
            if (!fff.exists() && CommonUtil.isStrInvalidate(fileName))
                fileName = Directory.DIR_FILE_ROOT.toString() + fileName.substring(fileName.lastIndexOf("/") + 1);
        }
        // If the local path gave no usable name, the last segment of the download URL under the
        // root is used; with no URL there is nothing to fetch.
        if (!CommonUtil.isStrInvalidate(fileName)) {
            if (!CommonUtil.isStrInvalidate(downUrl))
                return;
            fileName = Directory.DIR_FILE_ROOT.toString() + downUrl.substring(downUrl.lastIndexOf("/") + 1);
        }
        // The final target must resolve inside the file root, or no download starts.
        if (!isInFileRoot(fileName))
            return;
        File mFile = new File(fileName);
        if (!mFile.exists())
            (new FileDownloadTask(this)).execute(new String[]{
                    fileName, downUrl
            });
    }

    /**
     * A leading slash is stripped so the URL joins onto the server base passed as the third
     * argument; the result is whatever HttpTransByBreakPoint.download returns.
     */
    public boolean download(String filePath, String downloadURL) {
        HttpTransByBreakPoint httpTransByBreakPoint = new HttpTransByBreakPoint();
        String dd = downloadURL;
        if (downloadURL.startsWith("/"))
            dd = downloadURL.substring(1);
        httpTransByBreakPoint.setOnOperating(new DownloadProgressListener2(this));
        return httpTransByBreakPoint.download(filePath, dd, SysConfig.getServerURL());
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. With root
     * /a/root, /a/root/x/../f.txt passes, while /a/root/../f.txt resolves to /a/f.txt and fails.
     * The root itself fails because a separator must follow it, and any IOException counts as
     * outside.
     */
    private static boolean isInFileRoot(String path) {
        try {
            String base = new File(Directory.DIR_FILE_ROOT.toString()).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
