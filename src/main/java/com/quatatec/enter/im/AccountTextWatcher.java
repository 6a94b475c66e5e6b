/*
 * Strips every space from an EditText as the user types and moves the cursor to the end.
 */
package com.quatatec.enter.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 账号输入框的文本监听：账号中不能有空格，输入的空格会被去掉
 */
public class AccountTextWatcher implements TextWatcher {

    private EditText editText;

    public AccountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // setText fires afterTextChanged again, but the new text has no spaces, so the second pass
        // changes nothing and the cycle ends.
        if (text.contains(" ")) {
            text = text.replaceAll(" ", "");
            editText.setText(text);
            // For example, typing "ab c" leaves "abc" with the cursor at position 3.
            editText.setSelection(text.length());
        }
    }
}
