/*
 * Build settings held as static constants: API key, debug and test flags, flavor, channel,
 * version, package name and schema version.
 */
package com.android.yooyang;

public final class AppConfig {
  public static final String API_KEY = "YOUR_API_KEY";

  /**
   * parseBoolean("false") yields false. Being a method call, it is not a constant expression, so
   * it is read at run time rather than inlined.
   */
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String FLAVOR = "grayRelease";

  public static final String CHANNEL = "huawei";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0.0";

  public static final String BUILD_HASH = "YOUR_APP_ID";

  public static final String PACKAGE_NAME = "com.android.yooyang";

  public static final boolean TEST_MODE = false;

  public static final int SCHEMA_VERSION = 1;

}
