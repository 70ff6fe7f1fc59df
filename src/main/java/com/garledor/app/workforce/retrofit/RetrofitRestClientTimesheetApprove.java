/*
 * Sets up, in a static block that runs once on first use of the class, a RetrofitApi whose calls
 * go to BASE_URL through a client that logs, waits up to 60 seconds to connect or read, and stamps
 * each request with the app's version code and device "2". It also makes a JasperApi on a separate
 * client with redirects turned off. The three getters return these shared instances.
 */
package com.garledor.app.workforce.retrofit;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.WorkForceApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Same setup again, aimed at AppDict.TAKE_TIMESHEET_DECISION_URL. Its static state is separate
 * from the other clients, so a change in one copy does not reach this one.
 */
public class RetrofitRestClientTimesheetApprove {
    private static final String BASE_URL = AppDict.TAKE_TIMESHEET_DECISION_URL;

    private static final OkHttpClient okHttpClient;
    private static final RetrofitApi retrofitApi;
    private static final JasperApi jasperApi;

    static {
        // Shared by both clients; at BASIC it records only request and response lines.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(loggingInterceptor);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);

        // A NameNotFoundException is only printed; the client is still built, just without the
        // header interceptor.
        try {
            // packageInfo is captured by the interceptor below, so each request sends the version
            // code read when the class loaded.
            PackageInfo packageInfo = WorkForceApplication.getApp().getPackageManager()
                    .getPackageInfo(WorkForceApplication.getApp().getPackageName(), 0);


            // Each request is rebuilt with the two headers added; the original request object is
            // left as it was.
            httpClient.addInterceptor(chain -> {
                Request origRequest = chain.request();
                Request request = origRequest.newBuilder()
                        .addHeader("version", String.valueOf(packageInfo.versionCode))
                        .addHeader("device", "2")
                        .build();
                return chain.proceed(request);
            });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Built even when the header step failed; callers of getOkHttpClient share this same
        // instance and its settings.
        okHttpClient = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .build();

        retrofitApi = retrofit.create(RetrofitApi.class);

        OkHttpClient.Builder jaspOkHttp = new OkHttpClient.Builder();
        jaspOkHttp.addInterceptor(loggingInterceptor);
        // With redirects off, a 3xx reply comes back to the caller as the response instead of
        // being followed.
        jaspOkHttp.followRedirects(false);
        jaspOkHttp.interceptors().add(loggingInterceptor);

        Retrofit r = new Retrofit.Builder()
                .client(jaspOkHttp.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://mobiledemo.jaspersoft.com/jasperserver-pro/")
                .build();

        jasperApi = r.create(JasperApi.class);
    }

    public static RetrofitApi getRetrofitApi() {
        return retrofitApi;
    }

    public static JasperApi getJasperApi(){
        return jasperApi;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
