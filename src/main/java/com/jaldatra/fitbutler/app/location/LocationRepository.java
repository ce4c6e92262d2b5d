/*
 * Keeps one process-wide cache of locations and fills it from the location list API the first time
 * it is needed. loadLocations with a listener answers from the cache when it is non-empty and
 * otherwise fetches. A successful fetch replaces the cache contents, calls the listener, then
 * posts a LocationEvent on the default EventBus. The same list instance goes to listeners, to
 * events and to the no-argument loadLocations, so later fetches change what earlier receivers
 * hold.
 */
package com.jaldatra.fitbutler.app.location;

import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.network.APIParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LocationRepository {
    public static LocationRepository sInstance;
    public List<LocationModel> mLocations = new ArrayList<>();

    public static LocationRepository getInstance() {
        if (sInstance == null)
            sInstance = new LocationRepository();
        return sInstance;
    }

    /**
     * Returns the cache directly without any request; it stays empty until a fetch has succeeded.
     */
    public List<LocationModel> loadLocations() {
        return mLocations;
    }

    public void loadLocations(LocationRepositoryListener listener) {
        if (mLocations.size() > 0) {
            // On a cache hit the event is posted before the listener runs, the reverse of the
            // order after a fetch.
            EventBus.getDefault().post(new LocationEvent(mLocations));
            if (null != listener) {
                listener.onFetch(mLocations);
            }
        } else {
            // On a failed fetch the listener gets the empty cache and no event is posted.
            fetchLocations(listener);
        }
    }

    private void fetchLocations(LocationRepositoryListener listener) {

        Map params = APIParameter.getParameters();

        GetRequest request = OkGo.<APIResult<List<LocationModel>>>get("https://api.example/?d=app&c=company&m=getLocationList")
                .tag(this)
                .params(params);

        request.execute(new JsonCallback<APIResult<List<LocationModel>>>() {
            @Override
            public void onError(Response<APIResult<List<LocationModel>>> response) {
                super.onError(response);

                if (null != listener) {
                    listener.onFetch(mLocations);
                }
            }

            @Override
            public void onSuccess(Response<APIResult<List<LocationModel>>> response) {
                APIResult<List<LocationModel>> model = response.body();

                // Clearing and refilling keeps the same list object, so references handed out
                // earlier see the new data.
                mLocations.clear();
                mLocations.addAll(model.data);


                if (null != listener) {
                    listener.onFetch(mLocations);
                }

                EventBus.getDefault().post(new LocationEvent(mLocations));
            }
        });
    }

    public interface LocationRepositoryListener {
        void onFetch(List<LocationModel> locations);
    }
}
