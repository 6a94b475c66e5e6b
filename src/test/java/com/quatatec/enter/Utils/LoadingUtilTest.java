package com.quatatec.enter.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.quatatec.enter.im.IClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 加载框、提示框、确认框：布局按名字找到，按钮回调对应的 IClickListener 方法
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingUtilTest {
    private final List<String> clicks = new ArrayList<>();
    private final IClickListener listener = new IClickListener() {
        @Override
        public void clickOKBtn() {
            clicks.add("ok");
        }

        @Override
        public void cancelBtn() {
            clicks.add("cancel");
        }
    };

    @Test
    public void loadingTipAndConfirmDialogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LoadingUtil.show(activity, "加载中", false);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("加载中", ((TextView) loading.findViewById(ResourceUtil.getId(activity, "tipTxt"))).getText().toString());
        LoadingUtil.dismiss();
        assertFalse(loading.isShowing());

        LoadingUtil.showTipDialog(activity, "换绑成功", listener);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("换绑成功", ((TextView) tip.findViewById(ResourceUtil.getId(activity, "msg"))).getText().toString());
        tip.findViewById(ResourceUtil.getId(activity, "btnOk")).performClick();
        assertFalse(tip.isShowing());

        LoadingUtil.show(activity, listener);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ResourceUtil.getId(activity, "cancel")).performClick();
        LoadingUtil.show(activity, listener);
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "confirm")).performClick();
        assertEquals("[ok, cancel, ok]", clicks.toString());
        assertTrue(!confirm.isShowing());
    }
}
