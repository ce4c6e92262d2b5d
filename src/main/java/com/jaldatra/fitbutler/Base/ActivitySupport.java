package com.jaldatra.fitbutler.Base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaldatra.fitbutler.R;

/**
 * Screen navigation on the host activity's fragment_container: the root screen is added once,
 * later screens are pushed on top of it and popped off again with back.
 */
public class ActivitySupport {

    public static void add(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
    }

    public static void push(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public static void pop(FragmentActivity activity) {
        activity.getSupportFragmentManager().popBackStack();
    }

    public static void popToRoot(FragmentActivity activity) {
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
