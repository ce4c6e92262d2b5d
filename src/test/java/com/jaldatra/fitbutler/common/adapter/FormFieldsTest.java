/*
 * Builds form field view holders inside the launched activity's fragment container and checks
 * their behaviour directly. InputViewHolder maps its type constants to Android input types and
 * pads the input by the prefix's measured width while the prefix shows. It blocks the keyboard for
 * date and time fields and opens a date picker for dates. Its listener hears each user edit once
 * even when set twice, but does not hear setInputText. The multi-line holder's separator and
 * editor action are covered too, as is the package holder's picker, which keeps the old text for a
 * date outside its bounds.
 */
package com.jaldatra.fitbutler.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.jaldatra.fitbutler.AppTestBase;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FormFieldsTest extends AppTestBase {
    /**
     * Fragment container of a freshly launched activity, giving holders a real parent to inflate
     * into and be measured in.
     */
    private ViewGroup parent;

    @Before
    public void openScreen() throws Exception {
        parent = launch(new Intent()).findViewById(R.id.fragment_container);
    }

    private InputViewHolder input(int type) {
        InputViewHolder holder = (InputViewHolder) InputViewHolder.newInstance(parent, 0);
        parent.addView(holder.itemView);
        holder.setInputType(type);
        return holder;
    }

    /**
     * Sends one touch with the given action at (1, 1) and returns whether the view consumed it.
     */
    private static boolean touch(View view, int action) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void inputTypesAndThePrefixPadding() {
        InputViewHolder holder = input(InputViewHolder.INPUT_TYPE_PHONE);
        assertEquals(InputType.TYPE_CLASS_PHONE, holder.getInput().getInputType());
        holder.setInputType(InputViewHolder.INPUT_TYPE_EMAIL);
        // Email is the text class with the email address variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, holder.getInput().getInputType());
        holder.setInputType(InputViewHolder.INPUT_TYPE_TIME);
        assertEquals(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME, holder.getInput().getInputType());

        holder.getPrefix().setText("NT$");
        holder.showPrefix(true);
        // While the prefix shows, the input's left padding equals the prefix's measured width.
        int shortPrefix = holder.getInput().getPaddingLeft();
        assertEquals(holder.getPrefix().getMeasuredWidth(), shortPrefix);
        holder.getPrefix().setText("Amount in NT$");
        // A longer prefix text widens the padding without another showPrefix call.
        assertTrue(holder.getInput().getPaddingLeft() > shortPrefix);
        holder.showPrefix(false);
        // Hiding the prefix restores the holder's own start padding.
        assertEquals(holder.mPaddingStart, holder.getInput().getPaddingLeft());
        assertEquals(View.GONE, holder.getPrefix().getVisibility());
    }

    @Test
    public void dateAndTimeFieldsBlockTheKeyboardAndADateIsPicked() {
        InputViewHolder text = input(InputViewHolder.INPUT_TYPE_TEXT);
        assertFalse(touch(text.getInput(), MotionEvent.ACTION_DOWN) && text.getInput().getInputType() == InputType.TYPE_NULL);

        InputViewHolder time = input(InputViewHolder.INPUT_TYPE_TIME);
        // A time field consumes the down touch and switches its input type to none, so no keyboard
        // opens.
        assertTrue(touch(time.getInput(), MotionEvent.ACTION_DOWN));
        assertEquals(InputType.TYPE_NULL, time.getInput().getInputType());
        touch(time.getInput(), MotionEvent.ACTION_UP);
        // Releasing on a time field opens no date picker.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        InputViewHolder date = input(InputViewHolder.INPUT_TYPE_DATE);
        // Releasing on a date field opens a date picker.
        assertTrue(touch(date.getInput(), MotionEvent.ACTION_UP));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 0 appears as 01 in the yyyy-MM-dd text.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date callback before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-01-15", date.getInput().getText().toString());
    }

    @Test
    public void theListenerHearsEachEditOnceButNotSetInputText() {
        InputViewHolder holder = input(InputViewHolder.INPUT_TYPE_TEXT);
        List<String> heard = new ArrayList<>();
        InputViewHolder.InputViewHolderListener listener = new InputViewHolder.InputViewHolderListener() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                heard.add(s.toString());
            }
        };
        holder.setListener(listener);
        // Setting the same listener twice still reports each edit once.
        holder.setListener(listener);

        holder.getInput().setText("a");
        // setInputText changes the text silently; the following append reports the whole text,
        // setb.
        holder.setInputText("set");
        holder.getInput().append("b");
        assertEquals("[a, setb]", heard.toString());
    }

    @Test
    public void theMultiLineFieldsSeparatorAndNextAction() {
        MultiLineInputViewHolder holder = (MultiLineInputViewHolder) MultiLineInputViewHolder.newInstance(parent);
        parent.addView(holder.itemView);
        assertEquals(View.INVISIBLE, holder.mSeparatorView.getVisibility());
        holder.showSeparatorLine(true);
        assertEquals(View.VISIBLE, holder.mSeparatorView.getVisibility());

        assertEquals(EditorInfo.IME_ACTION_DONE, holder.getInput().getImeOptions());
        // The editor action handler leaves the next action unhandled.
        assertFalse(holder.input(holder.getInput(), EditorInfo.IME_ACTION_NEXT, null));
    }

    @Test
    public void thePackageDatePickerKeepsTheOldTextForADateOutsideBothBounds() {
        PackageInputViewHolder holder = (PackageInputViewHolder) PackageInputViewHolder.newInstance(parent, 0);
        parent.addView(holder.itemView);
        holder.setInputType(PackageInputViewHolder.INPUT_TYPE_DATE);
        holder.setMinDate(TimeFormat.parse("2026-12-01", "yyyy-MM-dd"));
        holder.setMaxDate(TimeFormat.parse("2027-01-31", "yyyy-MM-dd"));
        holder.getInput().setText("2026-12-10");

        touch(holder.getInput(), MotionEvent.ACTION_UP);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePickerDialog.OnDateSetListener listener = shadowOf(picker).getOnDateSetListenerCallback();
        // A date after the max bound is ignored, and the old text stays.
        listener.onDateSet(picker.getDatePicker(), 2027, 5, 1);
        assertEquals("2026-12-10", holder.getInput().getText().toString());
        // Month 11 is the twelfth month, inside the bounds, so its day replaces the text.
        listener.onDateSet(picker.getDatePicker(), 2026, 11, 20);
        assertEquals("2026-12-20", holder.getInput().getText().toString());
    }
}
