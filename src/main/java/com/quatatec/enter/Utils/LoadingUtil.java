/*
 * Shows SDK dialogs on an Activity found behind the given context. There are three kinds: one
 * shared loading dialog held in a static field, a one-button tip dialog, and a confirm/cancel
 * dialog. Each uses base_dialog_style and a layout looked up by name through ResourceUtil, and
 * none closes on an outside touch. Every show method does nothing when no Activity can be found or
 * the Activity is finishing.
 */
package com.quatatec.enter.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.quatatec.enter.im.IClickListener;

/**
 * SDK 的三种对话框：加载中（load_dialog）、提示（alite_msg_dialog）、确认/取消（hide_flow_view_dialog）
 */
public class LoadingUtil {
    /**
     * Holds the loading dialog currently shown, or null; show replaces it and dismiss clears it.
     */
    private static Dialog loadingDialog;

    /**
     * 对话框要挂在 Activity 上：传入的可能是对话框或控件的 ContextWrapper，向内找到 Activity
     */
    private static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity appears; an application context or a plain
        // context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static boolean canShow(Context context) {
        Activity activity = findActivity(context);
        // Showing a window on a finishing Activity can fail, so such calls are dropped.
        return activity != null && !activity.isFinishing();
    }

    private static Dialog createDialog(Context context, String layoutName, boolean cancelable) {
        // The dialog is built on the context passed in, not on the Activity found by findActivity.
        Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "base_dialog_style"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, layoutName));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 显示加载框（同一时间只有一个），msg 为空时只显示进度圈
     */
    public static void show(Context context, String msg, boolean cancelable) {
        if (!canShow(context)) {
            return;
        }
        // Closes any earlier loading dialog first, so at most one is tracked.
        dismiss();
        Dialog dialog = createDialog(context, "load_dialog", cancelable);
        TextView tipView = dialog.findViewById(ResourceUtil.getId(context, "tipTxt"));
        if (MyUtil.isEmpty(msg)) {
            // A null or blank message hides the tip text, leaving only the progress view; the
            // layout must contain tipTxt, or tipView is null and this line throws.
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(msg);
        }
        loadingDialog = dialog;
        dialog.show();
    }

    public static void dismiss() {
        // The field is cleared before dismissing, so a failed dismiss leaves no stale reference
        // and repeated calls are harmless.
        Dialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // 所属 Activity 已销毁
            }
        }
    }

    /**
     * 只有一个“确定”按钮的提示框；点确定时关闭并回调 clickOKBtn（listener 可为空）
     */
    public static void showTipDialog(Context context, String msg, final IClickListener listener) {
        if (!canShow(context)) {
            return;
        }
        final Dialog dialog = createDialog(context, "alite_msg_dialog", true);
        ((TextView) dialog.findViewById(ResourceUtil.getId(context, "msg"))).setText(msg);
        dialog.findViewById(ResourceUtil.getId(context, "btnOk")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the listener can open another
                // dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.clickOKBtn();
                }
            }
        });
        dialog.show();
    }

    /**
     * 关闭悬浮窗的确认框：确定 -> clickOKBtn，取消 -> cancelBtn
     */
    public static void show(Activity activity, final IClickListener listener) {
        // The dialog is cancelable, so the back key closes it without calling either listener
        // method.
        if (!canShow(activity)) {
            return;
        }
        final Dialog dialog = createDialog(activity, "hide_flow_view_dialog", true);
        dialog.findViewById(ResourceUtil.getId(activity, "confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.clickOKBtn();
                }
            }
        });
        dialog.findViewById(ResourceUtil.getId(activity, "cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.cancelBtn();
                }
            }
        });
        dialog.show();
    }
}
