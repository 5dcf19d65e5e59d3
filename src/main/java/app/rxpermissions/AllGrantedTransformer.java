package app.rxpermissions;

import rx.Observable;

/**
 * Transformer to set the called permissions as parameters.
 * It will emit whether or not all permissions are granted.
 */
class AllGrantedTransformer implements Observable.Transformer<Object, Boolean> {
  final PermissionRequester requester;
  final String[] permissions;

  AllGrantedTransformer(PermissionRequester requester, String[] permissions) {
    this.requester = requester;
    this.permissions = permissions;
  }

  @Override
  public Observable<Boolean> call(Observable<Object> o) {
    // buffer waits for one result per requested permission so they are judged together. An empty
    // array makes buffer(0) throw.
    return requester.transformPermissions(o, permissions)
            .buffer(permissions.length)
            .flatMap(new AllGrantedFunc(this));
  }
}
