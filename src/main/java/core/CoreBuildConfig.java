/*
 * Build-time constants for the core library: release build, debugging off, empty tag string.
 */
package core;

public final class CoreBuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.example.core";

  public static final String BUILD_TYPE = "release";

  public static final String TAGS = "";
}
