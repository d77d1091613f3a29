/*
 * Turns a button into a resend countdown. Each tick disables the button and shows the whole
 * seconds left, and finishing restores its label and makes it clickable again.
 */
package com.obvivio.tool;

import android.os.CountDownTimer;
import android.widget.Button;

public class Countdown extends CountDownTimer {

    Button bton;

    public Countdown(long millisInFuture, long countDownInterval,
                     Button bt) {
        super(millisInFuture, countDownInterval);

        bton = bt;
    }

    @Override
    public void onFinish() {
        bton.setText("发送验证码");
        bton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        bton.setClickable(false);
        // Integer division floors, so 4,999 ms left shows 4s.
        bton.setText(millisUntilFinished / 1000 + "s后重发");
    }
}
