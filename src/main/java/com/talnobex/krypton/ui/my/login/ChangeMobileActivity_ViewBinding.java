/*
 * Finds ChangeMobileActivity's mobile field, captcha field and countdown label in a view tree and
 * assigns them to its fields; unbind nulls them again. No click listeners are set here, so the
 * activity's click method is not attached by this class.
 */
package com.talnobex.krypton.ui.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
    private ChangeMobileActivity target;

    public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
        // The decor view contains these ids only after the activity's layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, so a
        // layout without any of these three views fails at bind time.
        target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
        target.ed_captcha = Utils.findRequiredViewAsType(source, R.id.ed_captcha, "field 'ed_captcha'", EditText.class);
        target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangeMobileActivity target = this.target;
        if (target == null) {
            // target is nulled by the first unbind, so a repeated call throws instead of clearing
            // fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ed_mobile = null;
        target.ed_captcha = null;
        target.tv_countdown = null;
    }
}
