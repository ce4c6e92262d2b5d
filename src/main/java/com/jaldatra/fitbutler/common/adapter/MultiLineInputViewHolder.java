/*
 * Provides a multi-line text row for a SectioningAdapter, with a separator that starts hidden and
 * can be toggled by showSeparatorLine. The constructor sets the keyboard to offer a Done action,
 * and the editor-action handler hides the keyboard when it receives a Next action.
 */
package com.jaldatra.fitbutler.common.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.jaldatra.fitbutler.R;

import org.zakariya.stickyheaders.SectioningAdapter;

public class MultiLineInputViewHolder extends SectioningAdapter.ItemViewHolder {
    @BindView(R.id.et_input)
    public EditText mInputEt;
    @BindView(R.id.layout_separator)
    public View mSeparatorView;

    public MultiLineInputViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        showSeparatorLine(false);
        // Setting only the raw input type to plain text, without the multi-line flag, makes the
        // keyboard show the action key instead of a newline key. The view's own line settings stay
        // as inflated.
        mInputEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInputEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    public EditText getInput() {
        return mInputEt;
    }

    public void showSeparatorLine(boolean show) {
        // INVISIBLE rather than GONE keeps the separator's space, so the row height does not
        // change when it is toggled.
        mSeparatorView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @OnEditorAction(R.id.et_input)
    public boolean input(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when some view is active in the input method.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
        return false;
    }

    public static SectioningAdapter.ItemViewHolder newInstance(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates item_form_input_multi_line without attaching it, leaving that to the list.
        View itemView = inflater.inflate(R.layout.item_form_input_multi_line, parent, false);
        return new MultiLineInputViewHolder(itemView);
    }
}
