/*
 * Runs phone-number login by SMS code in a dialog. The user enters a number, taps the countdown
 * view to request a code, then submits the code to log in. Both edit fields, the countdown view
 * and the login callbacks share the view fields that setupViews assigns. A successful login stores
 * the returned user with a locally generated password, saves uuid and session id, closes this
 * dialog and opens WelcomeDialog. The back button and the password-login link both close this
 * dialog and open AccountLoginRegisterDialog instead, and every dismissal stops the countdown.
 */
package com.quatatec.enter.ativity.dialog;

import app.http.ApiCallback;
import app.http.ApiClient;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import ao.ToastUtil;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.base.BaseDialog;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.http.request.LoginRequest;
import com.quatatec.enter.provider.AppLogProvider;
import com.quatatec.enter.provider.TrackingHelper;
import com.quatatec.enter.provider.UserDbProvider;
import com.quatatec.enter.viewmodel.DebouncedClickListener;
import com.quatatec.enter.viewmodel.others.CountDownTextView;

public class PhoneLoginDialog extends BaseDialog{
    private EditText phoneEdit,  codeEdit;
    /**
     * Last dialog opened by show(); kept only to avoid stacking a second one while it is still
     * visible.
     */
    private static PhoneLoginDialog currentDialog;
    private CountDownTextView countDownView;

    public static void show(final Context context, final String phone){
        // A new dialog is built when none exists or the previous one is no longer showing, so
        // repeated calls while it is visible do nothing.
        if (currentDialog == null || currentDialog.isShowing() == false) {
            currentDialog = new PhoneLoginDialog(context, phone);
            currentDialog.show();
        }
    }

    public PhoneLoginDialog(@NonNull final  Context context, final String phone) {
        super(context);
        setupViews(context, phone);
    }

    private void setupViews(final Context context, final String phone){
        setView(ResourceUtil.getLayoutId(context, "dialog_phone_login"));
        setIsShowCloseIv(false, null);
        // Back closes this dialog and opens the account dialog with the same arguments as the
        // password-login link below.
        setBackIvClickListener(new DebouncedClickListener(){
            @Override
            protected void onSafeClick(View v) {
                dismiss();

                AccountLoginRegisterDialog.showAccountDialog(context, 1, "", false);
            }
        });
        phoneEdit = getViewById("phone_unm_edit");
        // Only a non-empty number that passes MyUtil.isMobileNO is prefilled, with the cursor
        // placed after its last digit.
        if (!TextUtils.isEmpty(phone) && MyUtil.isMobileNO(phone)) {
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phone.length());
        }
        codeEdit = getViewById("phone_code_edit");
        countDownView = getViewById("count_down_tv");
        countDownView.setPhoneEditText(phoneEdit);

        View phoneLineView = getViewById("phone_line_view");
        View codeLineView = getViewById("code_line_view");
        MyUtil.editFocusListener(phoneEdit, phoneLineView);
        MyUtil.editFocusListener(codeEdit, codeLineView);
        MyUtil.editTextListener(phoneEdit);

        getViewById("to_sure_sb").setOnClickListener(new DebouncedClickListener(){
            @Override
            protected void onSafeClick(View v) {
                loginByCode(v.getContext());
            }
        });

        getViewById("login_by_pwd").setOnClickListener(new DebouncedClickListener(){
            @Override
            protected void onSafeClick(View v) {
                dismiss();

                AccountLoginRegisterDialog.showAccountDialog(context, 1, "", false);
            }
        });

        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped before the check, so a number shown with spaces still
                // validates.
                String phone = phoneEdit.getText().toString().replaceAll(" ", "");
                if (phone.length() > 0 && MyUtil.isMobileNO(phone)) {
                    // The loading overlay stays until onFinish hides it, whether the request
                    // succeeded or failed.
                    LoadingUtil.show(context, "", false);

                    ApiClient.sendVerificationCode(context, phone, "", "loginOrReg", new ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Context callbackContext, Object t) {
                            super.onSuccess(context, t);
                            ToastUtil.show("短信已发送，请注意查收");
                            // The countdown starts only after the server accepts the request, and
                            // focus then moves to the code field.
                            countDownView.startCountDown();

                            codeEdit.requestFocus();
                        }

                        @Override
                        public void onFailure(Context context, String errorCode, String errorMessage) {
                            super.onFailure(context, errorCode, errorMessage);
                            ToastUtil.show(errorMessage);
                        }

                        @Override
                        public void onFinish(Context context) {
                            super.onFinish(context);
                            LoadingUtil.dismiss();
                        }
                    });

                } else {
                    ToastUtil.show("手机号格式不正确");
                }
            }
        });
        // Stop listeners are cleared before stopping, so this stop does not notify them. It runs
        // on every dismissal, including both switches to the account dialog and the close after
        // login.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(countDownView !=null) {
                    countDownView.setOnCountDownStopListeners(null);
                    countDownView.stopCountDown();
                }

            }
        });
    }



    /**
     * Checks the phone (spaces removed) and the trimmed code, showing a toast and returning on the
     * first failure, then posts the login request. The loading overlay is hidden in onFinish for
     * both outcomes.
     */
    private void loginByCode(final Context context){
        final String phone = phoneEdit.getText().toString().replaceAll(" ", "");
        if(phone.length()==0 || !MyUtil.isMobileNO(phone)){
            ToastUtil.show("手机号格式不正确");
            return;
        }

        String code = codeEdit.getText().toString().trim();
        if(code.length()==0){
            ToastUtil.show("验证码不能为空");
            return;
        }


        LoadingUtil.show(context, "", false);

        // Value from MyUtil.genRandomNum(6), sent in the request and written onto the returned
        // bean before it is saved.
        final String password = MyUtil.genRandomNum(6);
        ApiClient.login(context, new LoginRequest(context, "3", phone, password, code, ""), new ApiCallback<LoginUserBean>(){
            @Override
            public void onSuccess(Context context, LoginUserBean loginUserBean) {
                super.onSuccess(context, loginUserBean);

                // Set before insert so the stored user record holds the same password that was
                // sent.
                loginUserBean.password = password;
                UserDbProvider.getInstance().insert(context, loginUserBean);
                DeviceUtil.saveLoginInfo(loginUserBean.uuid, loginUserBean.sessionId);
                TrackingHelper.getInstance().onPause();

                AppLogProvider.getInstance().setUserLogin("mobile", true);

                // Dismissing first runs the dismiss listener, which stops the countdown. The
                // welcome dialog then uses the phone number as the name.
                dismiss();
                WelcomeDialog.showWelcome(context, phone);
            }

            @Override
            public void onFailure(Context context, String errorCode, String errorMessage) {
                super.onFailure(context, errorCode, errorMessage);
                // DeviceUtil.handleLoginError receives the error code and message before the toast
                // shows the message.
                DeviceUtil.handleLoginError(errorCode, errorMessage);

                ToastUtil.show(errorMessage);
            }

            @Override
            public void onFinish(Context context) {
                super.onFinish(context);
                LoadingUtil.dismiss();
            }
        });
    }
}
