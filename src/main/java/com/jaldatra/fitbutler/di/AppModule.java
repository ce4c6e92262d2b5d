/*
 * Dagger turns each ContributesAndroidInjector method into its own subcomponent, so the returned
 * activity or fragment type can be injected through dagger.android. A screen given a modules
 * argument sees that module's bindings only inside its own subcomponent; the others see only what
 * the parent graph provides. A screen that asks for injection but has no method here has no
 * injector factory, and dagger.android reports that at runtime, not at compile time.
 */
package com.jaldatra.fitbutler.di;

import android.content.Context;

import com.jaldatra.fitbutler.GApp;
import com.jaldatra.fitbutler.app.approvalCode.ApprovalCodeFragment;
import com.jaldatra.fitbutler.app.approvalCode.ApprovalCodeModule;
import com.jaldatra.fitbutler.app.cms.CMSListFragment;
import com.jaldatra.fitbutler.app.cms.CMSListModule;
import com.jaldatra.fitbutler.app.freetrial.FreeTrialFragment;
import com.jaldatra.fitbutler.app.inbody.inbodyViewer.InbodyViewerFragment;
import com.jaldatra.fitbutler.app.intro.IntroFragment;
import com.jaldatra.fitbutler.app.intro.IntroModule;
import com.jaldatra.fitbutler.app.main.MainActivity;
import com.jaldatra.fitbutler.app.mainTab.MainTabFragment;
import com.jaldatra.fitbutler.app.memberCenter.MemberCenterFragment;
import com.jaldatra.fitbutler.app.memberCount.MemberCountFragment;
import com.jaldatra.fitbutler.app.onlinePackage.item.PackageFragment;
import com.jaldatra.fitbutler.app.onlinePackage.item.PackageModule;
import com.jaldatra.fitbutler.app.onlinePackage.list.PackagesFragment;
import com.jaldatra.fitbutler.app.onlinePackage.list.PackagesModule;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The application as the Context that presenters get, and an injector for each activity and
 * fragment; a screen's module binds its Contract.View to the screen.
 */
@Module
public abstract class AppModule {
    /**
     * Binds has no body; it aliases GApp to Context, so every Context injected through this graph
     * is the application instance.
     */
    @Binds
    abstract Context context(GApp app);

    /**
     * No extra modules: MainActivity is injected only from the parent component's bindings.
     */
    @ContributesAndroidInjector
    abstract MainActivity mainActivity();

    @ContributesAndroidInjector
    abstract MainTabFragment mainTabFragment();

    /**
     * IntroModule's bindings exist only while IntroFragment is injected, so no other screen can
     * depend on them.
     */
    @ContributesAndroidInjector(modules = IntroModule.class)
    abstract IntroFragment introFragment();

    @ContributesAndroidInjector(modules = ApprovalCodeModule.class)
    abstract ApprovalCodeFragment approvalCodeFragment();

    @ContributesAndroidInjector(modules = CMSListModule.class)
    abstract CMSListFragment cmsListFragment();

    @ContributesAndroidInjector(modules = PackagesModule.class)
    abstract PackagesFragment packagesFragment();

    @ContributesAndroidInjector(modules = PackageModule.class)
    abstract PackageFragment packageFragment();

    /**
     * This and the screens below declare no modules, so any dependency they inject must come from
     * AppModule or the component.
     */
    @ContributesAndroidInjector
    abstract InbodyViewerFragment inbodyViewerFragment();

    @ContributesAndroidInjector
    abstract MemberCenterFragment memberCenterFragment();

    @ContributesAndroidInjector
    abstract FreeTrialFragment freeTrialFragment();

    @ContributesAndroidInjector
    abstract MemberCountFragment memberCountFragment();
}
