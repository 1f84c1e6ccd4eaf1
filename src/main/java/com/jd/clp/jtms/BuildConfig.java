package com.jd.clp.jtms;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.jd.clp.jtms";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 121;
  public static final String VERSION_NAME = "1.2.1";
}
