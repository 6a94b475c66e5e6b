/*
 * Tab bar in which each tab hosts a Fragment inside the container given to setContainerId; addTab
 * only records the class and arguments under a tag built from the tab's index. Selecting a tab
 * hides the previous tab's fragment and shows the chosen one, or creates it on first selection. It
 * then records the new currentIndex.
 */
package com.quatatec.enter.viewmodel.tab;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

/**
 * 每个 Tab 对应一个 Fragment,放在 containerId 的容器里;切换时按 tag 显示选中的、隐藏上一个。
 */
public class FragmentHostTabGroup extends FragmentTabGroup {

    private int containerId;

    public FragmentHostTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void addTab(Class<?> fragmentClass, Bundle args) {
        TabInfo tabInfo = new TabInfo(fragmentClass, args);
        // The index in the tag keeps two tabs of the same class apart; the second tab of class a.B
        // gets tag tab:1:a.B.
        tabInfo.tag = "tab:" + tabs.size() + ":" + fragmentClass.getName();
        tabs.add(tabInfo);
    }

    @Override
    protected void onTabSelected(int index) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            Fragment lastFragment = getFragmentByTag(getTabTag(currentIndex));
            if (lastFragment != null) {
                ft.hide(lastFragment);
            }
        }
        TabInfo tabInfo = tabs.get(index);
        Fragment fragment = getFragmentByTag(tabInfo.tag);
        if (fragment == null) {
            // 第一次选中时才创建
            fragment = Fragment.instantiate(getContext(), tabInfo.fragmentClass.getName(), tabInfo.arguments);
            ft.add(containerId, fragment, tabInfo.tag);
        } else {
            ft.show(fragment);
        }
        currentIndex = index;
        ft.commitAllowingStateLoss();
    }
}
