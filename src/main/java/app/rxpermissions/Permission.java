/*
 * Immutable value for one permission result: its name, whether it was granted, and whether a
 * rationale should be shown. equals and hashCode compare all three fields.
 */
package app.rxpermissions;

/**
 * 封装权限信息的类
 */
public class Permission {

  /**
   * 权限名
   */
  public final String name;

  /**
   * 是否授权，true表示授权
   */
  public final boolean granted;

  /**
   * 是否应向用户说明请求该权限的理由
   */
  public final boolean shouldShowRationale;

  public Permission(String name, boolean granted) {
    this(name, granted, false);
  }

  public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
    this.name = name;
    this.granted = granted;
    this.shouldShowRationale = shouldShowRequestPermissionRationale;
  }

  /**
   * Both classes must match exactly, so a subclass instance never equals a Permission; name must
   * be non-null or this and hashCode throw.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || Permission.class != o.getClass()) return false;

    Permission that = (Permission) o;

    if (granted != that.granted) return false;
    if (shouldShowRationale != that.shouldShowRationale) return false;
    return name.equals(that.name);
  }

  @Override public int hashCode() {
    int result = name.hashCode();
    // Combines the fields with the usual 31 multiplier, so two results that differ only in granted
    // hash differently.
    result = 31 * result + (granted ? 1 : 0);
    result = 31 * result + (shouldShowRationale ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Permission{"
            + "name='"
            + name
            + '\''
            + ", granted="
            + granted
            + ", shouldShowRequestPermissionRationale="
            + shouldShowRationale
            + '}';
  }
}
