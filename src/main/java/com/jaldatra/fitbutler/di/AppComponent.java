/*
 * Dagger graph rooted at GApp, combining support-library injection with AppModule's bindings.
 */
package com.jaldatra.fitbutler.di;

import com.jaldatra.fitbutler.GApp;

import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Component(modules = {AndroidSupportInjectionModule.class, AppModule.class})
public interface AppComponent extends AndroidInjector<GApp> {

    // Its create takes the GApp instance that AppModule binds as Context.
    @Component.Factory
    interface Factory extends AndroidInjector.Factory<GApp> {
    }
}
