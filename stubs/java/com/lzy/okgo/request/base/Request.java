package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * Stand-in for OkGo's request base: collects parameters, then runs the call on OkGo's client,
 * either asynchronously with the callback on the main thread or blocking through an adapter.
 * A response that is not 2xx or that the converter cannot read ends as an error.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    public final String url;
    public final HttpParams params = new HttpParams();
    public Object tag;
    public Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> map) {
        params.put(map);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams.urlParamsMap);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** The OkHttp request: GET carries the parameters in the query, POST in a form body. */
    protected abstract okhttp3.Request.Builder newRequest();

    private Call newCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(newRequest().tag(tag).build());
    }

    /** Runs the call on this thread with the converter set by converter(). */
    public Response<T> execute() {
        try {
            return respond(newCall().execute(), converter);
        } catch (IOException e) {
            return Response.error(e, null);
        }
    }

    public void execute(Callback<T> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        newCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(Response.error(e, null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Response<T> response = respond(rawResponse, callback);
                mainHandler.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                });
            }
        });
    }

    private static <T> Response<T> respond(okhttp3.Response rawResponse, Converter<T> converter) {
        try (okhttp3.Response ignored = rawResponse) {
            if (!rawResponse.isSuccessful()) {
                throw new HttpException(rawResponse.code(), rawResponse.message());
            }
            return Response.success(converter.convertResponse(rawResponse), rawResponse);
        } catch (Exception e) {
            return Response.error(e, rawResponse);
        }
    }
}
