/*
 * Contract of the news and restaurant list: the presenter loads items of a type for a location,
 * and the view receives them through refresh.
 */
package com.jaldatra.fitbutler.app.cms;

import com.jaldatra.fitbutler.Base.BaseView;

import java.util.List;

public interface CMSListContract {
    interface View extends BaseView {
        void refresh(List<CMSDataModel> items);
    }

    interface Presenter {
        void load(String type, int locationId);
    }
}
