package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.im.IMRequstHelper;
import cn.com.pelrara.publicinspectly.itf.IRefresh;
import cn.com.pelrara.publicinspectly.util.Logger;

/**
 * IMRequstHelper的请求结果, 在主线程处理: MSG_CODE_TIP提示后刷新并回调, MSG_CODE_NO_TIP只记日志并刷新,
 * MSG_CODE_TIP_FINISH提示后结束界面, MSG_CODE_CACEL不处理
 */
public final class RequestHandler extends Handler
{
	final IMRequstHelper helper;

	public RequestHandler(IMRequstHelper helper)
	{
		super(Looper.getMainLooper());
		this.helper = helper;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		String message = (String) msg.getData().getSerializable(IMRequstHelper.KEY_MSG);
		IRefresh refresher = IMRequstHelper.getRefresher(helper);
		switch (msg.what)
		{
		case IMRequstHelper.MSG_CODE_TIP:
			tip(message);
			if (refresher != null)
			{
				refresher.refresh();
			}
			if (IMRequstHelper.getCallback(helper) != null)
			{
				IMRequstHelper.getCallback(helper).onResult(msg.what, message);
			}
			break;
		case IMRequstHelper.MSG_CODE_NO_TIP:
			Logger.info("[IMRequstHelper]", message);
			if (refresher != null)
			{
				refresher.refresh();
			}
			break;
		case IMRequstHelper.MSG_CODE_TIP_FINISH:
			tip(message);
			IMRequstHelper.getActivity(helper).finish();
			break;
		default:
			break;
		}
	}

	private void tip(String message)
	{
		if (IMRequstHelper.getRefresher(helper) != null)
		{
			IMRequstHelper.getRefresher(helper).makeToast(message);
		}
		else
		{
			Toast.makeText(IMRequstHelper.getActivity(helper), message, Toast.LENGTH_SHORT).show();
		}
	}
}
