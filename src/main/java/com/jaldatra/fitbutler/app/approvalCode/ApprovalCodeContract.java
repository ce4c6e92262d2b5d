/*
 * Pairs the presenter's setApprovalCode request with the view's onSetApprovalCode callback.
 */
package com.jaldatra.fitbutler.app.approvalCode;

import com.jaldatra.fitbutler.Base.BaseView;

public interface ApprovalCodeContract {
    interface View extends BaseView {
        void onSetApprovalCode();
    }

    interface Presenter {
        void setApprovalCode(String code);
    }
}
