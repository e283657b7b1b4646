/*
 * Drives three NumberPickers found by id in the given view, holding a real year, month and day.
 * The public methods work in zero-based offsets from the BirthDataView minimums instead.
 * updateDays keeps the day picker's maximum equal to the length of the chosen month, and runs on
 * build, on every year or month change, and inside setPicker.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.NumberPicker;

import com.zenbefen.android.factory.compbase.R;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮（view 中 id 为 year、month、day 的 NumberPicker），年份从 BirthDataView.MIN_YEAR 到今年
 */
public class WheelDate {

    /**
     * 屏幕高度
     */
    public int screenheight;

    private NumberPicker wv_year;
    private NumberPicker wv_month;
    private NumberPicker wv_day;

    public WheelDate(View view) {
        wv_year = (NumberPicker) view.findViewById(R.id.year);
        wv_month = (NumberPicker) view.findViewById(R.id.month);
        wv_day = (NumberPicker) view.findViewById(R.id.day);
        // Years run from BirthDataView.MIN_YEAR up to the current year as read when this object is
        // built.
        wv_year.setMinValue(BirthDataView.MIN_YEAR);
        wv_year.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        wv_month.setMinValue(BirthDataView.MIN_MONTH);
        wv_month.setMaxValue(12);
        // The day maximum is left to updateDays, because it depends on the year and month.
        wv_day.setMinValue(BirthDataView.MIN_DAY);
        // Only year and month get this listener, since only they change the number of days, as
        // with February in leap years.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        wv_year.setOnValueChangedListener(listener);
        wv_month.setOnValueChangedListener(listener);
        updateDays();
    }

    /**
     * 参数与 getYear/getMonth/getDay 的返回值都是从 0 起的位置：年 0 为 MIN_YEAR 年，月 0 为 1 月，日 0 为 1 日
     */
    public void setPicker(int year, int month, int day) {
        // Offsets become picker values. Example: year 5 selects MIN_YEAR + 5.
        wv_year.setValue(year + BirthDataView.MIN_YEAR);
        wv_month.setValue(month + BirthDataView.MIN_MONTH);
        // The day range must match the new month before the day is set. Otherwise the day would be
        // limited by the old month's maximum.
        updateDays();
        wv_day.setValue(day + BirthDataView.MIN_DAY);
    }

    public void setCyclic(boolean cyclic) {
        wv_year.setWrapSelectorWheel(cyclic);
        wv_month.setWrapSelectorWheel(cyclic);
        wv_day.setWrapSelectorWheel(cyclic);
    }

    /**
     * 当月的天数随年、月变化
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Month values start at 1 but Calendar months at 0, hence the -1. Example: year 2024,
        // month 2 sets (2024, 1, 1), whose actual maximum is 29.
        calendar.clear();
        calendar.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
        wv_day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns the offset from MIN_YEAR as text, not the year itself; the month and day getters
     * below work the same way.
     */
    public String getYear() {
        return String.valueOf(wv_year.getValue() - BirthDataView.MIN_YEAR);
    }

    public String getMonth() {
        return String.valueOf(wv_month.getValue() - BirthDataView.MIN_MONTH);
    }

    public String getDay() {
        return String.valueOf(wv_day.getValue() - BirthDataView.MIN_DAY);
    }
}
