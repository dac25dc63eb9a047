/*
 * Drives WheelPickerUtil's one-column and three-column pickers under Robolectric by reading the
 * latest dialog's view tree. Helpers find the dialog's NumberPicker wheels in layout order, read
 * their displayed labels, turn a wheel by setting its value and firing its change listener, and
 * press the confirm text. Each test's callbacks write the picked indexes into the shared chosen
 * array. Every helper acts on the most recently shown dialog, so a picker must be shown before its
 * wheels are read.
 */
package com.talnobex.krypton.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.bean.BeanDate;
import com.talnobex.krypton.bean.BeanProvince;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** WheelPickerUtil's pickers show their columns and hand back the chosen indexes. */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerUtilTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own fully set-up activity
     * to host the dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WheelPickerUtil util = WheelPickerUtil.get();
    /**
     * Slots for the picked indexes. The value -1 marks a slot the callback never set, and the
     * three-column callbacks fill all three.
     */
    private final int[] chosen = {-1, -1, -1};

    /**
     * Walks the tree depth first and keeps NumberPickers and TextViews in layout order. It does
     * not enter a NumberPicker's own children (its inner input field), so wheel counting and text
     * matching see only the wheel itself.
     */
    private static void collect(View view, List<View> out) {
        if (view instanceof NumberPicker || view instanceof TextView) out.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<View> shown() {
        List<View> views = new ArrayList<>();
        // Takes the latest dialog shown anywhere, so callers always see whichever picker was shown
        // last.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        return views;
    }

    private static NumberPicker wheel(int column) {
        int i = 0;
        // Only NumberPickers are counted, and the post-increment makes the first wheel match
        // column 0. Column 2 is therefore the third wheel found.
        for (View v : shown()) if (v instanceof NumberPicker && i++ == column) return (NumberPicker) v;
        throw new AssertionError("no column " + column);
    }

    private static List<String> labels(int column) {
        NumberPicker wheel = wheel(column);
        // A wheel that is not VISIBLE yields null, which is how the unused wheels of a one-column
        // picker are checked as absent.
        return wheel.getVisibility() == View.VISIBLE ? Arrays.asList(wheel.getDisplayedValues()) : null;
    }

    /** Turns a wheel as a user does: the value changes and the wheel tells its listener. */
    private static void turn(int column, int value) {
        NumberPicker wheel = wheel(column);
        // The old value is read before setValue so the listener gets the real before-and-after
        // pair. setValue does not notify the listener itself, so the listener stored in the shadow
        // is called by hand.
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static void confirm() {
        // Clicks each TextView whose text equals 确定, then idles the main looper so the click's
        // callback and the dismissal have run before the test checks results.
        for (View v : shown()) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        Harness.idle();
    }

    @Test
    public void oneColumnReturnsTheChosenIndex() {
        // An empty array is expected to make showPicker return false.
        assertFalse(util.showPicker(util.onPickerView(activity, "游戏", new JSONArray(), pos -> chosen[0] = pos)));

        JSONArray games = JSONArray.parseArray("[\"王者荣耀\",\"和平精英\",\"原神\"]");
        assertTrue(util.showPicker(util.onPickerView(activity, "游戏", games, pos -> chosen[0] = pos)));
        assertEquals(Arrays.asList("王者荣耀", "和平精英", "原神"), labels(0));
        // The second wheel exists in the layout but is hidden for a single column, so labels gives
        // null.
        assertEquals(null, labels(1));
        // Turns to the third entry, so after confirming chosen[0] should be 2 and the dialog
        // closed.
        turn(0, 2);
        confirm();
        assertEquals(2, chosen[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void threeLinkedColumnsFollowTheFirstChoice() {
        // Cities are indexed by province, and districts by province then city. For example,
        // districts.get(1).get(2) is the district list of the second province's third city.
        List<List<String>> cities = Arrays.asList(Arrays.asList("广州", "深圳"), Arrays.asList("杭州", "宁波", "温州"));
        List<List<List<String>>> districts = Arrays.asList(
                Arrays.asList(Arrays.asList("天河", "越秀"), Arrays.asList("南山", "福田")),
                Arrays.asList(Arrays.asList("西湖"), Arrays.asList("鄞州"), Arrays.asList("鹿城", "瓯海")));
        List<BeanProvince> provinces = Arrays.asList(new BeanProvince("广东"), new BeanProvince("浙江"));
        // The initial indexes 1, 2, 1 select the second province, its third city and that city's
        // second district. That gives the expected columns below and a third wheel at value 1.
        util.showPicker(util.onPickerView(activity, "地区", provinces, cities, districts, 1, 2, 1,
                (a, b, c) -> { chosen[0] = a; chosen[1] = b; chosen[2] = c; }));
        assertEquals(Arrays.asList("广东", "浙江"), labels(0));
        assertEquals(Arrays.asList("杭州", "宁波", "温州"), labels(1));
        assertEquals(Arrays.asList("鹿城", "瓯海"), labels(2));
        assertEquals(1, wheel(2).getValue());
        // Turning the first wheel to 0 must reload column 1 with the first province's cities.
        // Turning column 1 to 1 then loads districts.get(0).get(1).
        turn(0, 0);
        assertEquals(Arrays.asList("广州", "深圳"), labels(1));
        turn(1, 1);
        assertEquals(Arrays.asList("南山", "福田"), labels(2));
        confirm();
        // The third wheel was left at 1 while the lists above it changed, so the expected result
        // is 0, 1, 1.
        assertArrayEquals(new int[]{0, 1, 1}, chosen);

        List<BeanDate> days = Arrays.asList(new BeanDate("今天"), new BeanDate("明天"));
        // The time picker takes date beans for its first column and the same city and district
        // lists. Confirming without turning anything should return the initial indexes 1, 0, 0.
        util.showPicker(util.onPickerTimeView(activity, "时间", days, cities, districts, 1, 0, 0,
                (a, b, c) -> { chosen[0] = a; chosen[1] = b; chosen[2] = c; }));
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("时间"));
        assertEquals(Arrays.asList("今天", "明天"), labels(0));
        confirm();
        assertArrayEquals(new int[]{1, 0, 0}, chosen);
    }
}
