package cn.com.pelrara.publicinspectly.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时：计时期间按钮不可点击并显示"计时文字(剩余秒数)"，如"已发送(9)"；结束后恢复可点击并显示结束文字
 */
public class TimeCount extends CountDownTimer {

	private Button button;
	/** 计时结束后显示的文字 */
	private String finishText;
	/** 计时中显示的文字 */
	private String tickText;

	public TimeCount(Button button, String finishText, String tickText, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.finishText = finishText;
		this.tickText = tickText;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText(tickText + "(" + millisUntilFinished / 1000 + ")");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(finishText);
	}
}
