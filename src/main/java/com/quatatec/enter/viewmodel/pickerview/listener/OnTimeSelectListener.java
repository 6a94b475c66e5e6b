/*
 * Callback that the year-month picker calls with the chosen date and the view that was clicked.
 */
package com.quatatec.enter.viewmodel.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器确定回调
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
