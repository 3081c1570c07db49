package com.app.xiangwan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.xiangwan";
  public static final String BUILD_TYPE = "release";
  public static final String ENV = "release";
  public static final int VERSION_CODE = 76;
  public static final String VERSION_NAME = "1.3";
}
