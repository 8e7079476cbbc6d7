/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.tellavel.bjxing.user;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.tellavel.bjxing.user.permission.JPUSH_MESSAGE";
  }
}
