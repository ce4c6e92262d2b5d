/*
 * An AppCompatEditText with only a code constructor and the constructor that layout inflation
 * uses. The second one lets the view be declared in XML layouts. It adds no behaviour of its own.
 */
package com.jaldatra.fitbutler.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's form text field.
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
