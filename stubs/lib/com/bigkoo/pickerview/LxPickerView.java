// Stand-in for the LxPickerView wheel picker (com.bigkoo.pickerview), which no registry serves:
// a bottom dialog with a bar (取消, the title, 确定) over up to three NumberPicker columns.
// setPicker gives linked columns (the second column's items come from the first's choice, the
// third's from the first two), setNPicker independent ones; a null or empty column is hidden.
// Items are shown by their toString(). 确定 calls onOptionsSelect with the three chosen indexes
// (0 for a hidden column) and closes the dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class LxPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int textSize;

        public Builder(Context context, String title, OnOptionsSelectListener listener) {
            this.context = context;
            this.title = title;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public LxPickerView build() {
            return new LxPickerView(this);
        }
    }

    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private List<?> items1;
    private List<?> items2;
    private List<?> items3;
    private boolean linked;
    private boolean center = true;

    private LxPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        linked = true;
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        linked = false;
    }

    public void setSelectPosition(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    /** true (the default): the columns sit together in the middle; false: they share the width. */
    public void setCenter(boolean center) {
        this.center = center;
    }

    public void show() {
        Context context = builder.context;
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView title = button(context, builder.title == null ? "" : builder.title);
        title.setTextColor(0xFF333333);
        final TextView confirm = button(context, "确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        layout.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            if (builder.textSize > 0 && Build.VERSION.SDK_INT >= 29) {
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.textSize, context.getResources().getDisplayMetrics()));
            }
            final int column = i;
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[column] = newVal;
                    if (linked) fill(column + 1);
                }
            });
            columns.addView(wheels[i], center
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(columns);
        fill(0);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                for (int i = 0; i < 3; i++) {
                    selected[i] = wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
                }
                dialog.dismiss();
                builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], confirm);
            }
        });
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /** Fills the column and the ones after it from the current choices. */
    private void fill(int column) {
        for (int i = column; i < 3; i++) {
            List<?> items = items(i);
            NumberPicker wheel = wheels[i];
            int size = items == null ? 0 : items.size();
            selected[i] = Math.max(0, Math.min(selected[i], size - 1));
            wheel.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(Math.max(0, size - 1));
            if (size > 0) {
                String[] labels = new String[size];
                for (int j = 0; j < size; j++) labels[j] = String.valueOf(items.get(j));
                wheel.setDisplayedValues(labels);
            }
            wheel.setValue(selected[i]);
        }
    }

    private List<?> items(int column) {
        if (column == 0 || !linked) return column == 0 ? items1 : column == 1 ? items2 : items3;
        List<?> parent = column == 1 ? items2 : items3;
        if (parent == null || selected[0] >= parent.size()) return null;
        Object item = parent.get(selected[0]);
        if (column == 2) {
            if (!(item instanceof List) || selected[1] >= ((List<?>) item).size()) return null;
            item = ((List<?>) item).get(selected[1]);
        }
        return item instanceof List ? (List<?>) item : null;
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(0xFF2196F3);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
