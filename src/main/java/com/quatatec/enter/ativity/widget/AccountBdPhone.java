/*
 * Embeds a phone-binding flow driven by the single bindState field, which both the send-code
 * control and the next button read to decide what to do. setIsBdPhone must be called first to
 * choose the entry point: STATE_BD for a first binding, where one number and code complete the
 * bind, or STATE_BD_PHONE_LINE when a number is already bound. The change path verifies a code
 * requested for the current account, then requests and confirms a code for the new number. After
 * that it refreshes the cached user record if the account name changed. Both success screens end
 * by calling the ICallBackUserDone given to setCallBackUserDone.
 */
package com.quatatec.enter.ativity.widget;

import app.http.ApiCallback;
import app.http.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ao.ToastUtil;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.http.response.UserInfoResponse;
import com.quatatec.enter.im.ICallBackUserDone;
import com.quatatec.enter.im.ITextCallBackListener;
import com.quatatec.enter.provider.UserDbProvider;
import com.quatatec.enter.viewmodel.others.CountDownTextView;
import com.quatatec.enter.viewmodel.others.KefuClickSpan;

public class AccountBdPhone extends LinearLayout implements ITextCallBackListener {

    //默认绑定，否则为修改绑定手机号
    private boolean isBindPhone = false;
    //绑定手机号状态，初始
    private final int STATE_BD = -1;
    //绑定手机号状态，成功
    private final int STATE_BD_SUCCESS = -2;
    //绑定手机号状态，已经绑定，展示当前手机号界面
    private final int STATE_BD_PHONE_LINE = 1;
    //绑定手机号状态，原手机号码验证
    private final int STATE_CHANGE_PHONE = 2;
    //绑定手机号状态，新手机号码验证，标记可以点击
    private final int STATE_CONFIRM_NEW_PHONE = 3;
    //绑定手机号状态，绑定新的手机号码成功
    private final int STATE_BD_NEW_SUCCESS = 4;
    //绑定状态标志位
    private int bindState;
    //当前绑定手机号
    private String bindPhoneNumber;

    private View contentView;
    private View successView;

    private EditText phoneEdit;
    private EditText codeEdit;
    private CountDownTextView countDownTv;
    private Button nextButton;
    private TextView titleText;
    private TextView kefuText;
    private ICallBackUserDone userDoneCallback;

    /**
     * Kept from the constructor and used for every ApiClient call and for the broadcast in
     * onResult.
     */
    private Context context;

    public void setCallBackUserDone(ICallBackUserDone userDoneCallback) {
        this.userDoneCallback = userDoneCallback;
    }

    public AccountBdPhone(Context context) {
        this(context, null);
    }

    public AccountBdPhone(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "dialog_bind_phone"), this);
        //title 栏的标题
        titleText = findViewByName("bd_phone_txt");
        //绑定第一个内容块
        contentView = findViewByName("view_content");
        //绑定第二个内容块
        successView = findViewByName("bd_phone_content_succ");

        phoneEdit = findViewByName("phone_unm_edit");
        phoneEdit.setEnabled(true);

        codeEdit = findViewByName("phone_code_edit");
        countDownTv = findViewByName("count_down_tv");
        countDownTv.setPhoneEditText(phoneEdit);

        nextButton = findViewByName("to_next_btn");
        kefuText = findViewByName("tv_kefu");

        View acc_line = findViewByName("acc_line");
        View pwd_line = findViewByName("pwd_line");

        MyUtil.editFocusListener(phoneEdit, acc_line);
        MyUtil.editFocusListener(codeEdit, pwd_line);

        MyUtil.editTextListener(phoneEdit);

        countDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped before the number is used, e.g. "138 0013 8000" becomes
                // "13800138000".
                String phoneNumber = phoneEdit.getText().toString().replaceAll(" ", "");
                // In STATE_CHANGE_PHONE the typed text is ignored because sendChangeCode
                // identifies the account by name. In the success and already-bound states a tap
                // sends nothing.
                if (bindState == STATE_BD) {
                    sendBindCode(phoneNumber);
                } else if (bindState == STATE_CHANGE_PHONE) {
                    sendChangeCode();
                } else if (bindState == STATE_CONFIRM_NEW_PHONE) {
                    sendBindCode(phoneNumber);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch runs one step of the flow. Apart from STATE_BD_PHONE_LINE, which
                // advances at once, bindState only moves inside a request's success callback, so a
                // failed request leaves the state unchanged and the same button retries the step.
                // Until setIsBdPhone runs, bindState is 0, which matches no branch here or in the
                // send-code handler.
                if (bindState == STATE_BD) {
                    bindNewPhone();
                } else if (bindState == STATE_BD_SUCCESS) {
                    contentView.setVisibility(View.VISIBLE);
                    successView.setVisibility(View.GONE);
                    // userDoneCallback is used without a null check, so setCallBackUserDone must
                    // be called before the flow can finish.
                    userDoneCallback.userBdPhoneDone();
                } else if (bindState == STATE_BD_PHONE_LINE) {
                    switchToOldPhoneVerify();
                } else if (bindState == STATE_CHANGE_PHONE) {
                    sendNewPhoneCode();
                    // The field is enabled as soon as the check request is sent, without waiting
                    // for its result, so the new number can be typed once the next state is
                    // reached.
                    phoneEdit.setEnabled(true);
                } else if (bindState == STATE_CONFIRM_NEW_PHONE) {
                    confirmBindNewPhone();
                } else if (bindState == STATE_BD_NEW_SUCCESS) {
                    contentView.setVisibility(View.VISIBLE);
                    successView.setVisibility(View.GONE);
                    userDoneCallback.userBdPhoneDone();
                }
            }
        });
    }

    public void setIsBdPhone(boolean isBindPhone, String bindPhoneNumber) {
        this.isBindPhone = isBindPhone;
        // The support link is rebuilt on every call, replacing whatever kefuText held.
        addKefuLink(kefuText);
        if (isBindPhone) {
            bindState = STATE_BD_PHONE_LINE;
            this.bindPhoneNumber = bindPhoneNumber;
            titleText.setText("您已绑定手机号 " + MyUtil.fomartPhoneNumber(bindPhoneNumber));
            // With a number already bound, only the title and the button show; the form stays
            // hidden until switchToOldPhoneVerify.
            contentView.setVisibility(View.GONE);
            nextButton.setText("更换绑定手机号");
        } else {
            bindState = STATE_BD;
            titleText.setText("绑定手机号");
            contentView.setVisibility(View.VISIBLE);
            nextButton.setText(ResourceUtil.getString(getContext(),"bind_phone"));
        }
    }

    public void addKefuLink(TextView view) {
        // The span runs from the end of the 7-character prefix to the end of the 11-character
        // message, so it covers exactly the four link characters. LinkMovementMethod is needed for
        // the span to receive clicks.
        String message = "如有任何问题请" + "联系客服";
        SpannableString ss = new SpannableString(message);
        ss.setSpan(new KefuClickSpan("联系客服", this)
                , "如有任何问题请".length(), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void resetForm() {
        // Only countDownTv is checked because all of these views are set together in the
        // constructor. Besides clearing both fields, this stops any running countdown and drops
        // its stop listener, so the next step can start a fresh countdown.
        if (countDownTv != null) {
            phoneEdit.setText("");
            codeEdit.setText("");
            countDownTv.setText("获取验证码");
            countDownTv.setHasStart(false);
            countDownTv.setOnCountDownStopListeners(null);
            countDownTv.stopCountDown();
        }
    }

    /**
     * 发送绑定手机号的验证码
     */
    private void sendBindCode(final String phoneNumber) {
        // A code is requested only for a non-empty number that MyUtil.isMobileNO accepts.
        // Otherwise the error shows on the field and nothing is sent.
        if (phoneNumber.length() <= 0 || !MyUtil.isMobileNO(phoneNumber)) {
            phoneEdit.requestFocus();
            phoneEdit.setError("手机号格式不正确");
            return;
        }
        ApiClient.sendVerificationCode(context, phoneNumber, "", "bindPhone", new ApiCallback<Object>() {
            @Override
            public void onSuccess(Context context, Object obj) {
                super.onSuccess(AccountBdPhone.this.context, obj);
                ToastUtil.show("短信已发送，请注意查收");
                // 调用CountDownTextView的startCountDown即可
                countDownTv.startCountDown();
                codeEdit.requestFocus();
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 向原绑定手机号发送修改绑定的验证码
     */
    private void sendChangeCode() {
        // The phone argument is empty and the account name from DeviceUtil is passed with purpose
        // "changeBindPhone_o", so this request names the account rather than a typed number.
        ApiClient.sendVerificationCode(context, "", DeviceUtil.getUserName(getContext()), "changeBindPhone_o", new ApiCallback<Object>() {
            @Override
            public void onSuccess(Context context, Object obj) {
                super.onSuccess(AccountBdPhone.this.context, obj);
                ToastUtil.show("短信已发送，请注意查收");
                // 调用CountDownTextView的startCountDown即可
                countDownTv.startCountDown();
                codeEdit.requestFocus();
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 绑定新手机号，初始绑定
     */
    private void bindNewPhone() {
        String phoneText = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        String phoneNumber = phoneText.replaceAll(" ", "");
        // Only the length is checked here, not the format: after stripping spaces, at least 11
        // characters are needed, e.g. "138 0013 800" gives 10 and is rejected.
        if (phoneNumber.length() == 0 || phoneNumber.length() < 11) {
            phoneEdit.requestFocus();
            phoneEdit.setError("手机号不正确");
            return;
        }
        if (code.length() == 0) {
            codeEdit.setError("验证码不能为空");
            return;
        }
        ApiClient.bindPhoneNumber(context, phoneNumber, code, "bindPhone", new ApiCallback<Object>() {
            @Override
            public void onSuccess(Context context, Object o) {
                // On success the form gives way to the success view, and resetForm clears the
                // inputs and stops the countdown. bindState then moves to STATE_BD_SUCCESS, so the
                // next tap restores the form and notifies the callback.
                super.onSuccess(context, o);
                contentView.setVisibility(View.GONE);
                successView.setVisibility(View.VISIBLE);
                nextButton.setText("返     回");
                resetForm();
                bindState = STATE_BD_SUCCESS;
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 切换进入修改手机号，原手机号验证的状态页
     */
    private void switchToOldPhoneVerify() {
        // The bound number is shown formatted in the disabled phone field, so only the code can be
        // entered. The countdown control is enabled so that it can request the code through
        // sendChangeCode.
        bindState = STATE_CHANGE_PHONE;
        titleText.setText("原手机号认证");
        contentView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
        nextButton.setText("下一步");
        phoneEdit.setText(MyUtil.fomartPhoneNumber(bindPhoneNumber));
        countDownTv.setEnabled(true);
        kefuText.setVisibility(View.VISIBLE);
        phoneEdit.setEnabled(false);
    }

    /**
     * 校验原手机号的验证码，通过后进入新手机号认证
     */
    private void sendNewPhoneCode() {
        String code = codeEdit.getText().toString();
        // The stored raw number from setIsBdPhone is validated instead of the edit text, because
        // the field holds a formatted copy in this step.
        String phoneNumber = bindPhoneNumber;
        if (phoneNumber.length() == 0 || phoneNumber.length() < 11) {
            phoneEdit.requestFocus();
            phoneEdit.setError("手机号不正确");
            return;
        }
        if (code.length() == 0) {
            codeEdit.setError("验证码不能为空");
            return;
        }
        // Checks the code against the account name with purpose "changeBindPhone_o", the same
        // purpose sendChangeCode used. Only a passing check moves to STATE_CONFIRM_NEW_PHONE, with
        // an emptied form ready for the new number.
        ApiClient.checkVerificationCode(context, DeviceUtil.getUserName(getContext()), code, "2", "changeBindPhone_o", new ApiCallback<Object>() {
            @Override
            public void onSuccess(Context context, Object o) {
                super.onSuccess(context, o);
                titleText.setText("新手机号认证");
                contentView.setVisibility(View.VISIBLE);
                successView.setVisibility(View.GONE);
                nextButton.setText("立即修改");
                kefuText.setVisibility(View.VISIBLE);
                resetForm();
                bindState = STATE_CONFIRM_NEW_PHONE;

            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 确认修改手机号，用新手机号
     */
    private void confirmBindNewPhone() {
        String phoneText = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        String phoneNumber = phoneText.replaceAll(" ", "");
        if (phoneNumber.length() == 0 || phoneNumber.length() < 11) {
            phoneEdit.requestFocus();
            phoneEdit.setError("手机号不正确");
            return;
        }
        if (code.length() == 0) {
            codeEdit.setError("验证码不能为空");
            return;
        }
        // Uses the same bind call and purpose as a first binding. On success, getUserZoneInfo is
        // started without waiting for it, and the screen switches to the success view in the
        // meantime.
        ApiClient.bindPhoneNumber(context, phoneNumber, code, "bindPhone", new ApiCallback<Object>() {
            @Override
            public void onSuccess(Context context, Object o) {
                super.onSuccess(context, o);
                getUserZoneInfo();
                contentView.setVisibility(View.GONE);
                successView.setVisibility(View.VISIBLE);
                nextButton.setText("返     回");
                resetForm();
                bindState = STATE_BD_NEW_SUCCESS;
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 手机号修改成功，获取新用户信息
     */
    private void getUserZoneInfo() {
        ApiClient.getUserInfo(context, new ApiCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(Context context, UserInfoResponse response) {
                super.onSuccess(context, response);
                String currentUserName = DeviceUtil.getUserName(context);
                // When the server's user name differs from the one saved on the device, the cached
                // login row is moved to the new name: the password is blanked, the old row is
                // deleted, the new one is inserted, and a tip dialog is shown. Equal names leave
                // the cache untouched. Only onSuccess is overridden, so a failed request falls
                // back to ApiCallback's default handling.
                if (!TextUtils.equals(currentUserName, response.userName)) {
                    LoginUserBean bean = UserDbProvider.getInstance().queryByUserName(currentUserName);
                    bean.userName = response.userName;
                    bean.password = "";
                    UserDbProvider.getInstance().delete(currentUserName);
                    UserDbProvider.getInstance().insert(context, bean);
                    LoadingUtil.showTipDialog(context, "您的手机号换绑成功,该手机号已作为您的新账号", null);
                }
            }
        });
    }

    /**
     * Looks a child up by resource name through ResourceUtil instead of a compiled id; the result
     * is cast to whatever type the caller assigns it to.
     */
    public <T extends View> T findViewByName(String id) {
        return ResourceUtil.findView(getContext(), this, id);
    }

    /**
     * Called through ITextCallBackListener, since addKefuLink passes this view to KefuClickSpan.
     * It ends the flow through the callback and then broadcasts the action "turn_kf" with the
     * stored context.
     */
    @Override
    public void onResult(String result) {
        userDoneCallback.userBdPhoneDone();
        context.sendBroadcast(new Intent("turn_kf"));
    }
}
