package com.talnobex.krypton.widget.edittext;

/**
 * Told by SplitEditTextView when every box is filled.
 */
public interface OnInputListener {
    void onInputFinished(String content);
}
