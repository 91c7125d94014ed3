/*
 * Runs the cache clearing chosen in a multi-choice dialog. While SysConfig.isDBdata() is true it
 * refuses; otherwise it dismisses the dialog, clears each checked category under a progress dialog
 * and reports the outcome in a toast. The selections array and options list are read in parallel,
 * so index i of one pairs with index i of the other.
 */
package cn.com.pelrara.publicinspectly;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.List;

/**
 * 清除缓存点击监听器
 */
public final class ClearCacheClickListener implements DialogInterface.OnClickListener {
    final ConfigActivity activity;
    private final boolean[] selections;
    /**
     * Integer codes, one per entry: -1 module tables, 0 cache dirs, 1 image cache, 2 temp dirs, 3
     * web view cache; options must be at least as long as selections or get(i) throws.
     */
    private final List options;

    public ClearCacheClickListener(ConfigActivity activity, boolean[] array, List list) {
        this.activity = activity;
        this.selections = array;
        this.options = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When this is true, a toast warns the user and the method returns early, so the dialog
        // stays open and nothing is deleted.
        if (!SysConfig.isDBdata()) {
            dialog.dismiss();
        } else {
            Toast.makeText(this.activity, "您处于离线状态，不建议清除缓存", Toast.LENGTH_SHORT).show();
            return;
        }
        // All deletions run synchronously inside this call, between showing and dismissing this
        // progress dialog.
        ProgressDialog progressDialog = ProgressDialog.show(this.activity, "正在清除缓存", "请稍候...");
        boolean isClearComplete = false;
        for (int i = 0; i < this.selections.length; i++) {
            if (this.selections[i]) {
                // Set by any checked entry, even one whose code matches no case; e.g. selections
                // {false,true} with options [0,3] only sets the web view flag and still reports
                // success.
                isClearComplete = true;
                switch ((Integer) this.options.get(i)) {
                    case -1:
                        ConfigActivity.clearTables(ConfigActivity.getModuleNames(this.activity));
                        // After the module tables are dropped, the database files are measured
                        // again so dbDefaultSize reflects the cleared size.
                        ConfigActivity.dbDefaultSize = FileUtil.getFileSize(ConfigActivity.getDbPaths(this.activity));
                        break;
                    case 0:
                        FileUtil.deleteFiles(ConfigActivity.getCacheDirs(this.activity));
                        break;
                    case 1:
                        FileUtil.deleteFiles(ConfigActivity.getImageCachePaths(this.activity));
                        break;
                    case 2:
                        FileUtil.deleteFiles(ConfigActivity.getTempDirs(this.activity));
                        break;
                    case 3:
                        // Only records a flag through SysConfig; nothing is deleted for this
                        // option inside onClick.
                        SysConfig.setIsClearWebViewCache(true);
                        break;
                }
            }
        }
        progressDialog.dismiss();
        String info = "没有选择清除的缓存项目";
        if (isClearComplete)
            info = "缓存清除完毕";
        Toast.makeText(this.activity, info, Toast.LENGTH_SHORT).show();
    }
}
