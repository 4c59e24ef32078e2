/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.ixnoto.mapscrimes.lite;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ixnoto.mapscrimes.lite.permission.C2D_MESSAGE";
  }
}
