package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

/**
 * 把核查位置的地址追加到核查描述中，超过200字时不插入
 */
public final class InsertLocationYesListener implements DialogInterface.OnClickListener {
	final CheckTaskActivity activity;

	public InsertLocationYesListener(CheckTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String address = CheckTaskActivity.getReport(activity).getAnjianAddr();
		if (address == null || "".equals(address)) {
			return;
		}
		String desc = activity.descEdit.getText().toString() + address;
		if (desc.length() > 200) {
			Toast.makeText(activity, "超过最大长度", Toast.LENGTH_LONG).show();
			return;
		}
		activity.descEdit.setText(desc);
	}
}
