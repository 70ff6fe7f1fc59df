/*
 * Handles taps on notification actions to approve or reject leave, timesheet and expense requests
 * by sending form maps to server endpoints. onReceive copies the intent's string extras into
 * instance fields. It then dispatches on the action (the reply action or "APPROVE") and the type
 * code ("26", "23" or "25") to one of five request methods. Each method builds a HashMap and
 * enqueues a Retrofit call whose callback hands the response text to leaveApproveRejectResponse.
 * That method parses the text into ResultData, toasts the server message and, when responseStatus
 * is 1, cancels the notification whose id is parsed from notificationIdnew.
 */
package com.garledor.app.workforce;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.garledor.app.workforce.callback.CustomRetrofitCallbackNew;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.retrofit.RetrofitRestClientApprove;
import com.garledor.app.workforce.retrofit.RetrofitRestClientExpenseApprove;
import com.garledor.app.workforce.retrofit.RetrofitRestClientReject;
import com.garledor.app.workforce.retrofit.RetrofitRestClientTimesheetApprove;
import com.garledor.app.workforce.utils.MyFirebaseMessagingService;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ActionReceiver extends BroadcastReceiver {
    /**
     * KEY_NOTIFICATION_ID and KEY_MESSAGE_ID name the int extras that getReplyMessageIntent puts
     * on the intent it builds.
     */
    private static String KEY_NOTIFICATION_ID = "key_noticiation_id";
    private static String KEY_MESSAGE_ID = "key_message_id";
    private static String KEY_NOTIFICATION_ID_NEW = "key_noticiation_id_new";
    /**
     * Overwritten on every onReceive; rejectLeave and rejectTimeSheet use this field instead of a
     * context parameter, so their callbacks use the context of the latest broadcast.
     */
    Context mContex;
    /**
     * These start as "", but getStringExtra returns null for a missing extra, so after onReceive
     * any of them may hold null.
     */
    String type="";
    String notificationId="";
    String notificationIdnew="";
    String userId="";
    String isApprover="";
    String companyID="";
    String msg="";
    /**
     * Builds an explicit intent aimed at this receiver, with the reply action and the two ids as
     * int extras.
     */
    public static Intent getReplyMessageIntent(Context context, int notificationId, int messageId) {
        Intent intent = new Intent(context, ActionReceiver.class);
        intent.setAction(MyFirebaseMessagingService.REPLY_ACTION);
        intent.putExtra(KEY_NOTIFICATION_ID, notificationId);
        intent.putExtra(KEY_MESSAGE_ID, messageId);

        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mContex = context;
        // The extras go into fields and are then passed as arguments, so each request method gets
        // the values of this broadcast.
        try {
            notificationId = intent.getStringExtra("notificationId");
            notificationIdnew = intent.getStringExtra("notificationIdnew");
            userId = intent.getStringExtra("userId");
            isApprover = intent.getStringExtra("isApprover");
            companyID = intent.getStringExtra("companyID");
            msg = intent.getStringExtra("msg");
            type = intent.getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the reply action, type "26" rejects a leave and "23" rejects a timesheet, each with
        // the typed reply as the comment. Type "25" goes through approveExpense with status "4"
        // and the reply as its comments.
        if (MyFirebaseMessagingService.REPLY_ACTION.equals(intent.getAction())) {
            // Later turned into a string with "" + reply, which yields "null" when the reply is
            // null.
            CharSequence reply = MyFirebaseMessagingService.getReplyMessage(intent);
            intent.getIntExtra(KEY_MESSAGE_ID, 0);
            // The type codes are all digits, so equalsIgnoreCase matches exactly as equals would.
            if (type.equalsIgnoreCase("26")) {

                rejectLeave(notificationId, userId, isApprover, companyID, reply, notificationIdnew);
                return;

            } else if (type.equalsIgnoreCase("23")) {
                rejectTimeSheet(notificationId, userId, isApprover, companyID, reply, notificationIdnew);
                return;
            } else if (type.equalsIgnoreCase("25")) {
                approveExpense(context, notificationId, userId, isApprover, companyID, "" + reply, notificationIdnew, "4");
                return;
            }
        }
        // Also reached by a reply action whose type matches none of the three codes; that action
        // is not "APPROVE", so it falls through to the broadcast below.
        if (intent.getAction().equals("APPROVE")) {
            if (type.equalsIgnoreCase("26")) {
                // The msg extra is passed here, but approveLeave and approveTimeSheet send an
                // empty comment, while approveExpense sends msg as its comments.
                approveLeave(context, notificationId, userId, isApprover, companyID, msg, notificationIdnew);
                return;

            } else if (type.equalsIgnoreCase("23")) {
                approveTimeSheet(context, notificationId, userId, isApprover, companyID, msg, notificationIdnew);
                return;
            } else if (type.equalsIgnoreCase("25")) {
                approveExpense(context, notificationId, userId, isApprover, companyID, msg, notificationIdnew, "3");
                return;
            }
        }
        // Runs only when no branch returned, and asks the system to close open system dialogs such
        // as the notification shade.
        Intent iclose = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(iclose);
    }


    /**
     * Posts a timesheet decision with status "3" and empty comments to the same URL that
     * rejectTimeSheet uses with status "4".
     */
    private void approveTimeSheet(final Context context, String notificationId, String userId, String isApprovere, String companyID, String msg, String notificationId1) {
        String takeTimesheetDecision = AppDict.TAKE_TIMESHEET_DECISION_URL;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(AppDict.KEY_USER_ID, userId);
        hashMap.put("timesheet_id", notificationId);
        hashMap.put("companyid", companyID);
        hashMap.put("comments", "");
        hashMap.put("status", "3");
        hashMap.put("approver", isApprovere);
        RetrofitRestClientTimesheetApprove.getRetrofitApi().timesheetModuleApprove(takeTimesheetDecision, hashMap).enqueue(new CustomRetrofitCallbackNew<ResponseBody>(context) {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body becomes "", which makes new JSONObject throw inside
                    // leaveApproveRejectResponse, so the user sees something_went_wrong rather
                    // than a server message.
                    String res = response.body() != null ? response.body().string() : "";
                    leaveApproveRejectResponse(res, context, notificationId1);

                } catch (IOException e) {
                    // string() can throw an IOException while reading the body; that case shows
                    // data_parse_error.
                    e.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }
                // The base callback's onResponse runs after the body has been read and handled.
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                // On a network failure no result is parsed and the notification stays posted.
                super.onFailure(call, error);
                error.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Leave requests use the keys "leaveid", "company_id" and "comment", while timesheets use
     * "timesheet_id", "companyid" and "comments".
     */
    public void approveLeave(final Context context, String notificationId, String userId, String isApprovere, String companyID, String msg, String notificationId1) {
        String url = AppDict.APPROVE_LEAVE_URL;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(AppDict.KEY_USER_ID, userId);
        hashMap.put("leaveid", notificationId);
        hashMap.put("company_id", companyID);
        hashMap.put("comment", "");
        hashMap.put("approver", isApprovere);
        RetrofitRestClientApprove.getRetrofitApi().leavesModule(url, hashMap).enqueue(new CustomRetrofitCallbackNew<ResponseBody>(context) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body() != null ? response.body().string() : "";
                    leaveApproveRejectResponse(res, context, notificationId1);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                super.onFailure(call, error);
                error.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the typed reply as the comment to REJECT_LEAVE_URL through its own Retrofit client;
     * String.valueOf on a null String field sends the text "null".
     */
    private void rejectLeave(final String notificationId, final String userId, String isApprovere, String companyID,
                             final CharSequence reply, final String notificationId1) {
        String url = AppDict.REJECT_LEAVE_URL;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(AppDict.KEY_USER_ID, String.valueOf(userId));
        hashMap.put("leaveid", String.valueOf(notificationId));
        hashMap.put("company_id", String.valueOf(companyID));
        hashMap.put("comment", "" + reply);
        hashMap.put("approver", String.valueOf(isApprovere));
        // The callback gets mContex, not a parameter, because this method takes no context.
        RetrofitRestClientReject.getRetrofitApi().leavesModule(url, hashMap).enqueue(new CustomRetrofitCallbackNew<ResponseBody>(mContex) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    final String res = response.body() != null ? response.body().string() : "";
                    leaveApproveRejectResponse(res, mContex, notificationId1);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContex, mContex.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                super.onFailure(call, error);
                error.printStackTrace();
                Toast.makeText(mContex, mContex.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void rejectTimeSheet(final String notificationId, final String userId, String isApprovere, String companyID,
                                 final CharSequence reply, final String notificationId1) {
        // Same endpoint as approveTimeSheet; only status "4" and the reply as comments differ.
        String rejectTimesheetDecision = AppDict.TAKE_TIMESHEET_DECISION_URL;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(AppDict.KEY_USER_ID, String.valueOf(userId));
        hashMap.put("timesheet_id", String.valueOf(notificationId));
        hashMap.put("companyid", String.valueOf(companyID));
        hashMap.put("comments", "" + reply);
        hashMap.put("status", "4");
        hashMap.put("approver", String.valueOf(isApprovere));
        RetrofitRestClientTimesheetApprove.getRetrofitApi().timesheetModuleApprove(rejectTimesheetDecision, hashMap).enqueue(new CustomRetrofitCallbackNew<ResponseBody>(mContex) {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    final String res = response.body() != null ? response.body().string() : "";
                    leaveApproveRejectResponse(res, mContex, notificationId1);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContex, mContex.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                super.onFailure(call, error);
                error.printStackTrace();
                Toast.makeText(mContex, mContex.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Serves both outcomes: APPROVE passes "3" with msg, and the reply action passes "4" with the
     * reply text; paymentid is always sent empty.
     */
    public void approveExpense(final Context context, String notificationId, String userId, String isApprovere, final String companyID, String msg, String notificationId1, String apprUReject) {
        String takeTimesheetDecision = AppDict.TAKE_EXPENSE_DECISION_URL;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(AppDict.KEY_USER_ID, userId);
        hashMap.put("approver", "" + isApprovere);
        hashMap.put("tripid", notificationId);
        hashMap.put(AppDict.KEY_COMPANY_ID, companyID);
        hashMap.put("status", apprUReject);// approve : 3, Reject : 4
        hashMap.put("comments", msg);
        hashMap.put("paymentid", "");
        // The response goes to the same handler as leave and timesheet decisions, so the expense
        // result must also fit the ResultData shape.
        RetrofitRestClientExpenseApprove.getRetrofitApi().expenseModule(takeTimesheetDecision, hashMap).enqueue(new CustomRetrofitCallbackNew<ResponseBody>(context) {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body() != null ? response.body().string() : "";
                    leaveApproveRejectResponse(res, context, notificationId1);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                super.onFailure(call, error);
                error.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by all five request methods, with notificationId holding the caller's
     * notificationIdnew.
     */
    private void leaveApproveRejectResponse(String body, Context context, String notificationId) {
        try {
            // Building a JSONObject first makes a body that is not a JSON object throw here,
            // before Gson is used.
            JSONObject jsonObject = new JSONObject(body);

            ResultData resultData = new Gson().fromJson(jsonObject.toString(), ResultData.class);
            // Only responseStatus 1 counts as success; any other value just shows the server
            // message and keeps the notification.
            if (resultData.getResult().getResponseStatus() == 1) {
                Toast.makeText(context, "" + resultData.getResult().getMessage(), Toast.LENGTH_LONG).show();

                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // For example, notificationIdnew "12" cancels notification 12, but null or
                // non-numeric text throws NumberFormatException after the success toast, and the
                // catch then adds a second toast.
                nm.cancel(Integer.parseInt(notificationId));
            } else {
                Toast.makeText(context, "" + resultData.getResult().getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Catches parse errors, a null result from getResult and the id parse failure alike.
            Toast.makeText(context, "" + context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

        }
    }

}
