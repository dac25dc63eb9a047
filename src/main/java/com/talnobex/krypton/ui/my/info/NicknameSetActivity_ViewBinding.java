/*
 * Connects NicknameSetActivity to its layout. It finds the nickname field and the confirm button
 * in a view tree and sends button clicks to the activity's OnClick. unbind undoes both and may run
 * only once per binding.
 */
package com.talnobex.krypton.ui.my.info;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class NicknameSetActivity_ViewBinding implements Unbinder {
    private NicknameSetActivity target;

    private View btnSureView;

    public NicknameSetActivity_ViewBinding(NicknameSetActivity target) {
        // The one-argument form searches the window's decor view, so the activity's layout must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public NicknameSetActivity_ViewBinding(final NicknameSetActivity target, View source) {
        this.target = target;

        target.ed_nickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'ed_nickname'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'OnClick'");
        btnSureView = view;
        // Clicks pass through Butterknife's debouncing listener, which drops back-to-back clicks,
        // before reaching the activity's OnClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NicknameSetActivity target = this.target;
        if (target == null) {
            // target is nulled on the first unbind, so a second call lands here and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ed_nickname = null;

        // The anonymous listener holds target, so clearing it lets the activity be released along
        // with the view.
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
