package com.jaldatra.fitbutler.Helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen units and values of the current theme's attributes.
 */
public class ViewHelper {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The attribute's value, such as a colour. */
    public static int getAttrValue(int attr, Context context) {
        return resolve(attr, context).data;
    }

    /** The resource that the attribute points at, such as a drawable. */
    public static int getAttrResource(int attr, Context context) {
        return resolve(attr, context).resourceId;
    }

    private static TypedValue resolve(int attr, Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
