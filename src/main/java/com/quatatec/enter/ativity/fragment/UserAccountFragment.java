/*
 * Shows the signed-in user's account page. The view is built once, its click handlers are wired,
 * and optional order and upgrade links appear based on cached config entries. On every resume, and
 * on every return from a sub-panel, loadUserInfo fetches user info through ApiClient and fills in
 * the experience progress, VIP icon, account name, masked phone and masked real name. That fetch
 * also sets hasBdPhone and isRealNameAuthed, which decide which of three embedded sub-panels
 * onClick may open. The sub-panels are bind phone, real-name check and reset password, and they
 * report back through ICallBackUserDone either to return to the main view or to log out.
 */
package com.quatatec.enter.ativity.fragment;

import ao.ToastUtil;
import image.ImageLoader;
import app.http.ApiCallback;
import app.http.ApiClient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatatec.enter.Utils.ConfigCache;
import com.quatatec.enter.Utils.DensityUtil;
import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.PreferenceStore;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.ativity.XNOrderListH5Activity;
import com.quatatec.enter.ativity.widget.AccountBdPhone;
import com.quatatec.enter.ativity.widget.AuthenRealName;
import com.quatatec.enter.ativity.widget.ResetPassword;
import com.quatatec.enter.http.response.ConfigResItem;
import com.quatatec.enter.http.response.UserInfoResponse;
import com.quatatec.enter.im.ICallBackUserDone;
import com.quatatec.enter.im.IClickListener;
import com.quatatec.enter.viewmodel.DebouncedClickListener;
import com.quatatec.enter.viewmodel.ProgressDialogHelper;

/**
 * 账户管理 user account
 */
@SuppressLint("ValidFragment")
public class UserAccountFragment extends BaseFragment implements View.OnClickListener, ICallBackUserDone {

    /**
     * Cached inflated layout. onCreateView builds and wires it only while this is null, so a
     * recreated view hierarchy reuses the same widgets and listeners.
     */
    private View rootView;

    private View closeFloView;

    private View backView;

    private View headView;

    private View bdPhoneView;

    private View verNameView;
    private View pwdView;

    //Vip进度条、vip等级、经验值进度
    private ProgressBar vipProgressBar;
    private ImageView vipIcon;
    private TextView experienceVal;
    private TextView experienceValTotal;
    private TextView experienceUpTxt;
    private TextView gotoUpView;

    private TextView logOutView;
    private TextView userNameView;

    private ImageView toBdPhoneIcon;
    private ImageView nameVerIcon;
    private ImageView changePwdIcon;
    private TextView phoneView;
    private TextView nameView;
    private TextView pwsView;
    private TextView lookOrderView;

    private String userName;
    private String bindPhoneNum;
    private String accountType;
    private String isAuthRealName;
    public String omitRealName;
    /**
     * currentExp and targetExp both start at zero and keep their last parsed value when a response
     * leaves the matching field empty.
     */
    public double currentExp;//经验值
    public double targetExp;//vip升级 需要的最高经验值
    public String nextVipName;//vip名
    public String vipImageUrl;//vip名图标
    public int vipLevel;//vip等级

    /**
     * Set by each successful user-info fetch and read by onClick. Until the first fetch succeeds,
     * both stay false, so the phone and real-name rows behave as if nothing were bound or
     * verified.
     */
    private boolean hasBdPhone;
    private boolean isRealNameAuthed;


    private View contentView;

    private ToggleButton toggleButton;

    private AccountBdPhone bdPhoneContent;
    private AuthenRealName authenNameContent;
    private ResetPassword resetPwdContent;

    /**
     * Looked up once when the view is created. onClick later reads their url and pageName to open
     * the matching H5 page.
     */
    private ConfigResItem lookOrderConfig, gotoUpConfig;//会员订单和如何升级页面配置

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Layout and view ids are resolved by resource name at run time through ResourceUtil
        // rather than through R constants.
        int layoutId = ResourceUtil.getLayoutId(getActivity(), "user_account_fragment");
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
            closeFloView = getViewById(rootView, "close_floview");
            backView = getViewById(rootView, "back_view");
            //经验进度条
            vipIcon = getViewById(rootView, "icon_vip");//vip名图标
            experienceVal = getViewById(rootView, "experience_val");//当前经验
            experienceValTotal = getViewById(rootView, "experience_val_total");//目标经验
            experienceUpTxt = getViewById(rootView, "experience_up_txt");//多少经验升级 下一个vip名
            gotoUpView = getViewById(rootView, "goto_up");//如何升级
            vipProgressBar = getViewById(rootView, "progressBar_vip");//进度条

            headView = getViewById(rootView, "ll_head_view");

            userNameView = getViewById(rootView, "user_name");
            phoneView = getViewById(rootView, "phone_view");
            nameView = getViewById(rootView, "name_view");
            pwsView = getViewById(rootView, "pws_view");

            lookOrderView = getViewById(rootView, "look_order");

            try {
                // Gives the name view the remaining row width and truncates long names with an
                // ellipsis. Any exception here, such as a ClassCastException when the parent is
                // not a LinearLayout, is swallowed and the layout's own settings stay.
                LinearLayout.LayoutParams userNameViewParams = ((LinearLayout.LayoutParams) userNameView.getLayoutParams());
                userNameViewParams.weight = 1.0f;
                userNameView.setEllipsize(TextUtils.TruncateAt.END);
                userNameView.setSingleLine(true);
                userNameView.setLayoutParams(userNameViewParams);
            }catch (Exception e){}


            logOutView = getViewById(rootView, "log_out");
            // Adds an underline to the log-out text by setting the paint flag.
            logOutView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            bdPhoneView = getViewById(rootView, "ll_bdphone");
            toBdPhoneIcon = getViewById(rootView, "to_bd_phone");
            verNameView = getViewById(rootView, "ll_vername");
            nameVerIcon = getViewById(rootView, "name_ver");

            changePwdIcon = getViewById(rootView, "fl_change_pwd");

            pwdView = getViewById(rootView, "ll_pwd");

            contentView = getViewById(rootView, "view_content");

            toggleButton = getViewById(rootView, "togBtn");

            bdPhoneContent = getViewById(rootView, "bd_phone_content");
            authenNameContent = getViewById(rootView, "authen_name_content");
            resetPwdContent = getViewById(rootView, "reset_pwd_content");

            // All three sub-panels report completion to this fragment through ICallBackUserDone.
            bdPhoneContent.setCallBackUserDone(this);
            authenNameContent.setCallBackUserDone(this);
            resetPwdContent.setCallBackUserDone(this);

            closeFloView.setOnClickListener(this);

            logOutView.setOnClickListener(this);

            bdPhoneView.setOnClickListener(this);
            verNameView.setOnClickListener(this);
            pwdView.setOnClickListener(this);

            backView.setOnClickListener(this);

            lookOrderView.setOnClickListener(this);//会员订单
            gotoUpView.setOnClickListener(this);//如何升级

            // A view holds a single click listener, so this replaces the fragment listener set
            // above. Log-out clicks therefore go through the debounced listener and never reach
            // onClick.
            logOutView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    logout();
                }
            });

            // A checked toggle releases the shared progress dialog; an unchecked toggle shows it
            // on the SDK's current activity.
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        ProgressDialogHelper.getInstance().release();
                    } else {
                        ProgressDialogHelper.getInstance().show(XNSDK.getInstance().getActivity());
                    }
                }
            });

            // A config entry makes its view visible only when the entry exists and its state is
            // exactly the string "1". Otherwise the view keeps the visibility set in the layout.
            lookOrderConfig = ConfigCache.getInstance().getConfig("A0001");//会员订单
            if(lookOrderConfig != null && TextUtils.equals("1", lookOrderConfig.state)){
                lookOrderView.setVisibility(View.VISIBLE);
            }

            gotoUpConfig = ConfigCache.getInstance().getConfig("A0002");//如何升级
            if(gotoUpConfig != null && TextUtils.equals("1", gotoUpConfig.state)){
                gotoUpView.setVisibility(View.VISIBLE);
            }


            // The page starts on the main view, so the close button is shown and the back button
            // hidden.
            setBackVisible(false);
        }

        return rootView;
    }

    /**
     * Creates a WeChat API handle for the activity and sends a request to open the release build
     * of the mini program named in req.userName.
     */
    private void launchMiniProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    /**
     * After a phone is bound, returns to the main view and refetches, so the new number and
     * hasBdPhone are picked up.
     */
    @Override
    public void userBdPhoneDone() {
        showAccountInfo();
    }

    @Override
    public void userAuthDone() {
        showAccountInfo();
    }

    /**
     * A finished password reset ends the session: the host activity closes and the SDK logs out.
     */
    @Override
    public void userResetPwdDone() {
        logout();
    }

    /**
     * Restores the main view by showing the header and content, hiding all three sub-panels and
     * swapping back to the close button. It then refetches user info, since the sub-panel may have
     * changed it.
     */
    public void showAccountInfo() {
        headView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        bdPhoneContent.setVisibility(View.GONE);
        authenNameContent.setVisibility(View.GONE);
        resetPwdContent.setVisibility(View.GONE);
        setBackVisible(false);
        loadUserInfo();
    }


    /**
     * Exactly one of the close and back buttons is visible at a time: back while a sub-panel is
     * open, close on the main view.
     */
    private void setBackVisible(boolean isShow) {
        if (isShow) {
            closeFloView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
        } else {
            closeFloView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
        }
    }

    /**
     * Refetches on every resume, so changes made elsewhere show up when the user returns to this
     * page.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    private void loadUserInfo() {
        Log.d("hsc","getUserZoneInfo==");
        // The request is asynchronous. Only onSuccess is overridden, so on failure the widgets
        // keep whatever they last showed.
        ApiClient.getUserInfo(mActivity, new ApiCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(Context context, UserInfoResponse result) {
                super.onSuccess(context, result);
                // Every update runs inside one try block. A parse error, for example a non-numeric
                // currentExp, skips all later updates, while the earlier ones stay applied.
                try {
                    userName = result.userName;

                    bindPhoneNum = result.bindPhoneNum;
                    accountType = result.accountType;
                    isAuthRealName = result.isAuthRealName;
                    omitRealName = result.omitRealName;

                    Log.d("hsc","currentExp=="+currentExp);
                    if (!MyUtil.isEmpty(result.currentExp)) {
                        currentExp = Double.parseDouble(result.currentExp);
                    }
                    Log.d("hsc","targetExp=="+targetExp);
                    if (!MyUtil.isEmpty(result.targetExp)) {
                        targetExp = Double.parseDouble(result.targetExp);
                    }

                    // Progress is a percentage truncated to int. For example, currentExp 30 and
                    // targetExp 120 give 30 / 120 * 100 = 25.
                    vipProgressBar.setProgress(((int) (currentExp / targetExp * 100)));
                    Log.d("hsc","vipProgress=="+vipProgressBar);

                    nextVipName = result.nextVipName;
                    Log.d("hsc","vipName=="+nextVipName);

                    // Experience is shown as truncated integers, such as "30" and "/120" for the
                    // values above.
                    experienceVal.setText("" + (int)currentExp);
                    experienceValTotal.setText("/" + (int)targetExp);
                    if (!MyUtil.isEmpty(nextVipName)) {
                        // With those numbers, the remaining amount is (int)(120 - 30) = 90. An
                        // empty nextVipName means there is no next level, so the top-level message
                        // is shown instead.
                        experienceUpTxt.setText("再获取" + (int)(targetExp - currentExp) + "积分升级为" + nextVipName);
                    } else {
                        experienceUpTxt.setText("恭喜您已到达最高等级，享受最高荣誉");
                    }

                    Log.d("hsc","userName=="+userName);
                    if (!MyUtil.isEmpty(userName)) {
                        userNameView.setText("账号:" + userName);
                        // Saves the account name in preferences so other screens can read it.
                        PreferenceStore.put(context, "sp_key_user_name", userName);
                    }

                    Log.d("hsc","bindPhoneNum=="+bindPhoneNum);
                    // A non-empty number marks the phone as bound and shows it through
                    // MyUtil.fomartPhoneNumber. An empty one clears both the flag and the text.
                    if (!MyUtil.isEmpty(bindPhoneNum)) {
                        hasBdPhone = true;
                        phoneView.setText(":  " + MyUtil.fomartPhoneNumber(bindPhoneNum));
                    } else {
                        hasBdPhone = false;
                        phoneView.setText("");
                    }

                    Log.d("hsc","isAuthRealName=="+isAuthRealName);
                    // Any non-empty value other than the exact string "false" counts as verified,
                    // so "true" or "1" both set the flag.
                    if (!MyUtil.isEmpty(isAuthRealName)
                            && !"false".equals(isAuthRealName)) {
                        isRealNameAuthed = true;
                        // Only the first character of omitRealName is kept and followed by two
                        // asterisks, so a name starting with "X" shows as "X**".
                        nameView.setText(":  " + omitRealName.substring(0, 1) + "**");
                    } else {
                        isRealNameAuthed = false;
                        nameView.setText("");
                    }

                    pwsView.setText(":  **********");

                    Log.d("hsc","vipImageUrl=="+vipImageUrl);
                    vipImageUrl = result.vipImageUrl;
                    // The icon box is 58 by 20 dp, converted to pixels for the current screen
                    // density.
                    int imageWidth = DensityUtil.dp2px(context,58);
                    int imageHeight = DensityUtil.dp2px(context,20);
                    // An icon URL takes priority. Without one, the numeric level picks the icon
                    // through MyUtil.vipLevel, and an empty level reuses the last parsed vipLevel,
                    // which starts at zero.
                    if (!MyUtil.isEmpty(vipImageUrl)) {
                        Log.d("hsc","vipImageUrl==111111");
                        ImageLoader.with(getActivity())
                                .load(vipIcon, vipImageUrl,
                                        imageWidth, imageHeight);//vip名图标
                    } else {
                        Log.d("hsc","result.vipLevel" + result.vipLevel);
                        if (!MyUtil.isEmpty(result.vipLevel)) {
                            vipLevel = Integer.parseInt(result.vipLevel);
                        }
                        Log.d("hsc","vipImageUrl==222222");
                        MyUtil.vipLevel(context, vipLevel, vipIcon,
                                imageWidth, imageHeight);//vip名图标
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("hsc",e.toString());
                }

            }
        });
    }

    /**
     * Closes the host activity first and then asks the SDK to log out. Both the log-out link and a
     * finished password reset end here.
     */
    public void logout() {
        mActivity.finish();
        XNSDK.getInstance().logout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared against values resolved by name, so each branch is chosen by the view's
        // resource name.
        if (id == com.quatatec.enter.Utils.ResourceUtil.getId(v.getContext(), "close_view")) {// 关闭按钮
            mActivity.finish();
        }  else if (id == com.quatatec.enter.Utils.ResourceUtil.getId(v.getContext(), "close_floview")) {// 悬浮窗关闭按钮
            // The floating close asks for confirmation first. OK releases the shared progress
            // dialog and closes the activity; cancel leaves the page open.
            LoadingUtil.show(mActivity, new IClickListener() {
                @Override
                public void clickOKBtn() {
                    ProgressDialogHelper.getInstance().release();
                    mActivity.finish();
                }

                @Override
                public void cancelBtn() {

                }
            });


        } else if (id == com.quatatec.enter.Utils.ResourceUtil.getId(v.getContext(), "back_view")) {// 返回按钮
            // Returns from any sub-panel to the main view, which also refetches user info.
            setBackVisible(false);
            showAccountInfo();
        } else if (id == com.quatatec.enter.Utils.ResourceUtil.getId(v.getContext(), "ll_bdphone")) {// 绑定手机号
            setBackVisible(true);
            // Passes the current binding state and number, so the widget can tell a first binding
            // from a change of number.
            bdPhoneContent.setIsBdPhone(hasBdPhone, bindPhoneNum);
            headView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            bdPhoneContent.setVisibility(View.VISIBLE);
            authenNameContent.setVisibility(View.GONE);
            resetPwdContent.setVisibility(View.GONE);
        } else if (id == com.quatatec.enter.Utils.ResourceUtil.getId(v.getContext(), "ll_vername")) {// 实名认证
            // Once the real name is verified, a click on this row does nothing.
            if (!isRealNameAuthed) {
                setBackVisible(true);
                headView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                bdPhoneContent.setVisibility(View.GONE);
                authenNameContent.setVisibility(View.VISIBLE);
                resetPwdContent.setVisibility(View.GONE);
            }
        } else if (id == com.quatatec.enter.Utils.ResourceUtil.getId(v.getContext(), "ll_pwd")) {// 修改密码
            // A password reset needs a bound phone, and the bound number is handed to the panel.
            // Without one, a toast asks the user to bind a phone first.
            if (hasBdPhone) {
                setBackVisible(true);
                headView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                bdPhoneContent.setVisibility(View.GONE);
                authenNameContent.setVisibility(View.GONE);
                resetPwdContent.setVisibility(View.VISIBLE);
                resetPwdContent.setHasBdPhone(bindPhoneNum);
            } else {
                ToastUtil.show("请先绑定手机号");
            }
        } else if (id == ResourceUtil.getId(v.getContext(), "look_order")) {//查看会员订单
            // Opens the H5 list page with the URL and title taken from the config entry read at
            // view creation.
            Intent intent = new Intent(mActivity, XNOrderListH5Activity.class);
            intent.putExtra("webUrl", lookOrderConfig.url);
            intent.putExtra("web_title", lookOrderConfig.pageName);
            mActivity.startActivity(intent);
        } else if (id == ResourceUtil.getId(v.getContext(), "goto_up")) {//如何升级
            // Uses the same H5 page as the order link, loaded with the upgrade entry's URL and
            // title.
            Intent intent = new Intent(mActivity, XNOrderListH5Activity.class);
            intent.putExtra("webUrl", gotoUpConfig.url);
            intent.putExtra("web_title", gotoUpConfig.pageName);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Does no teardown of its own, so the cached rootView and the listeners wired to it stay on
     * this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
