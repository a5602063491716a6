/*
 * Counts down on a button, disabling it and showing the seconds left on each tick, then
 * re-enabling it with a get-code prompt when done.
 */
package com.teltefen.express.common.control;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时
 */
public class MyCountTimer extends CountDownTimer {

	private Button btn;

	public MyCountTimer(Context context, long millisInFuture,
			long countDownInterval, Button btn) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setEnabled(false);
		// Integer division rounds down, so 59,500 ms left shows 59.
		btn.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		btn.setEnabled(true);
		btn.setText("获取验证码");
	}
}
