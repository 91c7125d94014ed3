/*
 * Checks for newer APK and law data on a background thread while the version screen shows a
 * cancelable progress dialog. onPreExecute sets up the dialog, the DAO and the isPelraraData
 * override. doInBackground queries only the parts whose panel on the activity is still GONE. It
 * caches each found item in shared preferences, copies it into the activity's apkInfo or lawInfo
 * array and posts a runnable to the activity's handler. onPostExecute restores the flag, refreshes
 * the APK texts, and either reveals the APK panel or toasts that nothing is new.
 */
package cn.com.pelrara.publicinspectly.util.config;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BasicDataService;
import cn.com.pelrara.publicinspectly.CancelUpdateCheckListener;
import cn.com.pelrara.publicinspectly.ShowUpdateLabelRunnable;
import cn.com.pelrara.publicinspectly.ShowUpdateProgressRunnable;
import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.update.UpdateDAO;
import cn.com.pelrara.publicinspectly.update.UpdateItemBO;
import cn.com.pelrara.publicinspectly.update.UpdateLocalDAO;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;

public class VersionCheckActivity$GetUpdateItemsAsyTask extends AsyncTask<String, Object, Object> {
    /**
     * Shown in onPreExecute and dismissed in onPostExecute; cancelling it goes to the
     * CancelUpdateCheckListener built with this task.
     */
    private ProgressDialog progressDialog;
    private boolean savedPelraraData;
    private UpdateDAO updateDao;
    final VersionCheckActivity activity;

    public VersionCheckActivity$GetUpdateItemsAsyTask(VersionCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * These static accessors give any object holding only a task reference, such as the listener
     * and runnables built with this, the owning activity and the flag value captured before the
     * override.
     */
    public static VersionCheckActivity getActivity(VersionCheckActivity$GetUpdateItemsAsyTask task) {
        return task.activity;
    }

    public static boolean getSavedPelraraData(VersionCheckActivity$GetUpdateItemsAsyTask task) {
        return task.savedPelraraData;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity,
                "请稍候...", "正在检测更新,请稍候...", true);
        progressDialog.setCancelable(true);
        updateDao = new UpdateDAO();
        // isPelraraData is forced to true only for the APK request. The old value is kept so it can
        // be restored after the APK part, in onPostExecute, and through getSavedPelraraData.
        savedPelraraData = SysConfig.isPelraraData;
        SysConfig.isPelraraData = true;

        progressDialog
                .setOnCancelListener(new CancelUpdateCheckListener(this));
    }

    @Override
    protected Object doInBackground(String... params) {
        // 获取APK更新信息
        if (VersionCheckActivity.getApkUpdateLayout(activity).getVisibility() == View.GONE) {
            // 获取APK版本信息
            ArrayList<NameValueBO> apkVersions = UpdateLocalDAO
                    .getLocalVersionsFromSP(SysConfig.getNowcitycode(),
                            0);
            ArrayList<UpdateItemBO> updateItems = updateDao
                    .getUpdateItems(apkVersions, true);
            // A null or empty result skips only the APK part and still falls through to the law
            // check.
            if (updateItems != null && updateItems.size() > 0) {
                for (UpdateItemBO updateitem : updateItems)
                    if (updateitem.getName().equalsIgnoreCase(
                            "apk")) {
                        BasicDataService.apkBO = updateitem;
                        // 保存更新信息,以供后来使用
                        SharedPrefTool.setValueArray("SP_APK",
                                activity.versionKeys,
                                new String[] { updateitem.getVersion(),
                                        updateitem.getName(),
                                        updateitem.getSize() + "",
                                        updateitem.getRemark(),
                                        updateitem.getUrl() });
                        String nowVersion = updateitem.getVersion();
                        // A blank version leaves the activity's array as loaded and posts nothing.
                        // Only slots 0, 2, 3 and 4 are copied, so slot 1 keeps the value onCreate
                        // read.
                        if (nowVersion != null
                                && !"".equals(nowVersion.trim())) {
                            activity.apkInfo[0] = updateitem.getVersion();
                            activity.apkInfo[2] = updateitem.getSize() + "";
                            activity.apkInfo[3] = updateitem.getRemark();
                            activity.apkInfo[4] = updateitem.getUrl();
                            VersionCheckActivity.setApkDownloaded(activity, false);
                            // The handler was created on the UI thread in onCreate, so the
                            // runnable runs there and not on this worker thread.
                            activity.handler.post(new ShowUpdateProgressRunnable(
                                    this));
                        }
                    }
            }
        }
        // Restored before the law query, so that request runs with the caller's original value;
        // onPostExecute sets the same value again.
        SysConfig.isPelraraData = savedPelraraData;

        // 获取法规更新信息
        if (VersionCheckActivity.getLawUpdateLayout(activity).getVisibility() == View.GONE) {
            ArrayList<NameValueBO> lawVersions = UpdateLocalDAO
                    .getLocalVersionsFromSP(SysConfig.getNowcitycode(),
                            1);
            ArrayList<UpdateItemBO> updateItems = updateDao
                    .getUpdateItems(lawVersions, false);
            // Returning here ends only the law part; onPostExecute still runs and refreshes the
            // APK views.
            if (updateItems == null || updateItems.size() <= 0) {
                return null;
            }

            for (UpdateItemBO updateitem : updateItems) {
                if ("Law".equals(updateitem.getName())) {
                    // 保存更新信息,以供后来使用
                    String[] versionKeys = { "APK_VERSION_ID",
                            "APK_VERSION_NAME",
                            "APK_VERSION_SIZE",
                            "APK_VERSION_REMARK",
                            "APK_VERSION_URL" };
                    SharedPrefTool.setValueArray("SP_NEW_RULE"
                                    + SysConfig.getNowcitycode(), versionKeys,
                            new String[] { updateitem.getVersion(),
                                    updateitem.getName(),
                                    updateitem.getSize() + "",
                                    updateitem.getRemark(),
                                    updateitem.getUrl() });
                    String nowVersion = updateitem.getVersion();
                    // Same blank-version rule as the APK part, but ShowUpdateLabelRunnable is
                    // posted instead.
                    if (nowVersion != null && !"".equals(nowVersion.trim())) {
                        activity.lawInfo[0] = updateitem.getVersion();
                        activity.lawInfo[2] = updateitem.getSize() + "";
                        activity.lawInfo[3] = updateitem.getRemark();
                        activity.lawInfo[4] = updateitem.getUrl();
                        VersionCheckActivity.setApkDownloaded(activity, false);
                        activity.handler.post(new ShowUpdateLabelRunnable(this));
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        SysConfig.isPelraraData = savedPelraraData;
        progressDialog.dismiss();

        activity.apkVersionText.setText("更新版本:" + activity.apkInfo[0]);
        // The stored size is divided by 1024 and shown in megabytes; for example, "2048" gives
        // "更新大小: 2.00M".
        activity.apkSizeText.setText(String.format("更新大小: %.2fM",
                TypeConvert.parseDouble(activity.apkInfo[2], 0) / 1024));
        activity.apkDetailText.setText("更新详情:"
                + ((activity.apkInfo[3] != null && !"".equals(activity.apkInfo[3])) ? activity.apkInfo[3]
                : "无"));

        // The APK panel is revealed only when the version differs from the running one and is not
        // blank; otherwise it keeps its current visibility.
        if (!activity.apkInfo[0].equals(SysConfig.curAPKVersion)) {
            if (!"".equals(activity.apkInfo[0].trim())) {
                VersionCheckActivity.getApkUpdateLayout(activity).setVisibility(View.VISIBLE);
            }
        }
        // The up-to-date toast appears only when neither panel is visible, whether a panel was
        // revealed here or earlier from cached data.
        if (VersionCheckActivity.getApkUpdateLayout(activity).getVisibility() == View.GONE
                && VersionCheckActivity.getLawUpdateLayout(activity).getVisibility() == View.GONE) {
            Toast.makeText(activity, "当前版本已是最新版本！",
                    Toast.LENGTH_LONG).show();
        }
    }
}
