package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Single;

/**
 * Stand-in for okrx2's SingleResponse (not served by any registry): a Single that runs the
 * request when subscribed and emits its response, or the exception that ended it.
 */
public class SingleResponse<T> implements CallAdapter<T, Single<Response<T>>> {
    @Override
    public Single<Response<T>> adapt(Request<T, ?> request) {
        return Single.fromCallable(() -> {
            Response<T> response = request.execute();
            if (!response.isSuccessful()) {
                throw response.getException();
            }
            return response;
        });
    }
}
