package com.jaldatra.fitbutler.callback;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Reads a JSON answer into T. Made as an anonymous subclass, new JsonConvert<Foo>(){}, so that T
 * can be read from the generic superclass.
 */
public class JsonConvert<T> implements Converter<T> {
    public final Type type;

    public JsonConvert() {
        type = typeArgumentOf(getClass());
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    static Type typeArgumentOf(Class<?> subclass) {
        return ((ParameterizedType) subclass.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Exception {
        ResponseBody body = response.body();
        return body == null ? null : new Gson().fromJson(body.charStream(), type);
    }
}
