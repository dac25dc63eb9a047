/*
 * Attaches text watchers that rewrite an EditText's content after each edit: one keeps a money
 * amount well formed, the other strips whitespace. Each writes back only when its result differs
 * from the current text, and then moves the cursor to the end.
 */
package com.talnobex.krypton.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextFormatUtils {

    /**
     * Keeps an amount input a plain money number: one decimal point, at most two decimals, a
     * leading "." becomes "0." and no leading zero before other digits.
     */
    public static void checkPriceNumber(final EditText editText) {
        editText.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String price = text;
                int dot = price.indexOf('.');
                if (dot >= 0) {
                    // Keeps the first dot and drops later ones, e.g. "1.2.34" becomes "1.234",
                    // which the cut below shortens to "1.23".
                    price = price.substring(0, dot + 1) + price.substring(dot + 1).replace(".", "");
                    if (price.length() - dot - 1 > 2) {
                        price = price.substring(0, dot + 3);
                    }
                }
                if (price.startsWith(".")) {
                    price = "0" + price;
                }
                // Strips leading zeros unless a dot follows, so "007" becomes "7" and "0.5" stays;
                // a lone "0" is kept by the length check.
                while (price.length() > 1 && price.startsWith("0") && price.charAt(1) != '.') {
                    price = price.substring(1);
                }
                // setText fires this watcher again; the second pass finds nothing to change, which
                // ends the loop.
                if (!price.equals(text)) {
                    editText.setText(price);
                    editText.setSelection(price.length());
                }
            }
        });
    }

    /**
     * Drops any whitespace typed or pasted into the input (passwords, account numbers).
     */
    public static void StringWatcher(final EditText editText) {
        editText.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String trimmed = text.replaceAll("\\s", "");
                if (!trimmed.equals(text)) {
                    editText.setText(trimmed);
                    editText.setSelection(trimmed.length());
                }
            }
        });
    }

    /**
     * Empty before- and on-change callbacks, so the watchers above only implement
     * afterTextChanged.
     */
    private abstract static class AfterTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
