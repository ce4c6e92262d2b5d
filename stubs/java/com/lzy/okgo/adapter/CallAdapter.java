package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's CallAdapter: turns a request into another form of call, such as an Rx
 * Single.
 */
public interface CallAdapter<T, R> {
    R adapt(Request<T, ?> request);
}
