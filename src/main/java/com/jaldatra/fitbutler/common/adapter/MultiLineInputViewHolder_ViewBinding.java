/*
 * Binds a MultiLineInputViewHolder to its input and separator views by id, failing with an
 * exception when either is missing, and routes the input's editor actions to the holder's input
 * method. unbind clears the fields and the listener once; a second call throws.
 */
package com.jaldatra.fitbutler.common.adapter;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldatra.fitbutler.R;

public class MultiLineInputViewHolder_ViewBinding implements Unbinder {
    public MultiLineInputViewHolder target;

    public View inputView;

    @UiThread
    public MultiLineInputViewHolder_ViewBinding(final MultiLineInputViewHolder holder, View source) {
        this.target = holder;

        View view = Utils.findRequiredView(source, R.id.et_input, "field 'mInputEt' and method 'input'");
        holder.mInputEt = Utils.castView(view, R.id.et_input, "field 'mInputEt'", EditText.class);
        inputView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return holder.input(p0, p1, p2);
            }
        });
        // Throws if the layout lacks the separator view.
        holder.mSeparatorView = Utils.findRequiredView(source, R.id.layout_separator, "field 'mSeparatorView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        MultiLineInputViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so that a repeated unbind fails at the null check.
        this.target = null;

        target.mInputEt = null;
        target.mSeparatorView = null;
        ((TextView) inputView).setOnEditorActionListener(null);
        inputView = null;
    }
}
