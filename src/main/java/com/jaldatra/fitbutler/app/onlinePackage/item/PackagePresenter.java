/*
 * Drives the package detail and checkout screen. It loads one package's details for the user's
 * current location, submits the checkout form to create an order, and fetches the invoice write
 * setting and the contract profile for a package. Each request is posted with OkGo and tagged with
 * this presenter. Its outcome goes back to the injected view through the view's callbacks, and the
 * progress view is hidden on both success and error. The view and context are set once at
 * construction and are the only state the callbacks share.
 */
package com.jaldatra.fitbutler.app.onlinePackage.item;

import android.content.Context;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.DealAPIResponse;
import com.jaldatra.fitbutler.ViewModel.PackageOrder;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.contractProfile.ContractProfile;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.app.onlinePackage.CheckoutForm;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackageInfo;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.common.UserSettings;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import javax.inject.Inject;

public class PackagePresenter implements PackageContract.Presenter {
    public Context mContext;
    public PackageContract.View mView;

    @Inject
    public PackagePresenter(PackageContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void loadPackage(String packageId) {
        mView.showProgressView();

        LocationModel location = UserSettings.getInstance().getCurrentLocation();
        // With no current location an empty id is still sent, so the request is made anyway; the
        // list presenter instead skips its request in this case.
        String locationId = (location == null) ? "" : location.getUUID();

        HttpParams params = APIParameter.getHttpParams();
        params.put("purchase_location_id", locationId);
        params.put("package_id",packageId);

        OkGo.<DealAPIResponse<SystemPackageInfo>>post("https://api.gym-service.example/?d=app&c=payment&m=getPackage")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DealAPIResponse<SystemPackageInfo>>() {

                    @Override
                    public void onSuccess(Response<DealAPIResponse<SystemPackageInfo>> response) {
                        mView.hideProgressView();

                        // An error code of 0 means success, and the package, its payment types and
                        // its share members go to the view in one call. Any code other than 0 or
                        // 490 shows the server's own message.
                        if (response.body().errorCode == 0) {
                            mView.refresh(response.body().data, response.body().getPaymentTypeList(),response.body().getShareMembers());
                        } else if (response.body().errorCode == 490) {
                            // Error code 490: the session is no longer valid, so the user has to log in again
                            mView.showMessage(R.string.alert_msg_login_again, 2);
                            mView.logout();
                        }else {
                            mView.showMessage(response.body().message, 2);
                        }

                    }

                    @Override
                    public void onError(Response<DealAPIResponse<SystemPackageInfo>> response) {
                        mView.hideProgressView();
                        // On this failure path only the exception message is shown; unlike
                        // dealPackage, this method does not check for a login from another device
                        // here.
                        mView.showError(response.getException().getMessage());
                    }

                });
    }

    @Override
    public void dealPackage(CheckoutForm checkoutForm) {
        mView.showProgressView();

        OkGo.<APIResult<PackageOrder>>post("https://api.gym-service.example/?d=app&c=payment&m=doChoosePayment")
                .tag(this)
                .params(checkoutForm.toHttpParams())
                .execute(new JsonCallback<APIResult<PackageOrder>>() {

                    @Override
                    public void onSuccess(Response<APIResult<PackageOrder>> response) {
                        mView.hideProgressView();
                        // The order is passed to the view without any error-code check, unlike
                        // loadPackage, which tests errorCode before refreshing.
                        mView.onFetch(response.body().data);
                    }

                    @Override
                    public void onError(Response<APIResult<PackageOrder>> response) {
                        mView.hideProgressView();

                        // A login from another device forces the user to log in again. The early
                        // return keeps the generic error from also being shown on top of the login
                        // message.
                        if (ApiErrorHelper.isLoggedInByAnotherDevice(response)) {
                            mView.showMessage(mContext.getString(R.string.alert_msg_login_again), 2);
                            mView.logout();
                            return;
                        }

                        mView.showError(response.getException().getMessage());
                    }

                });
    }

    @Override
    public void fetchInvoiceWriteSetting() {
        OkGo.<APIResult<InvoiceWriteSetting>>post("https://api.gym-service.example/?d=app&c=company&m=getInvoiceWriteSetting")
                .tag(this)
                .execute(new JsonCallback<APIResult<InvoiceWriteSetting>>() {
                    @Override
                    public void onSuccess(Response<APIResult<InvoiceWriteSetting>> response) {
                        mView.onFetchInvoiceWriteSetting(response.body().data);
                        mView.hideProgressView();
                    }

                    @Override
                    public void onError(Response<APIResult<InvoiceWriteSetting>> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        mView.showError(response.getException().getMessage());
                    }

                });
    }

    @Override
    public void checkProfile(String packageId) {
        // The common parameters come as a plain map here, and no location id is sent; only the
        // package id is added to them.
        Map<String , String> data = APIParameter.getParameters();

        PostRequest request = OkGo.<APIResult<ContractProfile>>post("https://api.gym-service.example/?d=app&c=payment&m=checkPackage").tag(this)
                .params(data)
                .params("package_id", packageId);

        request.execute(new JsonCallback<APIResult<ContractProfile>>() {
            @Override
            public void onSuccess(Response<APIResult<ContractProfile>> response) {
                // The checked profile reaches onCheckCompletion before the progress view is
                // hidden, even though this method never shows the progress view itself.
                mView.onCheckCompletion(response.body().data);
                mView.hideProgressView();
            }

            @Override
            public void onError(Response<APIResult<ContractProfile>> response) {
                super.onError(response);
                mView.hideProgressView();
                mView.showError(response.getException().getMessage());
            }

        });

    }
}
