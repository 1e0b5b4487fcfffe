package com.ixmetor.sniper.android;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
