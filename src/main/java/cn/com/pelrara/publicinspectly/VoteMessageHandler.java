/*
 * Runs the vote screen's UI steps for messages whose arg1 picks the step: 1 enables editing and
 * shows the preview, 2 queries details, 3 and 4 report a submit result, and 5 and 6 open the
 * results page. VoteStatusRunnable and SurveySubmitRunnable post messages with these arg1 values
 * through VoteActivity.getHandler().
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.pelrara.publicinspectly.vote.VoteActivity;

/**
 * Message 事件处理程序。
 */
public final class VoteMessageHandler extends Handler {
	/**
	 * 当前的 Activity。
	 */
	final VoteActivity	activity;

	/**
	 * 构造新实例。
	 */
	public VoteMessageHandler( VoteActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage( Message msg ) {
		switch ( msg.arg1 ) {
		case 1:
			VoteActivity.enableEdit( activity );
			VoteActivity.getVoteLayout( activity ).setVisibility( View.VISIBLE );
			VoteActivity.showPreview( activity );
			break;

		case 2:
			VoteActivity.queryDetails( activity );
			break;

		case 3:
			activity.makeToast( "投票成功,感谢您的参与和支持" );
			// The dialog is checked first, so a missing or already closed dialog is skipped.
			if ( VoteActivity.getProgressDialog( activity ) != null && VoteActivity.getProgressDialog( activity ).isShowing() ) {
				VoteActivity.getProgressDialog( activity ).dismiss();
			}
			activity.enterIntoResPage();
			break;

		case 4:// 投票失败的异常信息
			if ( VoteActivity.getProgressDialog( activity ) != null && VoteActivity.getProgressDialog( activity ).isShowing() ) {
				VoteActivity.getProgressDialog( activity ).dismiss();
			}
			// arg2 carries the submit result code; a code not listed here shows no message.
			switch ( msg.arg2 ) {
			case -1:
			case -2:
				activity.makeToast( "对不起，没有对应调查或者调查已结束" );
				break;

			case -3:
				activity.makeToast( "对不起，您已经参与过此项调查" );
				break;

			case -999:
				activity.makeToast( "网络连接错误，请检查您的网络连接是否正常" );
				break;

			case -400:
			case -4:
			case -5:
				activity.makeToast( "对不起，数据非法，请退出后再试" );
				break;

			case -10:
				activity.makeToast( "对不起，手机号码不能为空" );
				break;
			}
			break;

		case 5:
			activity.makeToast( "您已经参与过此项调查，可以查看结果" );
			activity.enterIntoResPage();
			break;

		case 6:
			activity.makeToast( "对不起，未知异常，只可以查看结果" );
			activity.enterIntoResPage();
			break;
		}
		// Any other arg1 value reaches this point with nothing done.
		super.handleMessage( msg );
	}
}
