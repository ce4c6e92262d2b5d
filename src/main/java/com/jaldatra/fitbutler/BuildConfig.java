package com.jaldatra.fitbutler;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaldatra.fitbutler.fitnessleague";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fitnessleague";
  public static final int VERSION_CODE = 1279;
  public static final String VERSION_NAME = "2.9.1";
  public static final String API_DOMAIN = "https://api-main.example/";
  public static final String SPORTSDC_API_DOMAIN = "http://api-sports.example";
}
