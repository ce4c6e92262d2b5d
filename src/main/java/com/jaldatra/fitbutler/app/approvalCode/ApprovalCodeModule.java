/*
 * Dagger binding that supplies ApprovalCodeFragment wherever ApprovalCodeContract.View is
 * injected.
 */
package com.jaldatra.fitbutler.app.approvalCode;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ApprovalCodeModule {
    @Binds
    abstract ApprovalCodeContract.View view(ApprovalCodeFragment fragment);
}
