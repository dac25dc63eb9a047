package com.talnobex.krypton.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The 60-second wait before a captcha can be sent again, shown on the send button: while it
 * counts the button reads "Ns后重新发送" and cannot be tapped; then it reads "重新发送" again.
 */
public class CountDownCaptchaUtils extends CountDownTimer {

    private static final long TOTAL_TIME = 60 * 1000L;

    private TextView mTextView;
    private int countingColorId;
    private int finishedColorId;

    public CountDownCaptchaUtils(TextView textView) {
        this(textView, 0, 0);
    }

    /**
     * The colours (resource ids) of the text while counting and once it can be sent again.
     */
    public CountDownCaptchaUtils(TextView textView, int countingColorId, int finishedColorId) {
        super(TOTAL_TIME, 1000);
        this.mTextView = textView;
        this.countingColorId = countingColorId;
        this.finishedColorId = finishedColorId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s后重新发送");
        if (countingColorId != 0) {
            mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), countingColorId));
        }
    }

    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setText("重新发送");
        if (finishedColorId != 0) {
            mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), finishedColorId));
        }
    }

    /**
     * Stops the countdown (when the screen closes).
     */
    public void cancle() {
        cancel();
    }
}
