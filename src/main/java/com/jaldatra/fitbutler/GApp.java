package com.jaldatra.fitbutler;

import android.content.Context;

import com.jaldatra.fitbutler.di.DaggerAppComponent;
import com.jaldatra.fitbutler.network.APIParameter;
import com.lzy.okgo.OkGo;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import okhttp3.OkHttpClient;

/**
 * The application: sets up dependency injection, the common API parameters and the HTTP client,
 * which names the app in each request's User-Agent.
 */
public class GApp extends DaggerApplication {
    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        sAppContext = this;
        super.onCreate();
        APIParameter.init();
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", APIParameter.getUserAgent())
                        .build()))
                .build());
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.factory().create(this);
    }
}
