/*
 * Gives BaseFragment its ButterKnife view binding. Binding writes the button from the inflated
 * layout into the fragment's field, and unbind later clears both that field and the binding's own
 * reference to the fragment.
 */
package com.jaldatra.fitbutler.Base;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldatra.fitbutler.R;

/**
 * Binds BaseFragment's optional current-site button; layouts without btn_nav_right_item leave it
 * null.
 */
public class BaseFragment_ViewBinding implements Unbinder {
    public BaseFragment target;

    @UiThread
    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        target.mNavRightButton = Utils.findOptionalViewAsType(source, R.id.btn_nav_right_item, "field 'mNavRightButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseFragment target = this.target;
        // A second unbind throws here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavRightButton = null;
    }
}
