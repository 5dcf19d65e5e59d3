/*
 * Non-instantiable holder with a private constructor and no members.
 */
package app.rxpermissions;

public final class PermissionUtils {

  private PermissionUtils() {
    // Hide constructor
  }
}
