package com.talnobex.krypton.bean;

/**
 * A first-column item of the three-column region picker (WheelPickerUtil.onPickerView). The wheel
 * shows its name.
 */
public class BeanProvince {

    private String name;

    public BeanProvince(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
