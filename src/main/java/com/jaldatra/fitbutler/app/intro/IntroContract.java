/*
 * An empty contract: the intro view and its presenter exchange no calls.
 */
package com.jaldatra.fitbutler.app.intro;

import com.jaldatra.fitbutler.Base.BaseView;

public interface IntroContract {
    interface View extends BaseView {
    }

    interface Presenter {
    }
}
