package com.quatatec.enter.viewmodel.tab;

/**
 * Callbacks for tab selection changes, keyed by the tab's index.
 */
public interface OnTabSelectListener {
    /**
     * 选择Tab
     * @param tabIndex Tab索引
     */
    void onTabSelect(int tabIndex);

    /**
     * 再次选择Tab
     * @param tabIndex Tab索引
     */
    void onTabReselect(int tabIndex);

    /**
     * 取消选择Tab
     * @param tabIndex Tab索引
     */
    void onTabUnselected(int tabIndex);
}
