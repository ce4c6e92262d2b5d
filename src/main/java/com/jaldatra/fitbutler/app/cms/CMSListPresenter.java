/*
 * Loads a list of CMS entries for one view. load picks the restaurant or news endpoint from the
 * type, adds an optional location filter, and posts the request asynchronously. The view given to
 * the constructor receives either the parsed list or the error message.
 */
package com.jaldatra.fitbutler.app.cms;

import android.content.Context;

import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.network.APIParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import javax.inject.Inject;

public class CMSListPresenter implements CMSListContract.Presenter {
    public CMSListContract.View view;

    @Inject
    public CMSListPresenter(CMSListContract.View fragment, Context context) {
        this.view = fragment;
    }

    @Override
    public void load(String type, int locationId) {

        String url;

        // Any type other than CMS_TYPE_RESTAURANT loads the news list. The type must be non-null
        // because equals is called on it.
        if (type.equals(APIParameter.CMS_TYPE_RESTAURANT)) {
            url = "https://api.example/?d=app&c=cms&m=getRestaurants";
        } else {
            url = "https://api.example/?d=app&c=cms&m=getNewsList";
        }


        HttpParams httpParams = APIParameter.getHttpParams();

        // A location id of zero or below sends no location_id, so the request is not filtered by
        // location.
        if (locationId > 0)
            httpParams.put("location_id", locationId);


        // Tagging the request with this presenter lets OkGo cancel every request started here
        // through OkGo's cancel-by-tag.
        PostRequest request = OkGo.<APIResult<List<CMSDataModel>>>post(url)
                .tag(this)
                .params(httpParams);


        request.execute(new JsonCallback<APIResult<List<CMSDataModel>>>() {
            @Override
            public void onError(Response<APIResult<List<CMSDataModel>>> response) {
                super.onError(response);

                // Both callbacks hide the progress view before reporting, so the spinner stops
                // whichever way the request ends.
                view.hideProgressView();
                view.showMessage(response.getException().getMessage(), 2);

            }

            @Override
            public void onSuccess(Response<APIResult<List<CMSDataModel>>> response) {

                view.hideProgressView();
                // The view gets the data list straight from the parsed response body.
                view.refresh(response.body().data);

            }
        });
    }
}
