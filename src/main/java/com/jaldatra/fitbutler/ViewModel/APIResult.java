package com.jaldatra.fitbutler.ViewModel;

/**
 * An API answer that carries data.
 */
public class APIResult<T> extends APIBaseResult {
    public T data;
}
