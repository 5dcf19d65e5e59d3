package app.rxpermissions;

import rx.Observable;
import rx.functions.Func1;

/**
 * Map emitted items from the source observable into {@link Permission} objects for each
 * permission in parameters.
 */
class RequestPermissionsFunc implements Func1<Object, Observable<Permission>> {
  final PermissionRequester requester;
  final String[] permissions;

  RequestPermissionsFunc(PermissionRequester requester, String[] permissions){
    this.requester = requester;
    this.permissions = permissions;
  }

  @Override
  public Observable<Permission> call(Object trigger) {
    return requester.requestEach(permissions);
  }
}
