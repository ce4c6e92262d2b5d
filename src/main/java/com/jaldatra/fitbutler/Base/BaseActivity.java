/*
 * Adds nothing to DaggerAppCompatActivity, so subclasses get its dependency injection unchanged.
 */
package com.jaldatra.fitbutler.Base;

import dagger.android.support.DaggerAppCompatActivity;

public class BaseActivity extends DaggerAppCompatActivity{

}
