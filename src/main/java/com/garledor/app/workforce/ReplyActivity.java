/*
 * Handles the reply action on a notification: the static factory builds the launching intent with
 * ids, a message and a type code as string extras, onCreate reads them back into fields, and the
 * send button routes the typed comment to one of three server calls chosen by that type. Each call
 * posts a string parameter map through its own Retrofit client and passes the raw response text to
 * leaveApproveRejectResponse, which cancels the notification and closes the screen on success or
 * shows the server message otherwise. The click listener only reads the fields that onCreate
 * fills, so it depends on that intent parsing.
 */
package com.garledor.app.workforce;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garledor.app.workforce.callback.CustomRetrofitCallbackNew;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.retrofit.RetrofitRestClientExpenseApprove;
import com.garledor.app.workforce.retrofit.RetrofitRestClientReject;
import com.garledor.app.workforce.retrofit.RetrofitRestClientTimesheetApprove;
import com.garledor.app.workforce.utils.MyFirebaseMessagingService;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ReplyActivity extends AppCompatActivity {

    private static final String KEY_NOTIFY_ID = "key_notify_id";
    /**
     * Despite its name this key carries the user id, while KEY_NOTIFY_ID carries the message id;
     * the factory and onCreate use the same pairing.
     */
    private static final String KEY_MESSAGE_ID = "key_usere_id";
    private static final String COMPANY_ID = "company_id";
    private static final String ISAPPROVED = "is_approved";
    private static final String MESSAGE = "message";
    private static final String KEY_NOTIFY_ID_NEW = "key_notify_id_new";
    private static final String TYPE = "type";

    /**
     * Filled once in onCreate from the intent extras; when the intent's action is not REPLY_ACTION
     * the ints stay 0 and msg and type stay null.
     */
    private int mNotifyId;
    /**
     * Id that the response handler passes to NotificationManager.cancel when the server reports
     * success.
     */
    private int mNotifyIdNew;
    private int mUserId;
    private int misApprover;
    private int mcompanyID;
    private EditText mEditReply;
    private ImageButton mSendButton;
    private String msg;
    private String type;


    /**
     * Builds the intent that opens this screen. The argument messageId goes under KEY_NOTIFY_ID
     * and userId under KEY_MESSAGE_ID, so onCreate reads them back into mNotifyId and mUserId.
     * Every value is stored as a String.
     */
    public static Intent getReplyMessageIntent(Context context, String messageId, String userId,
                                               String isApprover, String companyId, String MSG,
                                               String notifyIdNew, String type) {

        Intent intent = new Intent(context, ReplyActivity.class);
        // onCreate reads the extras only when the action equals REPLY_ACTION, so this line is
        // required for the ids to arrive.
        intent.setAction(MyFirebaseMessagingService.REPLY_ACTION);
        intent.putExtra(KEY_MESSAGE_ID, userId);
        intent.putExtra(KEY_NOTIFY_ID, messageId);
        intent.putExtra(KEY_NOTIFY_ID_NEW, notifyIdNew);
        intent.putExtra(ISAPPROVED, isApprover);
        intent.putExtra(COMPANY_ID, companyId);
        intent.putExtra(MESSAGE, MSG);
        intent.putExtra(TYPE, type);

        return intent;
    }

    // The ids are put into the intent as strings; fall back to an int extra and to 0 when absent or not numeric.
    private static int getIntExtraFromString(Intent intent, String key) {
        // getStringExtra gives null when the key is missing or was stored with a non-String type,
        // and only then is the int lookup tried.
        String value = intent.getStringExtra(key);
        if (value == null) {
            return intent.getIntExtra(key, 0);
        }
        try {
            // Example: " 42 " trims to "42" and yields 42, while "4x" throws and the catch returns
            // 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);

        Intent intent = getIntent();
        // Any other action skips parsing, leaving the defaults described on the fields.
        if (MyFirebaseMessagingService.REPLY_ACTION.equals(intent.getAction())) {
            try {
                mUserId = getIntExtraFromString(intent, KEY_MESSAGE_ID);
                mNotifyId = getIntExtraFromString(intent, KEY_NOTIFY_ID);
                misApprover = getIntExtraFromString(intent, ISAPPROVED);
                mcompanyID = getIntExtraFromString(intent, COMPANY_ID);
                mNotifyIdNew = getIntExtraFromString(intent, KEY_NOTIFY_ID_NEW);
                // msg is passed on but never sent; the comment sent to the server is read from
                // mEditReply when the button is pressed.
                msg = intent.getStringExtra(MESSAGE);
                type = intent.getStringExtra(TYPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mEditReply = (EditText) findViewById(R.id.edit_reply);
        mSendButton = (ImageButton) findViewById(R.id.button_send);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "26" goes to rejectLeave, "23" to rejectTimeSheet and "25" to
                // approveExpense with the trimmed reply text and status "4"; any other code makes
                // the tap do nothing.
                if (type.equalsIgnoreCase("26")) {
                    rejectLeave(mNotifyId, mUserId, misApprover, mcompanyID, msg, mNotifyIdNew);
                } else if (type.equalsIgnoreCase("23")) {
                    rejectTimeSheet(mNotifyId, mUserId, misApprover, mcompanyID, msg, mNotifyIdNew);
                } else if (type.equalsIgnoreCase("25")) {
                    approveExpense(mNotifyId, mUserId, misApprover, mcompanyID,
                            mEditReply.getText().toString().trim(), mNotifyIdNew, "4");
                }
            }

        });
    }

    /**
     * Reads the comment when send is tapped and posts it with the leave, user, company and
     * approver ids to REJECT_LEAVE_URL. id is final so the callback can cancel that notification
     * after the asynchronous reply.
     */
    private void rejectLeave(final int mNotifyId, int mUserId, int misApprover, int mcompanyID,
                             String msg, final int id) {
        final String commentsRejectLeave = mEditReply.getText().toString().trim();
        // Logged at error level and includes the typed comment.
        Log.e("DETAILS", "Message ID: " + mNotifyId + "\n" + mUserId + "\n" + misApprover + "\n"
                + mcompanyID + "\n" + msg + "\n" + "Message: " + commentsRejectLeave);

        String url = AppDict.REJECT_LEAVE_URL;

        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, String.valueOf(mUserId));
        params.put("leaveid", String.valueOf(mNotifyId));
        params.put("company_id", String.valueOf(mcompanyID));
        params.put("comment", commentsRejectLeave);
        params.put("approver", String.valueOf(misApprover));

        Call<ResponseBody> call = RetrofitRestClientReject.getRetrofitApi()
                .leavesModule(url, params);
        // enqueue returns at once; the network reply arrives later in one of the two methods
        // below.
        call.enqueue(new CustomRetrofitCallbackNew<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for a non-success HTTP status, so such replies
                    // take the same error toast as a failed read.
                    if (response.body() == null) {
                        throw new IOException("Empty response body");
                    }
                    // A ResponseBody can be read only once, so the text is held in data and passed
                    // on.
                    String data = response.body().string();
                    leaveApproveRejectResponse(data, ReplyActivity.this, id);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ReplyActivity.this,
                            getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }

                // The base callback runs after this handling, whether parsing worked or the error
                // toast was shown.
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP reply was obtained, for example on a network error; the
                // user sees the same toast as for a bad body.
                super.onFailure(call, t);
                t.printStackTrace();
                Toast.makeText(ReplyActivity.this,
                        getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Shared result handler for all three actions. The body is first parsed as a JSON object, so
     * text that is not an object lands in the JSONException branch, and then converted by Gson
     * into ResultData. A response status of 1 cancels the notification and closes the screen; any
     * other status only shows the server message, leaving the reply box open for another attempt.
     */
    private void leaveApproveRejectResponse(String body, Context ctx, final int notifyId) {

        try {
            JSONObject jsonObject = new JSONObject(body);
            ResultData resultData = new Gson().fromJson(jsonObject.toString(),
                    ResultData.class);

            if (resultData.getResult().getResponseStatus() == 1) {
                NotificationManager notificationManager =
                        (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                // notifyId is the mNotifyIdNew value captured by the caller, not mNotifyId.
                notificationManager.cancel(notifyId);
                Toast.makeText(ctx, "" + resultData.getResult().getMessage(), Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(ctx, "" + resultData.getResult().getMessage(), Toast.LENGTH_LONG).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Non-JSON bodies get a generic message and the screen stays open.
            Toast.makeText(ctx, "" + ctx.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same request and callback pattern as rejectLeave, but the first id is sent as timesheet_id
     * with a fixed status of "4" and the keys companyid and comments, to the timesheet decision
     * URL.
     */
    private void rejectTimeSheet(final int mTimeSheetId, int mUserId, int misApprover,
                                 int mcompanyID, String msg, final int id) {
        final String commentsRejectLeave = mEditReply.getText().toString().trim();


        String url = AppDict.TAKE_TIMESHEET_DECISION_URL;

        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, String.valueOf(mUserId));
        params.put("timesheet_id", String.valueOf(mTimeSheetId));
        params.put("companyid", String.valueOf(mcompanyID));
        params.put("comments", commentsRejectLeave);
        // The status is fixed here, unlike approveExpense, which takes it as an argument.
        params.put("status", "4");
        params.put("approver", String.valueOf(misApprover));

        Call<ResponseBody> call = RetrofitRestClientTimesheetApprove.getRetrofitApi()
                .timesheetModuleApprove(url, params);
        call.enqueue(new CustomRetrofitCallbackNew<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        throw new IOException("Empty response body");
                    }
                    String data = response.body().string();
                    // Shares the leave handler, so the same success rule of response status 1
                    // applies to timesheets.
                    leaveApproveRejectResponse(data, ReplyActivity.this, id);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ReplyActivity.this,
                            getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                Toast.makeText(ReplyActivity.this,
                        getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts an expense decision for a trip id; the caller supplies both the comment text and the
     * status string. paymentid is always sent empty.
     */
    public void approveExpense(int mTripID, int mUserId, int approverId, int companyId,
                               String msg, final int notificationIdnew, String status) {

        Log.e("DETAILS", "Message ID: " + mTripID + "\n" + mUserId + "\n" + approverId + "\n"
                + companyId + "\n" + msg + "\n" + "Message: " + msg);

        String url = AppDict.TAKE_EXPENSE_DECISION_URL;

        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, String.valueOf(mUserId));
        params.put("approver", "" + approverId);
        params.put("tripid", String.valueOf(mTripID));
        params.put(AppDict.KEY_COMPANY_ID, String.valueOf(companyId));
        params.put("status", status);
        params.put("comments", msg);
        params.put("paymentid", "");

        Call<ResponseBody> call = RetrofitRestClientExpenseApprove.getRetrofitApi()
                .expenseModule(url, params);
        call.enqueue(new CustomRetrofitCallbackNew<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Logs the HTTP reply summary before its body is read.
                Log.e("RESPONSE", "" + response.toString());
                try {
                    if (response.body() == null) {
                        throw new IOException("Empty response body");
                    }
                    String data = response.body().string();

                    // Cancels the notification with notificationIdnew on success, through the
                    // shared handler.
                    leaveApproveRejectResponse(data, ReplyActivity.this, notificationIdnew);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ReplyActivity.this,
                            getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();
                }

                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                Toast.makeText(ReplyActivity.this,
                        getResources().getString(R.string.data_parse_error), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Posting under an id that is already shown replaces that notification instead of adding one,
     * so the user sees msg in place of the old content.
     */
    private void updateNotification(int mNotifyId, String msg) {
        // Build a new notification, which informs the user that the system
        // handled their interaction with the previous notification.
        Notification newNotification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(msg)
                .build();

        // Issue the new notification.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(mNotifyId, newNotification);
    }

}
