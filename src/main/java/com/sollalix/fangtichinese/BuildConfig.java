package com.sollalix.fangtichinese;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sollalix.fangtichinese";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sollalix";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.1.4";
  public static final boolean LOG_DEBUG = false;
  public static final boolean USE_CANARY = false;
}
