/*
 * Shows a short welcome message after login and closes itself when the timer started by
 * MyUtil.timerRun reports timeOver; a touch outside also closes it. Whichever way it closes, the
 * dismiss listener shows the progress dialog on XNSDK's current activity.
 */
package com.quatatec.enter.ativity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.base.BaseDialog;
import com.quatatec.enter.im.ITimerState;
import com.quatatec.enter.viewmodel.ProgressDialogHelper;

public class WelcomeDialog extends BaseDialog{
    public static void showWelcome(final Context context, final String name){
        new WelcomeDialog(context, name).show();
    }

    public WelcomeDialog(@NonNull final  Context context, final String name) {
        super(context);
        setupViews(context, name);
    }

    private void setupViews(final Context context, final String name){
        setView(ResourceUtil.getLayoutId(context, "dialog_welcome_user"));
        setIsShowCloseIv(false, null);
        setCanceledOnTouchOutside(true);
        setBackIvClickListener(null);

        final TextView tipsView = getViewById("welcome_tips_tv");

        // An empty or null name falls back to the stored user name from DeviceUtil.
        String tipName = TextUtils.isEmpty(name)? DeviceUtil.getUserName(context):  name;
        setWindowParams(0.699f, 0.393f, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The name fills the format placeholder of the welcom_tips2 string resource.
        tipsView.setText(String.format(context.getString(ResourceUtil.getStringId(context, "welcom_tips2")), tipName));

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ProgressDialogHelper.getInstance().show(XNSDK.getInstance().getActivity());
            }
        });
        MyUtil.timerRun(context, 2, new ITimerState(){
            @Override
            public void timeOver() {
                // Posting through the text view makes dismiss run on the UI thread, whatever
                // thread the timer calls back on.
                tipsView.post(new Runnable(){
                    public void run(){
                        dismiss();
                    }
                });
            }
        });
    }
}
