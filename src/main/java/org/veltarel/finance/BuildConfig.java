package org.veltarel.finance;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /**
   * 是否为Debug模式
   */
  public static final boolean DEBUG = false;
  /**
   * version code
   */
  public static final int VERSION_CODE = 2;
  /**
   * version name
   */
  public static final String VERSION_NAME = "2.0.0";
  public static final String BUILD_TYPE = "release";
  public static final String PLATFORM = "all";
  /**
   * Application ID
   */
  public static final String APPLICATION_ID = "com.finance.gain";
}
