/*
 * Shows a dialog for editing the server address, checks the entry, saves it to the SysConfig table
 * and then updates the address SysConfig holds in memory. The constructor loads a shake animation
 * once. Each call to setServerUrl inflates the layout, reassigns the field and button references,
 * wires both buttons and shows the dialog.
 */
package cn.com.pelrara.publicinspectly.util.config;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.RegularExpression;

public class SettingsDAO
{

	Context context;
	EditText serverUrlEdit;
	Animation shakeAnimation;
	private Button confirmButton, cancelButton;

	public SettingsDAO(Context context)
	{
		this.context = context;
		// 初始化抖动动画
		shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake_x);
	}

	// 设置服务器地址
	public void setServerUrl()
	{

		View v = LayoutInflater.from(context).inflate(R.layout.serverurl_edit, null);
		serverUrlEdit = (EditText) v.findViewById(R.id.serverUrl);
		// Prefills with getServerURL, which returns pelraraURL while isPelraraData is true, so the
		// field may not show the last saved address.
		serverUrlEdit.setText(SysConfig.getServerURL());
		confirmButton = (Button) v.findViewById(R.id.su_ok);
		cancelButton = (Button) v.findViewById(R.id.su_cancel);

		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.titlesetserverurl).setView(v).create();
		dialog.show();
		Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
		// The window is sized after show(). The dialog spans the display width and half its height
		// plus 15 pixels, so a display 1280 high gives 655.
		dialog.getWindow().setLayout(display.getWidth(), display.getHeight() / 2 + 15);

		confirmButton.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				boolean flag = false;
				String serverURL = serverUrlEdit.getText().toString();
				if (!RegularExpression.isUrlText(serverURL))
				{
					Toast.makeText(context, "只能为数字、字母、英文符号（. : /）, 且不能为空.", Toast.LENGTH_SHORT).show();
				} else
				{
					int iLast = serverURL.lastIndexOf("/");
					if (iLast == serverURL.length() - 1)
					{
						serverURL = serverURL.substring(0, serverURL.length() - 1);
					}

					flag = SysConfig.save("PUBLIC_INSPECT_GENERAL_SERVERURL", serverURL);

					if (!flag)
					{
						Toast.makeText(context, R.string.toastsetserverurlfailed, Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(context, R.string.toastsetserverurlsuc, Toast.LENGTH_SHORT).show();
						// The in-memory address, and the IM host parsed from it, change only after
						// the database write has succeeded.
						SysConfig.setServerURL(serverURL);
					}
				}
				// When the text fails the pattern or the save fails, the dialog stays open and the
				// field shakes to draw the eye back to it.
				if (flag)
					dialog.cancel();
				else
				{
					serverUrlEdit.requestFocus();
					serverUrlEdit.startAnimation(shakeAnimation);
				}

			}
		});
		
		cancelButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	dialog.cancel();
            }
        });
	}

}
