/*
 * Fixed build constants for the permission package: debug is off, the build type is release, and
 * flavor and version name are empty.
 */
package app.rxpermissions;

public final class PermissionConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.tbruyelle.rxpermissions";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "";
}
