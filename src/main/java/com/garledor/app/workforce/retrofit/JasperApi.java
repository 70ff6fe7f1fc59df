/*
 * Declares a JasperApi server session: a form login, then a resource listing and a logout, the
 * last two both sending a Cookie header the caller supplies. The paths are relative, so they
 * resolve against the base URL of the Retrofit instance that created the interface.
 */
package com.garledor.app.workforce.retrofit;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface JasperApi {

    /**
     * Sends the map entries as a URL-encoded form body. The map alone decides the field names.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("j_spring_security_check")
    Call<ResponseBody> login(@FieldMap HashMap<String, String> params);

    @GET("rest_v2/resources")
    @Headers("Accept: application/json")
    Call<ResponseBody> resources(@Header("Cookie") String cookie);

    @GET("logout.html")
    Call<ResponseBody> logout(@Header("Cookie")  String cookie);

}
