package com.jaldatra.fitbutler.app.intro;

import android.content.Context;

import javax.inject.Inject;

/**
 * The intro page shows only resources, so its presenter has nothing to load.
 */
public class IntroPresenter implements IntroContract.Presenter {
    public IntroContract.View view;

    @Inject
    public IntroPresenter(IntroContract.View view, Context context) {
        this.view = view;
    }
}
