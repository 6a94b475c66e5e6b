/*
 * Shows a dialog with two ways back to login or recovery and an embedded support web page. The
 * back control dismisses the dialog and reopens either the login dialog or the first
 * password-recovery step, depending on whether a user name was supplied; the second button always
 * returns to the login dialog. The page runs with JavaScript on and can call clickTurn on the
 * object exposed as "user", which opens an external link.
 */
package com.quatatec.enter.ativity.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.ativity.dialog.AccountLoginRegisterDialog;
import com.quatatec.enter.base.BaseDialog;
import com.quatatec.enter.viewmodel.DebouncedClickListener;

public class ACCAppealView extends BaseDialog {

    private WebView webView;

    public static void showDialog(Context context, String userName) {
        ACCAppealView dialog = new ACCAppealView(context, userName);
        dialog.show();
    }

    public ACCAppealView(final Context context,final String userName) {
        super(context);
        initDialog(context,userName);
    }

    public void initDialog(final Context context, final String userName) {
        setView(ResourceUtil.getLayoutId(context, "dialog_account_appeal"));
        setIsShowCloseIv(false, null);
        final View back = getViewById("dialog_back_im");
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
                // 第一个按钮，没有账号时回到登录页面，否则回到找回密码
                if (TextUtils.isEmpty(userName)){
                    // An empty or null userName means there is no account name to recover
                    // (AccountLoginView passes ""), so the user goes back to the login dialog
                    // instead.
                    AccountLoginRegisterDialog.showAccountDialog(context,1,"",false);
                }else {
                    FindPasswodStepOne.show(context,userName);
                }
            }
        });
        final View loginView = getViewById("login_by_pwd");
        loginView.setOnClickListener(new DebouncedClickListener() {//第二个按钮，回到登录页面首页密码登陆
            @Override
            protected void onSafeClick(View v) {
                dismiss();
                AccountLoginRegisterDialog.showAccountDialog(context,1,"",false);
            }
        });
        initWebView();
    }

    private void initWebView() {
        webView = getViewById("webview");
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge under the name "user"; only methods marked
        // @JavascriptInterface, here clickTurn, can be called from the page.
        webView.addJavascriptInterface(new QqKefuBridge(),"user");
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are acknowledged at once without showing anything, so a page script
                // calling alert() carries on without waiting.
                result.confirm();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation the page starts, so link clicks inside
                // the WebView leave it on the loaded page.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });
        webView.loadUrl("https://www.support-center.example/kefu_h5/findpwdkf.html");
    }

    public class QqKefuBridge {

        @JavascriptInterface
        public void clickTurn(){
            // Runs when page JavaScript calls it, which is off the UI thread; it builds an
            // ACTION_VIEW intent for a fixed link and starts it with the dialog's context, so the
            // system picks the app that opens it.
            Intent intent = new Intent();
            Uri data = Uri.parse("http://q.url.cn/YOUR_LINK_ID?_type=wpa&qidian=true");
            intent.setData(data);
            intent.setAction(Intent.ACTION_VIEW);
            getContext().startActivity(intent);
        }
    }
}
