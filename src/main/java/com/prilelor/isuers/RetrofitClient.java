package com.prilelor.isuers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. The backend's address is the system property
 * isuers.base_url, by default the backend on this machine. Replies reach their callbacks on the
 * main thread.
 */
public class RetrofitClient {

    private static final String BASE_URL = System.getProperty("isuers.base_url", "http://localhost:8080/");
    private static RetrofitClient mInstance;
    private Retrofit retrofit;

    private RetrofitClient() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
