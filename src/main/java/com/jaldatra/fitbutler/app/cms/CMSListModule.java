/*
 * Dagger binding that supplies CMSListFragment wherever CMSListContract.View is injected.
 */
package com.jaldatra.fitbutler.app.cms;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CMSListModule {
    @Binds
    abstract CMSListContract.View view(CMSListFragment fragment);
}
