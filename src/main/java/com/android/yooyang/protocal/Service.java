/*
 * Base class for a single network call. Subclasses build the plain JSON parameters, send the
 * request through the Retrofit instance and turn the decrypted JSON reply into callbacks. enqueue
 * rebuilds Retrofit, DES-encrypts the parameters with a key made from device values, subscribes to
 * the subclass's Observable on a new thread, then decrypts and parses each reply and delivers it
 * on the Android main thread. Each reply's result code decides whether it goes to error handling
 * or to handleResponseResult. The two enqueue overloads differ in which codes count as errors and
 * in how those errors reach DataErrorHandler.
 */
package com.android.yooyang.protocal;

import com.android.yooyang.data.DataErrorHandler;
import com.android.yooyang.net.LDHttpLoggingInterceptor;
import com.android.yooyang.response.LDConverterFactory;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DesCipherUtil;
import com.android.yooyang.util.Logger2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Service
 * 处理网络请求的类
 */
public abstract class Service<CallBackType extends CallBack> {
    /**
     * initRetrofit reassigns this on every enqueue, before doService runs, so subclasses can rely
     * on it inside doService.
     */
    protected Retrofit retrofit;

    /**
     * Uses the same device-derived key as encryptParams. Any failure, including a reply that is
     * not a JSON object, is rethrown as RuntimeException; inside map this reaches the subscriber's
     * onError.
     */
    private JsonObject decryptResponse(String s) {
        JsonObject jsonObject = null;
        try {
            String key = CommonUtil.getDeviceCategory(1) + "a" + CommonUtil.getDeviceCategory(2) + "k" + CommonUtil.getDeviceCategory(3);
            s = DesCipherUtil.decrypt(s, key);
            jsonObject = (new JsonParser()).parse(s).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return jsonObject;
    }

    /**
     * Unlike decryptResponse, a failure here is only logged, and null is returned and passed on to
     * doService.
     */
    private String encryptParams(String params) {

        String encryptString = null;
        try {
            String key = CommonUtil.getDeviceCategory(1) + "a" + CommonUtil.getDeviceCategory(2) + "k" + CommonUtil.getDeviceCategory(3);
            encryptString = DesCipherUtil.encrypt(params, key);
            Logger2.logFormat(encryptString);
        } catch (Exception e) {
            Logger2.logFormat("xx-encryptParams:" + e.toString());
        }
        return encryptString;
    }

    /**
     * Builds a new OkHttpClient and Retrofit on each call, with logging set to NONE. Replies are
     * decoded by LDConverterFactory, and RxJavaCallAdapterFactory lets service methods return
     * Observable.
     */
    private void initRetrofit() {
        LDHttpLoggingInterceptor loggingInterceptor = new LDHttpLoggingInterceptor();
        // 不显示日志
        loggingInterceptor.setLevel(LDHttpLoggingInterceptor.Level.NONE);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(AppConfig.snsServerUrl)
                .addConverterFactory(LDConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Order matters: Retrofit must exist before doService, and parameters are encrypted before
     * being passed to it. The method returns the raw Observable from doService, not the decrypted
     * stream.
     */
    public Observable enqueue(CallBackType callBack) {
        initRetrofit();
        Observable<String> observable;
        String jsonStr = generateParams();
        jsonStr = encryptParams(jsonStr);
        observable = doService(jsonStr);
        // subscribeOn moves the request and the decryption in map off the caller's thread;
        // observeOn puts every subscriber callback on the main thread.
        observable.subscribeOn(Schedulers.newThread())
                .map(new Func1<String, JsonObject>() {
                    @Override
                    public JsonObject call(String s) {
                        return decryptResponse(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown by the callback are caught and printed here, so they
                        // do not propagate back into the stream.
                        try {
                            String errorMsg = e.getMessage();
                            // Every stream failure, whether from the network, decryption or
                            // parsing, is reported with the fixed code 400 and the Throwable's
                            // message, which can be null.
                            int errorCode = 400;
                            callBack.onError(errorCode, errorMsg);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(JsonObject s) {
                        // Expects an integer result field; if it is absent, get returns null and
                        // getAsInt throws.
                        int resultCode = s.get("result").getAsInt();
                        Logger2.logMessage("resultCode" + resultCode);
                        // Only 1001 counts as an error here. The callback sees it first, and the
                        // reason goes to DataErrorHandler only when onError returns false. Any
                        // other code, such as 1002, goes to handleResponseResult.
                        if (resultCode == 1001) {
                            String errorReason = s.get("reason").getAsString();
                            if (!callBack.onError(resultCode, errorReason)) {
                                DataErrorHandler.getInstance().handleDataErrorMessage(errorReason);
                            }
                        } else {
                            handleResponseResult(s, callBack);
                        }

                    }
                });
        return observable;
    }


    /**
     * Same pipeline as enqueue(callBack), but with two differences. dataErrorCallBack also
     * receives each stream failure. Any result above 1000 goes to DataErrorHandler with its code
     * and never reaches callBack; for example 1000 goes to handleResponseResult and 1001 goes to
     * the handler.
     */
    public Observable enqueue(CallBackType callBack, final DataErrorCallBack dataErrorCallBack) {
        initRetrofit();
        Observable<String> observable;
        String jsonStr = generateParams();
        jsonStr = encryptParams(jsonStr);
        observable = doService(jsonStr);
        observable.subscribeOn(Schedulers.newThread())
                .map(new Func1<String, JsonObject>() {
                    @Override
                    public JsonObject call(String s) {
                        return decryptResponse(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Runs before callBack, inside the same try, so if it throws,
                            // callBack.onError is skipped.
                            dataErrorCallBack.onError(e);
                            String errorMsg = e.getMessage();
                            int errorCode = 400;
                            callBack.onError(errorCode, errorMsg);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(JsonObject s) {
                        int resultCode = s.get("result").getAsInt();
                        Logger2.logMessage("resultCode" + resultCode);
                        if (resultCode > 1000) {
                            String errorReason = s.get("reason").getAsString();
                            DataErrorHandler.getInstance().handleDataErrorMessage(resultCode, errorReason);
                        } else {
                            handleResponseResult(s, callBack);
                        }

                    }
                });
        return observable;
    }


    /**
     * Returns the plain JSON parameters, which enqueue then encrypts.
     */
    protected abstract String generateParams();

    /**
     * Receives the encrypted parameters, or null if encryption failed, and returns the request
     * Observable.
     */
    protected abstract Observable<String> doService(String jsonStr);


    /**
     * Runs on the main thread for each reply whose result code did not take the error path.
     */
    protected abstract void handleResponseResult(JsonObject jsonObject, CallBackType callBack);

}
