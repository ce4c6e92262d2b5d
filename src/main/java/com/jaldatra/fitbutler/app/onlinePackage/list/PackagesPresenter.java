/*
 * Loads the regular package list and the AddValuePackage list for the user's current location,
 * plus the invoice write setting, and sends each result to the injected view. Both list loaders
 * read the location through getCurrentLocationUuid and return at once when it is empty. Otherwise
 * they show progress, post with OkGo tagged by this presenter, sort the returned list by name and
 * refresh the view with it. Errors are handled differently per request: the regular list goes
 * through ApiErrorHelper, while the other two show the exception message.
 */
package com.jaldatra.fitbutler.app.onlinePackage.list;

import android.content.Context;

import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.app.choosePayment.InvoiceWriteSetting;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.app.onlinePackage.AddValuePackage;
import com.jaldatra.fitbutler.app.onlinePackage.SystemPackage;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.common.UserSettings;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PackagesPresenter implements PackagesContract.Presenter {
    public PackagesContract.View mView;
    public Context mContext;

    @Inject
    public PackagesPresenter(PackagesContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void loadPackages(String type, int coachId) {
        String locationId = getCurrentLocationUuid();
        // Without a location there is nothing to scope the list to, so no request is made and no
        // spinner is shown.
        if (locationId.isEmpty()) {
            return;
        }

        mView.showProgressView();

        HttpParams params = APIParameter.getHttpParams();
        // The same location id fills both the purchase location and the available location
        // parameters.
        params.put("purchase_location_id",locationId);
        params.put("available_location_id",locationId);
        params.put("type",type);

        // Only a positive coach id is sent; with 0 or a negative id the coach_id parameter is left
        // out entirely.
        if(coachId > 0){
            params.put("coach_id",coachId);
        }

        OkGo.<APIResult<List<SystemPackage>>>post("https://api.gym-service.example/?d=app&c=payment&m=getPackageList")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<APIResult<List<SystemPackage>>>() {

                    @Override
                    public void onSuccess(Response<APIResult<List<SystemPackage>>> response) {
                        mView.hideProgressView();
                        List<SystemPackage> packages = response.body().data;
                        // The returned list is sorted in place with String.compareTo, which is
                        // case-sensitive. For example, "Yoga" sorts before "aerobics" because
                        // uppercase letters have lower char values than lowercase ones.
                        Collections.sort(packages, (sp1,sp2) -> sp1.getName().compareTo(sp2.getName()));
                        mView.refresh(packages);
                    }

                    @Override
                    public void onError(Response<APIResult<List<SystemPackage>>> response) {
                        mView.hideProgressView();
                        // Error handling is passed to ApiErrorHelper with the activity context,
                        // instead of showing the exception message directly as the other requests
                        // do.
                        ApiErrorHelper.handleError(mView.getActivityContext(), response, mView);
                    }

                });

    }

    @Override
    public void loadAddValuePackages() {
		String locationId = getCurrentLocationUuid();
	    if (locationId.isEmpty()) {
			return;
        }

        mView.showProgressView();

        Map<String , String> data = APIParameter.getParameters();

        // This list comes from a different endpoint and takes the location as location_id. The
        // common parameters are supplied as a plain map.
        PostRequest request = OkGo.<APIResult<List<AddValuePackage>>>post("https://api.gym-service.example/?d=app&c=saving&m=getPackageList").tag(this)
                .params(data)
                .params("location_id", locationId);

        request.execute(new JsonCallback<APIResult<List<AddValuePackage>>>() {
            @Override
            public void onSuccess(Response<APIResult<List<AddValuePackage>>> response) {
                mView.hideProgressView();
                List<AddValuePackage> packages = response.body().data;
                // Uses the same case-sensitive ordering by name as the regular package list.
                Collections.sort(packages, (avp1, avp2) -> avp1.getName().compareTo(avp2.getName()));
                mView.refresh(packages);
            }

            @Override
            public void onError(Response<APIResult<List<AddValuePackage>>> response) {
                super.onError(response);
                mView.hideProgressView();
                mView.showMessage(response.getException().getMessage(), 2);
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
                        mView.showMessage(response.getException().getMessage(), 2);
                    }

                });
    }

	/**
	 * Returns an empty string instead of null when no location is selected, so callers can test
	 * isEmpty without a separate null check.
	 */
	private String getCurrentLocationUuid() {
		LocationModel location = UserSettings.getInstance().getCurrentLocation();
		return (location == null) ? "" : location.getUUID();
	}
}
