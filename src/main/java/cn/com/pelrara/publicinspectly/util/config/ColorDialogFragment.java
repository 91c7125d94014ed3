package cn.com.pelrara.publicinspectly.util.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

/**
 * 主题颜色选择：所选序号（ThemeUtils.themeColorArr的行号）存为AppSetting的主题色，并刷新主界面标题栏
 */
public class ColorDialogFragment extends DialogFragment
{
	public static void launch(MainActivity activity)
	{
		new ColorDialogFragment().show(activity.getSupportFragmentManager(), "ColorDialogFragment");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		CharSequence[] names = new CharSequence[ThemeUtils.themeColorArr.length];
		for (int i = 0; i < names.length; i++)
			names[i] = "主题" + (i + 1);
		return new AlertDialog.Builder(getActivity()).setTitle("请选择主题颜色")
				.setSingleChoiceItems(names, AppSetting.getThemeColor(), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						SharedPrefTool.setValue("SP_APP_SETTING", "THEME_COLOR", String.valueOf(which));
						((MainActivity) getActivity()).setTitleBackgroundColor();
						dialog.dismiss();
					}
				}).create();
	}
}
