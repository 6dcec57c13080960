package com.obmemex.nowtv.nmaf.nmafmediaplayercontrollersqp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.obmemex.nowtv.nmaf.nmafmediaplayercontrollersqp";
  public static final String BUILD_TYPE = "debug";
  public static final boolean SQPDEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "20230809-NOWE5-4218";
}
