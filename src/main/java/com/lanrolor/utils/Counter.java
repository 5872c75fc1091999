/*
 * Countdown timer that writes the remaining time as hh:mm:ss into a TextView on each tick, and a
 * finished text at the end.
 */
package com.lanrolor.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时：每次计时把剩余时间（时:分:秒）写到文本框，结束时显示“已结束”。
 */
public class Counter extends CountDownTimer {
    private TextView mTvCountDown;

    public Counter(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setTvCountDown(TextView tvCountDown) {
        mTvCountDown = tvCountDown;
    }

    public void setTimeDownText(String text) {
        // Before setTvCountDown is called, ticks update nothing.
        if (mTvCountDown != null) {
            mTvCountDown.setText(text);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, truncated: with 5999 ms left it shows "00:00:05".
        setTimeDownText(DateTimeUtils.secToTime(String.valueOf(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        setTimeDownText("已结束");
    }
}
