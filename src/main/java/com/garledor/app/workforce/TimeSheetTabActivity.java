/*
 * Shows paged timesheet lists inside a right-hand drawer layout, where the drawer entries pick a
 * top-level tab id ("11", "12" or "13") taken from the login's timesheet permissions. Picking an
 * entry fetches that tab's segment titles; building the segments auto-selects the first one, which
 * requests page 1 of its list. List responses either replace or extend one accumulated list,
 * depending on the shared flags refreshList, pullLoadMore and pageNumber, which every loader sets
 * before calling loadTimeSheetListData. Swipe options on to-do items approve or reject a
 * timesheet, and each decision reloads the list from page 1.
 */
package com.garledor.app.workforce;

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
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.adapters.TimeSheetAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.events.TimeSheetEvents;
import com.garledor.app.workforce.models.ResultData;
import com.garledor.app.workforce.models.TabItem;
import com.garledor.app.workforce.models.TabNames;
import com.garledor.app.workforce.models.TimeSheetListBean;
import com.garledor.app.workforce.models.TimesheetBean;
import com.garledor.app.workforce.models.Title;
import com.garledor.app.workforce.models.WorkForceBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.garledor.app.workforce.widgets.LoadMoreListView;
import com.garledor.app.workforce.widgets.SwipeListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TimeSheetTabActivity extends WorkForceActivity {

    /**
     * Passed to the callback of the next list request; pull-to-refresh and load-more set it false,
     * and a replacing list response sets it back to true.
     */
    boolean showProgress = true;
    TextView tvToDoList;
    TextView tvMyTimeSheets;
    TextView tvAllTimeSheets;
    ImageView btnAddTimeSheet;
    ActionBarDrawerToggle actionBarDrawerToggle;
    SwipeListView timeSheetListView;
    View emptyView;
    /**
     * Static, so the page counter, refreshList and searchKeyword are shared by every instance of
     * this activity and keep their values while the process lives.
     */
    public static int pageNumber = 1;
    EditText searchEdit;
    /**
     * Index into timeSheetTitles of the selected segment tab; it also equals that segment view's
     * id, because segments get ids 0, 1, 2 and so on.
     */
    public int position=0;
    /**
     * True means the next list response replaces timeSheetsMore, and false means it is appended,
     * as loading more pages does.
     */
    public static boolean refreshList = true;
    TimeSheetAdapter timeSheetAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True only while a load-more request is pending; the response handler then updates the
     * existing adapter instead of building a new one.
     */
    boolean pullLoadMore = false;
    /**
     * timeSheets holds only the last page received, while timeSheetsMore accumulates every page
     * and is the list the adapter shows.
     */
    ArrayList<TimesheetBean> timeSheets = new ArrayList<>();
    ArrayList<TimesheetBean> timeSheetsMore = new ArrayList<>();

    private int mActiveViewId;
    private DrawerLayout mDrawerLayout;
    List<TabItem> timeSheetMenuTitles;
    private int designType;
    String[] menuContent;
    public static String searchKeyword = "";
    /**
     * Index in timeSheetMenuTitles of the last entry whose name contains "My"; it stays 0 when no
     * name matches.
     */
    int selectedTab = 0;
    TextView selectedBtn;
    /**
     * False while a segment-title request is in flight, so onResume does not request a list for a
     * stale set of segments.
     */
    boolean tabsLoaded;
    AppDict appdict;
    WorkForceApplication workApplication;
    WorkForceBean resultData;
    CustomizedDialog alertDialog;
    Title[] timeSheetTitles;
    String tabId;
    /**
     * Text of the last side menu entry or TextView clicked; the tab response shows it in the
     * action bar as "Timesheet - " plus this text.
     */
    String title;
    private TimeSheetEvents timeSheetEvents;
    private String TAG = "test5";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setTimesheetTitle, which writes text into the side menu views,
        // and setTimesheetTitle must run before tabId is read, because it fills
        // timeSheetMenuTitles and selectedTab.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_listview);
        appdict = new AppDict(this);
        workApplication=(WorkForceApplication)getApplication();
        timeSheetEvents=new TimeSheetEvents(this);
        // Phones are locked to portrait; tablets keep their free orientation.
        if(!appdict.isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setActionBar("Timesheet", false);
        actionBarBack.setVisibility(View.VISIBLE);
        actionBarHome.setVisibility(View.VISIBLE);
        mDrawerLayout =  findViewById(R.id.drawer_layout);
        actionBarDrawerToggle =
                new ActionBarDrawerToggle(this, mDrawerLayout,mToolbar,R.string.open_drawer,R.string.close_drawer);
        // The drawer opens from the right and its toggle icon is disabled, so the home action bar
        // button below opens and closes it instead.
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

        actionBarHome.setOnClickListener(view -> {
            if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT)){
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            }else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        initViews();
        setTimesheetTitle();
        // The first request uses the permission tab at selectedTab, for example the entry named
        // with "My".
        tabId = timeSheetMenuTitles.get(selectedTab).getTabId();
        setLeftNavigationItems();
        loadApplicantTitles(tabId);
    }

    /**
     * Shows and wires only the side menu entries whose tab id appears in the permission list. The
     * entries at index 0 set title and mActiveViewId inside the loop, but after the loop the
     * active entry is always the My Timesheets view, and title is taken from its text when that
     * view exists.
     */
    private void setLeftNavigationItems() {
        for (int i = 0; i < timeSheetMenuTitles.size(); i++) {
            if (timeSheetMenuTitles.get(i).getTabId().equals("11")) {
                if (i == 0) {
                    title = menuContent[i];
                    mActiveViewId = R.id.tv_todo_list;
                }
                tvToDoList.setVisibility(View.VISIBLE);
                tvToDoList.setOnClickListener(this);
            } else if (timeSheetMenuTitles.get(i).getTabId().equals("12")) {
                if (i == 0) {
                    title = menuContent[i];
                    mActiveViewId = R.id.tv_my_timesheets;
                }
                tvMyTimeSheets.setVisibility(View.VISIBLE);
                tvMyTimeSheets.setOnClickListener(this);
            } else if (timeSheetMenuTitles.get(i).getTabId().equals("13")) {
                if (i == 0) {
                    title= menuContent[i];
                    mActiveViewId = R.id.tv_all_timesheets;
                }
                tvAllTimeSheets.setVisibility(View.VISIBLE);
                tvAllTimeSheets.setOnClickListener(this);
            }
        }
        mActiveViewId = R.id.tv_my_timesheets;
        TextView view = findViewById(mActiveViewId);
        if (view != null) {
            view.setSelected(true);
            title= view.getText().toString();
        }
    }

    private void setTimesheetTitle() {
        try {
            // Any exception in this chain, such as a missing login or permission object, is caught
            // and leaves the menu fields unset.
            timeSheetMenuTitles = workApplication.getLoginInfo().getTimesheetPermission().getTabList();
            menuContent = new String[timeSheetMenuTitles.size()];

            for (int i = 0; i < timeSheetMenuTitles.size(); i++) {
                menuContent[i] = timeSheetMenuTitles.get(i).getTabName();
                if (timeSheetMenuTitles.get(i).getTabId().equals("11")) {
                    tvToDoList.setText(menuContent[i]);
                }
                if(timeSheetMenuTitles.get(i).getTabId().equals("12")){
                    tvMyTimeSheets.setText(menuContent[i]);
                }
                if (timeSheetMenuTitles.get(i).getTabId().equals("13")) {
                    tvAllTimeSheets.setText(menuContent[i]);
                }
                // A later match overwrites an earlier one, so with names "My Tasks" at 0 and "My
                // Sheets" at 2, selectedTab ends as 2.
                if(timeSheetMenuTitles.get(i).getTabName().contains("My")){
                    selectedTab= i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        tvToDoList =  findViewById(R.id.tv_todo_list);
        tvMyTimeSheets =  findViewById(R.id.tv_my_timesheets);
        tvAllTimeSheets =  findViewById(R.id.tv_all_timesheets);

        btnAddTimeSheet =  findViewById(R.id.btn_add);
        timeSheetListView =( findViewById(R.id.module_listview));
        emptyView = findViewById(R.id.empty);
        // No empty view is attached until an adapter has been set in timesheetListData, so the
        // empty message does not show before data arrives.
        timeSheetListView.setEmptyView(null);

        searchEdit = findViewById(R.id.searchLayout);
        ImageView clearBtn = findViewById(R.id.clear_text);
        // Clearing an already empty search only clears the field; a request is made only when a
        // keyword was active.
        clearBtn.setOnClickListener(view -> {
            searchEdit.getText().clear();
            if(TextUtils.isEmpty(searchKeyword)){
                return;
            }
            searchKeyword = "";
            loadTimeSheetListData();
        });
        searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
        tvToDoList.setOnClickListener(this);
        tvMyTimeSheets.setOnClickListener(this);
        tvAllTimeSheets.setOnClickListener(this);
        searchEdit.setOnKeyListener(onSoftKeyboardDonePress);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(R.color.take_a_tour_blue, R.color.color_gray_light, R.color.phone_email_hyperlink_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Scrolling hides the add button and stopping shows it again, subject to the add
        // permission checked in setAddButton.
        timeSheetListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void loadMoreData() {
                TimeSheetTabActivity.this.loadMoreData();
            }

            @Override
            public void onScrollStart() {
                btnAddTimeSheet.setVisibility(View.GONE);
            }

            @Override
            public void onScrollStopped() {
                setAddButton();
            }
        });


    }

    /**
     * Acts only on ACTION_UP of Enter, so one key press starts one search from page 1. It returns
     * false, so the event is not consumed and the EditText still receives it.
     */
    private View.OnKeyListener onSoftKeyboardDonePress =
            (view, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        searchKeyword = searchEdit.getText().toString();
                        refreshList = true;
                        pullLoadMore = false;
                        pageNumber = 1;
                        loadTimeSheetListData();
                    }
                }
                return false;
            };


    @Override
    public void onResume() {
        super.onResume();
        try {
            // timeSheetPermissions is read again on every resume so setAddButton uses the current
            // login's add access; a null in the chain is caught and the previous value is kept.
            timeSheetPermissions = workApplication.getLoginInfo().getTimesheetPermission();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        setAddButton();
        // Returning to this screen, for example from an add screen, reloads page 1 once the
        // segment tabs exist.
        if (tabsLoaded) {
            refreshList = true;
            pullLoadMore = false;
            pageNumber = 1;
            loadTimeSheetListData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so the EventBus subscribers below are active
        // only while the activity is visible.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pull-to-refresh handler: it drops the search and requests page 1 without the progress flag,
     * since the swipe spinner already shows; the response stops the spinner.
     */
    public void refreshData() {
        refreshList = true;
        pullLoadMore = false;
        pageNumber = 1;
        showProgress = false;
        searchKeyword = "";
        searchEdit.setText("");
        loadTimeSheetListData();

    }



    /**
     * Called by the list when scrolled to its end. With hasNext 1 from the last response, page 2
     * becomes page 3, for example, and the rows are appended; otherwise the list footer is stopped
     * at once.
     */
    public void loadMoreData() {
        if (resultData.getHasNext()==1) {
            refreshList = false;
            showProgress = false;
            pullLoadMore = true;
            pageNumber++;
            loadTimeSheetListData();
        } else {
            timeSheetListView.loadMoreComplete();
        }
    }

    /**
     * Requests the segment titles for one top-level tab id; the response goes to tabsResponseData,
     * which rebuilds the segment bar and starts the first list load.
     */
    public void loadApplicantTitles(String tabIdValue) {
        tabsLoaded = false;
        HashMap<String,String > paramsMap=new HashMap<>();
        paramsMap.put(AppDict.KEY_USER_ID,workApplication.getUserId_2());
        paramsMap.put("tabid",tabIdValue);
        paramsMap.put(AppDict.KEY_COMPANY_ID,workApplication.getCompanyId());
        try {
            RetrofitRestClient.getRetrofitApi().employeeModule(appdict.TIMESHEETS_TAB_NAMES,paramsMap).
                    enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                tabsResponseData(response.body().string());
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppDict.showMessage(TimeSheetTabActivity.this,"Error getting data");
                            }
                            super.onResponse(call, response);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the list request from the shared state: the page number as text (3 becomes "3"), the
     * current tabId, the search keyword and the type of the selected segment when one exists.
     */
    public void loadTimeSheetListData() {
        HashMap<String,String> paramsMap=new HashMap<>();
        paramsMap.put(AppDict.KEY_USER_ID,workApplication.getUserId_2());
        if (timeSheetTitles != null && position < timeSheetTitles.length)
            paramsMap.put(AppDict.KEY_TYPE, timeSheetTitles[position].getType());
        String pageNumberVar = "" + pageNumber;
        paramsMap.put(AppDict.KEY_COMPANY_ID,workApplication.getCompanyId());
        paramsMap.put(AppDict.KEY_PAGENUMBER, pageNumberVar);
        paramsMap.put("tabid", tabId);
        paramsMap.put(AppDict.KEY_SEARCH, searchKeyword);
        try {
            RetrofitRestClient.getRetrofitApi().employeeModule(appdict.TIMESHEET_URL, paramsMap).
                    enqueue(new CustomRetrofitCallback<ResponseBody>(this, showProgress) {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // The type is read again when the response arrives, from the
                                // segment at position at that moment.
                                timesheetListData(response.body().string(),timeSheetTitles[position].getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppDict.showMessage(TimeSheetTabActivity.this,"Error getting data");
                            }
                            super.onResponse(call, response);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Swipe options are enabled only for segment type "2" on tab "11"; then the right swipe view
     * is half the screen, so a 1080-pixel-wide display gives 540. Any other combination sets the
     * width to 0.
     */
    private void timesheetListData(String response,String type) {
        if(type.equals("2") && tabId.equals("11")){
            timeSheetListView.setRightViewWidth(getResources().getDisplayMetrics().widthPixels/2);
        }else{
            timeSheetListView.setRightViewWidth(0);
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The body is parsed into a JSONObject and back to text before Gson maps it, so a body
            // that is not a JSON object goes to the catch block, which stops both loading
            // indicators.
            TimeSheetListBean  timeSheetListBean = new Gson().fromJson(jsonObject.toString(), TimeSheetListBean.class);
            resultData = timeSheetListBean.getResult();
            timeSheets= timeSheetListBean.getTimesheets();
            searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
            designType = resultData.getDesignType();
            // A null timesheet list empties the accumulated rows, so the list shows its empty view
            // after a refresh with no results.
            if (timeSheets!=null) {
                if (refreshList) {
                    showProgress = true;
                    swipeRefreshLayout.setRefreshing(false);
                    timeSheetsMore.clear();
                    timeSheetsMore.addAll(timeSheets);
                } else {
                    timeSheetsMore.addAll(timeSheets);
                }
            }else{
                swipeRefreshLayout.setRefreshing(false);
                timeSheetsMore.clear();
            }
            // A load-more response only tells the existing adapter that rows were appended; any
            // other response builds a new adapter with the current swipe width, segment, tab and
            // design type.
            if (pullLoadMore) {
                showProgress = true;
                timeSheetListView.loadMoreComplete();
                timeSheetAdapter.notifyDataSetChanged();
            } else {
                timeSheetAdapter = new TimeSheetAdapter(this,timeSheetListView.getRightViewWidth(), position, timeSheetTitles[position].getType(),tabId,designType,timeSheetsMore,(view, pos) -> {
                    // Option 1 opens the reject dialog, which asks for a comment; option 2
                    // approves directly with status "3" and no comment.
                    switch (view.getId()){
                        case R.id.img_option1:
                            showMessage(this,"Reject",""+timeSheetsMore.get(pos).getTimesheetId());
                            break;
                        case R.id.img_option2:
                            approveTimeSheet("Approve",""+timeSheetsMore.get(pos).getTimesheetId(),"3","");
                            break;
                        default:
                            break;
                    }
                });
                timeSheetListView.setAdapter(timeSheetAdapter);
                timeSheetListView.setEmptyView(emptyView);
                timeSheetAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            timeSheetListView.loadMoreComplete();
        }
    }

    private void approveRejectResponse(String response) {
        try {
            // The decision response carries a message that is shown as is before the list reloads.
            JSONObject jsonObject = new JSONObject(response);
            ResultData activityResultData = new Gson().fromJson(jsonObject.toString(), ResultData.class);
            String message = activityResultData.getResult().getMessage();
            AppDict.showMessage(this, message);
            // The list reloads from the first page with the current progress flag; showProgress
            // is set only after the request is queued.
            refreshList = true;
            pullLoadMore = false;
            pageNumber = 1;
            loadTimeSheetListData();
            showProgress = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A body that Gson cannot map leaves responseTabs null; the segment bar is then emptied and no
     * list is requested, though tabsLoaded still becomes true.
     */
    private void tabsResponseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            TabNames responseTabs=null;
            try {
                responseTabs = gson.fromJson(jsonObject.toString(), TabNames.class);
                timeSheetTitles = responseTabs.getResult();
            } catch (Exception e) {
                responseTabs=null;
            }
            setActionBarTitle("Timesheet - "+title);
            searchEdit.getText().clear();
            searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
            ViewGroup tabsLayout = findViewById(R.id.tabs_layout);
            tabsLayout.removeAllViews();
            if (responseTabs!=null) {
                WFTextViewNormal wFTextViewNormal;
                for (int i = 0; i < responseTabs.getResult().length; i++) {
                    wFTextViewNormal = new WFTextViewNormal(this);
                    // Width 0 with weight 1 gives every segment an equal share of the bar, so
                    // three segments take a third each.
                    wFTextViewNormal.setLayoutParams(new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    wFTextViewNormal.setText(responseTabs.getResult()[i].getTitle());
                    wFTextViewNormal.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_normal));
                    wFTextViewNormal.setTextColor(getResources().getColorStateList(R.color.m_seg_text_color));
                    wFTextViewNormal.setPadding(appdict.dpToPx(9), appdict.dpToPx(9), appdict.dpToPx(9), appdict.dpToPx(9));
                    // The first tab is selected automatically and triggers the list load for the
                    // new tab set, from its first page as a tab click does.
                    if (i == 0) {
                            wFTextViewNormal.setBackgroundResource(R.drawable.segment_bg);
                            position = 0;
                            selectedBtn = wFTextViewNormal;
                            selectedBtn.setSelected(true);
                        refreshList = true;
                        pullLoadMore = false;
                        pageNumber = 1;
                        searchKeyword = "";
                        loadTimeSheetListData();
                    } else if (i == responseTabs.getResult().length - 1) {
                            wFTextViewNormal.setBackgroundResource(R.drawable.segment_bg);
                    } else {
                            wFTextViewNormal.setBackgroundResource(R.drawable.segment_bg);
                    }
                    wFTextViewNormal.setGravity(Gravity.CENTER);
                    // The index is used as the view id so the click handler can read the segment
                    // position back from getId.
                    wFTextViewNormal.setId(i);
                    tabsLayout.addView(wFTextViewNormal);
                    // A segment click resets to page 1 with no search and requests the list before
                    // moving the selection highlight to the clicked view.
                    wFTextViewNormal.setOnClickListener(view-> {

                            position = view.getId();
                            refreshList = true;
                            pullLoadMore = false;
                            searchKeyword = "";
                            pageNumber = 1;
                            loadTimeSheetListData();
                            selectedBtn.setSelected(false);
                            selectedBtn = (TextView) view;
                            view.setSelected(true);
                    });
                }
            }
            tabsLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a comment dialog whose OK button is labelled with subType; only "Reject" is handled by
     * it. A blank or whitespace-only comment shows "Required" on the field and keeps the dialog
     * open; otherwise the rejection is sent with status "4" and the dialog closes.
     */
    public void showMessage(Context context,String subType, String idStr) {
        alertDialog = new CustomizedDialog(context,R.layout.popup_comments);
        EditText edt_label_tags = (EditText) alertDialog.findViewById(R.id.label_tags);
        TextView btn_Dialog_ok = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btn_cancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        btn_Dialog_ok.setText(subType);

        btn_cancel.setOnClickListener(view -> alertDialog.dismiss());

        btn_Dialog_ok.setOnClickListener(view -> {
            if (subType.equals("Reject")) {
                if (edt_label_tags.getText().toString().trim().equals("")) {
                    edt_label_tags.setError("Required");
                } else {
                    approveTimeSheet("Reject",idStr,"4",edt_label_tags.getText().toString());
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Sends a decision for one timesheet, with the current user id as user, employee and approver;
     * callers pass status "3" to approve and "4" to reject. The response reloads the list through
     * approveRejectResponse.
     */
    public void approveTimeSheet(String action,String timeSheetIdStr,String statusStr,String comments) {
        HashMap<String,String> paramsMap =new HashMap<>();
        paramsMap.put(AppDict.KEY_USER_ID,workApplication.getUserId_2());

        paramsMap.put("timesheet_id", timeSheetIdStr);
        paramsMap.put("employeeid", workApplication.getUserId_2());
        paramsMap.put(AppDict.KEY_COMPANY_ID,workApplication.getCompanyId());
        paramsMap.put("approver", workApplication.getUserId_2());
        paramsMap.put("status",statusStr);
        paramsMap.put("comments",comments);
        try {
            RetrofitRestClient.getRetrofitApi().employeeModule(appdict.TAKE_TIMESHEET_DECISION_URL,paramsMap).
                    enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            try {
                                approveRejectResponse(response.body().string());

                            } catch (Exception e) {
                                e.printStackTrace();
                                AppDict.showMessage(TimeSheetTabActivity.this,"Error getting data");
                            }
                            super.onResponse(call, response);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The add button appears only when the permission's add access is non-zero; onClick handles it
     * through this activity.
     */
    private void setAddButton() {
        if (timeSheetPermissions.getAddAccess() != 0) {
            btnAddTimeSheet.setVisibility(View.VISIBLE);
            btnAddTimeSheet.setBackgroundResource(R.drawable.btn_add);
            btnAddTimeSheet.setOnClickListener(this);
        } else {
            btnAddTimeSheet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            // Any TextView click stores its text in title, which becomes the action bar title the
            // next time segment tabs are loaded.
            if(view instanceof TextView) {
                title= ((TextView)view).getText().toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        switch (view.getId()) {
            case R.id.tv_todo_list:
                resetSideMenu(view);
                tabId = "11";
                setDataForTab();
                break;
            case R.id.tv_my_timesheets:
                resetSideMenu(view);
                tabId = "12";
                setDataForTab();
                break;
            case R.id.tv_all_timesheets:
                resetSideMenu(view);
                tabId = "13";
                setDataForTab();
                break;
            case R.id.btn_add:
                // Design type 1 opens the older add screen; any other value opens the new one. The
                // value comes from the last list response or from an EventBus event.
                if (designType == 1) {
                    startActivity(new Intent(this, OldTimeSheetActivity.class));
                } else {
                    startActivity(new Intent(this, AddTimeSheetNewDesign.class));
                }
                break;

        }
    }

    /**
     * Receives every Integer posted on the default EventBus while the activity is started, on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDesignType(int designtype){
        designType =designtype;
    }
    /**
     * Receives every String posted on the default EventBus and shows a fixed error toast; the
     * posted text itself is not displayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleError(String errorMessage){appdict.showMessage("Error getting data", Toast.LENGTH_LONG);}
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    /**
     * Resets paging and the segment position before fetching segment titles for the new tabId; the
     * search keyword is cleared later when the first segment auto-loads.
     */
    private void setDataForTab() {
        pageNumber = 1;
        position = 0;
        refreshList = true;
        showProgress = true;
        loadApplicantTitles(tabId);
    }
    /**
     * Deselects the entry stored in mActiveViewId, selects the clicked one and remembers it, then
     * closes the drawer.
     */
    private void resetSideMenu(View view) {
        TextView oldView = findViewById(mActiveViewId);

        oldView.setSelected(false);

        view.setSelected(true);
        mActiveViewId = view.getId();
        mDrawerLayout.closeDrawers();

    }

}
