/*
 * A clickable text span that hands its stored text to a listener when tapped, and draws itself
 * underlined in a fixed color instead of the default link look.
 */
package com.quatatec.enter.viewmodel.others;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quatatec.enter.im.ITextCallBackListener;

/**
 * "联系客服"字样的可点击文本，点击后把文本回调给监听者
 */
public class KefuClickSpan extends ClickableSpan {

    private String text;
    private ITextCallBackListener listener;

    public KefuClickSpan(String text, ITextCallBackListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener turns the click into a no-op rather than a crash.
        if (listener != null) {
            listener.onResult(text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#ffa800"));
        ds.setUnderlineText(true);
    }
}
