/*
 * Builds the account-and-password login form. It prefills the fields from the device's saved
 * credentials, or else from the cached current user, and offers cached accounts in a drop-down
 * list toggled by the arrow icon. Logins go through doLogin, either from the login button after
 * empty checks or automatically from setDialog when credentials are saved and isAdult is true. On
 * success the user is cached with the typed password, the session is saved and the host dialog
 * closes. An expired autoCode instead removes the cached account and switches to phone login.
 */
package com.quatatec.enter.ativity.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.http.ApiCallback;
import app.http.ApiClient;
import ao.ToastUtil;
import com.quatatec.enter.Utils.DensityUtil;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.adapter.AccountRecordAdapter;
import com.quatatec.enter.ativity.dialog.PhoneLoginDialog;
import com.quatatec.enter.ativity.dialog.WelcomeDialog;
import com.quatatec.enter.base.BaseDialog;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.http.request.LoginRequest;
import com.quatatec.enter.http.response.ResponseCode;
import com.quatatec.enter.im.AccountTextWatcher;
import com.quatatec.enter.provider.TrackingHelper;
import com.quatatec.enter.provider.UserDbProvider;
import com.quatatec.enter.viewmodel.DebouncedClickListener;

import java.util.List;

public class AccountLoginView extends LinearLayout {

    private ListView recordList;//账号记录的listview
    private EditText accountEdit;//账号输入框
    private EditText pwdEdit;//密码输入框
    private ImageView arrowIv;//点击展开账号列表的iv
    private ImageView eyeIv;//显示登录密码的iv
    /**
     * Null until setDialog runs; doLogin checks it, but the forget-password, phone-login and
     * support handlers dismiss it unchecked, so setDialog must come before those clicks.
     */
    private BaseDialog dialog;//当前login view所在的dialog

    /**
     * Starts false, so the password is masked when initView ends with updatePwdVisibility.
     */
    private boolean pwdVisible = false;//登录密码是否可见

    public AccountLoginView(Context context) {
        // Unlike the attribute constructor, this one skips initView, so the view has no inflated
        // children and every view field stays null.
        super(context);
    }

    public AccountLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //设置当前login view所在的 dialog
    public void setDialog(BaseDialog dialog, boolean isAdult) {
        this.dialog = dialog;
        Context context = getContext();
        String curUserName = DeviceUtil.getUserName(context);
        String curPassWord = DeviceUtil.getPassword(context);
        // Auto-login needs all three conditions: isAdult, a saved user name and a saved password.
        // Otherwise the form just waits for input.
        if (isAdult && !TextUtils.isEmpty(curUserName) && !TextUtils.isEmpty(curPassWord)) {
            doLogin(context, curUserName, curPassWord);
        }
    }

    private void initView(final Context context) {
        int id = ResourceUtil.getLayoutId(context, "account_login_view");//通过名称获取布局资源id
        LayoutInflater.from(context).inflate(id, this);

        recordList = findViewByName("account_record_lv");

        eyeIv = findViewByName("change_password_iv");
        arrowIv = findViewByName("iv_account_arrow");//下拉箭头

        TextView kefu = findViewByName("kefu_tv");
        // Html renders the phrase underlined in orange; clicks come from the listener set on the
        // whole TextView further down.
        String content_str = "如有任何问题请<font color=#ffa800><u>";
        content_str = content_str + "联系客服" + "</u></font>";
        kefu.setText(Html.fromHtml(content_str));//添加带有超链接效果的字样

        final AccountRecordAdapter adapter = new AccountRecordAdapter();
        recordList.setAdapter(adapter);//设置listview adapter来展示账号列表
        List<LoginUserBean> beans = UserDbProvider.getInstance().queryRecentCacheUsers();
        adapter.setItems(beans);
        // The arrow shows only when at least one cached account exists, so with none the list
        // cannot be opened.
        if (beans.size() > 0) {
            arrowIv.setVisibility(View.VISIBLE);
        } else {
            arrowIv.setVisibility(View.GONE);
        }

        accountEdit = findViewByName("account_unm_edit");
        pwdEdit = findViewByName("account_pwd_edit");
        View acc_line = findViewByName("acc_line");
        View pwd_line = findViewByName("pwd_line");

        //账号输入框获得焦点的监听，修改颜色状态和光标状态
        MyUtil.editFocusListener(accountEdit, acc_line);
        //密码输入框获得焦点的监听，修改颜色状态和光标状态
        MyUtil.editFocusListener(pwdEdit, pwd_line);
        //账号输入框文本变化的监听
        accountEdit.addTextChangedListener(new AccountTextWatcher(accountEdit));

        //下拉箭头的iv点击事件
        arrowIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int arrowDown = ResourceUtil.getDrawableId(context, "arrow_spit_down");
                int arrowUp = ResourceUtil.getDrawableId(context, "arrow_spit_up");
                // The icon is chosen from the visibility before the toggle: an open list closes
                // and gets the down arrow, a closed one opens with the up arrow. The typed name is
                // passed so the adapter knows which entry is current.
                int resId = recordList.getVisibility() != GONE ? arrowDown : arrowUp;
                arrowIv.setImageResource(resId);
                recordList.setVisibility(recordList.getVisibility() == VISIBLE ? GONE : VISIBLE);
                String userName = accountEdit.getText().toString().trim();
                adapter.setCurrentUserName(userName);

            }
        });

        String curUserName = DeviceUtil.getUserName(context);
        String curPassWord = DeviceUtil.getPassword(context);

        // The database's current login user is used only when the device has no saved name; a
        // saved name with an empty password is kept as is.
        if (TextUtils.isEmpty(curUserName)) {
            LoginUserBean curUserBeaan = UserDbProvider.getInstance().queryCurrentLoginUser();
            if (curUserBeaan != null) {
                curUserName = curUserBeaan.userName;
                curPassWord = curUserBeaan.password;
            }

        }
        accountEdit.setText(curUserName);
        pwdEdit.setText(curPassWord);
        // The trimmed prefilled name is handed to the adapter, matching what the arrow click does.
        adapter.setCurrentUserName(accountEdit.getText().toString().trim());

        //设置账号列表的展示宽高
        int heightPx168 = DensityUtil.dip2px(context, 168.5f);
        // RelativeLayout params mean the list sits in a RelativeLayout in this layout; its fixed
        // 168.5dp height is converted to pixels for the screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, heightPx168);
        recordList.setLayoutParams(layoutParams);

        //账号列表 adapter的 删除回调
        adapter.setDeleteCallBack(new AccountRecordAdapter.AccountDeleteCallBack() {
            // After a row is deleted, the list is re-read from the database. The fields are
            // refilled from the device's saved credentials rather than from the remaining rows,
            // and the list closes with the arrow reset to point down.
            @Override
            public void callback() {
                //查询当前数据库中的账户
                List<LoginUserBean> reslist = UserDbProvider.getInstance().queryRecentCacheUsers();
                //删除所有账户之后，关闭账户列表
                if (reslist.size() == 0) {
                    adapter.clear();
                    arrowIv.setVisibility(View.GONE);
                } else {
                    adapter.setItems(reslist);
                    eyeIv.setVisibility(View.VISIBLE);
                    arrowIv.setVisibility(View.VISIBLE);
                }

                String userName = DeviceUtil.getUserName(context);
                String password = DeviceUtil.getPassword(context);
                accountEdit.setText(userName);
                pwdEdit.setText(password);
                recordList.setVisibility(GONE);
                int resId = ResourceUtil.getDrawableId(context, "arrow_spit_down");
                arrowIv.setImageResource(resId);
            }
        });

        //当账号列表的列表元素被点击到以后
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a cached account copies its stored name and password into the fields and
                // closes the list; it does not log in.
                LoginUserBean bean = (LoginUserBean) parent.getItemAtPosition(position);
                if (null != bean) {
                    accountEdit.setText(bean.userName);
                    pwdEdit.setText(bean.password);
                    recordList.setVisibility(GONE);
                    int resId = ResourceUtil.getDrawableId(context, "arrow_spit_down");
                    arrowIv.setImageResource(resId);
                }
            }
        });

        //忘记密码的tv点击事件
        findViewByName("forget_password_tv").setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dialog.dismiss();
                // The typed account, possibly empty, is handed to the first recovery step.
                FindPasswodStepOne.show(v.getContext(), accountEdit.getText().toString());
            }
        });

        //立即登录的button点击事件
        findViewByName("to_login_sb").setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onLoginClick(v.getContext());
            }
        });

        //切换去手机登录的tv点击事件
        findViewByName("to_phone_login").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PhoneLoginDialog.show(v.getContext(), "");
            }
        });

        //点击联系客服跳转到申诉的弹窗
        kefu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // An empty user name makes ACCAppealView's back button return to the login dialog
                // instead of password recovery.
                ACCAppealView.showDialog(context, "");
            }
        });

        //点击是否显示登录密码的眼睛
        eyeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdVisible = !pwdVisible;
                updatePwdVisibility();
            }
        });
        updatePwdVisibility();
    }

    public <T extends View> T findViewByName(String id) {
        return ResourceUtil.findView(getContext(), this, id);
    }

    //刷新是否显示明文密码的状态
    private void updatePwdVisibility() {
        Context context = getContext();
        int resId;
        // HideReturnsTransformationMethod shows the password as plain text and
        // PasswordTransformationMethod masks it; the eye icon follows the same flag.
        if (pwdVisible) {
            resId = ResourceUtil.getDrawableId(context, "iv_open_password");
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            resId = ResourceUtil.getDrawableId(context, "iv_close_password");
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        eyeIv.setImageResource(resId);
    }

    //用户点击登录
    private void onLoginClick(Context context) {
        // Both values are trimmed, so a password of only spaces counts as empty. The account is
        // checked first, so at most one error shows.
        String userName = accountEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString().trim();
        if (userName.length() == 0) {
            accountEdit.setError("账号不能为空");
            return;
        }
        if (password.length() == 0) {
            pwdEdit.setError("密码不能为空");
            return;
        }
        doLogin(context, userName, password);
    }

    //开始登录请求
    private void doLogin(Context context, final String userName, final String password) {
        //显示bbar
        LoadingUtil.show(context, "", false);
        // Defaults for an account not in the cache are accountType "2" and an empty autoCode. A
        // cached row supplies its own values and is kept as cachedBean.
        String accountType = "2";
        String autoCode = "";
        LoginUserBean cachedBean = null;
        try {
            //从数据库中查询对应的bean，来获取对应的autoCode和accountType
            LoginUserBean queriedBean = UserDbProvider.getInstance().queryByUserName(userName);
            if (queriedBean != null) {
                accountType = queriedBean.accountType;
                autoCode = queriedBean.autoCode;
                cachedBean = queriedBean;
            }
        } catch (Exception e) {
            // A failed lookup only resets autoCode; accountType keeps whatever it already held,
            // and the login still goes ahead.
            autoCode = "";
        }
        final LoginUserBean finalCachedBean = cachedBean;
        LoginRequest request = new LoginRequest(context, accountType, userName, password, "", autoCode);
        ApiClient.login(context, request, new ApiCallback<LoginUserBean>() {
            @Override
            public void onSuccess(Context context, LoginUserBean bean) {
                super.onSuccess(context, bean);
                //登录成功，根据账号插入账号列表
                bean.password = password;
                // The typed password is stored on the returned bean for later prefill. If the
                // reply has no autoCode, the cached one is kept: a cached row with code A and an
                // empty reply still stores A.
                if (MyUtil.isEmpty(bean.autoCode) && finalCachedBean != null) {
                    bean.autoCode = finalCachedBean.autoCode;
                }
                // The record and the uuid and sessionId are saved before the host dialog closes
                // and the welcome dialog opens.
                UserDbProvider.getInstance().insert(context, bean);
                //登录成功之后，保存当前用户的uuid和sessionId
                DeviceUtil.saveLoginInfo(bean.uuid, bean.sessionId);
                TrackingHelper.getInstance().onPause();
                if (dialog != null) {
                    dialog.dismiss();
                }
                WelcomeDialog.showWelcome(context, "");
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                ToastUtil.show(message);
                // Every failure shows its message. Only AUTO_CODE_EXPIRE takes the else branch;
                // every other code goes to DeviceUtil.handleLoginError.
                if (!TextUtils.equals(ResponseCode.AUTO_CODE_EXPIRE.code, code)) {
                    // 正常输错
                    DeviceUtil.handleLoginError(code, message);
                } else {
                    // autoCode过期了，需要删除这个号码的登录信息，切到手机登录模式
                    try {
                        // The host dialog closes, phone login opens with this account name, and
                        // the cached row is deleted so that doLogin no longer finds its autoCode.
                        // Any exception here is swallowed.
                        if (dialog != null) dialog.dismiss();
                        PhoneLoginDialog.show(context, userName);
                        UserDbProvider.getInstance().delete(userName);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFinish(Context context) {
                // The loading indicator shown at the start of doLogin is dismissed here rather
                // than in onSuccess or onFailure.
                super.onFinish(context);
                //登录完成，关闭bbar
                LoadingUtil.dismiss();

            }
        });
    }
}
