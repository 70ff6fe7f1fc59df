/*
 * Builds, once when the class is first loaded, two Retrofit services and hands them out through
 * static getters: RetrofitApi over a client with logging, 60-second timeouts and version and
 * device headers, and JasperApi over a separate client that does not follow redirects. The getters
 * only return what the static block has already made, so loading the class is the only order
 * needed.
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
 * Same setup as RetrofitRestClient, aimed at AppDict.REJECT_LEAVE_URL. It keeps its own clients
 * and static state, so each copy has to be changed separately.
 */
public class RetrofitRestClientReject {
    private static final String BASE_URL = AppDict.REJECT_LEAVE_URL;

    private static final OkHttpClient okHttpClient;
    private static final RetrofitApi retrofitApi;
    private static final JasperApi jasperApi;

    static {
        // BASIC logs the request and response lines only, not headers or bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(loggingInterceptor);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);

        // If the package lookup fails, the header interceptor is never added and requests go out
        // without the version and device headers.
        try {
            // Needs WorkForceApplication.getApp() to return the running application by the time
            // this class is first touched.
            PackageInfo packageInfo = WorkForceApplication.getApp().getPackageManager()
                    .getPackageInfo(WorkForceApplication.getApp().getPackageName(), 0);


            // Added after the logging interceptor, so it runs second and the logged request is the
            // one before these headers.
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

        // Retrofit rejects a base URL that does not end in "/", so BASE_URL must keep its trailing
        // slash.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .build();

        retrofitApi = retrofit.create(RetrofitApi.class);

        // This client gets neither the header interceptor nor the 60-second timeouts, so OkHttp's
        // defaults apply.
        OkHttpClient.Builder jaspOkHttp = new OkHttpClient.Builder();
        jaspOkHttp.addInterceptor(loggingInterceptor);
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
