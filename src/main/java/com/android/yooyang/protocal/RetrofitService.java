package com.android.yooyang.protocal;

import com.android.yooyang.response.LDConverterFactory;
import com.android.yooyang.support.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The one Retrofit of the encrypted JSON protocol (LDConverterFactory) against
 * the sns server of the settings, and the API interfaces made from it.
 * Java callers reach it through RetrofitService.Companion.getInstance(),
 * Kotlin callers through RetrofitService.getInstance() or RetrofitService.instance.
 */
public class RetrofitService {

    public static final RetrofitService instance = new RetrofitService();

    public static final Companion Companion = new Companion();

    private final Retrofit retrofit;
    private final Api api;
    private final LiveApi liveAPI;
    private final SocialApi socialAPI;
    private final GradeApi gradeAPI;

    private RetrofitService() {
        retrofit = new Retrofit.Builder()
                .client(new OkHttpClient.Builder().build())
                .baseUrl(AppConfig.snsServerUrl)
                .addConverterFactory(LDConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        api = retrofit.create(Api.class);
        liveAPI = retrofit.create(LiveApi.class);
        socialAPI = retrofit.create(SocialApi.class);
        gradeAPI = retrofit.create(GradeApi.class);
    }

    public static RetrofitService getInstance() {
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Api getApi() {
        return api;
    }

    public LiveApi getLiveAPI() {
        return liveAPI;
    }

    public SocialApi getSocialAPI() {
        return socialAPI;
    }

    public GradeApi getGradeAPI() {
        return gradeAPI;
    }

    /** Access in the form the Java callers use: RetrofitService.Companion.getInstance(). */
    public static final class Companion {

        private Companion() {
        }

        public RetrofitService getInstance() {
            return instance;
        }
    }

    /** User, profile and card calls (methods still to be written from the callers). */
    public interface Api {
    }

    /** Live room calls (methods still to be written from the callers). */
    public interface LiveApi {
    }

    /** Social (moments) calls (methods still to be written from the callers). */
    public interface SocialApi {
    }

    /** Grade / level calls (methods still to be written from the callers). */
    public interface GradeApi {
    }
}
