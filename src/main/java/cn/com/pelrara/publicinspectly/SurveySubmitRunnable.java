/*
 * Submits a survey's answers off the main thread and reports the outcome through VoteActivity's
 * handler as a Message: arg1 3 on success, or arg1 4 with the result code in arg2 on failure.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Message;

import cn.com.pelrara.publicinspectly.survey.SurveyDAO;
import cn.com.pelrara.publicinspectly.vote.VoteActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 问卷调查提交任务线程。
 */
public final class SurveySubmitRunnable implements Runnable {
	/**
	 * 当前线程所在的 Activity。
	 */
	final VoteActivity	activity;
	/**
	 * 答案
	 */
	private final String	answer;
	/**
	 * 额外说明信息
	 */
	private final String	remark;

	/**
	 * 构造新实例。
	 */
	public SurveySubmitRunnable(VoteActivity activity, String answer, String remark) {
		super();
		this.activity = activity;
		this.answer = answer;
		this.remark = remark;
	}

	@Override
	public final void run() {
		String surveySerialCode = VoteActivity.getPhoneNumber( activity );
		// The parameter is the phone number, then the current time as yyMMddHHmmss, then a random
		// number from 0 to 9999 padded to four digits, e.g. 42 becomes 0042.
		String param = surveySerialCode + new SimpleDateFormat( "yyMMddHHmmss" ).format( new Date() ) + String.format( "%04d", new Random().nextInt( 10000 ) );
		int result = SurveyDAO.reportSurveyData( surveySerialCode, activity.SURVEY_ID, answer, remark, null, param, null );
		Message msg = new Message();
		// Only a result of 0 counts as success; every other code is passed on so the handler can
		// pick the message to show.
		if ( result == 0 ) {
			msg.arg1 = 3; // 保存投票成功
		} else {
			msg.arg1 = 4; // 保存投票失败
			msg.arg2 = result;
		}
		VoteActivity.getHandler().sendMessage( msg );
	}
}
