/*
 * Holds compile-time build constants for the SDK: debug flag, application id, build type, version
 * code and name, and base addresses for the data-probe, payment, user and agreement services, each
 * paired with a development counterpart.
 */
package com.quatatec.enter;

public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quatatec.enter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  /**
   * XNSDK.getSDKVersion returns this value, so changing it changes the version string the host
   * sees.
   */
  public static final String VERSION_NAME = "1.3.3";
  public static final String TEST_DATA_PROBE_URL = "https://test.probe.example/apis/v1/dataprobe/";
  public static final String DEV_PAY_API_URL = "https://devpayapi.sdk.example";
  public static final String DEV_REGISTER_AGREEMENT_URL = "http://devwww.sdk.example/agreement/register_server_xieyi.html";
  public static final String DEV_USER_API_URL = "https://devuserexter.sdk.example";
  public static final String DATA_PROBE_URL = "https://probe.example/apis/v1/dataprobe/";
  public static final String PAY_API_URL = "https://payapi.sdk.example";
  public static final String REGISTER_AGREEMENT_URL = "http://devwww.sdk.example/agreement/register_server_xieyi.html";
  public static final String USER_API_URL = "https://userexter.sdk.example";
  public static final Integer DEFAULT_FLAG = 1;
}
