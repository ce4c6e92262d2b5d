package com.jaldatra.fitbutler.theme;

import android.content.res.ColorStateList;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.jaldatra.fitbutler.Helper.ViewHelper;
import com.jaldatra.fitbutler.R;

/**
 * Styles a form field: its text takes the theme's normal text colour, and its underline the page
 * colour of the theme code, as ButtonStyle reads the codes.
 */
public class TextInputStyle {

    public static void loadTheme(EditText editText, int theme) {
        editText.setTextColor(ViewHelper.getAttrValue(R.attr.normal_text_color, editText.getContext()));
        int colorAttr = ButtonStyle.pageColorAttr(theme);
        if (colorAttr != 0) {
            int color = ViewHelper.getAttrValue(colorAttr, editText.getContext());
            ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color));
        }
    }
}
