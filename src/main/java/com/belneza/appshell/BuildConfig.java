package com.belneza.appshell;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.belneza.appshell";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 10104;

  public static final String VERSION_NAME = "1.1.4";

  public static final String BASE_URL = "https://mall.shop.example";

  public static final String SAAS_ID = "YOUR_SAAS_ID";
}
