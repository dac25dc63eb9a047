package com.talnobex.krypton.bean;

/**
 * A first-column item of the three-column date picker (WheelPickerUtil.onPickerTimeView). The
 * wheel shows its text.
 */
public class BeanDate {

    private String date;

    public BeanDate(String date) {
        this.date = date;
    }

    public String getPickerViewText() {
        return date;
    }

    @Override
    public String toString() {
        return date;
    }
}
