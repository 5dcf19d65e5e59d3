/*
 * Buys Google Play in-app products by sending raw binder transactions to the Play Store billing
 * service, with no generated interface. initGoogleService binds, and the connection callback
 * stores the binder. purchase asks the service for a buy intent and launches it, keeping the
 * listener and the success action until handleActivityResult receives the result. The result is
 * parsed and sent to the server; only after the server accepts it is the purchase consumed, the
 * success action run and the listener told. Every failure goes through fail, which shows a toast
 * and informs the listener.
 */
package com.android.yooyang.googleplay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.data.chat.GooglePayValidateRequest;
import com.android.yooyang.googleplay.util.Purchase;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.pay.PaySuccessPopup;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.utilcode.util.ToastUtils2;

import org.json.JSONException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Google Play in-app purchases (billing API 3 of the Play Store's billing service, spoken to over
 * its binder): buying a product, consuming it, and having the server validate and credit it.
 * initGoogleService connects, helperDestroy disconnects, and the hosting activity passes its
 * activity results to handleActivityResult.
 */
public class GooglePlayHelper {

    /** Told how a purchase ended. */
    public interface PurchaseListener {
        void onPurchaseSuccess(Purchase purchase);

        void onPurchaseFailed(int responseCode, String message);
    }

    /**
     * Results that carry any other request code are ignored by handleActivityResult, so the host
     * activity must pass its results through unchanged.
     */
    public static final int REQUEST_CODE = 10001;

    private static final String SERVICE_DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * AIDL numbers methods from FIRST_CALL_TRANSACTION in declaration order, so these two offsets
     * select getBuyIntent and consumePurchase of the billing interface; a wrong offset would call
     * a different remote method.
     */
    private static final int TRANSACTION_GET_BUY_INTENT = IBinder.FIRST_CALL_TRANSACTION + 2;
    private static final int TRANSACTION_CONSUME_PURCHASE = IBinder.FIRST_CALL_TRANSACTION + 4;

    private final Activity activity;
    private IBinder service;
    /**
     * True only between a successful bindService and helperDestroy, so unbindService is called
     * only for a connection that was bound.
     */
    private boolean bound;
    /**
     * The listener and success action of the buy flow in progress. They are set just before the
     * buy screen is launched and cleared when its result arrives or the helper is destroyed. There
     * is one slot, so a second purchase started before the first returns replaces them.
     */
    private PurchaseListener pendingListener;
    private Runnable pendingSuccess;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Binding is asynchronous: service stays null, and purchase reports failure, until
            // this callback delivers the binder.
            service = binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public GooglePlayHelper(Activity activity) {
        this.activity = activity;
    }

    public void initGoogleService() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        try {
            // bindService returns false when no matching service exists, for example on a device
            // without the Play Store; a SecurityException is logged and also leaves bound false.
            bound = activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Logger2.e("billing service " + e);
            bound = false;
        }
    }

    public void helperDestroy() {
        if (bound) {
            activity.unbindService(connection);
            bound = false;
        }
        // With the pending flow cleared, a buy result that arrives after this reaches no listener
        // and runs no success action.
        service = null;
        pendingListener = null;
        pendingSuccess = null;
    }

    /**
     * Buys coin pack sku; on success the balance shown in coinNumText becomes userCoinNum plus
     * coinNum, and the success popup shows over parentView.
     */
    public void payReProduct(String sku, final long coinNum, final long userCoinNum, final TextView coinNumText,
                             final View parentView, PurchaseListener listener) {
        purchase(sku, listener, new Runnable() {
            @Override
            public void run() {
                if (coinNumText != null) {
                    // The new balance is the sum of the two numbers passed in, not a value read
                    // back from the server; 100 coins held plus 60 bought shows "160".
                    coinNumText.setText(String.valueOf(userCoinNum + coinNum));
                }
                if (parentView != null) {
                    new PaySuccessPopup(activity).showAtLocation(parentView, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /** Buys product sku; listener hears the outcome once the server has validated it. */
    public void purchase(String sku, PurchaseListener listener, Runnable onSuccess) {
        // Without a binder no buy intent can be requested, so the listener hears the failure at
        // once.
        if (service == null) {
            fail(listener, -1, "Google Play 服务不可用");
            return;
        }
        try {
            Bundle buyIntentBundle = getBuyIntent(sku);
            int response = responseCode(buyIntentBundle);
            // A non-zero response code from the service stops the flow before any intent is
            // launched and before the pending slots are touched.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                fail(listener, response, "无法购买");
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored only after the service answered OK, so a request that fails leaves any
            // earlier pending flow in place.
            pendingListener = listener;
            pendingSuccess = onSuccess;
            // Launching with REQUEST_CODE sends the outcome to the activity's onActivityResult,
            // which must pass it to handleActivityResult.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException | RuntimeException e) {
            Logger2.e("google pay " + e);
            fail(listener, -1, "购买失败");
        }
    }

    /** Returns true when the result was a purchase of this helper (and was handled). */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // The pending flow is taken and cleared before any check, so each buy result is handled
        // only once, cancelled results included.
        final PurchaseListener listener = pendingListener;
        final Runnable onSuccess = pendingSuccess;
        pendingListener = null;
        pendingSuccess = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            fail(listener, -1, "购买取消");
            return true;
        }
        // A missing RESPONSE_CODE counts as OK; the purchase data is still required.
        int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (response != BILLING_RESPONSE_RESULT_OK || purchaseData == null) {
            fail(listener, response, "购买失败");
            return true;
        }
        final Purchase purchase;
        try {
            // If the Purchase constructor throws JSONException on the data, the flow ends as a
            // failure before any server call.
            purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
        } catch (JSONException e) {
            fail(listener, -1, "购买失败");
            return true;
        }
        validate(purchase, listener, onSuccess);
        return true;
    }

    /** The server checks the purchase and credits it; only then is it consumed and reported. */
    private void validate(final Purchase purchase, final PurchaseListener listener, final Runnable onSuccess) {
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // so the toast in fail and the success action touch views from the main thread.
        RetrofitService.getInstance().getApi().googlePayValidate(new GooglePayValidateRequest(purchase))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReusltInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e("google pay validate " + e);
                        fail(listener, -1, "购买验证失败");
                    }

                    @Override
                    public void onNext(ReusltInfo info) {
                        // Only result 0 is accepted; otherwise the server's result code and reason
                        // go to the listener, and the purchase is not consumed.
                        if (info == null || info.result != 0) {
                            fail(listener, info == null ? -1 : info.result, info == null ? "购买验证失败" : info.reason);
                            return;
                        }
                        // Consumed only after the server has credited the purchase. Consume errors
                        // are only logged, so success is still reported.
                        consume(purchase);
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                        if (listener != null) {
                            listener.onPurchaseSuccess(purchase);
                        }
                    }
                });
    }

    private void consume(Purchase purchase) {
        // Without a binder, for example after helperDestroy or a service disconnect, consuming is
        // skipped.
        if (service == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The arguments follow consumePurchase(apiVersion, packageName, purchaseToken), after
            // the interface token the service checks.
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeInt(API_VERSION);
            data.writeString(activity.getPackageName());
            data.writeString(purchase.getToken());
            service.transact(TRANSACTION_CONSUME_PURCHASE, data, reply, 0);
            // readException rethrows any exception the service reported; the int that follows is
            // the billing response code, which is only logged.
            reply.readException();
            Logger2.log("google pay consume " + reply.readInt());
        } catch (RemoteException | RuntimeException e) {
            Logger2.e("google pay consume " + e);
        } finally {
            // Parcels come from a pool and are recycled in finally on every path.
            reply.recycle();
            data.recycle();
        }
    }

    private Bundle getBuyIntent(String sku) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeInt(API_VERSION);
            data.writeString(activity.getPackageName());
            data.writeString(sku);
            data.writeString(ITEM_TYPE_INAPP);
            data.writeString("");
            service.transact(TRANSACTION_GET_BUY_INTENT, data, reply, 0);
            reply.readException();
            // The service writes a non-zero flag before a parcelled Bundle and 0 for null. A null
            // becomes an empty Bundle, which responseCode reads as OK, and purchase then fails on
            // the missing BUY_INTENT.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : new Bundle();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Accepts RESPONSE_CODE as either an Integer or a Long, so a Long 1 gives 1; a missing code
     * counts as OK and any other type gives -1.
     */
    private static int responseCode(Bundle bundle) {
        Object code = bundle.get("RESPONSE_CODE");
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return (int) ((Long) code).longValue();
        }
        return code == null ? BILLING_RESPONSE_RESULT_OK : -1;
    }

    private static void fail(PurchaseListener listener, int code, String message) {
        // The toast is shown even when there is no listener, so a failure is still visible after
        // helperDestroy has cleared the pending flow.
        ToastUtils2.showShort(message);
        if (listener != null) {
            listener.onPurchaseFailed(code, message);
        }
    }
}
