package it.quanolio.shopping;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.quanolio.epe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "epe";
  public static final int VERSION_CODE = 239;
  public static final String VERSION_NAME = "2023.8";
}
