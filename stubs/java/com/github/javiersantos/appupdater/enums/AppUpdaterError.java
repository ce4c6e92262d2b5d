package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's AppUpdaterError: why the check failed.
 */
public enum AppUpdaterError { STORE_NOT_SET, NETWORK_NOT_AVAILABLE }
