/*
 * Binds an InputViewHolder to its views. It looks up the prefix label and the input by id, failing
 * with an exception when either is missing or of the wrong type, and routes the input's touches to
 * inputDate. unbind undoes this once, and a second call throws.
 */
package com.jaldatra.fitbutler.common.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.view.MyEditText;

public class InputViewHolder_ViewBinding implements Unbinder {
    public InputViewHolder target;

    public View inputView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public InputViewHolder_ViewBinding(final InputViewHolder holder, View source) {
        this.target = holder;

        holder.mPrefixTv = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'mPrefixTv'", TextView.class);
        // The description string names the field and method that the exception message reports if
        // the view is missing.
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
        InputViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so that a repeated unbind fails at the null check.
        this.target = null;

        target.mPrefixTv = null;
        target.mInputEt = null;
        // Removes the touch listener so the view no longer calls back into the holder.
        inputView.setOnTouchListener(null);
        inputView = null;
    }
}
