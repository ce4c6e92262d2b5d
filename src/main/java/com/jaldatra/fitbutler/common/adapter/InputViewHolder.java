/*
 * Provides a form row for a sticky-header SectioningAdapter, made of one MyEditText and an
 * optional prefix label. setInputType picks the keyboard kind and records it in mInputType, which
 * the touch handler inputDate reads. Date inputs open a DatePickerDialog bounded by mMinDate and
 * mMaxDate, while time inputs only keep the keyboard away. Edits are forwarded to an
 * InputViewHolderListener through a TextWatcher kept in the input's tag; setListener replaces that
 * watcher and setInputText briefly detaches it. A second watcher, kept in the prefix's tag,
 * re-pads the input whenever the visible prefix text changes.
 */
package com.jaldatra.fitbutler.common.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.jaldatra.fitbutler.Helper.DateHelper;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.view.MyEditText;
import com.jaldatra.fitbutler.theme.TextInputStyle;

import java.util.Calendar;
import java.util.Date;

import org.zakariya.stickyheaders.SectioningAdapter;

public class InputViewHolder extends SectioningAdapter.ItemViewHolder {
    /**
     * Kinds accepted by setInputType; any other value is treated as plain text.
     */
    public static final int INPUT_TYPE_TEXT = 0;
    public static final int INPUT_TYPE_PHONE = 1;
    public static final int INPUT_TYPE_EMAIL = 2;
    public static final int INPUT_TYPE_DATE = 4;
    public static final int INPUT_TYPE_TIME = 5;

    @BindView(R.id.tv_prefix)
    public TextView mPrefixTv;
    @BindView(R.id.et_input)
    public MyEditText mInputEt;

    public int mInputType = INPUT_TYPE_TEXT;
    /**
     * Read at each text event, so setting it to null silences forwarding without removing the
     * watcher.
     */
    public InputViewHolderListener mListener;

    /**
     * Receives the input's three TextWatcher callbacks unchanged, once setListener has registered
     * the forwarding watcher.
     */
    public interface InputViewHolderListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * Start date for the picker when the input is empty. showDatePicker fills it with today when
     * it is null.
     */
    public Date mDefaultDate;
    /**
     * Bounds applied to the date picker; a null bound leaves that side open.
     */
    public Date mMinDate;
    public Date mMaxDate;
    public int mPaddingStart;
    public int mPaddingTop;
    public int mPaddingEnd;
    public int mPaddingBottom;
    public Context mContext;

    public InputViewHolder(View itemView, int theme) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Saved before any prefix is shown, so showPrefix(false) can restore the original start
        // padding.
        mPaddingStart = mInputEt.getCompoundPaddingStart();
        mContext = itemView.getContext();

        TextInputStyle.loadTheme(mInputEt, theme);

        // The watcher is also kept in the prefix's tag, and it reacts only while the prefix is
        // visible.
        TextWatcher watcher = newPrefixTextWatcher();
        mPrefixTv.addTextChangedListener(watcher);
        mPrefixTv.setTag(watcher);
    }

    private TextWatcher newPrefixTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // New prefix text can change the label's width, so the input padding is measured
                // again. A hidden prefix is left alone.
                if (mPrefixTv.getVisibility() == View.VISIBLE) {
                    showPrefix(true);
                }
            }
        };
    }

    /**
     * Each callback is passed on only while mListener is non-null.
     */
    private TextWatcher newTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mListener != null) {
                    mListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    mListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.afterTextChanged(s);
                }
            }
        };
    }


    public TextView getPrefix() {
        return mPrefixTv;
    }

    public MyEditText getInput() {
        return mInputEt;
    }

    /**
     * Removes the listener watcher registered by setListener while setting text, so this
     * programmatic change is not reported to mListener; later edits are reported again.
     */
    public void setInputText(String text) {
        if (mInputEt.getTag() instanceof TextWatcher) {
            TextWatcher watcher = (TextWatcher) mInputEt.getTag();
            mInputEt.removeTextChangedListener(watcher);
            mInputEt.setText(text);
            mInputEt.addTextChangedListener(watcher);
        } else {
            mInputEt.setText(text);
        }
    }

    /**
     * mInputType is kept for inputDate. The Android input type set here can be replaced by
     * TYPE_NULL on the first touch of a date or time input.
     */
    public void setInputType(int type) {
        mInputType = type;
        switch (type) {
            case INPUT_TYPE_PHONE:
                mInputEt.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case INPUT_TYPE_EMAIL:
                mInputEt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                break;
            case INPUT_TYPE_DATE:
                mInputEt.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
                break;
            case INPUT_TYPE_TIME:
                mInputEt.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
                break;
            case INPUT_TYPE_TEXT:
            default:
                mInputEt.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * Showing measures the prefix at its natural size and uses that width as the input's left
     * padding, so text begins after the label; a prefix measured at 48 px gives a left padding of
     * 48. Hiding restores mPaddingStart. Top, right and bottom padding are kept in both cases.
     */
    public void showPrefix(boolean visible) {
        if (visible) {
            mPrefixTv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int prefixWidth = mPrefixTv.getMeasuredWidth();
            mInputEt.setPadding(prefixWidth, mInputEt.getPaddingTop(),
                    mInputEt.getPaddingRight(), mInputEt.getPaddingBottom());
            mPrefixTv.setVisibility(View.VISIBLE);
        } else {
            mInputEt.setPadding(mPaddingStart, mInputEt.getPaddingTop(),
                    mInputEt.getPaddingRight(), mInputEt.getPaddingBottom());
            mPrefixTv.setVisibility(View.GONE);
        }
    }

    // The date picker falls back to today when no default date is set.
    public void setDefaultDate(Date defaultDate) {
        mDefaultDate = defaultDate;
    }

    public void setMinDate(Date minDate) {
        this.mMinDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.mMaxDate = maxDate;
    }

    // hide the soft keyboard
    private void hideKeyBoard() {
        // Requires the row's context to be an Activity, and does nothing when no view has focus.
        Activity activity = (Activity) itemView.getContext();
        if (null != activity.getCurrentFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Returning true consumes the touch, so the edit text does not handle it itself; returning
     * false lets other input types behave as usual. Actions other than down and up are consumed
     * with no effect.
     */
    @OnTouch(R.id.et_input)
    public boolean inputDate(View v, MotionEvent event) {
        // Date and time inputs suppress the keyboard; only date inputs open a date picker dialog
        if (mInputType == INPUT_TYPE_DATE || mInputType == INPUT_TYPE_TIME) {
            hideKeyBoard();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mInputEt.setInputType(InputType.TYPE_NULL); // disable keyboard
                    break;
                case MotionEvent.ACTION_UP:
                    if (mInputType != INPUT_TYPE_TIME) {
                        showDatePicker();
                    }
                    break;
            }
            return true;
        }

        return false;
    }

    /**
     * Starts from the current text parsed as yyyy-MM-dd. An empty input uses mDefaultDate instead,
     * or today when that is null, and today is then stored in mDefaultDate for later calls.
     */
    private void showDatePicker() {
        String s = mInputEt.getText().toString();
        Date date = null;
        if (TextUtils.isEmpty(s)) {
            if (mDefaultDate == null) {
                mDefaultDate = DateHelper.getToday();
            }
            date = mDefaultDate;
        } else {
            date = TimeFormat.parse(s, "yyyy-MM-dd");
        }

        final Calendar cal = DateHelper.getCalendar(date);

        // Launch Date Picker Dialog
        DatePickerDialog dialog = new DatePickerDialog(
                itemView.getContext(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    // The picker's month is zero-based like Calendar's, so it is set directly;
                    // month index 2 formats as 03 in the text.
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String formatText = TimeFormat.format(cal.getTime(), "yyyy-MM-dd");
                    // Uses plain setText rather than setInputText, so the chosen date is reported
                    // to mListener through the watcher.
                    mInputEt.setText(formatText);
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = dialog.getDatePicker();
        // Each bound is applied on its own, converted to milliseconds through
        // DateHelper.getCalendar.
        if (mMinDate != null) {
            datePicker.setMinDate(DateHelper.getCalendar(mMinDate).getTimeInMillis());
        }
        if (mMaxDate != null) {
            datePicker.setMaxDate(DateHelper.getCalendar(mMaxDate).getTimeInMillis());
        }
        dialog.show();
    }

    /**
     * Replaces the watcher of an earlier call, so each edit is reported once. The tag keeps it for
     * setInputText.
     */
    public void setListener(InputViewHolderListener listener) {
        if (mInputEt.getTag() instanceof TextWatcher) {
            mInputEt.removeTextChangedListener((TextWatcher) mInputEt.getTag());
        }
        TextWatcher textWatcher = newTextWatcher();
        mInputEt.addTextChangedListener(textWatcher);
        mInputEt.setTag(textWatcher);
        mListener = listener;
    }

    /**
     * Inflates item_form_input_only without attaching it to the parent, leaving attachment to the
     * list.
     */
    public static SectioningAdapter.ItemViewHolder newInstance(ViewGroup parent, int theme) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_form_input_only, parent, false);
        return new InputViewHolder(itemView, theme);
    }
}
