/*
 * Drives a get-code button: it is enabled only when the linked phone field holds 11 characters
 * after spaces are removed, then disabled during a 60-second countdown that shows the seconds
 * left. hasStart stops the text watcher from re-enabling the button during the countdown, and
 * stopCountDown restores the label and enabled state and notifies the stop listener.
 */
package com.quatatec.enter.viewmodel.others;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 获取验证码的按钮：点击发送成功后倒计时60秒，倒计时中不可点击，可随时停止
 */
public class CountDownTextView extends TextView {

    private static final int COUNT_DOWN_SECONDS = 60;

    private CountDownTimer timer;
    private boolean hasStart = false;//是否正在倒计时
    private EditText phoneEdit;//绑定的手机号输入框
    private OnCountDownStopListener stopListener;

    public interface OnCountDownStopListener {
        void onStop();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //手机号输入框：不在倒计时中时，手机号满11位才可点击
    public void setPhoneEditText(EditText phoneEdit) {
        this.phoneEdit = phoneEdit;
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!hasStart) {
                    // Spaces are removed before counting, so "138 0013 8000" counts as 11.
                    setEnabled(s.toString().replaceAll(" ", "").length() == 11);
                }
            }
        });
    }

    /**
     * Calling this without startCountDown only changes whether the watcher may toggle the enabled
     * state.
     */
    public void setHasStart(boolean hasStart) {
        this.hasStart = hasStart;
    }

    public void setOnCountDownStopListeners(OnCountDownStopListener listener) {
        this.stopListener = listener;
    }

    //开始倒计时
    public void startCountDown() {
        // Cancelling an older timer keeps two timers from updating the text at once.
        if (timer != null) {
            timer.cancel();
        }
        hasStart = true;
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the first tick reads 60s rather than 59s; for example, 59400 ms
                // left gives (59400+999)/1000 = 60.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Finishing goes through stopCountDown, so the stop listener fires on timeout as
                // well as on a manual stop.
                stopCountDown();
            }
        };
        timer.start();
    }

    //停止倒计时，恢复为可点击的“获取验证码”
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        hasStart = false;
        setText("获取验证码");
        // With no phone field bound, the button is simply enabled again.
        setEnabled(phoneEdit == null || phoneEdit.getText().toString().replaceAll(" ", "").length() == 11);
        if (stopListener != null) {
            stopListener.onStop();
        }
    }
}
