/*
 * Builds LxPickerView wheel pickers from JSON arrays or nested lists and reports the chosen
 * positions to small callback interfaces. Each factory turns its input into display strings,
 * creates a picker whose select callback forwards one, two or three indexes, loads the strings and
 * returns the picker unshown. Callers then pass the result to showPicker, which also accepts the
 * null that factories return for bad input. The single shared instance holds no state between
 * calls.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.LxPickerView;
import com.talnobex.krypton.bean.BeanDate;
import com.talnobex.krypton.bean.BeanProvince;
import com.talnobex.krypton.utils.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WheelPickerUtil {

    /**
     * Created lazily by get() and never reset. Every factory method works only on its arguments,
     * so all callers share the one instance.
     */
    private static WheelPickerUtil instance = null;

    private WheelPickerUtil() {
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static WheelPickerUtil get() {
        if (instance == null) {
            synchronized (WheelPickerUtil.class) {
                if (instance == null) {
                    instance = new WheelPickerUtil();
                }
            }
        }
        return instance;
    }

    public LxPickerView onPickerView(Context context, String title, JSONArray arr, final OnWheelSelectListener listener) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        // The reference is read right after it is made from the argument, so this returns null
        // only when the context passed in is null.
        if (weakReference.get() == null) return null;
        // An empty array gives a null picker instead of an empty one. A null array would throw
        // here.
        if (arr.size() == 0) return null;

        LxPickerView pvOptions = new LxPickerView.Builder(weakReference.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first wheel's index is reported. The indexes follow the order of arr,
                // so with ["A","B","C"] picking "B" gives 1.
                if (listener != null)
                    listener.onWheelSelect(options1);
            }
        }).build();

        List<String> date = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            date.add(arr.getString(i));
        }

        pvOptions.setPicker(date);
        return pvOptions;
    }

    /**
     * Three linked wheels for dates. The second and third lists are indexed by the selections
     * before them, so options2Items.get(i) holds the choices under options1Items.get(i). No empty
     * check is made here.
     */
    public LxPickerView onPickerTimeView(Context context, String title, List<BeanDate> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, int mCarouselOption1, int mCarouselOption2, int mCarouselOption3, final OnWheelThreeSelectListener listener) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (weakReference.get() == null) return null;
        LxPickerView pvOptions = new LxPickerView.Builder(weakReference.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null)
                    listener.onWheelSelect(options1, options2, options3);
            }
        }).setTitleText(title).build();
        // The three start positions are applied before the data is loaded and are passed through
        // to the picker without any range check.
        pvOptions.setSelectPosition(mCarouselOption1, mCarouselOption2,mCarouselOption3);
        pvOptions.setPicker(options1Items, options2Items,options3Items);
        return pvOptions;
    }

    /**
     * Same as the date picker except that the first wheel holds BeanProvince items, typically
     * province, then city, then district.
     */
    public LxPickerView onPickerView(Context context, String title, List<BeanProvince> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, int mCarouselOption1, int mCarouselOption2, int mCarouselOption3, final OnWheelThreeSelectListener listener) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (weakReference.get() == null) return null;
        LxPickerView pvOptions = new LxPickerView.Builder(weakReference.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null)
                    listener.onWheelSelect(options1, options2, options3);
            }
        }).setTitleText(title).build();
        pvOptions.setSelectPosition(mCarouselOption1, mCarouselOption2,mCarouselOption3);
        pvOptions.setPicker(options1Items, options2Items,options3Items);
        return pvOptions;
    }

    /**
     * Returns whether a picker was shown, so a caller can detect that a factory rejected its
     * input.
     */
    public boolean showPicker(LxPickerView pvOptions) {
        if (pvOptions != null) {
            pvOptions.show();
            return true;
        }
        return false;
    }

    /**
     * Like the keyed single-wheel picker below, but it also sets the wheel text size.
     */
    public LxPickerView onPickerView(Context context, String title, int textSize, JSONArray arr, String str, final OnWheelSelectListener listener) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (weakReference.get() == null) return null;
        if (arr.size() == 0) return null;

        LxPickerView pvOptions = new LxPickerView.Builder(weakReference.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (listener != null)
                    listener.onWheelSelect(options1);
            }
        }).setContentTextSize(textSize).build();

        ArrayList<String> date = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            // Each element must be a JSON object. For [{"name":"X"},{"name":"Y"}] with str "name",
            // the wheel shows X and Y.
            date.add(arr.getJSONObject(i).getString(str));
        }

        // The picker receives a shallow copy of the list, so it does not share the local list
        // instance.
        pvOptions.setPicker((List<String>) date.clone());
        return pvOptions;
    }

    public LxPickerView onPickerView(Context context, String title, JSONArray arr, String str, final OnWheelSelectListener listener) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (weakReference.get() == null) return null;
        if (arr.size() == 0) return null;

        LxPickerView pvOptions = new LxPickerView.Builder(weakReference.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (listener != null)
                    listener.onWheelSelect(options1);
            }
        }).build();

        ArrayList<String> date = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            date.add(arr.getJSONObject(i).getString(str));
        }

        pvOptions.setPicker((List<String>) date.clone());
        return pvOptions;
    }

    /**
     * Two independent wheels, hours and minutes, each read from its own array of objects by its
     * own key, and both indexes are returned.
     */
    public LxPickerView onPickerView(Context context, String title, JSONArray arr, JSONArray minuteArr, String hourStr, String MinuteStr, final OnWheelTwoSelectListener listener) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (weakReference.get() == null) return null;
        // Null is returned only when both arrays are empty. If just one is empty, the picker is
        // still built with an empty wheel.
        if (arr.size() == 0 && minuteArr.size() == 0) return null;

        LxPickerView pvOptions = new LxPickerView.Builder(weakReference.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (listener != null)
                    listener.onWheelSelect(options1, option2);
            }
        }).build();

        List<String> hour = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            // Reads go through JsonUtils instead of direct getJSONObject and getString calls, so
            // how a missing key or non-object element shows up depends on that helper.
            hour.add(JsonUtils.getJsonString(JsonUtils.getJsonObject(arr, i), hourStr));
        }

        List<String> minute = new ArrayList<>();
        for (int i = 0; i < minuteArr.size(); i++) {
            minute.add(JsonUtils.getJsonString(JsonUtils.getJsonObject(minuteArr, i), MinuteStr));
        }

        // No third list is passed, so only two wheels receive data.
        pvOptions.setNPicker(hour, minute, null);
        pvOptions.setCenter(false);
        return pvOptions;
    }

    /**
     * Same as the two-wheel picker above, plus a content text size for the wheel text.
     */
    public LxPickerView onPickerView(Context context, String title, int textSize, JSONArray arr, JSONArray minuteArr, String hourStr, String MinuteStr, final OnWheelTwoSelectListener listener) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        if (weakReference.get() == null) return null;
        if (arr.size() == 0 && minuteArr.size() == 0) return null;

        LxPickerView pvOptions = new LxPickerView.Builder(weakReference.get(), title, new LxPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (listener != null)
                    listener.onWheelSelect(options1, option2);
            }
        }).setContentTextSize(textSize).build();

        List<String> hour = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            hour.add(JsonUtils.getJsonString(JsonUtils.getJsonObject(arr, i), hourStr));
        }

        List<String> minute = new ArrayList<>();
        for (int i = 0; i < minuteArr.size(); i++) {
            minute.add(JsonUtils.getJsonString(JsonUtils.getJsonObject(minuteArr, i), MinuteStr));
        }

        pvOptions.setNPicker(hour, minute, null);
        pvOptions.setCenter(false);
        return pvOptions;
    }

    /**
     * Receives the index of the selected item in the single-wheel pickers.
     */
    public interface OnWheelSelectListener {
        void onWheelSelect(int pos);
    }

    public interface OnWheelTwoSelectListener {
        void onWheelSelect(int pos, int pos2);
    }

    /**
     * Receives one index per wheel, in first-to-third order, each relative to the list chosen by
     * the wheels before it.
     */
    public interface OnWheelThreeSelectListener {
        void onWheelSelect(int pos, int pos2, int pos3);
    }
}
