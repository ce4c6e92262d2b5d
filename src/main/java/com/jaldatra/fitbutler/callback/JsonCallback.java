package com.jaldatra.fitbutler.callback;

import android.util.Log;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

/**
 * OkGo callback that reads the JSON answer into T, the type argument of the anonymous subclass.
 */
public abstract class JsonCallback<T> implements Callback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Exception {
        return new JsonConvert<T>(JsonConvert.typeArgumentOf(getClass())).convertResponse(response);
    }

    @Override
    public void onError(Response<T> response) {
        Log.w("JsonCallback", "Request failed", response.getException());
    }
}
