/*
 * Builds, once and on first use of the class, the shared HTTP stack for the workforce backend and
 * a separate one for JasperApi, and hands out their Retrofit interfaces. Requests on the first
 * client pass through interceptors in the order they were added: logging, then the base-address
 * rewrite, then the version and device headers. The JasperApi client has no rewrite or header step
 * and does not follow redirects.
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

public class RetrofitRestClient {
    private static final String BASE_URL = AppDict.IMAGE_URL;

    private static final OkHttpClient okHttpClient;
    private static final RetrofitApi retrofitApi;
    private static final JasperApi jasperApi;

    static {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Runs first, so it logs each request URL as built, before the rewrite below changes it.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(loggingInterceptor);
        httpClient.connectTimeout(1, TimeUnit.MINUTES);
        httpClient.readTimeout(1, TimeUnit.MINUTES);
        // Fixed paths go to the server address set now, also when it changed after this client was built.
        httpClient.addInterceptor(chain -> {
            String url = chain.request().url().toString();
            // Example: with captured base A and current IMAGE_URL B, a request to A + path becomes
            // B + path. A URL outside A, or one that already starts with B, passes through
            // unchanged, which also covers the case where A and B are equal.
            return chain.proceed(!url.startsWith(BASE_URL) || url.startsWith(AppDict.IMAGE_URL) ? chain.request()
                    : chain.request().newBuilder().url(AppDict.IMAGE_URL + url.substring(BASE_URL.length())).build());
        });



        // If the package lookup fails, the stack trace is printed and the client is built without
        // the version and device headers.
        try {
            PackageInfo packageInfo = WorkForceApplication.getApp().getPackageManager()
                    .getPackageInfo(WorkForceApplication.getApp().getPackageName(), 0);

        // Tag every request with the app version code and device type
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
        okHttpClient = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .build();

        retrofitApi = retrofit.create(RetrofitApi.class);

        OkHttpClient.Builder jaspOkHttp = new OkHttpClient.Builder();
        jaspOkHttp.addInterceptor(loggingInterceptor);
        // Redirect replies come back to the caller as the response itself, with their headers,
        // instead of being followed.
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
