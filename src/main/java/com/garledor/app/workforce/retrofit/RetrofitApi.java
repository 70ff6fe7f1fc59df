/*
 * Declares every call the app makes to its workforce backend, for Retrofit to turn into HTTP
 * requests. Most methods take the full address through @Url, while the rest use fixed relative
 * paths that resolve against the base URL of the creating client. Most replies come back as a raw
 * ResponseBody for the caller to parse; only three calls are decoded into model types by the
 * client's Gson converter. Retrofit rejects a null key or value in a query or field map when it
 * builds the request.
 */
package com.garledor.app.workforce.retrofit;

import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.TimeSheetDelegate;
import com.garledor.app.workforce.models.UserNotificationsResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitApi {

    @GET
    Call<ResponseBody> getLiveAppInfo(@Url String url);

    @GET
    Call<ResponseBody> loadCountry(@Url String url);

    @GET
    Call<ResponseBody> loadState(@Url String url, @QueryMap HashMap<String, String> map);

    @GET
    Call<ResponseBody> getTimezones(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> loginTask(@Url String url, @FieldMap HashMap<String, String> hashMap);

    @GET
    Call<ResponseBody> essModule(@Url String url, @QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> essUpdateRequest(@Url String url, @FieldMap HashMap<String, String> map);

    @GET
    Call<ResponseBody> leavesModule(@Url String url, @QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> leaveModuleRequests(@Url String url, @FieldMap HashMap<String, String> map);

    @GET
    Call<ResponseBody> filesModule(@Url String url, @QueryMap HashMap<String, String> map);

    @GET
    Call<ResponseBody> timesheetModule(@Url String url, @QueryMap HashMap<String, String> map);

    /**
     * Issued as a GET like the other module calls, so every map entry travels in the query string.
     * The BASIC logging in the clients prints that full URL.
     */
    @GET
    Call<ResponseBody> timesheetModuleApprove(@Url String url, @QueryMap HashMap<String, String> map);

    @GET
    Call<ResponseBody> workAuthorizationModule(@Url String url, @QueryMap HashMap<String, String> map);

    @GET
    Call<ResponseBody> employeeModule(@Url String url, @QueryMap HashMap<String, String> map);

    @GET
    Call<ResponseBody> vendorModule(@Url String url, @QueryMap HashMap<String, String> map);

    @GET
    Call<ResponseBody> clientModule(@Url String url, @QueryMap HashMap<String, String> map);

    /**
     * Sends each map entry as a named form-data part beside the image part. Retrofit leaves out a
     * null image part, so the request can go out without a file.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadProfilePhoto(@Url String url, @PartMap HashMap<String, RequestBody> temp,
                                          @Part MultipartBody.Part image);

    @Multipart
    @POST
    Call<ResponseBody> addEssRequest(@Url String url, @PartMap HashMap<String, RequestBody> temp,
                                     @Part MultipartBody.Part image);

    @Multipart
    @POST
    Call<ResponseBody> addEssAction(@Url String url, @PartMap HashMap<String, RequestBody> temp,
                                    @Part MultipartBody.Part image);

    /**
     * Adds each element of the list as its own part, so several files can travel in one request.
     */
    @Multipart
    @POST
    Call<ResponseBody> postExpensesData(@Url String url, @PartMap HashMap<String, RequestBody> temp,
                                        @Part List<MultipartBody.Part> part);

    @GET
    Call<ResponseBody> saveUpdateReportingManager(@Url String url, @QueryMap HashMap<String, String> fields);

    @GET
    Call<ResponseBody> saveWorkLocation(@Url String url, @QueryMap HashMap<String, String> fields);

    @GET
    Call<ResponseBody> expenseModule(@Url String url, @QueryMap HashMap<String, String> fields);


    /**
     * Fixed path, resolved against the base URL of whichever client created this interface, so the
     * same call reaches a different address through each of the three clients.
     */
    @GET("TimesheetWebservices/getClassificationsTasks")
    Call<ResponseBody> getClassificationsTasks(
            @QueryMap Map<String, String> fields
    );

    @GET("TimesheetWebservices/getTimesheetDesign")
    Call<ResponseBody> getTimesheetDesignType(
            @QueryMap Map<String, String> fields
    );

    @GET("WorkforceWebservice/getStaticTimesheet")
    Call<TimeSheetDelegate> getTimeSheetJobs(
            @QueryMap Map<String, String> fields
    );

    /**
     * With encoded = true, names and values are sent exactly as given, so the caller must
     * URL-encode them first; a raw & or = inside a value would split or shift the fields. The
     * reply is decoded straight into ResultData.
     */
    @FormUrlEncoded
    @POST("TimesheetWebservices/addTimesheetAdvanced")
    Call<ResultData> submitTimeSheet(
            @FieldMap(encoded = true) Map<String, String> fields
    );

    @FormUrlEncoded
    @POST
    Call<ResponseBody> submitTimesheet1(
            @Url String url,
            @FieldMap Map<String, String> fields
    );
    /**
     * Takes named fields instead of a map. Retrofit omits any field whose value is null, so a
     * missing token or device id drops that key from the form.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> loginTask1(
            @Url String url,
            @Field("emailid") String key,
            @Field("password") String password,
            @Field("fcm_token") String fcm,
            @Field("device_id") String device_id,
            @Field("device_type") String deviceType
    );

    @FormUrlEncoded
    @POST("WorkforceWebservice/setUserNotificationPreferences")
    Call<ResponseBody> saveUserNotificationPreferences(@FieldMap HashMap<String, String> fields);

    @GET("WorkforceWebservice/UserNotificationPreferences")
    Call<ResponseBody> notificationPreferences(@QueryMap HashMap<String, String> fields);

    /**
     * Decoded into UserNotificationsResponse by the client's Gson converter, so a malformed body
     * fails the call instead of reaching the caller as text.
     */
    @GET("WorkforceWebservice/UserNotification")
    Call<UserNotificationsResponse> userNotifications(@QueryMap HashMap<String, String> fields);

}
