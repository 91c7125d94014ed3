package cn.com.pelrara.publicinspectly.help;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.FinishOnClickListener;
import cn.com.pelrara.publicinspectly.HelpWebChromeClient;
import cn.com.pelrara.publicinspectly.HelpWebViewClient;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import java.io.File;

/**
 * 帮助：显示帮助页面（help/help.htm，首次使用时从程序资源复制），页内链接在本窗口打开，标题栏显示加载进度
 */
public class HelpActivity extends BaseActivity
{
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		File file = new File(Directory.FILE_HELP.toString());
		if (!file.exists())
		{
			file.getParentFile().mkdirs();
			FileUtil.copyAssetToSDCard(PublicInspectApp.getInstance().getAssets(), "help/help.htm", file.getPath());
		}
		if (!file.exists())
		{
			new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage("帮助文件不存在")
					.setPositiveButton(R.string.ok, new FinishOnClickListener(this)).setCancelable(false).show();
			return;
		}
		webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.setWebChromeClient(new HelpWebChromeClient(this));
		webView.loadUrl("file://" + file.getPath());
	}
}
