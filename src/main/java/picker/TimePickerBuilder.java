/*
 * Collects options for a year-month TimePickerView through chained setters and passes them to its
 * constructor in build. Dates left unset stay null; the view turns null bounds into its default
 * range and a null date into the current date. Unless setType is called, only the year and month
 * wheels are shown.
 */
package picker;

import android.content.Context;
import android.graphics.Color;

import com.quatatec.enter.viewmodel.pickerview.listener.OnTimeSelectListener;
import com.quatatec.enter.viewmodel.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 年月选择器的构建器
 */
public class TimePickerBuilder {

    private Context context;
    private OnTimeSelectListener listener;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar date;
    // 依次为 年、月、日、时、分、秒 是否显示（本选择器只有年、月）
    private boolean[] type = new boolean[]{true, true, false, false, false, false};
    private int backgroundColor = Color.WHITE;
    private int submitColor = Color.BLACK;
    private int cancelColor = Color.BLACK;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        // The array is kept as given, and the view reads its first two entries, so it must hold at
        // least two.
        this.type = type;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerView build() {
        // Each call builds a new dialog from the current settings; build does not show it.
        return new TimePickerView(context, listener, startDate, endDate, date, type, backgroundColor,
                submitColor, cancelColor);
    }
}
