package com.britelin.zksxtjc;

/**
 * Build constants of the app, written by hand since the Maven build generates none.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.britelin.zksxtjc";
}
