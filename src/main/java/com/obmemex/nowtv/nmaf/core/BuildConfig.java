package com.obmemex.nowtv.nmaf.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final boolean OTT = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.obmemex.nowtv.nmaf.core";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "20230302-EyeUtils";
}
