package app.rxpermissions;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Function to convert a list of {@link Permission} to a boolean.
 * It will emit {@code true} if all permissions are granted,
 * {@code false} as soon as a permission is not granted,
 * and nothing if the list of permissions is empty.
 */
class AllGrantedFunc implements Func1<List<Permission>, Observable<Boolean>> {
  final AllGrantedTransformer transformer;
  AllGrantedFunc(AllGrantedTransformer transformer){
    this.transformer = transformer;
  }

  @Override
  public Observable<Boolean> call(List<Permission> permissions) {
    // An empty list completes without a value, so a subscriber waiting for a boolean gets none.
    if (permissions.isEmpty()) {
      return Observable.empty();
    }
    // Stops at the first denial and emits one false.
    for (Permission p : permissions) {
      if (!p.granted) {
        return Observable.just(false);
      }
    }
    return Observable.just(true);
  }
}
