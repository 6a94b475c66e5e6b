/*
 * Shows one dialog layout with two panels, account login and registration, choosing between them
 * by mode. The login panel is driven by AccountLoginView, which gets this dialog and the isAdult
 * flag. The register panel prefills a generated name, checks the name, password and agreement box,
 * then calls ApiClient.register. On success it stores the account locally, saves the session,
 * tells TrackingHelper, closes the dialog, and shows the welcome dialog. The back icon on the
 * register panel switches to the login panel.
 */
package com.quatatec.enter.ativity.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.http.ApiCallback;
import app.http.ApiClient;
import ao.ToastUtil;
import com.quatatec.enter.SdkBuildConfig;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.ativity.XNAlipayH5Activity;
import com.quatatec.enter.ativity.widget.AccountLoginView;
import com.quatatec.enter.base.BaseDialog;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.provider.TrackingHelper;
import com.quatatec.enter.provider.UserDbProvider;
import com.quatatec.enter.viewmodel.DebouncedClickListener;

/**
 * 账号登录 / 注册弹窗
 * mode 1：账号密码登录（AccountLoginView）；mode 0：用生成的账号名注册
 */
public class AccountLoginRegisterDialog extends BaseDialog {

    private AccountLoginView loginView;
    private View registerView;

    public static void showAccountDialog(Context context, int mode, String userName, boolean isAdult) {
        new AccountLoginRegisterDialog(context, mode, userName, isAdult).show();
    }

    /**
     * Any mode other than 0 shows the login panel.
     */
    public AccountLoginRegisterDialog(@NonNull Context context, int mode, String userName, boolean isAdult) {
        super(context);
        setView(ResourceUtil.getLayoutId(context, "dialog_account_login_register"));
        // The close icon is hidden, so the dialog leaves only through login, registration, or the
        // register panel's back icon.
        setIsShowCloseIv(false, null);
        loginView = getViewById("account_login_view");
        registerView = getViewById("account_register_view");
        if (mode == 0) {
            showRegisterView(context, userName);
        } else {
            showLoginView(isAdult);
        }
    }

    //展示账号登录，isAdult为true时直接用保存的账号登录
    private void showLoginView(boolean isAdult) {
        registerView.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
        // Clearing the back listener here removes the one the register panel set.
        setBackIvClickListener(null);
        loginView.setDialog(this, isAdult);
    }

    //展示注册，账号为服务器生成的账号名
    private void showRegisterView(final Context context, String userName) {
        loginView.setVisibility(View.GONE);
        registerView.setVisibility(View.VISIBLE);
        //返回键切换到账号登录
        setBackIvClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                showLoginView(false);
            }
        });

        final EditText accountEdit = getViewById("account_et");
        final EditText pwdEdit = getViewById("pwd_edit");
        final CheckBox agreeBox = getViewById("cb_agreement");
        // The name field is editable, so the name sent is whatever the field holds when the
        // register button is tapped.
        accountEdit.setText(userName);

        //注册协议
        getViewById("argument_tv").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XNAlipayH5Activity.class);
                // The agreement page opens in XNAlipayH5Activity under its H5_PAY_KEY extra, using
                // the dialog's context.
                intent.putExtra(XNAlipayH5Activity.H5_PAY_KEY, SdkBuildConfig.REGISTER_AGREEMENT_URL);
                context.startActivity(intent);
            }
        });

        getViewById("to_register_sb").setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Both values are trimmed, so surrounding spaces never count toward the length
                // rules.
                String name = accountEdit.getText().toString().trim();
                String password = pwdEdit.getText().toString().trim();
                if (name.length() == 0) {
                    accountEdit.setError("账号不能为空");
                    return;
                }
                // Length is 6 to 20 after trimming, and input that MyUtil.isInChinese flags is
                // refused; for example "abc12" has 5 characters and is refused.
                if (password.length() < 6 || password.length() > 20 || MyUtil.isInChinese(password)) {
                    pwdEdit.setError("密码需为6~20位字符组合");
                    return;
                }
                if (!agreeBox.isChecked()) {
                    ToastUtil.show("请先阅读并同意用户注册协议");
                    return;
                }
                // Checks stop at the first failure, so the agreement box is looked at only after
                // the name and password pass.
                doRegister(v.getContext(), name, password);
            }
        });
    }

    //注册请求，成功后和登录一样：保存账号、上报登录、欢迎弹窗
    private void doRegister(Context context, final String userName, final String password) {
        // Shows a non-cancelable loading indicator before the request starts.
        LoadingUtil.show(context, "", false);
        ApiClient.register(context, userName, password, new ApiCallback<LoginUserBean>() {
            @Override
            public void onSuccess(Context context, LoginUserBean bean) {
                super.onSuccess(context, bean);
                // The typed password is copied onto the returned bean, so the local record stores
                // it.
                bean.password = password;
                // An empty accountType from the server is set to "2" before the bean is saved.
                if (MyUtil.isEmpty(bean.accountType)) {
                    bean.accountType = "2";
                }
                // The bean is saved locally before the session is saved, and both happen before
                // the dialog closes.
                UserDbProvider.getInstance().insert(context, bean);
                DeviceUtil.saveLoginInfo(bean.uuid, bean.sessionId);
                // TrackingHelper.onPause is called on every successful registration.
                TrackingHelper.getInstance().onPause();
                dismiss();
                // The welcome dialog uses the response's userName, which may differ from the typed
                // name.
                WelcomeDialog.showWelcome(context, bean.userName);
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                ToastUtil.show(message);
            }
        });
    }
}
