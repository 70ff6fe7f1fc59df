/*
 * Issues the timesheet requests for jobs, classifications and tasks, submission, and design type,
 * and publishes each outcome on the default EventBus instead of calling a screen back. Subscribers
 * tell results apart by the posted type: TimeSheetDelegate, ClassificationResponse or
 * WorkForceBean on success, an Integer for the design type, and text messages for errors. Three
 * requests go through CustomRetrofitCallback, which has its superclass method invoked before any
 * event is posted. getDesignType uses a plain Retrofit Callback and posts 1 whenever it cannot
 * read a value.
 */
package com.garledor.app.workforce.events;

import android.content.Context;

import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.ClassificationResponse;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.TimeSheetDelegate;
import com.garledor.app.workforce.models.TimesheetTask;
import com.garledor.app.workforce.models.WorkForceBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeSheetEvents {

    private final Context context;

    public TimeSheetEvents(Context context) {
        this.context = context;
    }

    public void getJobs(String userId, String companyId) {
        // Double-brace initialisation creates an anonymous HashMap subclass that holds the userid
        // and companyid form fields.
        HashMap<String, String> map = new HashMap<String, String>() {{
            put("userid", userId);
            put("companyid", companyId);
        }};
        RetrofitRestClient.getRetrofitApi().getTimeSheetJobs(map).enqueue(new CustomRetrofitCallback<TimeSheetDelegate>(context) {
            @Override
            public void onResponse(Call<TimeSheetDelegate> call, Response<TimeSheetDelegate> response) {
                super.onResponse(call, response);
                try {
                    // Success needs both an HTTP 2xx reply and a result.responseStatus of 1;
                    // otherwise an empty string is posted. A null body throws inside the try and
                    // ends the same way.
                    if (response.isSuccessful() && response.body().result.responseStatus == 1)
                        EventBus.getDefault().post(response.body());
                    else EventBus.getDefault().post("");
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post("");
                }

            }

            @Override
            public void onFailure(Call<TimeSheetDelegate> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // A throwable without a message posts an empty string, which matches the other
                // error paths in this method.
                EventBus.getDefault().post(t.getMessage() != null ? t.getMessage() : "");
            }
        });
    }

    public void getClassificationsTasks(String userId, String companyId, String jobId) {
        HashMap<String, String> jobInfo = new HashMap<String, String>() {{
            put("userid", userId);
            put("companyid", companyId);
            put("job_id", jobId);
        }};
        RetrofitRestClient.getRetrofitApi().getClassificationsTasks(jobInfo).enqueue(new CustomRetrofitCallback<ResponseBody>(context) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    // The body is read before isSuccessful is checked, so for a non-2xx reply
                    // Retrofit's null body throws and the catch posts the error text instead.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    ClassificationResponse classificationResponse = new Gson().fromJson(jsonObject.getString("result"), ClassificationResponse.class);
                    if (response.isSuccessful() && classificationResponse.getResponsestatus() == 1) {
                        // An event is posted only when classifications are present; a status of 1
                        // with an empty classification list posts nothing at all.
                        if (classificationResponse.getTimesheetClassifications().size() > 0) {
                            // A placeholder with an empty task id and category 2 is inserted at
                            // index 0 of the task list, so a list of three tasks becomes four with
                            // Select Task first.
                            TimesheetTask task = new TimesheetTask();
                            task.setTaskId("");
                            task.setTaskName("Select Task");
                            task.setCategory("2");
                            classificationResponse.getTimesheetTasks().add(0, task);
                            EventBus.getDefault().post(classificationResponse);
                        }
                    } else
                        EventBus.getDefault().post("Error getting data");
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post("Error getting data");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // This text differs in capitalisation from the parse-error message, so subscribers
                // that compare strings see two distinct values.
                EventBus.getDefault().post("Error Getting Data");
            }
        });
    }

    public void submitTimesheet(Map<String, String> submitItem) {
        RetrofitRestClient.getRetrofitApi().submitTimeSheet(submitItem).enqueue(new CustomRetrofitCallback<ResultData>(context) {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                super.onResponse(call, response);
                try {
                    WorkForceBean bean = response.body().getResult();
                    // On a status other than 1, the server's own message is posted instead of the
                    // bean.
                    if (response.isSuccessful() && bean.getResponseStatus() == 1)
                        EventBus.getDefault().post(bean);
                    else EventBus.getDefault().post(bean.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also reached when the body is null, because getResult is then called on
                    // null.
                    EventBus.getDefault().post("Error while submitting the timesheet");
                }

            }

            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // Unlike getJobs, this posts the throwable message with no fallback for null.
                EventBus.getDefault().post(t.getMessage());
            }
        });
    }

    public void getDesignType(String userId, String companyId) {
        HashMap<String, String> typeInfo = new HashMap<String, String>() {{
            put("userid", userId);
            put("companyid", companyId);
        }};
        // A plain Callback skips whatever CustomRetrofitCallback does on response and failure.
        RetrofitRestClient.getRetrofitApi().getTimesheetDesignType(typeInfo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject object = new JSONObject(response.body().string());
                        JSONObject result = object.getJSONObject("result");
                        // DesignType arrives as a string and is posted as an Integer, so "2" posts
                        // 2. A missing key or non-numeric text throws and falls to the catch,
                        // which posts 1.
                        String designType = result.getString("DesignType");
                        EventBus.getDefault().post(Integer.parseInt(designType));
                    } else EventBus.getDefault().post(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure falls back to 1, as the other error paths do.
                t.printStackTrace();
                EventBus.getDefault().post(1);
            }
        });
    }

}
