/*
 * Shows one expense trip and lets an approver approve, reject or pay it, and change the approved
 * amount of single items. The trip is identified from the launching intent, either from a
 * notification object or from explicit extras. On start, two independent requests go to the
 * expense module: one for payment methods and one for trip details. The detail response fills the
 * header, the end drawer, the item list and the activity log. The string codes pagePosition and
 * tabId decide which bottom buttons show and whether approved amounts can be edited. The dialogs
 * share one alertDialog field, and the pay dialog's date feeds later decision requests through
 * editPayDate and payDateYYYYMMDD.
 */
package com.garledor.app.workforce;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.adapters.ExpenseRecyclerAdapter;
import com.garledor.app.workforce.adapters.PaymentSpinnerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.callback.ExpensesCallbackInterface;
import com.garledor.app.workforce.models.ActivitiesBean;
import com.garledor.app.workforce.models.ExpenseDetailBean;
import com.garledor.app.workforce.models.ExpensesBean;
import com.garledor.app.workforce.models.ExpensesDetailItemBean;
import com.garledor.app.workforce.models.PaymentBean;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.TripBean;
import com.garledor.app.workforce.models.UserModuleNotification;
import com.garledor.app.workforce.retrofit.RetrofitApi;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.utils.CurrencyUtil;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The adapter calls back into this screen through the expenses callback interface to edit items
 * and view documents. The activity also serves as the click listener for the approve, pay and
 * reject buttons, which onClick routes by view id.
 */
public class ExpenseTrackerDetailsActivity extends WorkForceActivity implements ExpensesCallbackInterface {

    /**
     * The icon is mutated first, so the gray filter lands on this drawable's own state rather than
     * on state shared with other users of the same resource. SRC_IN with gray turns every opaque
     * pixel gray, and a null filter restores the original colours.
     */
    public static void setImageButtonEnabled(Context ctxt, boolean enabled, ImageButton item,
                                             Drawable icon) {
        item.setEnabled(enabled);
        Drawable originalIcon = icon.mutate();
        if (enabled) {
            originalIcon.setColorFilter(null);
        } else {
            originalIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
        item.setImageDrawable(originalIcon);
    }


    AppDict appdict;
    WorkForceApplication workApplication;
    SimpleDateFormat dateFormat;
    List<PaymentBean> paymentTypes;
    Calendar startCalendar;
    LayoutInflater inflater;
    ExpensesBean expense;
    TripBean trips;
    /**
     * Pair with tabId as string codes. "2" with "11" is the approver view, "3" with "11" is the
     * payer view, and the notification path uses "6" with "12" for everything else.
     */
    String pagePosition;
    String approverRole;
    private UserModuleNotification userNotificationObj;
    String tabId;
    private static final String TAG = "test1";
    @BindView(R.id.edit_expense)
    ImageView edit_expense;
    @BindView(R.id.btn_reject_layout)
    LinearLayout rejectBtnLayout;
    @BindView(R.id.btn_approve_layout)
    LinearLayout approveBtnLayout;
    @BindView(R.id.btn_pay_layout)
    LinearLayout payBtnLayout;
    private LinearLayout approveRejectLayout;
    /**
     * payDateYYYYMMDD holds the pay date in yyyy-MM-dd form for the server. It is set by the pay
     * dialog and the date picker, and approveExpense sends it once editPayDate has been assigned.
     */
    String expenseId, payDateYYYYMMDD;
    TextView txtEmpName, editPayDate;
    TextView textAmount, clientApproveTv;
    TextView textExpenseCode;
    private TextView tripFromTodate;
    private TextView tripExpenseStatus;
    private TextView tripDetailsTv;
    private TextView btnExpenseApprove;
    private TextView btnExpensePay;
    private TextView btnExpenseReject;
    /**
     * Filled by setNavigationView and written by updateNavigationView after each detail response,
     * so the drawer must be set up before the first response arrives.
     */
    private NavigationViewHolder navigationViewHolder;
    private TextView expenseModeTv;
    final String dialogTag = "CALDROID_DIALOG_FRAGMENT";
    @BindView(R.id.expandLayout)
    RelativeLayout expandLayout;
    /**
     * Holds the edit text of the most recently opened amount dialog, which that dialog's accept
     * handler reads back.
     */
    EditText approveamount;

    /**
     * Holds the text views in the end drawer that repeat the trip summary. ButterKnife binds them
     * in the constructor against the drawer's navigation view.
     */
    static class NavigationViewHolder {
        @BindView(R.id.nav_expense_type)
        TextView expType;
        @BindView(R.id.nav_expense_details)
        TextView expDetails;
        @BindView(R.id.nav_expense_code)
        TextView expCode;
        @BindView(R.id.nav_expense_fromDate)
        TextView expFromDate;
        @BindView(R.id.nav_expense_toDate)
        TextView expToDate;
        @BindView(R.id.nav_expense_approval)
        TextView expApproval;
        @BindView(R.id.nav_expense_mode)
        TextView expMode;
        @BindView(R.id.nav_expense_approvers)
        TextView expApprovers;

        public NavigationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    LinearLayout expensesAddLayout, activitiesAddLayout;
    RelativeLayout headerLayoutExpenses, headerLayoutActivities;
    private RecyclerView mRecyclerView;
    ImageView ivCollapseExpenses, ivCollapseActivities;

    /**
     * The order matters: views and the drawer holder must exist before getIntentData decides the
     * layout and the network loads start filling them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_details);
        ButterKnife.bind(this);
        setActionBarDetail("View Expenses");
        workApplication = (WorkForceApplication) getApplication();
        // appdict is created before initialiseViews because that method asks it whether the device
        // is a tablet.
        appdict = new AppDict(this);
        initialiseViews();
        setNavigationView();
        try {
            getIntentData();
            Log.d(TAG, "pagePosition: " + pagePosition);
            Log.d(TAG, "tabId: " + tabId);
            Log.d(TAG, "expense: " + AppDict.toJsonString(expense));
            // The approver view shows the bottom bar as laid out. The payer view shows it only
            // when the expense's pay flag is 1, and swaps the approve button for pay while keeping
            // reject. Any other case hides the bar.
            if (pagePosition.equals("2") && tabId.equals("11")) {
                approveRejectLayout.setVisibility(View.VISIBLE);

            } else if (pagePosition.equals("3") && tabId.equals("11") && expense.getPay() == 1) {
                approveRejectLayout.setVisibility(View.VISIBLE);
                payBtnLayout.setVisibility(View.VISIBLE);
                rejectBtnLayout.setVisibility(View.VISIBLE);
                approveBtnLayout.setVisibility(View.GONE);
            } else {
                setViewsApprove();
            }
            // Both loads start whatever the branch above chose, so read-only viewers still get
            // details and payment types.
            onApproveAmountResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The drawer opens from the end edge. The action bar info view toggles it, closing it if open
     * and opening it otherwise.
     */
    private void setNavigationView() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = drawer.findViewById(R.id.expense_navigation_view);
        navigationViewHolder = new NavigationViewHolder(navigationView);
        actionBarInfo.setVisibility(View.VISIBLE);
        actionBarInfo.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            } else {
                drawer.openDrawer(GravityCompat.END);
            }
        });
    }

    /**
     * Called by the adapter when an item's edit control is used, and opens the same
     * approved-amount dialog as the row edit buttons.
     */
    @Override
    public void editExpense(ExpensesDetailItemBean expensesDetailItemBean) {
        showMessage1("Approval Amount", expensesDetailItemBean);
    }

    /**
     * Opens the item's attachment from its path and original file name through the shared helper.
     */
    @Override
    public void viewDocument(ExpensesDetailItemBean expensesDetailItemBean) {
        appdict.setAttachmentTV(expensesDetailItemBean.getPath(), expensesDetailItemBean.getOriginalFilename());
    }


    /**
     * A notification builds a minimal ExpensesBean carrying only the trip id and approver flag,
     * and its currency and status are filled later from the detail response. The codes follow the
     * flags: approver "1" gives "2"/"11", otherwise pay "1" gives "3"/"11", otherwise "6"/"12".
     * Without a notification, everything comes from the extras, and expense may be null.
     */
    private void getIntentData() {
        Intent detailIntent = getIntent();
        approverRole = detailIntent.getStringExtra("approver");
        userNotificationObj = (UserModuleNotification) detailIntent.getSerializableExtra("userModuleNotification");
        if (userNotificationObj != null) {
            expenseId = userNotificationObj.getRecordId();
            expense = new ExpensesBean();
            // Integer.parseInt throws on a non-numeric record id, and onCreate's catch then skips
            // the layout choice and the loads.
            expense.setTripId(Integer.parseInt(expenseId));
            expense.setApprover(Integer.parseInt(userNotificationObj.getIsApprover()));
            if (userNotificationObj.getIsApprover().equalsIgnoreCase("1")) {
                pagePosition = "2";
                tabId = "11";
            } else if (userNotificationObj.getIsPay().equalsIgnoreCase("1")) {
                pagePosition = "3";
                tabId = "11";
            } else {
                pagePosition = "6";
                tabId = "12";
            }
        } else {
            expense = (ExpensesBean) detailIntent.getSerializableExtra("Expense");
            expenseId = detailIntent.getStringExtra("id");
            pagePosition = detailIntent.getStringExtra("pageposition");
            tabId = detailIntent.getStringExtra("tabId");
        }
    }

    /**
     * Looks up the fixed screen views, locks phones to portrait, and prepares the list's layout
     * manager before any adapter is set.
     */
    private void initialiseViews() {
        txtEmpName = findViewById(R.id.text_empName);
        tripFromTodate = findViewById(R.id.from_to_date);
        tripExpenseStatus = findViewById(R.id.trip_expense_status);
        textAmount = findViewById(R.id.text_Amount);
        clientApproveTv = findViewById(R.id.client_approvedTv);

        textExpenseCode = findViewById(R.id.text_expCode);

        btnExpenseApprove = findViewById(R.id.expense_btn_approve);
        btnExpensePay = findViewById(R.id.expense_btn_pay);
        btnExpenseReject = findViewById(R.id.expense_btn_reject);
        expenseModeTv = findViewById(R.id.expense_modeTv);
        expensesAddLayout = findViewById(R.id.expenses_add_layout);
        approveRejectLayout = findViewById(R.id.bottom_layout);
        mRecyclerView = findViewById(R.id.expenses_list_recycler_view);
        headerLayoutActivities = findViewById(R.id.personalHeaderLayoutActivities);
        activitiesAddLayout = findViewById(R.id.activities_add_layout);
        ivCollapseActivities = findViewById(R.id.collapseImageViewActivities);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (!appdict.isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initLayoutManager();

        // All three buttons route to this activity's onClick.
        btnExpenseApprove.setOnClickListener(this);
        btnExpenseReject.setOnClickListener(this);
        btnExpensePay.setOnClickListener(this);
    }

    private void initLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Each action takes the trip id and approver flag from expense when it exists, or falls back
     * to the id extra and the parsed approver extra. Approve sends status "3" directly, while pay
     * and reject first open a dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expense_btn_approve:
                if (expense != null)
                    approveExpense("Approve", expense.getTripId() + "", "3", "", expense.getApprover(), "");
                else
                    approveExpense("Approve", expenseId + "", "3", "", Integer.parseInt(approverRole), "");
                break;
            case R.id.expense_btn_pay:
                if (expense != null)
                    showPaymentMessage(this, "Pay", expense.getTripId() + "", expense.getApprover());
                else
                    showPaymentMessage(this, "Pay", expenseId + "", Integer.parseInt(approverRole));
                break;
            case R.id.expense_btn_reject:
                if (expense != null)
                    showMessage(this, "Reject", expense.getTripId() + "", expense.getApprover());
                else
                    showMessage(this, "Reject", expenseId + "", Integer.parseInt(approverRole));
                break;
            default:
                break;
        }
    }

    /**
     * The response fills paymentTypes through paymentTypesResponse. A missing body becomes "",
     * whose JSON parse fails before paymentTypes is reassigned, so the list keeps its earlier
     * value, which is null on the first load.
     */
    public void loadPayments() {
        HashMap<String, String> paramsExpense = new HashMap<>();
        paramsExpense.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        paramsExpense.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        RetrofitApi service = RetrofitRestClient.getRetrofitApi();
        retrofit2.Call<ResponseBody> callExpense = service.expenseModule(appdict.EXPENSE_PAYMENT_METHODS, paramsExpense);

        //async call
        callExpense.enqueue(new CustomRetrofitCallback<ResponseBody>(this, false) {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    paymentTypesResponse(response.body() != null ? response.body().string() : "");
                } catch (IOException e) {
                    e.printStackTrace();
                    appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
            }
        });
    }


    /**
     * Sends the decision with user, approver flag, trip id, company, status, comments and payment
     * id. Approve and pay use status "3", reject uses "4", and paymentid is empty except for pay.
     */
    public void approveExpense(String action, String approveExpenseId, String status, String comments, int approverId, String payId) {
        HashMap<String, String> paramsExpense = new HashMap<>();
        paramsExpense.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        paramsExpense.put("approver", approverId + "");
        paramsExpense.put("tripid", approveExpenseId);
        paramsExpense.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        paramsExpense.put("status", status);
        paramsExpense.put("comments", comments);
        paramsExpense.put("paymentid", payId);

        // editPayDate stays null until the pay dialog has opened once. After that, every decision
        // from this screen, approve and reject included, carries the last chosen pay date.
        if (editPayDate != null) {
            paramsExpense.put("payment_date", payDateYYYYMMDD);
        }

        RetrofitApi service = RetrofitRestClient.getRetrofitApi();
        retrofit2.Call<ResponseBody> callExpense = service.expenseModule(AppDict.TAKE_EXPENSE_DECISION_URL, paramsExpense);

        //async call
        callExpense.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    approveExpenseResponse(response.body() != null ? response.body().string() : "");
                } catch (IOException e) {
                    e.printStackTrace();
                    appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Builds a summary block from trips, followed by one block per item. Jobs appear only when
     * they are non-empty. Blocks are added to expensesAddLayout after it is cleared, so a repeat
     * call replaces rather than appends.
     */
    private void setExpenses(List<ExpensesDetailItemBean> exList) {
        LinkedHashMap<String, String> expenseDetails = new LinkedHashMap<>();
        expensesAddLayout.removeAllViews();
        expenseDetails.put("Expense Type", trips.getExpenseDetails().getName());
        expenseDetails.put("Trip Details", trips.getTripDetails());
        expenseDetails.put("From Date", trips.getTripDate());
        expenseDetails.put("To Date", trips.getToDate());
        expenseDetails.put("Client Approved", trips.getClientApproved());
        expenseDetails.put("Mode of Expense", trips.getExpenseMode());
        expenseDetails.put("Approvers", trips.getExpenseDetails().getApprovers());
        if (trips.getExpenseJobs() != null && !trips.getExpenseJobs().equals(""))
            expenseDetails.put("Jobs", trips.getExpenseJobs());
        LinearLayout expensesLayout = new LinearLayout(this);
        expensesLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        expensesLayout.setOrientation(LinearLayout.VERTICAL);
        expensesLayout.setBackgroundResource(R.drawable.down_accordian_bg_white);
        appdict.drawRows(expenseDetails, expensesLayout);
        expensesAddLayout.addView(expensesLayout);

        if (exList != null && exList.size() > 0) {
            LinearLayout expenseSub = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParamsSub = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            expenseSub.setLayoutParams(layoutParamsSub);
            expenseSub.setOrientation(LinearLayout.VERTICAL);
            expenseSub.setBackgroundResource(R.drawable.down_accordian_bg_white);
            for (int i = 0; i < exList.size(); i++) {
                ExpensesDetailItemBean e = exList.get(i);
                LinkedHashMap<String, String> expensesDetails = new LinkedHashMap<>();
                expensesDetails.put("Expense Type", e.getExpenseType());
                expensesDetails.put("Expense Date", e.getExpenseDate());
                expensesDetails.put("Expense Amount", e.getExpenseAmount() + " " + e.getExpenseCurrency());

                // An empty approved amount falls back to the claimed one. For example, amount 120
                // in INR with approved "" shows "120 INR" on both rows.
                if (e.getApprovedAmount().equals(""))
                    expensesDetails.put("Approved Amount", e.getExpenseAmount() + " " + e.getExpenseCurrency());
                else
                    expensesDetails.put("Approved Amount", e.getApprovedAmount() + " " + e.getExpenseCurrency());


                expensesDetails.put("Comment", e.getComments());
                // Path, stored attachment name and original file name are joined with commas here,
                // and drawRows splits them back into three parts.
                expensesDetails.put("Attachment", e.getPath() + "," + e.getAttachment() + "," + e.getOriginalFilename());
                LinearLayout eLayout = new LinearLayout(this);
                LinearLayout.LayoutParams layoutParamsTable = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every block gets a top margin of 10, and only the last adds a bottom margin, so
                // neighbouring blocks are not double-spaced.
                if (i != exList.size() - 1)
                    layoutParamsTable.setMargins(10, 10, 10, 0);
                else
                    layoutParamsTable.setMargins(10, 10, 10, 10);
                eLayout.setLayoutParams(layoutParamsTable);
                eLayout.setOrientation(LinearLayout.VERTICAL);
                eLayout.setBackgroundResource(R.drawable.down_accordian_bg_white);
                drawRows(expensesDetails, eLayout);
                // The item index is stored as the block's tag so the edit button in drawRows can
                // find the matching entry in expensesList.
                eLayout.setTag(i);
                expenseSub.addView(eLayout);
            }
            expensesAddLayout.addView(expenseSub);
        }

        // The section starts expanded, and the header toggles visibility with the arrow's selected
        // state following it.
        ivCollapseExpenses.setSelected(true);
        headerLayoutExpenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (expensesAddLayout.getVisibility() == View.VISIBLE) {
                    expensesAddLayout.setVisibility(View.GONE);
                    ivCollapseExpenses.setSelected(false);
                } else {
                    expensesAddLayout.setVisibility(View.VISIBLE);
                    ivCollapseExpenses.setSelected(true);
                }
            }
        });

    }

    /**
     * Each activity becomes an inflated row with alternating backgrounds by index (0 white, 1
     * pink, 2 white), and its description is rendered from HTML. A null or empty list adds the
     * shared no-info view instead.
     */
    private void setActivities(List<ActivitiesBean> actList) {

        if (actList != null && actList.size() > 0) {
            for (int i = 0; i < actList.size(); i++) {
                ActivitiesBean e = actList.get(i);
                View view = inflater.inflate(R.layout.activity_log_details, null);
                ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(param);
                RelativeLayout relativeLayout = view.findViewById(R.id.activity_row_layout);
                TextView tvDesc = (TextView) view.findViewById(R.id.text_act_log_desc);
                TextView tvDatetime = (TextView) view.findViewById(R.id.text_act_log_date);
                if (i % 2 == 0)
                    relativeLayout.setBackgroundResource(R.drawable.down_accordian_bg_white);
                else
                    relativeLayout.setBackgroundResource(R.drawable.down_accordian_bg_pink);
                tvDesc.setText(Html.fromHtml(e.getDescription()));
                tvDatetime.setText(e.getDatetime());
                activitiesAddLayout.addView(view);
            }
        } else {
            activitiesAddLayout.addView(appdict.getNoInfoTextView());
        }
        // The log always starts collapsed, even after a reload. The header keeps the table and
        // arrow as keyed tags beside its own toggle listener.
        activitiesAddLayout.setVisibility(View.GONE);
        headerLayoutActivities.setTag(R.string.label_table, activitiesAddLayout);
        headerLayoutActivities.setTag(R.string.label_image, ivCollapseActivities);
        headerLayoutActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activitiesAddLayout.getVisibility() == View.VISIBLE) {
                    activitiesAddLayout.setVisibility(View.GONE);
                    ivCollapseActivities.setSelected(false);
                } else {
                    activitiesAddLayout.setVisibility(View.VISIBLE);
                    ivCollapseActivities.setSelected(true);
                }
            }
        });
    }


    /**
     * The trip id comes from expense when present, else from the id extra. The response goes to
     * expenseDetailsResponse.
     */
    public void loadExpenseDetails() {
        HashMap<String, String> paramsExpense = new HashMap<>();
        paramsExpense.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        paramsExpense.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        if (expense != null)
            paramsExpense.put("tripid", expense.getTripId() + "");
        else
            paramsExpense.put("tripid", expenseId + "");

        RetrofitApi service = RetrofitRestClient.getRetrofitApi();
        retrofit2.Call<ResponseBody> callExpense = service.expenseModule(appdict.EXPENSE_DETAIL_URL, paramsExpense);

        //async call
        callExpense.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    expenseDetailsResponse(response.body() != null ? response.body().string() : "");
                } catch (IOException e) {
                    e.printStackTrace();
                    appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
            }
        });

    }

    /**
     * Shared by every dialog on this screen. The button lambdas read the field at click time, so
     * they dismiss whichever dialog was assigned last.
     */
    CustomizedDialog alertDialog;

    /**
     * Only the "Reject" action submits here. A blank or whitespace-only comment marks the field as
     * required and keeps the dialog open. Otherwise the untrimmed comment is sent with status "4".
     */
    public void showMessage(Context context, String message, String tripId, int approverId) {
        alertDialog = new CustomizedDialog(context, R.layout.popup_comments);
        EditText etTags = (EditText) alertDialog.findViewById(R.id.label_tags);
        TextView btnOk = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btnCancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        btnOk.setText(message);
        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        btnOk.setOnClickListener(v -> {
            if (message.equals("Reject")) {
                if (etTags.getText().toString().trim().equals("")) {
                    etTags.setError("Required");
                } else {
                    approveExpense("Reject", tripId, "4", etTags.getText().toString(), approverId, "");
                    alertDialog.dismiss();
                }

            }
        });
        alertDialog.show();
    }


    /**
     * Parses the body with Gson into the detail bean and acts only on response status 1. Any
     * exception, including parse errors or get(0) on an empty item list, ends in the same generic
     * message.
     */
    private void expenseDetailsResponse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Gson gsonCampaign = new Gson();
            ExpenseDetailBean resultData = gsonCampaign.fromJson(jsonObject.toString(), ExpenseDetailBean.class);

            if (resultData.getResult().getResponseStatus() == 1) {//if api callback is success.
                trips = resultData.getTrip();
                if (userNotificationObj != null) {
                    // A notification-built expense has no currency or status, so they are copied
                    // from the first item and from the trip before updateExpenseDetailsUI reads
                    // them.
                    expense.setCurrency(resultData.getExpenses().get(0).getExpenseCurrency());
                    expense.setStatus(trips.getTripStatus());
                }

                updateExpenseDetailsUI(resultData.getTrip());

                // The server's list replaces the field, and the row edit buttons index into this
                // list by tag.
                expensesList.clear();
                expensesList = resultData.getExpenses();
                setAdapterData(expensesList);
                // A reload (after a partial approval) draws the log again, so the old rows go.
                activitiesAddLayout.removeAllViews();
                setActivities(resultData.getActivities());
            } else {
                appdict.showMessage("Something went wrong \n Please try again later", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            appdict.showMessage("Something went wrong \n Please try again later", Toast.LENGTH_LONG);
        }
    }

    /**
     * Symbol rule: USD shows "$" and INR shows "₹". For any other code, CurrencyUtil's symbol is
     * used unless it is "$", in which case the code itself is shown. For example, AUD with amount
     * 150 shows "AUD150" if the util maps it to "$".
     */
    private void updateExpenseDetailsUI(TripBean trip) {
        CurrencyUtil currencyUtil = new CurrencyUtil();
        String symbol = expense.getCurrency().equalsIgnoreCase("USD") ? "$" : expense.getCurrency().equalsIgnoreCase("INR") ? "₹" : currencyUtil.getCurrencySymbol(expense.getCurrency()).equals("$") ? expense.getCurrency() : currencyUtil.getCurrencySymbol(expense.getCurrency());
        textAmount.setText(symbol + trip.getTripAmount());
        textExpenseCode.setText(trip.getExpenseCode());
        tripExpenseStatus.setText(expense.getStatus());
        txtEmpName.setText(trip.getEmpName());
        clientApproveTv.setText(trip.getClientApproved());
        expenseModeTv.setText(trip.getExpenseMode());
        tripFromTodate.setText(trip.getFromDate() + " - " + trip.getToDate());

        updateNavigationView(trip);
    }

    /**
     * Copies the trip summary into the drawer, showing "N/A" when the approvers text is null or
     * empty.
     */
    private void updateNavigationView(TripBean trip) {
        navigationViewHolder.expType.setText(trip.getExpense_details().getName());
        navigationViewHolder.expCode.setText(trip.getExpenseCode());
        navigationViewHolder.expDetails.setText(trip.getTripDetails());
        navigationViewHolder.expFromDate.setText(trip.getFromDate());
        navigationViewHolder.expToDate.setText(trip.getToDate());
        navigationViewHolder.expApproval.setText(trip.getClientApproved());
        navigationViewHolder.expApprovers.setText(TextUtils.isEmpty(trip.getExpense_details().getApprovers()) ? "N/A" : trip.getExpense_details().getApprovers());
        navigationViewHolder.expMode.setText(trip.getExpenseMode());
    }

    /**
     * Starts empty so that clear() in the first detail response has a list to act on.
     */
    List<ExpensesDetailItemBean> expensesList = new ArrayList<>();

    /**
     * A new adapter is made on every load and given the page codes and pay flag, so item controls
     * match the current view.
     */
    private void setAdapterData(List<ExpensesDetailItemBean> list) {
        ExpenseRecyclerAdapter adapter = new ExpenseRecyclerAdapter(this, list, mRecyclerView, pagePosition, tabId, expense.getPay());
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Starts both loads together, on create and after an approved-amount change. Their responses
     * may arrive in either order.
     */
    private void onApproveAmountResponse() {
        loadPayments();
        loadExpenseDetails();
    }

    /**
     * A success status hides the bottom bar so the decision cannot be sent twice. The server
     * message is shown whatever the status, but a non-JSON body is only printed.
     */
    private void approveExpenseResponse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Gson gsonCampaign = new Gson();
            ResultData resultData = gsonCampaign.fromJson(jsonObject.toString(), ResultData.class);

            if (resultData.getResult().getResponseStatus() == 1) {//if api callback is success.
                setViewsApprove();
            }
            appdict.showMessage(resultData.getResult().getMessage(), Toast.LENGTH_LONG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 is always a "Select" entry with id "0", followed by the server entries in order. For
     * example, result [{id:"5",payment_type:"Cash"}] gives Select, Cash. A JSON error midway keeps
     * the entries added so far.
     */
    private void paymentTypesResponse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            paymentTypes = new ArrayList<>();
            JSONArray responseArray = jsonObject.getJSONArray("result");
            PaymentBean paySelect = new PaymentBean();
            paySelect.setId("0");
            paySelect.setName("Select");
            paymentTypes.add(paySelect);
            for (int i = 0; i < responseArray.length(); i++) {
                PaymentBean paymentBean = new PaymentBean();
                paymentBean.setId(responseArray.getJSONObject(i).getString("id"));
                paymentBean.setName(responseArray.getJSONObject(i).getString("payment_type"));
                paymentTypes.add(paymentBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Without loaded payment types, it asks the user to retry and starts another load instead of
     * opening the dialog. Assigning editPayDate here makes approveExpense include payment_date
     * from then on.
     */
    public void showPaymentMessage(Context context, String message, String tripId, int approverId) {
        if (paymentTypes == null) {
            AppDict.showMessage(this, "Payment types are not loaded yet. Please try again.");
            loadPayments();
            return;
        }
        alertDialog = new CustomizedDialog(context, R.layout.popup_filter_revenue);
        TextView title = (TextView) alertDialog.findViewById(R.id.txt_disqualify);
        editPayDate = (TextView) alertDialog.findViewById(R.id.edit_pay_date);
        title.setText("Payment Information");
        TextView btnSubmit = (TextView) alertDialog.findViewById(R.id.btn_submit);
        TextView btnCancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        btnSubmit.setText(message);
        ((View) editPayDate.getParent()).setVisibility(View.VISIBLE);
        final Spinner spinner = (Spinner) alertDialog.findViewById(R.id.spiner_1);
        spinner.setAdapter(new PaymentSpinnerAdapter(this, android.R.layout.simple_spinner_item, paymentTypes));
        btnCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        // Position 0 is the "Select" placeholder, so a payment type must be chosen. The chosen
        // entry's id is sent as paymentid with status "3".
        btnSubmit.setOnClickListener(v -> {

            if (spinner.getSelectedItemPosition() != 0) {
                approveExpense(message, tripId, "3", "", approverId, paymentTypes.get(spinner.getSelectedItemPosition()).getId());
                alertDialog.dismiss();
            } else AppDict.showMessage(this, "Select Payment Type");


        });
        // The pay date defaults to today, shown in the app's date format and stored as yyyy-MM-dd.
        // showCalendar's callback reuses this dateFormat, and it is reachable only from this
        // dialog's date field.
        startCalendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat(workApplication.getDateFormat(),
                Locale.getDefault());

        String dateFormatted = dateFormat
                .format(startCalendar.getTime());
        payDateYYYYMMDD = AppDict.getDate(startCalendar.getTime().getTime(), "yyyy-MM-dd");
        editPayDate.setText(dateFormatted);
        alertDialog.show();
        editPayDate.setOnClickListener(v -> {
            showCalendar();
        });
    }

    /**
     * The picker opens on today's date as seen in GMT. The picked year, month and day are set on a
     * local calendar that keeps the current time of day. The display text and the yyyy-MM-dd value
     * are then rewritten together.
     */
    public void showCalendar() {
        DatePickerDialog dp = null;
        Calendar tempCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
                Locale.getDefault());
        int year = tempCal.get(Calendar.YEAR);
        int month = tempCal.get(Calendar.MONTH);
        int day = tempCal.get(Calendar.DAY_OF_MONTH);

        dp = new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {

            Log.d(TAG, "Day: " + dayOfMonth);
            // Calendar months are zero-based, so one is added for the log only.
            Log.d(TAG, "Month: " + (month1 + 1));
            Log.d(TAG, "Year: " + year1);

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year1);
            cal.set(Calendar.MONTH, month1);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String stringDate = dateFormat.format(cal.getTime());
            payDateYYYYMMDD = AppDict.getDate(cal.getTimeInMillis(), "yyyy-MM-dd");
            editPayDate.setText(stringDate);
        }, year, month, day);

        dp.setTitle("Select date");
        dp.show();
    }

    /**
     * Hides the approve, pay and reject bar, both for non-actionable views and after a successful
     * decision.
     */
    public void setViewsApprove() {
        approveRejectLayout.setVisibility(View.GONE);
    }


    /**
     * Adds one inflated row per entry in insertion order, with odd indexes (1, 3, …) on a light
     * gray background. A value that starts with a double quote loses its first and last
     * characters, so "\"abc\"" becomes abc. The key "CommentsClientsVendors" hides its label.
     */
    public void drawRows(LinkedHashMap<String, String> leadDetails, LinearLayout linearLayout) {
        int i = 0;
        for (String key : leadDetails.keySet()) {
            View row = inflater.inflate(R.layout.table_row, null, false);
            TextView key1 = (TextView) row.findViewById(R.id.key);
            TextView value = (TextView) row.findViewById(R.id.value);
            ImageButton editBtn = row.findViewById(R.id.editBtn);
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the item layout three levels up carries the expense position as its tag
                    int pos = (int) ((LinearLayout) v.getParent().getParent().getParent()).getTag();
                    showMessage1("Approval Amount", expensesList.get(pos));
                }
            });
            if (i % 2 != 0) {
                row.setBackgroundColor(Color.parseColor("#f8f8f8"));
            }
            if (key.equals("CommentsClientsVendors")) {
                key1.setVisibility(View.GONE);
            } else {
                key1.setText(key);
            }
            String string = leadDetails.get(key);
            if (string != null && !string.trim().equals("")) {
                if (string.charAt(0) == '"') {
                    string = string.substring(1, string.length() - 1);
                }
            }
            switch (key) {

                case "Attachment":

                    // This splits the raw value, not the quote-stripped one. With fewer than three
                    // parts or a blank stored name the cell stays empty; otherwise path and stored
                    // name are concatenated, so "docs/,r.jpg,Receipt.jpg" opens docs/r.jpg
                    // labelled Receipt.jpg.
                    String[] file = leadDetails.get(key).split(",");
                    if (file.length < 3 || file[1].trim().equals("")) {
                        value.setText("");
                    } else {
                        if (file[0].charAt(0) == '"') {
                            file[0] = file[0].substring(1, file[0].length() - 1);
                        }
                        if (file[1].charAt(0) == '"') {
                            file[1] = file[1].substring(1, file[1].length() - 1);
                        }
                        if (file[2].charAt(0) == '"') {
                            file[2] = file[2].substring(1, file[2].length() - 1);
                        }
                        appdict.setAttachmentTV(value, file[0] + file[1], file[2]);
                    }
                    break;
                case "Approved Amount":
                    // Editing is shown for the approver view, and for the payer view only when the
                    // pay flag is 1. Other page codes leave the button as inflated.
                    if (pagePosition.equals("2") && tabId.equals("11")) {
                        editBtn.setVisibility(View.VISIBLE);
                    } else if (tabId.equals("11") && pagePosition.equals("3")) {
                        if (expense.getPay() == 1)
                            editBtn.setVisibility(View.VISIBLE);
                        else
                            editBtn.setVisibility(View.GONE);
                    }
                    setTextToTextView(value, string);
                    break;

                default:
                    setTextToTextView(value, string);
                    break;
            }

            linearLayout.addView(row);

            i++;
        }
    }

    /**
     * A null or blank value shows "-" so that empty cells still read as filled.
     */
    public void setTextToTextView(TextView textView, String __text) {
        if (__text == null || __text.trim().equals("")) {
            textView.setText("-");
        } else {
            textView.setText(__text);
        }
    }


    /**
     * Shows the item's type, its claimed amount and its current approved amount. Every failed
     * check shows a message and closes the dialog, so the user has to reopen it. For example,
     * approved 150 against claimed 120 is refused. A valid amount also needs a non-empty reason
     * before it is sent.
     */
    public void showMessage1(String title, ExpensesDetailItemBean expenses) {
        alertDialog = new CustomizedDialog(this, R.layout.change_approval_amount);
        TextView title1 = (TextView) alertDialog.findViewById(R.id.txt_DialogHeader);
        title1.setText(title);
        TextView amountexp = alertDialog.findViewById(R.id.value_expensetype);
        amountexp.setText(expenses.getExpenseType());
        TextView amounts = alertDialog.findViewById(R.id.value_amount);
        amounts.setText(expenses.getExpenseAmount() + "");
        approveamount = alertDialog.findViewById(R.id.value_amountApproved);
        approveamount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == approveamount.getId()) {
                    approveamount.setCursorVisible(true);
                }
            }
        });
        approveamount.setText(expenses.getApprovedAmount());
        EditText reason = alertDialog.findViewById(R.id.reason);
        Button btnAccept = (Button) alertDialog.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) alertDialog.findViewById(R.id.btn_cancel);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (approveamount.getText().toString().equals("")) {
                    AppDict.showMessage(ExpenseTrackerDetailsActivity.this, "Please enter Approve Amount");
                    alertDialog.dismiss();
                } else {
                    Float approvedAmount = Float.parseFloat(approveamount.getText().toString());
                    // The claimed amount is read back from the dialog text, which was set from the
                    // item's amount, and both values are compared as floats.
                    Float claimedAmount = Float.parseFloat(amounts.getText().toString());
                    if (approvedAmount > claimedAmount) {
                        AppDict.showMessage(ExpenseTrackerDetailsActivity.this, "Approved Amount cannot be greater than Amount");
                        alertDialog.dismiss();
                    } else {
                        if (reason.getText().toString().equals("")) {
                            AppDict.showMessage(ExpenseTrackerDetailsActivity.this, "Please enter Partial Approval Reason");
                            alertDialog.dismiss();
                        } else {
                            loadApproveAmountDetails(reason.getText().toString(), approveamount.getText().toString(), expenses.getexpenseID());
                            alertDialog.dismiss();
                        }
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Any exception from showing the dialog is printed rather than thrown.
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the item id, company, new approved amount and reason. Any response, whatever its body,
     * reloads payments and details so the list and totals reflect the change.
     */
    public void loadApproveAmountDetails(String comments, String approvedamount, String exid) {
        HashMap<String, String> paramsApprove = new HashMap<>();
        paramsApprove.put("id", exid);
        paramsApprove.put("company_id", workApplication.getCompanyId());
        paramsApprove.put("approvedAmount", approvedamount);
        paramsApprove.put("comments", comments);
        RetrofitApi serviceApprove = RetrofitRestClient.getRetrofitApi();
        Call<ResponseBody> callApprove = serviceApprove.expenseModule(appdict.EXPENSE_APPROVE_AMOUNT, paramsApprove);

        callApprove.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                onApproveAmountResponse();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);

            }
        });
    }

    /**
     * RESULT_OK is set on every back exit, whether or not an action was taken on this screen.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
