/*
 * Splits the package checkout screen into a view and a presenter. The presenter loads the package
 * and the invoice write setting, checks the contract profile and places the order, and reports
 * back through the matching view methods. PackageFragment calls checkProfile when buy is tapped,
 * and calls dealPackage from onCheckCompletion.
 */
package com.jaldatra.fitbutler.app.onlinePackage.item;

import com.jaldatra.fitbutler.Base.BaseView;
import com.jaldatra.fitbutler.ViewModel.PackageOrder;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.contractProfile.ContractProfile;
import com.jaldatra.fitbutler.app.onlinePackage.CheckoutForm;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackageInfo;

import java.util.List;

public interface PackageContract {
    interface View extends BaseView {
        void refresh(SystemPackageInfo info, List<String> paymentTypes, List<String> shareMembers);

        void onFetchInvoiceWriteSetting(InvoiceWriteSetting setting);

        void onCheckCompletion(ContractProfile profile);

        void onFetch(PackageOrder order);

        void showError(String message);
    }

    interface Presenter {
        void loadPackage(String packageId);

        void dealPackage(CheckoutForm checkoutForm);

        void fetchInvoiceWriteSetting();

        void checkProfile(String packageId);
    }
}
