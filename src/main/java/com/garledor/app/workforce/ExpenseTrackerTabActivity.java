/*
 * An Android screen that lists expense records for one of up to three side-menu sections (ids
 * "11", "12", "13"), each split into server-supplied segments. onCreate reads the permitted
 * sections and calls loadExpenseTitles and loadPayments. tabTitlesResponse builds the segment
 * buttons and starts loadExpenseData for the first one, and expensesListResponse merges each page
 * into expListMore behind the adapter. The fields pageNumber, refreshList, pullLoadMore,
 * showProgress, searchKeyword and position decide what each list request sends and how its reply
 * is merged. Swipe actions on a row go through the comment or payment dialogs into approveExpense,
 * whose reply dialog reloads page 1.
 */
package com.garledor.app.workforce;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.adapters.ExpenseTrackerAdapter;
import com.garledor.app.workforce.adapters.PaymentSpinnerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.ExpensesBean;
import com.garledor.app.workforce.models.ExpensesListBean;
import com.garledor.app.workforce.models.PaymentBean;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.TabItem;
import com.garledor.app.workforce.models.TabNames;
import com.garledor.app.workforce.models.Title;
import com.garledor.app.workforce.models.WorkForceBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.garledor.app.workforce.widgets.LoadMoreListView;
import com.garledor.app.workforce.widgets.SwipeListView;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ExpenseTrackerTabActivity extends WorkForceActivity {
    /**
     * When true, the next list reply replaces expListMore instead of being appended to it.
     */
    public boolean refreshList = true;
    /**
     * Index into expenseTitles of the selected segment. The segment's type is read from it both
     * when a list request is sent and when its reply arrives.
     */
    public int position;
    /**
     * One-based page sent to the server. loadMoreData increments it, and every other reload resets
     * it to 1.
     */
    public int pageNumber = 1;
    /**
     * Search text sent with every list request. An empty string sends no filter.
     */
    public String searchKeyword = "";
    View emptyView;
    AppDict appdict;
    WorkForceApplication workApplication;
    TextView selectedBtn;
    SwipeListView reqListView;
    ImageView btnAddExpense;
    String tabId;
    String title;
    String[] menuContent;
    /**
     * Passed to the request callback to decide whether a progress indicator is shown.
     * Pull-to-refresh and load-more set it false, and expensesListResponse sets it back to true.
     */
    boolean showProgress = true;
    /**
     * True for a load-more request. expensesListResponse then keeps the current adapter and only
     * ends the list footer, instead of building a new adapter.
     */
    boolean pullLoadMore = false;
    /**
     * The rows of the latest page only, as parsed from the server reply.
     */
    ArrayList<ExpensesBean> expList = new ArrayList<>();
    /**
     * Every row loaded so far for the current segment, in display order. The adapter and the swipe
     * listener both index rows by their position in this list.
     */
    ArrayList<ExpensesBean> expListMore = new ArrayList<>();
    EditText searchEdit;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Result block of the latest list reply. loadMoreData reads its hasNext flag.
     */
    WorkForceBean resultData;
    ExpenseTrackerAdapter expenseTrackerAdapter;
    CustomizedDialog alertDialog;
    /**
     * Segment titles returned for the current section. position indexes this array.
     */
    Title[] expenseTitles;
    List<TabItem> expenseMenuTitles;
    /**
     * Stays null until the payment-methods reply is parsed. Index 0 always holds the "Select"
     * placeholder.
     */
    List<PaymentBean> paymentTypes;
    Calendar startCalendar;
    SimpleDateFormat dateFormat;
    TextView editPayDate;
    /**
     * Pay date as sent to the server, in yyyy-MM-dd. The date shown to the user uses the user's
     * own date format instead.
     */
    String payDateYYYYMMDD;
    /**
     * Set only after segment titles parse successfully. It gates the reload in onResume, so no
     * list request can run before expenseTitles exists.
     */
    boolean tabsLoaded;
    /**
     * The lambda's position parameter is the row index in expListMore and hides the field of the
     * same name. option1 opens the reject-comment dialog. option2 either pays or approves,
     * depending on the button's content description.
     */
    ExpenseTrackerAdapter.IOnItemRightClickListener rightLayoutClickListener = (v, position) -> {
        switch (v.getId()) {
            case R.id.img_option1:
                expListMore.get(position).getTripId();
                showMessage(ExpenseTrackerTabActivity.this,
                        "Reject", "" + expListMore.get(position).getTripId(),
                        expListMore.get(position).getApprover());
                break;
            case R.id.img_option2: // Right item click action
                // The adapter labels the second button "Pay" when the row can be paid. Without
                // that label, the same button approves the expense.
                if (v.getContentDescription() != null && v.getContentDescription().equals("Pay")) {
                    showPaymentMessage(ExpenseTrackerTabActivity.this, "" + expListMore.get(position).getTripId(),
                            expListMore.get(position).getApprover());
                } else {
                    // Approval sends status "3" with no comment and no payment id.
                    approveExpense("Approve", "" + expListMore.get(position).getTripId(), "3", "",
                            expListMore.get(position).getApprover(), "");
                }
                break;
            default:
                break;
        }
    };
    private String TAG = "test1";
    private int mActiveViewId;
    private ImageView clearTextIv;
    /**
     * Reacts only to the Enter key's release, so a single key press triggers one search. The
     * trimmed text replaces the keyword, and page 1 is reloaded in place of the current rows.
     * Returning false lets the key event continue to other handlers.
     */
    private View.OnKeyListener onSoftKeyboardDonePress = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_UP) &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchKeyword = searchEdit.getText().toString().trim();
                pageNumber = 1;
                refreshList = true;
                pullLoadMore = false;
                loadExpenseData();
            }
            return false;
        }
    };
    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    TextView tvAllExpenses, tvToDoList, tvMyExpenses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appdict = new AppDict(this);
        workApplication = (WorkForceApplication) getApplication();
        // Phones are locked to portrait. Tablets may rotate.
        if (!appdict.isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_tab_listview);
        setActionBar("Expense Tracker", false);
        actionBarBack.setVisibility(View.VISIBLE);
        actionBarHome.setVisibility(View.VISIBLE);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle's hamburger indicator is turned off. The home button below opens and closes
        // the right-hand drawer instead.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer, R.string.close_drawer);
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarHome.setOnClickListener(v -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // If login info is missing, the exception is only logged and expensePermissions keeps its
        // previous value.
        try {
            expensePermissions = workApplication.getLoginInfo().getExpensePermission();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        tvToDoList = (TextView) findViewById(R.id.tv_todo_list);
        tvMyExpenses = (TextView) findViewById(R.id.tv_my_timesheets);
        tvAllExpenses = (TextView) findViewById(R.id.tv_all_timesheets);

        tvMyExpenses.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_expenses_icon), null, null, null);
        tvAllExpenses.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.all_expenses_icon), null, null, null);

        // Fallback labels, which the loop below replaces with the server's tab names when they are
        // present.
        tvMyExpenses.setText("My Expenses");
        tvAllExpenses.setText("All Expenses");
        btnAddExpense = (ImageView) findViewById(R.id.btn_add);

        reqListView = (SwipeListView) findViewById(R.id.module_listview);
        emptyView = findViewById(R.id.empty);
        // The empty view is attached only once expensesListResponse sets the first adapter.
        reqListView.setEmptyView(null);

        searchEdit = (EditText) findViewById(R.id.searchLayout);
        clearTextIv = (ImageView) findViewById(R.id.clear_text);
        searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
        searchEdit.setOnKeyListener(onSoftKeyboardDonePress);

        // Tab ids "11", "12" and "13" map to the work-list, my-expenses and all-expenses menu
        // entries, the same mapping onClick uses. Any failure here is logged, and the default
        // labels stay.
        try {
            expenseMenuTitles = workApplication.getLoginInfo().getExpensePermission().getTabList();
            menuContent = new String[expenseMenuTitles.size()];
            for (int i = 0; i < expenseMenuTitles.size(); i++) {
                menuContent[i] = expenseMenuTitles.get(i).getTabName();

                if (expenseMenuTitles.get(i).getTabId().equals("11")) {
                    tvToDoList.setText(menuContent[i]);
                }
                if (expenseMenuTitles.get(i).getTabId().equals("12")) {
                    tvMyExpenses.setText(menuContent[i]);
                }
                if (expenseMenuTitles.get(i).getTabId().equals("13")) {
                    tvAllExpenses.setText(menuContent[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing the box always resets pageNumber. A request is sent only when a search was
        // active, and it reloads the unfiltered first page in place of the current rows.
        clearTextIv.setOnClickListener(v -> {
            searchEdit.getText().clear();
            pageNumber = 1;
            if (TextUtils.isEmpty(searchKeyword))
                return;
            searchKeyword = "";
            pullLoadMore = false;
            refreshList = true;
            loadExpenseData();
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.take_a_tour_blue,
                R.color.color_gray_light, R.color.phone_email_hyperlink_color);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        // The add button is hidden while the list scrolls and re-evaluated by setAddButton when
        // scrolling stops.
        reqListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void loadMoreData() {
                ExpenseTrackerTabActivity.this.loadMoreData();
            }

            @Override
            public void onScrollStart() {

                btnAddExpense.setVisibility(View.GONE);
            }

            @Override
            public void onScrollStopped() {
                setAddButton();
            }
        });
        // The starting section is the second entry of the permission list, whatever its id. The
        // loop then shows only the menu entries present and marks entry "12" as active, taking its
        // name as the title.
        tabId = expenseMenuTitles.get(1).getTabId();
        for (int i = 0; i < expenseMenuTitles.size(); i++) {
            if (expenseMenuTitles.get(i).getTabId().equals("11")) {
                tvToDoList.setVisibility(View.VISIBLE);
                tvToDoList.setOnClickListener(this);
            } else if (expenseMenuTitles.get(i).getTabId().equals("12")) {
                title = menuContent[i];
                mActiveViewId = R.id.tv_my_timesheets;
                tvMyExpenses.setVisibility(View.VISIBLE);
                tvMyExpenses.setOnClickListener(this);

            } else if (expenseMenuTitles.get(i).getTabId().equals("13")) {
                tvAllExpenses.setVisibility(View.VISIBLE);
                tvAllExpenses.setOnClickListener(this);
            }
        }
        // If no "12" entry exists, mActiveViewId is never set here, and the null check covers a
        // lookup that finds no view.
        TextView activeView = (TextView) findViewById(mActiveViewId);
        if (activeView != null) {
            activeView.setSelected(true);
        }
        setActionBarMenu((ScrollView) findViewById(R.id.menuScroll));
        // Titles and payment methods are fetched independently. The list itself is requested only
        // from tabTitlesResponse, because loadExpenseData needs expenseTitles.
        loadExpenseTitles(tabId);
        loadPayments();

        setAddButton();
    }

    /**
     * Clears tabsLoaded so onResume cannot request a list while titles are being fetched again.
     * The reply body, or an empty string when there is none, goes to tabTitlesResponse. Failures
     * show a toast unless the call was canceled, as onDestroy does.
     */
    public void loadExpenseTitles(String tabId) {
        tabsLoaded = false;
        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("tabid", tabId);
        params.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        RetrofitRestClient.getRetrofitApi().expenseModule(appdict.EXPENSE_TAB_NAMES, params)
                .enqueue(new CustomRetrofitCallback<ResponseBody>(this, showProgress) {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        super.onResponse(call, response);
                        try {
                            tabTitlesResponse(response.body() != null ? response.body().string() : "");
                        } catch (IOException e) {
                            e.printStackTrace();
                            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        if (!call.isCanceled())
                            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * Runs without a progress indicator. A successful reply replaces paymentTypes through
     * paymentTypesResponse.
     */
    public void loadPayments() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        RetrofitRestClient.getRetrofitApi().expenseModule(appdict.EXPENSE_PAYMENT_METHODS, params)
                .enqueue(new CustomRetrofitCallback<ResponseBody>(this, false) {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        super.onResponse(call, response);
                        try {
                            paymentTypesResponse(response.body() != null ? response.body().string() : "");
                        } catch (IOException e) {
                            e.printStackTrace();
                            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        if (!call.isCanceled())
                            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * A full reset used by pull-to-refresh: the search box and keyword are cleared and page 1
     * replaces the rows. The progress dialog is suppressed, so only the swipe spinner shows.
     */
    public void refreshData() {
        pullLoadMore = false;
        refreshList = true;
        pageNumber = 1;
        searchKeyword = "";
        searchEdit.setText("");
        showProgress = false;
        loadExpenseData();
    }

    /**
     * Fetches another page only when the last reply reported hasNext equal to 1, and the rows are
     * appended. For example, after page 2 with hasNext 1, pageNumber becomes 3. Otherwise the
     * footer is simply closed.
     */
    public void loadMoreData() {
        if (resultData.getHasNext() == 1) {
            refreshList = false;
            pullLoadMore = true;
            pageNumber++;
            showProgress = false;
            loadExpenseData();
        } else {
            reqListView.loadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current tab from page 1 when returning to this screen, for example after adding
        // an expense.
        if (tabsLoaded) {
            pageNumber = 1;
            refreshList = true;
            pullLoadMore = false;
            loadExpenseData();
        }
    }

    /**
     * Sends the user, company, section tab id, page, search text and the type of the selected
     * segment. The reply goes to expensesListResponse, which merges it according to refreshList
     * and pullLoadMore.
     */
    public void loadExpenseData() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put(AppDict.KEY_TYPE, expenseTitles[position].getType());
        // A local string that hides the int field of the same name, used only for the request map.
        String pageNumber = "" + this.pageNumber;
        params.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        params.put(AppDict.KEY_PAGENUMBER, pageNumber);
        params.put("tabid", tabId);
        params.put(AppDict.KEY_SEARCH, searchKeyword);
        RetrofitRestClient.getRetrofitApi().expenseModule(appdict.EXPENSES_URL, params)
                .enqueue(new CustomRetrofitCallback<ResponseBody>(this, showProgress) {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        super.onResponse(call, response);
                        try {
                            // The type is read again from position when the reply arrives, so it
                            // reflects the segment selected at that moment.
                            expensesListResponse(response.body() != null ? response.body().string() : "", expenseTitles[position].getType());
                        } catch (IOException e) {
                            e.printStackTrace();
                            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        if (!call.isCanceled())
                            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                    }
                });
    }

    /*
    * AlertDialog is used to enter comments for the expense request
    **/
    public void showMessage(Context context, final String mode, final String type, final int approverId) {
        // The confirm button takes the mode as its label but acts only for "Reject". There, a
        // blank comment after trimming shows "Required". Otherwise the untrimmed comment is sent
        // with status "4" and the dialog closes.
        alertDialog = new CustomizedDialog(context, R.layout.popup_comments);
        final EditText input = (EditText) alertDialog.findViewById(R.id.label_tags);
        TextView tvText = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView tvCancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        tvText.setText(mode);
        tvCancel.setOnClickListener(v -> alertDialog.dismiss());
        tvText.setOnClickListener(v -> {
            if (mode.equals("Reject")) {
                String txt = input.getText().toString().trim();
                if (txt.equals("")) {
                    input.setError("Required");
                } else {
                    approveExpense("Reject", type, "4", input.getText().toString(), approverId, "");
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /*
    * Showing alertdialog for payment types in the expense pay functionality
    **/
    public void showPaymentMessage(Context context, String type, final int approverId) {
        // While payment methods are still unloaded, the user is told to try again and a fetch is
        // started. No dialog opens on this tap.
        if (paymentTypes == null) {
            AppDict.showMessage(this, "Payment types are not loaded yet. Please try again.");
            loadPayments();
            return;
        }
        alertDialog = new CustomizedDialog(context, R.layout.popup_filter_revenue);
        TextView title = (TextView) alertDialog.findViewById(R.id.txt_disqualify);
        // The pay-date row inside this layout is hidden by default and made visible just below.
        editPayDate = (TextView) alertDialog.findViewById(R.id.edit_pay_date);
        title.setText("Payment Information");
        TextView tvText = (TextView) alertDialog.findViewById(R.id.btn_submit);
        TextView tvCancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        tvText.setText("Pay");
        ((View) editPayDate.getParent()).setVisibility(View.VISIBLE);
        final Spinner spinnerpaymenttypes = (Spinner) alertDialog.findViewById(R.id.spiner_1);
        spinnerpaymenttypes.setAdapter(new PaymentSpinnerAdapter(this, android.R.layout.simple_spinner_item, paymentTypes));
        tvCancel.setOnClickListener(v -> alertDialog.dismiss());
        tvText.setOnClickListener(v -> {
            // Position 0 is the "Select" placeholder, so it is refused. For example, if the server
            // lists two methods, the spinner holds three entries, and choosing index 2 sends the
            // id of the second method with status "3".
            if (spinnerpaymenttypes.getSelectedItemPosition() != 0) {
                approveExpense("Pay", type, "3", "", approverId, paymentTypes.get(spinnerpaymenttypes.getSelectedItemPosition()).getId());
                alertDialog.dismiss();
            } else
                AppDict.showMessage(this, "Select Payment Type");
        });

        // The pay date defaults to today. It is shown in the user's date format and kept
        // separately in yyyy-MM-dd for the request.
        startCalendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat(workApplication.getDateFormat(), Locale.getDefault());
        String date = dateFormat.format(startCalendar.getTime());
        payDateYYYYMMDD = AppDict.getDate(startCalendar.getTime().getTime(), "yyyy-MM-dd");
        editPayDate.setText(date);

        alertDialog.show();
        // Tapping the date opens the picker, which writes back both the shown date and
        // payDateYYYYMMDD.
        editPayDate.setOnClickListener(v -> {
            showCalendar();
        });
    }

    /*
    * Showing a date picker dialog for selecting dates in the payment functionality
    **/
    public void showCalendar() {
        // The picker always starts on today's date in GMT, not on a date picked earlier. The
        // chosen day is set on a default-zone calendar that keeps the current time of day, then
        // formatted both ways.
        Calendar myCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        int mYear = myCalendar.get(Calendar.YEAR);
        int mMonth = myCalendar.get(Calendar.MONTH);
        int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(ExpenseTrackerTabActivity.this, (view, year, month, dayOfMonth) -> {
            Calendar ca = Calendar.getInstance();
            ca.set(year, month, dayOfMonth);
            payDateYYYYMMDD = AppDict.getDate(ca.getTimeInMillis(), "yyyy-MM-dd");
            String finalDate = dateFormat.format(ca.getTime());
            editPayDate.setText(finalDate);
        }, mYear, mMonth, mDay).show();
    }

    /**
     * Endpoint for approving and paying for the expenses
     *
     * @param mode
     * @param type
     * @param status     "3"= approve, "4" = reject
     * @param comments
     * @param approverId
     * @param paymentId
     */
    public void approveExpense(String mode, String type, String status, String comments, int approverId, String paymentId) {
        // The type argument carries the trip id and is sent as "tripid". payment_date is added
        // whenever editPayDate exists, which is once any payment dialog has been opened on this
        // screen, including for later approvals and rejections.
        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("approver", approverId + "");
        params.put("tripid", type);
        params.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        params.put("status", status);
        params.put("comments", comments);
        params.put("paymentid", paymentId);
        if (editPayDate != null)
            params.put("payment_date", payDateYYYYMMDD);

        // The reply goes to expenseDecisionResponse, whose message dialog reloads page 1 when
        // dismissed.
        RetrofitRestClient.getRetrofitApi().expenseModule(AppDict.TAKE_EXPENSE_DECISION_URL, params)
                .enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        super.onResponse(call, response);
                        try {
                            expenseDecisionResponse(response.body() != null ? response.body().string() : "");
                        } catch (IOException e) {
                            e.printStackTrace();
                            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        if (!call.isCanceled())
                            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                    }
                });
    }

    /*
    * Parsing response for the Expense List
    **/
    private void expensesListResponse(String response, String type) {
        // Swipe actions are enabled only for segment types "2" and "3" in section "11", with a
        // width of half the screen (540 px on a 1080 px wide display). Everywhere else the width
        // is 0.
        if ((type.equals("2") || type.equals("3")) && tabId.equals("11"))
            reqListView.setRightViewWidth(getResources().getDisplayMetrics().widthPixels / 2);
        else
            reqListView.setRightViewWidth(0);
        try {
            JSONObject json = new JSONObject(response);
            ExpensesListBean reqBean = (new Gson()).fromJson(json.toString(), ExpensesListBean.class);
            // A null expense list empties expListMore entirely. A non-null list is appended, after
            // first clearing the old rows when refreshList is set.
            expList = reqBean.getExpenses();
            resultData = reqBean.getResult();

            if (expList != null) {
                if (refreshList) {
                    showProgress = true;
                    swipeRefreshLayout.setRefreshing(false);
                    expListMore.clear();
                }
                expListMore.addAll(expList);

            } else {
                expListMore.clear();
                showProgress = true;
                swipeRefreshLayout.setRefreshing(false);
            }
            // Load-more replies reuse the existing adapter. Any other reply builds a new adapter
            // with the current swipe width, type and section, and attaches the empty view.
            if (pullLoadMore) {
                showProgress = true;
                reqListView.loadMoreComplete();
            } else {
                expenseTrackerAdapter = new ExpenseTrackerAdapter(this, reqListView.getRightViewWidth(), expenseTitles[position].getType(), tabId, expListMore, rightLayoutClickListener);
                reqListView.setAdapter(expenseTrackerAdapter);
                reqListView.setEmptyView(emptyView);
            }
            expenseTrackerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // On any parse or build failure, both the swipe spinner and the load-more footer are
            // stopped, and the rows are left as they were.
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            reqListView.loadMoreComplete();
        }
    }

    /*
    * Parsing response for the Expense Decision (approve, reject, pay). where AppDict#TAKE_EXPENSE_DECISION_URL is the endpoint
    **/
    private void expenseDecisionResponse(String response) {
        // Shows the server's result message for an approval, rejection or payment in a modal
        // dialog. A reply that cannot be parsed is only logged, so no dialog appears and no reload
        // happens.
        try {
            JSONObject json = new JSONObject(response);
            ResultData data = (new Gson()).fromJson(json.toString(), ResultData.class);
            showMessage(this, data.getResult().getMessage());

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /*
   * Parsing response for the Expense Tracker Payment Types
   **/
    private void paymentTypesResponse(String response) {
        // Builds a fresh list that starts with the "Select" placeholder (id "0"), followed by each
        // id and payment_type from the "result" array in server order.
        try {
            JSONObject json = new JSONObject(response);
            paymentTypes = new ArrayList<>();
            JSONArray array = json.getJSONArray("result");
            PaymentBean bean = new PaymentBean();
            bean.setId("0");
            bean.setName("Select");
            paymentTypes.add(bean);
            for (int i = 0; i < array.length(); i++) {
                PaymentBean bean2 = new PaymentBean();
                bean2.setId(array.getJSONObject(i).getString("id"));
                bean2.setName(array.getJSONObject(i).getString("payment_type"));
                paymentTypes.add(bean2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Parsing response for the Expense Tracker Tabs
    **/
    private void tabTitlesResponse(String response) {
        // A title parse error shows a toast but still resets the header, clears the search box and
        // empties the segment row. Buttons are added only on success, and tabsLoaded records that
        // outcome.
        try {
            JSONObject json = new JSONObject(response);
            Gson gson = new Gson();
            TabNames tabNames = null;
            try {
                tabNames = gson.fromJson(json.toString(), TabNames.class);
                expenseTitles = tabNames.getResult();
            } catch (Exception e) {//Error of whatever type
                tabNames = null;
                appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
            }
            // title comes from the side-menu entry last chosen, or from tab "12" at startup.
            setActionBarTitle("Expenses - " + title);
            searchEdit.getText().clear();
            searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
            ViewGroup segmentedGroup = (ViewGroup) findViewById(R.id.tabs_layout);
            segmentedGroup.removeAllViews();

            if (tabNames != null)
                for (int i = 0; i < expenseTitles.length; i++) {
                    WFTextViewNormal button = new WFTextViewNormal(this);
                    // Width 0 with weight 1 gives every segment an equal share of the row.
                    button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                    String text = tabNames.getResult()[i].getTitle();
                    button.setText(text);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_normal));
                    button.setTextColor(getResources().getColorStateList(R.color.m_seg_text_color));
                    button.setPadding(appdict.dpToPx(8), appdict.dpToPx(8), appdict.dpToPx(8), appdict.dpToPx(8));
                    // The first segment is selected and its list requested as soon as it is
                    // created, before the remaining buttons are added.
                    if (i == 0) {
                        position = 0;
                        selectedBtn = button;
                        selectedBtn.setSelected(true);
                        loadExpenseData();
                    }

                    button.setBackgroundResource(R.drawable.segment_bg);
                    button.setGravity(Gravity.CENTER);
                    // Each button's view id is its index, which the click handler reads back as
                    // position.
                    button.setId(i);
                    segmentedGroup.addView(button);
                    // Choosing a segment resets paging and the keyword and replaces the rows. The
                    // search box text itself is not cleared.
                    button.setOnClickListener(pview -> {
                        position = pview.getId();
                        refreshList = true;
                        pullLoadMore = false;
                        searchKeyword = "";
                        pageNumber = 1;
                        loadExpenseData();
                        selectedBtn.setSelected(false);
                        selectedBtn = (TextView) pview;
                        pview.setSelected(true);
                    });
                }
            tabsLoaded = tabNames != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every in-flight call on the shared OkHttp client, not only this screen's. The
        // callbacks see the cancellation and suppress their error toasts.
        RetrofitRestClient.getOkHttpClient().dispatcher().cancelAll();
    }

    /**
     * The dialog cannot be dismissed by back or outside touch. OK reloads page 1 of the current
     * segment in place of the existing rows.
     */
    public void showMessage(Context context, String message) {
        alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        alertDialog.setCancelable(false);
        TextView tvMsg = (TextView) alertDialog.findViewById(R.id.label_tags);
        tvMsg.setText(message);
        TextView tvOK = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        tvOK.setOnClickListener(view -> {
            pullLoadMore = false;
            refreshList = true;
            pageNumber = 1;
            loadExpenseData();
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Switching sections sets a fixed English title and the matching tab id, then fetches that
     * section's segment titles.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_my_timesheets:
                resetSideMenu(v);
                title = "My Expenses";
                tabId = "12";
                setDataForTab();
                break;
            case R.id.tv_all_timesheets:
                resetSideMenu(v);
                title = "All Expenses";
                tabId = "13";
                setDataForTab();
                break;
            case R.id.tv_todo_list:
                resetSideMenu(v);
                title = "Work List";
                tabId = "11";
                setDataForTab();
                break;
        }
    }

    /**
     * Resets paging, search and segment so the refetched titles start on the first segment, with
     * its first page replacing the rows.
     */
    private void setDataForTab() {
        pageNumber = 1;
        position = 0;
        searchKeyword = "";
        refreshList = true;
        pullLoadMore = false;
        showProgress = true;
        loadExpenseTitles(tabId);
    }

    /**
     * Moves the selected state from the previously active menu entry to the clicked one and closes
     * the drawer.
     */
    private void resetSideMenu(View v) {
        TextView textView = (TextView) findViewById(mActiveViewId);
        textView.setSelected(false);
        v.setSelected(true);
        mActiveViewId = v.getId();
        mDrawerLayout.closeDrawers();
    }

    /**
     * Add access comes from privilege 1 or a non-zero add permission. Even then, the button is
     * shown only when the reporting manager is not "0". In that case visibility is left unchanged,
     * so a button hidden by scrolling stays hidden.
     */
    private void setAddButton() {
        if (privilege == 1 || expensePermissions.getAddAccess() != 0) {
            //Shown only when the login user's reporting manager is set
            if (!workApplication.getLoginInfo().getUser().getReportingMgr().equals("0"))
                btnAddExpense.setVisibility(View.VISIBLE);
            btnAddExpense.setBackgroundResource(R.drawable.btn_add);
            btnAddExpense.setOnClickListener(v -> {
                Intent newnote = new Intent(ExpenseTrackerTabActivity.this, AddExpenseFragmentActivity.class);
                startActivity(newnote);
            });
        } else
            btnAddExpense.setVisibility(View.GONE);
    }
}
