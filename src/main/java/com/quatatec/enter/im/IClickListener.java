/*
 * Two callbacks, one for the OK button and one for the cancel button.
 */
package com.quatatec.enter.im;

/**
 * 确认对话框按钮回调
 */
public interface IClickListener {
    void clickOKBtn();

    void cancelBtn();
}
