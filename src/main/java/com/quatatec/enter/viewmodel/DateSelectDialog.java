/*
 * Builds a date picker once per instance, with its range fixed at construction, and forwards each
 * confirmed Date to an optional listener. The first constructor's range ends on the last day of
 * the current year; the second takes both ends from the caller. show only displays the prebuilt
 * picker.
 */
package com.quatatec.enter.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.quatatec.enter.viewmodel.pickerview.listener.OnTimeSelectListener;
import com.quatatec.enter.viewmodel.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import picker.TimePickerBuilder;

public class DateSelectDialog {

    private Context context;
    private TimePickerView pickerView;

    public interface OnSelectDateListener {
        void select(Date date);
    }

    private OnSelectDateListener selectListener;

    public DateSelectDialog(Context context) {
        this.context = context;
        Calendar startDate = Calendar.getInstance();
        // Calendar.set keeps the current time of day, so the start is not at midnight; the end
        // below likewise carries today's clock time.
        startDate.set(2008, Calendar.JANUARY, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        this.buildPicker(startDate, endDate);
    }

    public DateSelectDialog(Context context, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.buildPicker(startDate, endDate);
    }

    private void buildPicker(Calendar startDate, Calendar endDate) {
        // Only the first two of the six setType flags are on, and the initial selection is the
        // current moment.
        pickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The listener is read when a date is picked, so setting it after construction
                // still works; with none set, the pick is dropped.
                if (selectListener != null) {
                    selectListener.select(date);
                }
            }
        }).setRangeDate(startDate, endDate).setBackgroundColor(Color.parseColor("#FFFFFF")).setType(
                new boolean[]{true, true, false, false, false, false})
                .setSubmitColor(Color.parseColor("#7A7CF8")).setCancelColor(Color.parseColor("#727272")).setDate(Calendar.getInstance()).build();
    }

    public void show() {
        pickerView.show();
    }


    public void setOnSelectDateListener(OnSelectDateListener selectListener) {
        this.selectListener = selectListener;
    }
}
