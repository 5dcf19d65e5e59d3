package app.rxpermissions;

import android.app.Activity;

import rx.Observable;

/**
 * Asks for runtime permissions through the PermissionFragment of this package and reports the
 * answers as RxJava observables.
 */
public class RxPermissions {

  private final PermissionRequester requester;

  public RxPermissions(Activity activity) {
    this.requester = new PermissionRequester(activity);
  }

  public void setLogging(boolean logging) {
    requester.fragment().setDebugEnabled(logging);
  }

  /**
   * For compose(): each upstream item requests the permissions and emits true only if all of
   * them are granted.
   */
  public Observable.Transformer<Object, Boolean> ensure(String... permissions) {
    return new AllGrantedTransformer(requester, permissions);
  }

  /**
   * For compose(): each upstream item requests the permissions and emits one Permission per name.
   */
  public Observable.Transformer<Object, Permission> ensureEach(String... permissions) {
    return new PermissionResultTransformer(requester, permissions);
  }

  /**
   * Requests the permissions now; emits true once if all are granted, otherwise false.
   */
  public Observable<Boolean> request(String... permissions) {
    return Observable.just((Object) null).compose(ensure(permissions));
  }

  /**
   * Requests the permissions now; emits one Permission per name, in the order given.
   */
  public Observable<Permission> requestEach(String... permissions) {
    return Observable.just((Object) null).compose(ensureEach(permissions));
  }

  public boolean isGranted(String permission) {
    return requester.isGranted(permission);
  }

  public boolean isRevoked(String permission) {
    return requester.isRevoked(permission);
  }
}
