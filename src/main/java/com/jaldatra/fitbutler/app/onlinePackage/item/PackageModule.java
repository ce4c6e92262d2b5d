/*
 * Dagger module that binds PackageFragment as the PackageContract.View, so anything asking for
 * that view receives the fragment.
 */
package com.jaldatra.fitbutler.app.onlinePackage.item;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PackageModule {
    @Binds
    abstract PackageContract.View view(PackageFragment fragment);
}
