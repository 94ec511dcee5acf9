package com.selravo.cgj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selravo.cgj";
  public static final String BUILD_TYPE = "release";
  public static final String DOMAIN_API = System.getProperty("cgj.domain.api", "http://api.ledger.example");
  public static final String DOMAIN_WEB = System.getProperty("cgj.domain.web", "api.ledger.example");
  public static final String FLAVOR = "cgj";
  public static final boolean LOG_DEBUG = true;
  public static final String URL_PHOTO = System.getProperty("cgj.url.photo", "http://img.ledger.example/");
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
