/*
 * The package list screen's view and presenter. The presenter loads system packages for a type and
 * a coach id, or stored-value packages, plus the invoice write setting, and delivers them to
 * refresh and onFetchInvoiceWriteSetting. refresh takes a list of any element type so that both
 * package kinds can pass through it.
 */
package com.jaldatra.fitbutler.app.onlinePackage.list;

import com.jaldatra.fitbutler.Base.BaseView;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;

import java.util.List;

public interface PackagesContract {
    interface View extends BaseView {
        /** System packages or stored-value packages, sorted by name. */
        void refresh(List<?> packages);

        void onFetchInvoiceWriteSetting(InvoiceWriteSetting setting);
    }

    interface Presenter {
        void loadPackages(String type, int coachId);

        void loadAddValuePackages();

        void fetchInvoiceWriteSetting();
    }
}
