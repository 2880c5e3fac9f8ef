/*
 * Build-time constants for the translation library: release build, debugging off.
 */
package translation;

public final class TranslationBuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.example.translation";

  public static final String BUILD_TYPE = "release";
}
