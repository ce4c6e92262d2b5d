/*
 * Dagger binding that supplies IntroFragment wherever IntroContract.View is injected.
 */
package com.jaldatra.fitbutler.app.intro;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class IntroModule {
    @Binds
    abstract IntroContract.View view(IntroFragment fragment);
}
