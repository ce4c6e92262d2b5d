package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's UpdateFrom: where the update comes from.
 */
public enum UpdateFrom { GOOGLE_PLAY }
