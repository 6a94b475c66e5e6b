package com.quatatec.enter.viewmodel.tab;

/**
 * 一个 Tab 的数据: 标题和选中/未选中的图标资源 id。
 */
public interface CustomTabEntity {
    String getTabTitle();

    /**
     * An id of 0 leaves the tab's image unchanged.
     */
    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
