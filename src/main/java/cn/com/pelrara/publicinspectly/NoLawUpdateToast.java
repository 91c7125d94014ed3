package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

final class NoLawUpdateToast implements Runnable
{
	final LawUpdateCallback	callback;
	
	NoLawUpdateToast(LawUpdateCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		// Uses the activity held by the owning callback.
		Toast.makeText(callback.activity, "暂无可更新的法律法规", Toast.LENGTH_LONG).show();
	}
}
