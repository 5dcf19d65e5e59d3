package app.rxpermissions;

import rx.Observable;

/**
 * Transform a Observable<'permissions'> into a Observable<Permission>
 *
 * Will emit a {@link Permission} for each permission.
 */
class PermissionResultTransformer implements Observable.Transformer<Object, Permission> {
  final PermissionRequester requester;
  final String[] permissions;
  PermissionResultTransformer(PermissionRequester requester, String[] permissions) {
    this.requester = requester;
    this.permissions = permissions;
  }

  /**
   * Unlike AllGrantedTransformer, this passes results on one by one, without buffering.
   */
  @Override
  public Observable<Permission> call(Observable<Object> o) {
    return requester.transformPermissions(o, permissions);
  }
}
