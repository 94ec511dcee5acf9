package com.selravo.cgj;

public final class Manifest {
  public static final class permission {
    /**
     * Custom permission name; it ends with this package id.
     */
    public static final String cgj="getui.permission.GetuiService.com.selravo.cgj";
  }
}
