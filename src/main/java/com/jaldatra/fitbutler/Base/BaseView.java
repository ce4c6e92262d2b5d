package com.jaldatra.fitbutler.Base;

import android.content.Context;

/**
 * What every screen's Contract.View offers its presenter; BaseFragment implements all of it.
 */
public interface BaseView {
    Context getActivityContext();

    void showProgressView();

    void hideProgressView();

    void showMessage(int resourceId, int type);

    void showMessage(String message, int type);

    void showMessage(int title, int message, int type);

    void logout();
}
