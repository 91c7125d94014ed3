/*
 * Dialog showing the view_loader layout with a circular progress bar tinted with the current theme
 * color. Each constructor inflates the layout and prepares a drawable builder. show() builds a
 * fresh drawable from that builder, so setBarColor takes effect at the next show.
 */
package cn.com.pelrara.publicinspectly.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.config.AppSetting;
import cn.com.pelrara.publicinspectly.util.config.ThemeUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

public class XProgressDialog extends Dialog {

	private TextView messageView;
	private View contentView;
	private CircularProgressBar progressBar;
	private CircularProgressDrawable.Builder drawableBuilder;

	/**
	 * Does not look up the message view, so setMessage does nothing for dialogs built here.
	 */
	public XProgressDialog(Context context) {
		super(context);

		contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_loader, null);
		setContentView(contentView);

		progressBar = (CircularProgressBar) contentView.findViewById(R.id.progressBar);

		// Takes the first entry of the theme's color row, a color resource resolved with getColor.
		int colorStart = ThemeUtils.themeColorArr[AppSetting.getThemeColor()][0];
		drawableBuilder = new CircularProgressDrawable.Builder(context)
				.color(context.getResources().getColor(colorStart)).sweepSpeed(1f)
				.strokeWidth(6f).style(1);
	}

	public XProgressDialog(Context context, int theme) {
		super(context, theme);

		contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_loader, null);
		// This constructor also sets a light gray background and finds the message view.
		contentView.setBackgroundColor(Color.rgb(240, 240, 240));
		setContentView(contentView);

		messageView = (TextView) contentView.findViewById(R.id.txt_message);
		progressBar = (CircularProgressBar) contentView.findViewById(R.id.progressBar);

		int colorStart = ThemeUtils.themeColorArr[AppSetting.getThemeColor()][0];
		drawableBuilder = new CircularProgressDrawable.Builder(context)
				.color(context.getResources().getColor(colorStart)).sweepSpeed(1f)
				.strokeWidth(6f).style(1);
	}


	public void setMessage(CharSequence message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public void setBarColor(int barColor) {
		// Expects a color value, not a resource id, and applies only from the next show().
		drawableBuilder.color(barColor);
	}

	@Override
	public void show() {
		progressBar.setIndeterminateDrawable(drawableBuilder.build());
		super.show();
	}
}
