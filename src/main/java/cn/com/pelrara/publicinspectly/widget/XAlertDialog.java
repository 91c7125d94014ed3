package cn.com.pelrara.publicinspectly.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 应用内统一使用的提示对话框，通过 {@link Builder} 创建
 */
public class XAlertDialog extends AlertDialog
{
	protected XAlertDialog(Context context)
	{
		super(context);
	}

	public static class Builder
	{
		private Context context;
		private CharSequence title;
		private CharSequence message;
		private CharSequence positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private CharSequence negativeText;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder setTitle(int titleId)
		{
			return setTitle(context.getText(titleId));
		}

		public Builder setTitle(CharSequence title)
		{
			this.title = title;
			return this;
		}

		public Builder setMessage(CharSequence message)
		{
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
		{
			this.positiveText = context.getText(textId);
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
		{
			this.negativeText = context.getText(textId);
			this.negativeListener = listener;
			return this;
		}

		public XAlertDialog create()
		{
			XAlertDialog dialog = new XAlertDialog(context);
			if (title != null && title.length() > 0)
				dialog.setTitle(title);
			dialog.setMessage(message);
			if (positiveText != null)
				dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
			if (negativeText != null)
				dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
			return dialog;
		}
	}
}
