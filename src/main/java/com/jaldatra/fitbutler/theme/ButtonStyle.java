package com.jaldatra.fitbutler.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;

import androidx.core.view.ViewCompat;

import com.jaldatra.fitbutler.Helper.ViewHelper;
import com.jaldatra.fitbutler.R;

/**
 * Colours a button by a theme code: 1 takes the intro page's colour, 5 the member pages' colour,
 * each with white text; other codes leave the button as it is.
 */
public class ButtonStyle {

    public static void loadTheme(Button button, int theme) {
        int colorAttr = pageColorAttr(theme);
        if (colorAttr == 0) {
            return;
        }
        int color = ViewHelper.getAttrValue(colorAttr, button.getContext());
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color));
        button.setTextColor(Color.WHITE);
    }

    /** The page colour attribute of a theme code, or 0 for none. */
    static int pageColorAttr(int theme) {
        switch (theme) {
            case 1:
                return R.attr.page_intro_primary_color;
            case 5:
                return R.attr.page_member_primary_color;
            default:
                return 0;
        }
    }
}
