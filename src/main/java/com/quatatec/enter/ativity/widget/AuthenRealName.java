/*
 * Shows a real-name verification form that toggles between input and success states with one
 * button. The button first validates the name and ID number and calls ApiClient.authRealName. On
 * success it switches to the success view and sets authDone, which turns the next tap into "back".
 * That tap clears the form, restores the input view, and calls ICallBackUserDone.userAuthDone.
 */
package com.quatatec.enter.ativity.widget;

import app.http.ApiCallback;
import app.http.ApiClient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import ao.ToastUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.im.ICallBackUserDone;

/**
 * 实名认证: 输入真实姓名和身份证号,提交成功后显示成功页,点返回回到账号总览。
 */
public class AuthenRealName extends LinearLayout {

    private View contentView;
    private View successView;
    private Button toNextButton;
    /**
     * authDone decides what the button does: false submits the form, true resets it and calls
     * back.
     */
    private boolean authDone = false;//表示实名认证成功
    private ICallBackUserDone callBackUserDone;

    public void setCallBackUserDone(ICallBackUserDone callBackUserDone) {
        this.callBackUserDone = callBackUserDone;
    }

    public AuthenRealName(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "view_authen_name"), this);

        contentView = getViewById("view_content");
        successView = getViewById("auth_content_succ");
        final EditText nameEdit = getViewById("name");
        final EditText cardEdit = getViewById("user_code");
        toNextButton = getViewById("to_next_btn");
        // Each field is linked to its underline view through MyUtil.editFocusListener.
        MyUtil.editFocusListener(nameEdit, getViewById("acc_line"));
        MyUtil.editFocusListener(cardEdit, getViewById("pwd_line"));

        toNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch must run before validation; otherwise the back tap would re-submit
                // the cleared form.
                if (authDone) {
                    //认证成功后点返回
                    authDone = false;
                    nameEdit.setText("");
                    cardEdit.setText("");
                    contentView.setVisibility(View.VISIBLE);
                    successView.setVisibility(View.GONE);
                    toNextButton.setText("立即认证");
                    // Runs after the form is reset, so the owner gets a fresh form if it shows
                    // this view again; setCallBackUserDone must have been called first.
                    callBackUserDone.userAuthDone();
                    return;
                }
                String realName = nameEdit.getText().toString().trim();
                String cardNum = cardEdit.getText().toString().trim();
                if (realName.length() == 0) {
                    nameEdit.requestFocus();
                    nameEdit.setError("姓名不能为空");
                    return;
                }
                // Only the length is checked: 15 or 18 characters pass, so a 17-character value is
                // refused before any request.
                if (cardNum.length() != 15 && cardNum.length() != 18) {
                    cardEdit.requestFocus();
                    cardEdit.setError("身份证号格式不正确");
                    return;
                }
                // No loading indicator is shown here, so the button stays tappable while the
                // request is in flight.
                ApiClient.authRealName(context, realName, cardNum, new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Context responseContext, Object data) {
                        super.onSuccess(responseContext, data);
                        // The success view, button text and authDone are switched together, so the
                        // form state and the button action stay in step.
                        contentView.setVisibility(View.GONE);
                        successView.setVisibility(View.VISIBLE);
                        toNextButton.setText("返     回");
                        authDone = true;
                    }

                    @Override
                    public void onFailure(Context responseContext, String code, String message) {
                        super.onFailure(responseContext, code, message);
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    public <T extends View> T getViewById(String id) {
        return ResourceUtil.findView(getContext(), this, id);
    }
}
