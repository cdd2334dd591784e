/*
 * Declares a single permission name constant inside a nested permission class.
 */
package com.work.easyyairs;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="lib.ui.permission.MAPS_RECEIVE";
  }
}
