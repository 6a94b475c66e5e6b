/*
 * Hosts the four-tab user center. onCreate inflates the layout, registers one fragment per tab in
 * a FragmentHostTabGroup, gives the group titles and icons in the same order, and opens on the
 * account tab. A broadcast receiver registered in onCreate and removed in onDestroy lets other
 * screens switch the activity to the service tab. The TAB_* constants are positions that only hold
 * while addTab is called in the order used here.
 */
package com.quatatec.enter.ativity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.ativity.fragment.CustomServiceFragment;
import com.quatatec.enter.ativity.fragment.GiftBagFragment;
import com.quatatec.enter.ativity.fragment.TabMoreFragment;
import com.quatatec.enter.ativity.fragment.UserAccountFragment;
import com.quatatec.enter.viewmodel.tab.CustomTabEntity;
import com.quatatec.enter.viewmodel.tab.FragmentHostTabGroup;
import com.quatatec.enter.viewmodel.tab.TabItemEntity;

import java.util.ArrayList;

/**
 * 悬浮球打开的用户中心: 账号、礼包、客服、更多 四个 Tab。
 */
public class XNMenuActivity extends Activity {

    /**
     * These values index the addTab order below: 0 account, 1 gift, 2 service.
     */
    public static final int TAB_ACCOUNT = 0;
    public static final int TAB_GIFT = 1;
    public static final int TAB_SERVICE = 2;

    private FragmentHostTabGroup tabGroup;

    // 绑定手机页的"联系客服"发出 turn_kf 广播,切到客服 Tab
    private BroadcastReceiver turnKefuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses tabGroup set in onCreate; the receiver is registered only after that
            // assignment.
            tabGroup.setCurrentTab(TAB_SERVICE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "layout_tab_top"));

        tabGroup = ResourceUtil.findView(this, "tab_group");
        // The container id must be set before addTab calls so fragments know where to attach.
        tabGroup.setContainerId(ResourceUtil.getId(this, "content_container"));
        tabGroup.addTab(UserAccountFragment.class, null);
        tabGroup.addTab(GiftBagFragment.class, null);
        tabGroup.addTab(CustomServiceFragment.class, null);
        tabGroup.addTab(TabMoreFragment.class, null);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab data is listed in the same order as the fragments, so entry i labels fragment i.
        tabEntities.add(tabItem("账号", "iv_tab_user_account"));
        tabEntities.add(tabItem("礼包", "iv_tab_gift_bg"));
        tabEntities.add(tabItem("客服", "iv_tab_custom_service"));
        tabEntities.add(tabItem("更多", "iv_tab_more"));
        tabGroup.setTabData(tabEntities);
        // setCurrentTab runs after setTabData so the selected tab has its data when it is shown.
        tabGroup.setCurrentTab(TAB_ACCOUNT);

        IntentFilter filter = new IntentFilter("turn_kf");
        // From API 33 a non-exported flag must be passed for runtime receivers;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(turnKefuReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(turnKefuReceiver, filter);
        }
    }

    private TabItemEntity tabItem(String title, String iconName) {
        int icon = ResourceUtil.getDrawableId(this, iconName);
        // The same drawable id is passed for both icon arguments.
        return new TabItemEntity(title, icon, icon);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate.
        unregisterReceiver(turnKefuReceiver);
        super.onDestroy();
    }
}
