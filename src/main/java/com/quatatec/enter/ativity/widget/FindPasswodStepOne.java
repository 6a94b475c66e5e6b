/*
 * Runs a two-step password reset dialog. Step one takes an account name and asks the server for
 * its bound phone. Only if a phone is returned does the dialog store that name and move to step
 * two. Step two sends an SMS code for the stored name and submits the code with a new password. On
 * success the dialog updates any local record of the account and reopens the login dialog. Tapping
 * the customer-service link goes instead to the account appeal dialog.
 */
package com.quatatec.enter.ativity.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.http.ApiCallback;
import app.http.ApiClient;
import ao.ToastUtil;
import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.ativity.dialog.AccountLoginRegisterDialog;
import com.quatatec.enter.base.BaseDialog;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.im.AccountTextWatcher;
import com.quatatec.enter.im.ITextCallBackListener;
import com.quatatec.enter.provider.UserDbProvider;
import com.quatatec.enter.viewmodel.DebouncedClickListener;
import com.quatatec.enter.viewmodel.others.CountDownTextView;
import com.quatatec.enter.viewmodel.others.KefuClickSpan;

/**
 * 忘记密码：1 输入账号，查询密保手机；2 密保手机验证码和新密码。完成或返回时回到登录弹窗
 */
public class FindPasswodStepOne extends BaseDialog implements ITextCallBackListener {

    private static final int STEP_ACCOUNT = 1;
    private static final int STEP_CODE = 2;

    private Context context;
    /**
     * The next button reads step to decide between the phone lookup and the password change.
     */
    private int step = STEP_ACCOUNT;
    /**
     * Set only after a successful phone lookup, so sendCode and changePassword use the checked
     * name, not the current field text.
     */
    private String userName;//找回密码的账号

    private EditText accountEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private CountDownTextView codeBtn;
    private Button nextBtn;

    public static void show(Context context, String userName) {
        new FindPasswodStepOne(context, userName).show();
    }

    public FindPasswodStepOne(final Context context, String userName) {
        super(context);
        this.context = context;
        setView(ResourceUtil.getLayoutId(context, "find_pwd_stepone_view"));
        setIsShowCloseIv(false, null);
        //返回登录弹窗
        setBackIvClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                backToLogin();
            }
        });

        accountEdit = getViewById("account_unm_edit");
        codeEdit = getViewById("code_edit");
        pwdEdit = getViewById("pwd_unm_edit");
        codeBtn = getViewById("code_btn");
        nextBtn = getViewById("to_next_sb");
        MyUtil.editFocusListener(accountEdit, getViewById("acc_line"));
        MyUtil.editFocusListener(codeEdit, getViewById("code_line"));
        MyUtil.editFocusListener(pwdEdit, getViewById("pwd_unm_line"));
        // The watcher is attached before setText, so the prefilled name also goes through it.
        accountEdit.addTextChangedListener(new AccountTextWatcher(accountEdit));
        // The constructor's name only prefills the field; the userName field stays unset until the
        // lookup succeeds.
        accountEdit.setText(userName == null ? "" : userName.trim());

        //联系客服：跳到账号申诉
        TextView kefuTv = getViewById("tv_kefu");
        // The link covers only "联系客服": the span starts at the prefix's length, 7, and ends at the
        // message length, 11.
        String message = "如有任何问题请" + "联系客服";
        SpannableString ss = new SpannableString(message);
        ss.setSpan(new KefuClickSpan("联系客服", this), "如有任何问题请".length(), message.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        kefuTv.setText(ss);
        kefuTv.setMovementMethod(LinkMovementMethod.getInstance());

        //发送验证码到密保手机
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No local check happens first; the request uses the userName field set during
                // step one.
                sendCode();
            }
        });

        nextBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Any step other than STEP_ACCOUNT is treated as the code step.
                if (step == STEP_ACCOUNT) {
                    queryBindPhone();
                } else {
                    changePassword();
                }
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The stop listener is cleared before the countdown stops, so closing the dialog
                // does not fire it.
                codeBtn.setOnCountDownStopListeners(null);
                codeBtn.stopCountDown();
            }
        });
    }

    //切换步骤对应的内容块
    private void showStep(int step) {
        this.step = step;
        // Exactly one of the two blocks is visible, based on the step passed in.
        getViewById("find_pwd_one").setVisibility(step == STEP_ACCOUNT ? View.VISIBLE : View.GONE);
        getViewById("find_pwd_two").setVisibility(step == STEP_CODE ? View.VISIBLE : View.GONE);
        nextBtn.setText(step == STEP_CODE ? "确定" : "下一步");
    }

    //第一步：查询账号绑定的手机号
    private void queryBindPhone() {
        final String name = accountEdit.getText().toString().trim();
        if (name.length() == 0) {
            accountEdit.setError("账号不能为空");
            return;
        }
        LoadingUtil.show(context, "", false);
        ApiClient.bindPhoneInfo(context, name, new ApiCallback<String>() {
            @Override
            public void onSuccess(Context context, String phone) {
                super.onSuccess(context, phone);
                // An empty phone keeps the dialog on step one and leaves userName unchanged.
                if (MyUtil.isEmpty(phone)) {
                    ToastUtil.show("该账号未绑定手机号，请联系客服");
                    return;
                }
                // The name is saved only after a bound phone is confirmed, so later steps never
                // act on an account without one.
                userName = name;
                TextView accountTv = getViewById("active_account_tv");
                accountTv.setText("账号：" + name);
                TextView phoneTv = getViewById("find_pwd_code");
                phoneTv.setText(Html.fromHtml("您的密保手机号:<font color=#ffa800>" + MyUtil.fomartPhoneNumber(phone) + "</font>"));
                showStep(STEP_CODE);
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                ToastUtil.show(message);
            }
        });
    }

    //按账号发送找回密码的验证码（发到账号的密保手机）
    private void sendCode() {
        LoadingUtil.show(context, "", false);
        // An empty string is passed as the phone and the account name identifies the target, with
        // "findPass" as the purpose.
        ApiClient.sendVerificationCode(context, "", userName, "findPass", new ApiCallback<Object>() {
            @Override
            public void onSuccess(Context context, Object data) {
                super.onSuccess(context, data);
                ToastUtil.show("短信已发送，请注意查收");
                codeBtn.startCountDown();
                codeEdit.requestFocus();
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                ToastUtil.show(message);
            }
        });
    }

    //第二步：验证码和新密码，成功后回到登录
    private void changePassword() {
        String code = codeEdit.getText().toString().trim();
        if (code.length() == 0) {
            codeEdit.setError("验证码不能为空");
            return;
        }
        final String pwd = pwdEdit.getText().toString().trim();
        // Same password rule as registration: 6 to 20 trimmed characters, and input that
        // MyUtil.isInChinese flags is refused.
        if (pwd.length() < 6 || pwd.length() > 20 || MyUtil.isInChinese(pwd)) {
            pwdEdit.setError("密码需为6~20位字符组合");
            return;
        }
        LoadingUtil.show(context, "", false);
        // The "findPass" purpose here matches the one used when the code was sent.
        ApiClient.changePassword(context, "2", userName, code, pwd, "findPass", new ApiCallback<Object>() {
            @Override
            public void onSuccess(Context context, Object data) {
                super.onSuccess(context, data);
                //本地保存过该账号时，更新为新密码
                LoginUserBean bean = UserDbProvider.getInstance().queryByUserName(userName);
                // Accounts never saved on this device are not added; only an existing record gets
                // the new password and accountType "2".
                if (bean != null) {
                    bean.accountType = "2";
                    bean.password = pwd;
                    UserDbProvider.getInstance().insert(context, bean);
                }
                ToastUtil.show("密码修改成功");
                backToLogin();
            }

            @Override
            public void onFailure(Context context, String errorCode, String message) {
                super.onFailure(context, errorCode, message);
                ToastUtil.show(message);
            }
        });
    }

    private void backToLogin() {
        dismiss();
        // Reopens the login dialog in mode 1 with no prefilled name and isAdult false.
        AccountLoginRegisterDialog.showAccountDialog(context, 1, "", false);
    }

    @Override
    public void onResult(String text) {
        // Called through ITextCallBackListener, since the dialog passes itself to KefuClickSpan;
        // the appeal dialog gets the current field text, not userName.
        dismiss();
        ACCAppealView.showDialog(context, accountEdit.getText().toString().trim());
    }
}
