/*
 * Shows a dialog anchored to the bottom of the screen, with two NumberPickers for year and month,
 * bounded by a start Calendar and an end Calendar. The constructor fixes the year range first. It
 * then derives the month range from the selected year through updateMonthRange, which runs again
 * on every year change, so months outside the bounds can't be picked in the first or last year.
 * Confirming dismisses the dialog and reports the first day of the chosen month to the
 * OnTimeSelectListener; cancelling only dismisses.
 */
package com.quatatec.enter.viewmodel.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.viewmodel.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 年月选择器（布局 pickerview_time），点确定时以所选月份的1号回调。
 */
public class TimePickerView extends Dialog {

    private OnTimeSelectListener listener;
    private Calendar startDate;
    private Calendar endDate;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate,
                          Calendar date, boolean[] type, int backgroundColor, int submitColor, int cancelColor) {
        super(context);
        this.listener = listener;
        // Missing bounds default to January 1900 through December 2100, so both pickers always
        // have a range.
        this.startDate = startDate != null ? startDate : rangeBound(1900, Calendar.JANUARY);
        this.endDate = endDate != null ? endDate : rangeBound(2100, Calendar.DECEMBER);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(context, ResourceUtil.getLayoutId(context, "pickerview_time"), null);
        contentView.setBackgroundColor(backgroundColor);
        setContentView(contentView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        yearPicker = ResourceUtil.findView(context, contentView, "year");
        monthPicker = ResourceUtil.findView(context, contentView, "month");
        // type[0] and type[1] switch the year and month wheels; the array must hold at least two
        // entries or this throws.
        yearPicker.setVisibility(type[0] ? View.VISIBLE : View.GONE);
        monthPicker.setVisibility(type[1] ? View.VISIBLE : View.GONE);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setMinValue(this.startDate.get(Calendar.YEAR));
        yearPicker.setMaxValue(this.endDate.get(Calendar.YEAR));
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthRange();
            }
        });

        Calendar selected = date != null ? date : Calendar.getInstance();
        yearPicker.setValue(selected.get(Calendar.YEAR));
        // The month range for the initial year has to be set before the month value, because a
        // NumberPicker without wrapping clamps setValue to its current min and max; an initial
        // date outside the bounds is clamped the same way.
        updateMonthRange();
        // Calendar.MONTH is zero-based while the wheel shows 1 to 12, hence the +1 here and the -1
        // on submit.
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);

        TextView submitView = ResourceUtil.findView(context, contentView, "btnSubmit");
        TextView cancelView = ResourceUtil.findView(context, contentView, "btnCancel");
        submitView.setTextColor(submitColor);
        cancelView.setTextColor(cancelColor);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (TimePickerView.this.listener != null) {
                    Calendar calendar = Calendar.getInstance();
                    // clear() drops the current time of day, so year 2021 and wheel month 3 become
                    // set(2021, 2, 1), which is midnight on 1 March 2021.
                    calendar.clear();
                    calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                    TimePickerView.this.listener.onTimeSelect(calendar.getTime(), v);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private static Calendar rangeBound(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        return calendar;
    }

    /**
     * 起止年份只能选范围内的月份
     */
    private void updateMonthRange() {
        int year = yearPicker.getValue();
        monthPicker.setWrapSelectorWheel(false);
        // In the start year the lowest month is the start month, and in the end year the highest
        // is the end month; other years get 1 to 12. For example, bounds 2020-03 to 2022-08 give
        // 3-12 for 2020, 1-12 for 2021 and 1-8 for 2022. When both bounds fall in one year, both
        // limits apply.
        monthPicker.setMinValue(year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1);
        monthPicker.setMaxValue(year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12);
    }
}
