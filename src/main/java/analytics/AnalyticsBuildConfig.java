/*
 * Build-time constants for the analytics library: release build, debugging off.
 */
package analytics;

public final class AnalyticsBuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.example.analytics";

  public static final String BUILD_TYPE = "release";
}
