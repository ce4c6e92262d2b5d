/*
 * Provides a form row for a SectioningAdapter holding one MyEditText that is either plain text or
 * a date. setInputType records the kind in mInputType. For a date input, inputDate keeps the
 * keyboard hidden and, on release, opens a DatePickerDialog bounded by mMinDate and mMaxDate; the
 * picker starts from the current text or from a default day. A chosen date is written back as
 * yyyy-MM-dd text.
 */
package com.jaldatra.fitbutler.common.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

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

public class PackageInputViewHolder extends SectioningAdapter.ItemViewHolder {
    /**
     * Kinds accepted by setInputType; any other value is treated as text.
     */
    public static final int INPUT_TYPE_TEXT = 0;
    public static final int INPUT_TYPE_DATE = 1;

    @BindView(R.id.et_input)
    public MyEditText mInputEt;

    public int mInputType = INPUT_TYPE_TEXT;

    /**
     * Read by showDatePicker when the input is empty. When it is null, today is used and stored
     * here.
     */
    public Date mDefaultDate;
    /**
     * Bounds applied to the date picker and checked again when a date is chosen.
     */
    public Date mMinDate;
    public Date mMaxDate;
    public Context mContext;

    public PackageInputViewHolder(View itemView, int theme) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The theme is applied after binding, since it needs mInputEt.
        TextInputStyle.loadTheme(mInputEt, theme);
        mContext = itemView.getContext();
    }

    public MyEditText getInput() {
        return mInputEt;
    }

    /**
     * mInputType is kept for inputDate. The Android input type set here can be replaced by
     * TYPE_NULL on the first touch of a date input.
     */
    public void setInputType(int type) {
        mInputType = type;
        switch (type) {
            case INPUT_TYPE_DATE:
                mInputEt.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
                break;
            case INPUT_TYPE_TEXT:
            default:
                mInputEt.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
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

    @OnTouch(R.id.et_input)
    public boolean inputDate(View v, MotionEvent event) {
        // Date inputs open a date picker dialog instead of the keyboard
        if (mInputType == INPUT_TYPE_DATE) {
            hideKeyBoard();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mInputEt.setInputType(InputType.TYPE_NULL); // disable keyboard
                    break;
                case MotionEvent.ACTION_UP:
                    showDatePicker();
                    break;
            }
            return true;
        }

        return false;
    }

    /**
     * Starts from the current text parsed as yyyy-MM-dd. An empty input uses mDefaultDate, or
     * today when that is null, and today is then kept in mDefaultDate.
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
                    // month index 2 formats as 03.
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String formatText = TimeFormat.format(cal.getTime(), "yyyy-MM-dd");
                    // With both bounds set, a date after the max or before the min leaves the text
                    // unchanged; for example, a max on the 10th and a pick on the 12th writes
                    // nothing. With either bound null, any picked date is written.
                    if (mMaxDate != null && mMinDate != null && (cal.getTime().after(mMaxDate) || cal.getTime().before(mMinDate))) {

                    } else {
                        mInputEt.setText(formatText);
                    }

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

    public static SectioningAdapter.ItemViewHolder newInstance(ViewGroup parent, int theme) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates item_package_input without attaching it, leaving that to the list.
        View itemView = inflater.inflate(R.layout.item_package_input, parent, false);
        return new PackageInputViewHolder(itemView, theme);
    }
}
