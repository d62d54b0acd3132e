package com.obneza.mahjongsolitaire;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
