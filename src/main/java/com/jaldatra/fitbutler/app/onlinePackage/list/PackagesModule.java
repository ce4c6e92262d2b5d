/*
 * Dagger module that supplies PackagesFragment wherever the packages screen needs its
 * PackagesContract.View.
 */
package com.jaldatra.fitbutler.app.onlinePackage.list;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PackagesModule {
    @Binds
    abstract PackagesContract.View view(PackagesFragment fragment);
}
