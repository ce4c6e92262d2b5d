/*
 * Binds a PackageInputViewHolder to its input view by id, failing with an exception when the view
 * is missing or is not a MyEditText, and routes its touches to inputDate. unbind clears the field
 * and the touch listener once; a second call throws.
 */
package com.jaldatra.fitbutler.common.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.view.MyEditText;

public class PackageInputViewHolder_ViewBinding implements Unbinder {
    public PackageInputViewHolder target;

    public View inputView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public PackageInputViewHolder_ViewBinding(final PackageInputViewHolder holder, View source) {
        this.target = holder;

        View view = Utils.findRequiredView(source, R.id.et_input, "field 'mInputEt' and method 'inputDate'");
        holder.mInputEt = Utils.castView(view, R.id.et_input, "field 'mInputEt'", MyEditText.class);
        inputView = view;
        // Forwards every touch; the holder's return value decides whether the touch is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View p0, MotionEvent p1) {
                return holder.inputDate(p0, p1);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PackageInputViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so that a repeated unbind fails at the null check.
        this.target = null;

        target.mInputEt = null;
        // Removes the touch listener so the view no longer calls back into the holder.
        inputView.setOnTouchListener(null);
        inputView = null;
    }
}
