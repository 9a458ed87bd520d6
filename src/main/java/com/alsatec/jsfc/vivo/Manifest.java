package com.alsatec.jsfc.vivo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Name carries the APPLICATION_ID prefix; keep both in step.
     */
    public static final String TT_PANGOLIN = "com.alsatec.jsfc.vivo.openadsdk.permission.TT_PANGOLIN";
  }
}
