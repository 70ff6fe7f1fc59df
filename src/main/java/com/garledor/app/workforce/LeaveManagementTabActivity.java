/*
 * Shows leave requests in a list under a side menu of tabs with ids "11" to "14", with segment
 * buttons for each tab, search, pull-to-refresh, paging and swipe-to-approve or reject. onCreate
 * reads the tab list from the login's leave permission, labels and enables the side-menu entries,
 * and opens the "12" tab. For tabs other than "14", loadLeaveMgtTabNames fetches segment titles,
 * leavesTabsResponse builds one button per title and loads the first, and loadLeavesData posts the
 * request whose reply leavesDataResponse turns into the adapter lists. loadLeavesData and its
 * reply take no arguments and read shared fields instead (pageNumber, searchKeyword, refreshList,
 * pullLoadMore, showProgress, position, tabId), so callers set these fields before each call.
 * Approve and reject open a comment dialog, post the action, then reload.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.adapters.LeaveManagementAdapter;
import com.garledor.app.workforce.adapters.MyLeaveAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.LeaveBean;
import com.garledor.app.workforce.models.LeaveListBean;
import com.garledor.app.workforce.models.MyLeaves;
import com.garledor.app.workforce.models.MyLeavesItems;
import com.garledor.app.workforce.models.PermissionsBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LeaveManagementTabActivity extends WorkForceActivity {
    
    /**
     * Request code for the add-leave form. onActivityResult reloads the list when that form
     * returns RESULT_OK.
     */
    private static final int ADD_LEAVE_REQUEST = 101;
    /**
     * title is the selected side-menu label, used in the action bar text "Leaves - " + title.
     * tabId is one of "11" to "14" and is sent as "tabid" on every request.
     */
    String title, tabId;
    /**
     * Index into leaveTitles of the selected segment button. Each button's view id is set to its
     * index, so a click copies v.getId() into this field.
     */
    public int position = 0;
    /**
     * View id of the side-menu TextView that is currently selected. resetSideMenu uses it to
     * deselect the old entry.
     */
    private int mActiveViewId;
    /**
     * When true, a reply replaces the accumulated lists. When false, the page is appended for
     * paging.
     */
    public boolean refreshList = true;
    /**
     * 1-based page sent as KEY_PAGENUMBER. Every reset sets it back to 1, and loadMoreData
     * increments it.
     */
    public int pageNumber = 1;
    public String searchKeyword = "";
    ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    EditText searchEdit;
    View emptyView, selectedBtn;
    AppDict appdict;
    TextView tvToDoList, tvAppliedLeaves, tvAllLeaves, tvMyLeaves;
    ViewGroup tabLayout;
    List<TabItem> leaveMenuTitles;
    /**
     * Tab names in the same order as leaveMenuTitles. onCreate matches the two by index.
     */
    String menuContent[];
    WorkForceApplication workApplication;
    LayoutInflater inflater;
    SwipeRefreshLayout swipeRefreshLayout;
    SwipeListView reqListView;
    LeaveManagementAdapter leaveManagementAdapter;
    /**
     * Segment titles from the last successful tab-names reply. leaveTitles[position].getType()
     * supplies the request type for tabs other than "14".
     */
    Title[] leaveTitles;
    /**
     * Result part of the last list reply. loadMoreData reads getHasNext() from it to decide
     * whether another page exists.
     */
    WorkForceBean resultData;
    /**
     * Passed to CustomRetrofitCallback when loadLeavesData builds its callback, so its value at
     * call time applies to that request.
     */
    boolean showProgress = true;
    /**
     * True while an appended page is loading. In that case the reply only notifies the existing
     * adapter and does not build a new one.
     */
    boolean pullLoadMore = false;
    /**
     * leavesList holds only the last page received. leavesListMore accumulates all pages and is
     * the list the LeaveManagementAdapter shows and that approveLeave indexes.
     */
    ArrayList<LeaveBean> leavesList = new ArrayList<LeaveBean>();
    ArrayList<LeaveBean> leavesListMore = new ArrayList<LeaveBean>();
    MyLeaveAdapter myLeaveAdapter;
    /**
     * Same split for the "14" tab: myLeavesItemsList is the last page and leavesListMore2 is the
     * accumulated list behind MyLeaveAdapter.
     */
    ArrayList<MyLeavesItems> myLeavesItemsList = new ArrayList<MyLeavesItems>();
    ArrayList<MyLeavesItems> leavesListMore2 = new ArrayList<MyLeavesItems>();
    ImageView btnAddLeave;
    CustomizedDialog alertDialog;
    /**
     * Read in onCreate. setAddButton checks its add access.
     */
    PermissionsBean leavePermission=null;

    /**
     * Sets up the views, then loads the starting tab and sets the add button. Listeners are
     * attached before the first load so that search, refresh and paging work as soon as data
     * arrives.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appdict = new AppDict(this);
        workApplication = (WorkForceApplication) getApplication();
        // Phones are locked to portrait. Tablets keep their default orientation.
        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_tab_listview);
        setActionBar("Leave Management", false);

        actionBarBack.setVisibility(View.VISIBLE);
        actionBarHome.setVisibility(View.VISIBLE);
        setActionBarMenu((ScrollView) findViewById(R.id.menuScroll));
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The home button opens the right-side drawer that holds the tab menu, or closes it if it
        // is already open.
        actionBarHome.setOnClickListener(v -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            else
                mDrawerLayout.openDrawer(Gravity.RIGHT);
        });

        tvToDoList = (TextView) findViewById(R.id.tv_todo_list);
        tvAppliedLeaves = (TextView) findViewById(R.id.tv_my_timesheets);
        tvAllLeaves = (TextView) findViewById(R.id.tv_all_timesheets);
        tvMyLeaves = (TextView) findViewById(R.id.tv_my_leaves);


        tvAppliedLeaves.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.applied_leaves_icon), null, null, null);
        tvAllLeaves.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.all_leaves_icon), null, null, null);
        tvAppliedLeaves.setText("Applied");
        tvAllLeaves.setText("All Leaves");

        actionBarDetailBack.setOnClickListener(v -> onBackPressed());

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        btnAddLeave = (ImageView) findViewById(R.id.btn_add);
        reqListView = (SwipeListView) findViewById(R.id.module_listview);
        emptyView = findViewById(R.id.empty);
        // No empty view is attached until the first adapter is set in leavesDataResponse, so the
        // empty message does not show while the first request is pending.
        reqListView.setEmptyView(null);
        // The rows' Reject / Approve panel is this wide; rows marked "noSwipe" stay shut.
        reqListView.setRightViewWidth(getResources().getDimensionPixelSize(R.dimen.list_item_right_width));

        searchEdit = (EditText) findViewById(R.id.searchLayout);

        searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
        ImageView clearButton = (ImageView) findViewById(R.id.clear_text);

        searchEdit.setOnKeyListener(onSoftKeyboardDonePress);

        // The clear button always empties the field but only reloads when a keyword is applied.
        // For example, typing "sick" without pressing Enter and then clearing just empties the
        // box.
        clearButton.setOnClickListener(v -> {

            searchEdit.getText().clear();

            // pageNumber is reset and the list reloaded only if a keyword was actually applied.
            if (TextUtils.isEmpty(searchKeyword))
                return;
            pageNumber = 1;
            searchKeyword = "";
            pullLoadMore = false;
            showProgress = true;
            refreshList = true;
            loadLeavesData();
        });
        // Labels the side-menu entries from the server tab list. An id outside "11" to "14" keeps
        // its name in menuContent but labels no view. An exception here is printed and the default
        // labels stay.
        try {
            leaveMenuTitles = workApplication.getLoginInfo().getLeavePermission().getTabList();

            menuContent = new String[leaveMenuTitles.size()];

            for (int i = 0; i < leaveMenuTitles.size(); i++) {
                menuContent[i] = leaveMenuTitles.get(i).getTabName();
                if (leaveMenuTitles.get(i).getTabId().equals("11"))
                    tvToDoList.setText(menuContent[i]);
                else if (leaveMenuTitles.get(i).getTabId().equals("12"))
                    tvAppliedLeaves.setText(menuContent[i]);
                else if (leaveMenuTitles.get(i).getTabId().equals("13"))
                    tvAllLeaves.setText(menuContent[i]);
                else if (leaveMenuTitles.get(i).getTabId().equals("14"))
                    tvMyLeaves.setText(menuContent[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.take_a_tour_blue,
                R.color.color_gray_light, R.color.phone_email_hyperlink_color);

        swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        // Scrolling hides the add button and stopping restores it through setAddButton. Reaching
        // the end of the list asks loadMoreData for the next page.
        reqListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {

            public void onScrollStopped() {

                setAddButton();

            }

            public void onScrollStart() {

                btnAddLeave.setVisibility(View.GONE);
            }

            public void loadMoreData() {

                LeaveManagementTabActivity.this.loadMoreData();

            }
        });



        // Only the tabs present in the list are made visible and given click listeners here.
        // tabId, title and mActiveViewId are assigned only from the entry whose id is "12", so
        // that tab is the one opened first.
        for (int i = 0; i < leaveMenuTitles.size(); i++) {
            if (leaveMenuTitles.get(i).getTabId().equals("11")) {
                tvToDoList.setVisibility(View.VISIBLE);
                tvToDoList.setOnClickListener(this);
            } else if (leaveMenuTitles.get(i).getTabId().equals("12")) {
                title = menuContent[i];
                tabId = "12";
                mActiveViewId = R.id.tv_my_timesheets;
                tvAppliedLeaves.setVisibility(View.VISIBLE);
                tvAppliedLeaves.setOnClickListener(this);
            } else if (leaveMenuTitles.get(i).getTabId().equals("13")) {
                tvAllLeaves.setVisibility(View.VISIBLE);
                tvAllLeaves.setOnClickListener(this);
            } else if (leaveMenuTitles.get(i).getTabId().equals("14")) {
                tvMyLeaves.setVisibility(View.VISIBLE);
                tvMyLeaves.setOnClickListener(this);
            }
        }

        TextView selectedView = (TextView) findViewById(mActiveViewId);
        if (selectedView != null)
            selectedView.setSelected(true);
        // A "14" tab has no segments and loads its list directly. Other tabs fetch segment titles
        // first, and their list load starts from leavesTabsResponse.
        if (tabId.equals("14")) {
            loadLeavesData();
        } else {
            loadLeaveMgtTabNames(tabId);
        }
        try{
            leavePermission = workApplication.getLoginInfo().getLeavePermission();
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        setAddButton();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Either code reloads page 1 with no search.
            if (requestCode == ADD_LEAVE_REQUEST || requestCode == 999) {
                refreshList = true;
                pullLoadMore = false;
                searchKeyword = "";
                pageNumber = 1;
                showProgress = true;
                loadLeavesData();
            }
        }
    }

    /**
     * Posts user, "tabid" and company to the tabs URL. The reply goes to leavesTabsResponse, and a
     * parse or network failure shows the data_parse_error message.
     */
    public void loadLeaveMgtTabNames(String tabId) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("tabid", tabId);
        params.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());

        Call<ResponseBody> tabsdataCall = RetrofitRestClient.getRetrofitApi()
                .leavesModule(appdict.LEAVEMANAGEMENT_TABS_URL, params);
        tabsdataCall.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    leavesTabsResponse(response.body().string());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);

            }
        });

    }

    /**
     * Pull-to-refresh handler. It resets to page 1 with no search, clears the search box text, and
     * passes showProgress false for this request. The swipe spinner is stopped in
     * leavesDataResponse.
     */
    public void refreshData() {
        refreshList = true;
        pullLoadMore = false;
        searchKeyword = "";
        pageNumber = 1;
        showProgress = false;
        searchEdit.setText("");
        loadLeavesData();

    }

    /**
     * For example, after page 1 with hasNext 1, pageNumber becomes 2 and refreshList false, so the
     * reply is appended to the current list. With any other hasNext value, only the load-more
     * footer is closed.
     */
    public void loadMoreData() {
        if (resultData.getHasNext() == 1) {
            refreshList = false;
            pullLoadMore = true;
            pageNumber = pageNumber + 1;
            showProgress = false;
            loadLeavesData();
        } else {

            reqListView.loadMoreComplete();
        }

    }

    /**
     * Builds the list request from the shared state fields and posts it. The reply goes to
     * leavesDataResponse.
     */
    public void loadLeavesData() {

        HashMap<String, String> params = new HashMap<String, String>();
        // Stays null if leaveTitles is not loaded yet or position is out of range, because the
        // exception is swallowed.
        String leaveType = null;
        try {
            leaveType = leaveTitles[position].getType();
        } catch (Exception e) {

        }
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        // The "14" tab always sends type "5". Other tabs send the selected segment's type.
        if (tabId.equalsIgnoreCase("14"))
            params.put(AppDict.KEY_TYPE, "5");
        else
            params.put(AppDict.KEY_TYPE, leaveType);


        // A local string that shadows the pageNumber field, holding the page as text for the
        // request map.
        final String pageNumber = "" + this.pageNumber;
        params.put("tabid", tabId);
        params.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        params.put(AppDict.KEY_PAGENUMBER, pageNumber);
        params.put(AppDict.KEY_SEARCH, searchKeyword);


        Call<ResponseBody> fetchLeavesCall = RetrofitRestClient.getRetrofitApi()
                .leavesModule(appdict.LEAVEMENEGEMENT_URL, params);
        fetchLeavesCall.enqueue(new CustomRetrofitCallback<ResponseBody>(this, showProgress) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    // The type is read again when the reply arrives, so it reflects position at
                    // that moment. The "14" tab passes "0".
                    String leaveType = "0";
                    if (tabId.equals("14"))
                        leaveType = "0";
                    else
                        leaveType = leaveTitles[position].getType();
                    leavesDataResponse(response.body().string(), leaveType);
                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Handles the approve or reject reply by showing the server message and then reloading.
     */
    private void leaveApproveRejectResponse(String str) {
        try {
            JSONObject jsonString = new JSONObject(str);
            Gson gson = new Gson();
            ResultData resultObj = gson.fromJson(jsonString.toString(), ResultData.class);
            AppDict.showMessage(this,resultObj.getResult().getMessage());
            // When the acted-on leave was the only item, the segment titles are reloaded, which
            // resets position to 0 and loads the first segment. Otherwise page 1 is reloaded with
            // the current search state.
            refreshList = true;
            pullLoadMore = false;
            pageNumber = 1;
            if (leavesList.size() == 1)
                loadLeaveMgtTabNames(tabId);
            else
                loadLeavesData();
            // Set only after the reload has already been started, so it applies to the next
            // request, not this one.
            showProgress = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a list reply into the adapter lists. refreshList chooses between replacing and
     * appending, and pullLoadMore chooses between notifying the current adapter and building a new
     * one. Any exception stops the refresh spinner and closes the load-more footer.
     */
    private void leavesDataResponse(String str, String leaveType) {
        try {
            JSONObject jsonString = new JSONObject(str);
            Gson gson = new Gson();
            swipeRefreshLayout.setRefreshing(false);
            // On the "14" tab the reply is parsed as MyLeaves into leavesListMore2. A null item
            // list clears that list.
            if (tabId.equals("14")) {
                MyLeaves otherLeaves = gson.fromJson(jsonString.toString(), MyLeaves.class);
                myLeavesItemsList = otherLeaves.getMyLeaveItemsList();
                resultData = otherLeaves.getResult();
                if (myLeavesItemsList != null) {
                    if (refreshList) {
                        this.showProgress = true;
                        leavesListMore2.clear();
                        leavesListMore2.addAll(myLeavesItemsList);
                    } else {
                        reqListView.loadMoreComplete();
                        leavesListMore2.addAll(myLeavesItemsList);
                    }
                } else {
                    leavesListMore2.clear();
                }
            }
            // This parse runs for every tab, including "14", so resultData, and with it
            // getHasNext, always comes from the LeaveListBean form of the reply.
            LeaveListBean leaveList = gson.fromJson(jsonString.toString(), LeaveListBean.class);
            leavesList = leaveList.getLeave();
            resultData = leaveList.getResult();
            // A null page clears the accumulated list, even when the request was for a later page.
            if (leavesList != null) {
                if (refreshList) {
                    this.showProgress = true;
                    swipeRefreshLayout.setRefreshing(false);
                    leavesListMore.clear();
                    leavesListMore.addAll(leavesList);
                } else {
                    this.showProgress = true;
                    leavesListMore.addAll(leavesList);
                }
            } else {
                leavesListMore.clear();
            }
            // A load-more response only closes the footer and notifies the current adapter, whose
            // list the page was just added to.
            if (pullLoadMore) {
                this.showProgress = true;
                reqListView.loadMoreComplete();
                if (tabId.equals("14"))
                    myLeaveAdapter.notifyDataSetChanged();
                else
                    leaveManagementAdapter.notifyDataSetChanged();
            } else {
                // On a non-append load, a new adapter is built over leavesListMore with the swipe
                // width, type and tab. For the "14" tab it is then replaced by a MyLeaveAdapter
                // over leavesListMore2.
                leaveManagementAdapter = new LeaveManagementAdapter(
                        this.application.getLoginInfo().getLeavePermission().getLeaveCalculation(), this,
                        reqListView.getRightViewWidth(), leaveType, tabId, leavesListMore,
                        (v, position) -> {
                            // Here position is the lambda's row index, not the segment field.
                            // img_option1 opens the Reject dialog and img_option2 opens the
                            // Approve dialog for that row's leave id.
                            LeaveBean leaveBean = leavesListMore.get(position);

                            switch (v.getId()) {
                                case R.id.img_option1:
                                    showMessage(this, "Reject", "" + leaveBean.getLeaveId(), position);
                                    break;
                                case R.id.img_option2:
                                    showMessage(this, "Approve", "" + leaveBean.getLeaveId(), position);
                                    break;
                            }
                        });
                reqListView.setAdapter(leaveManagementAdapter);
                reqListView.setEmptyView(emptyView);
                leaveManagementAdapter.notifyDataSetChanged();
                if (tabId.equals("14")) {
                    myLeaveAdapter = new MyLeaveAdapter(
                            this, leavesListMore2,
                            application.getLoginInfo().getLeavePermission().getLeaveCalculation());

                    reqListView.setAdapter(myLeaveAdapter);
                    reqListView.setEmptyView(emptyView);

                } else
                    reqListView.setAdapter(leaveManagementAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            reqListView.loadMoreComplete();

        }
    }

    /**
     * Rebuilds the segment buttons from the tab-names reply. If parsing fails, the bar is left
     * empty and no list load starts. leaveTitles then keeps its previous value unless getResult
     * itself failed.
     */
    private void leavesTabsResponse(String str) {
        try {
            JSONObject jsonString = new JSONObject(str);
            Gson gson = new Gson();
            TabNames leavesData = null;
            try {
                leavesData = gson.fromJson(jsonString.toString(), TabNames.class);

                leaveTitles = leavesData.getResult();
            } catch (Exception e) {
                leavesData = null;
            }

            // title is the side-menu label chosen in onCreate or onClick.
            setActionBarTitle("Leaves - " + title);

            tabLayout = (ViewGroup) findViewById(R.id.tabs_layout);
            tabLayout.removeAllViews();
            if (leavesData != null) {
                for (int i = 0; i < leavesData.getResult().length; i++) {

                    WFTextViewNormal textView = new WFTextViewNormal(this);
                    // Width 0 with weight 1 gives each segment an equal share of the row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    textView.setLayoutParams(params);
                    textView.setText(leavesData.getResult()[i].getTitle());
                    textView.setTextColor(getResources().getColorStateList(R.color.m_seg_text_color));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.font_normal));
                    textView.setPadding(appdict.dpToPx(9), appdict.dpToPx(9), appdict.dpToPx(9),
                            appdict.dpToPx(9));

                    // The first segment is selected, position is reset to 0 and its list is
                    // loaded. This is the only list load a non-"14" tab gets after its titles
                    // arrive.
                    if (i == 0) {
                        textView.setBackgroundResource(R.drawable.segment_bg);
                        position = 0;
                        selectedBtn = textView;
                        selectedBtn.setSelected(true);
                        this.loadLeavesData();
                    } else if (i == leavesData.getResult().length - 1) {
                        textView.setBackgroundResource(R.drawable.segment_bg);
                    } else {
                        textView.setBackgroundResource(R.drawable.segment_bg);
                    }

                    textView.setGravity(Gravity.CENTER);
                    // The index becomes the view id, and the click handler below relies on that to
                    // recover the segment position.
                    textView.setId(i);
                    tabLayout.addView(textView);

                    // Switching segment starts from page 1 with no search. showProgress keeps
                    // whatever value it had last.
                    textView.setOnClickListener(v -> {
                        position = v.getId();
                        refreshList = true;
                        pullLoadMore = false;
                        searchKeyword = "";
                        pageNumber = 1;
                        loadLeavesData();
                        selectedBtn.setSelected(false);
                        selectedBtn = v;
                        selectedBtn.setSelected(true);
                    });

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the comment dialog for one row. approve is "Approve" or "Reject", leaveid goes into
     * the post, and pos is the row index in leavesListMore.
     */
    public void showMessage(Context context, String approve, String leaveid, int pos) {
        alertDialog = new CustomizedDialog(context, R.layout.popup_comments);

        final EditText edComment = (EditText) alertDialog.findViewById(R.id.label_tags);
        TextView confirM = (TextView) alertDialog.findViewById(R.id.tv_confirm_msg);
        TextView confirmOk = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView confirmCancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        confirmOk.setText(approve);
        // For an approval the comment field is hidden and a confirmation text is shown instead, so
        // no comment is collected.
        if (approve.equals("Approve")) {

            edComment.setVisibility(View.GONE);
            confirM.setVisibility(View.VISIBLE);

        }

        confirmCancel.setOnClickListener(v -> alertDialog.dismiss());
        confirmOk.setOnClickListener(v -> {
            // A rejection needs a comment. Input that trims to empty, such as "  ", shows
            // "Required" and keeps the dialog open. Otherwise the untrimmed text is sent.
            if (approve.equals("Reject")) {
                if (edComment.getText().toString().trim().equals(""))
                    edComment.setError("Required");
                else {
                    approveLeave("Reject", leaveid, edComment.getText().toString(), pos);
                    alertDialog.dismiss();
                }
            }
            if (approve.equals("Approve")) {
                approveLeave("Approve", leaveid, "", pos);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Only "Approve" and "Reject" select a URL. The approver is read from leavesListMore at pos.
     */
    public void approveLeave(String type, String leaveId, String comment, int pos) {
        // Any other type leaves url null.
        String url = null;
        if (type.equals("Approve"))
            url = appdict.APPROVE_LEAVE_URL;
        else if (type.equals("Reject"))
            url = appdict.REJECT_LEAVE_URL;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("leaveid", leaveId);
        params.put("company_id", workApplication.getCompanyId());
        params.put("comment", comment);
        // The approver comes from the accumulated list, so pos has to match the row in
        // leavesListMore that was tapped.
        params.put("approver", leavesListMore.get(pos).getApprover());

        Call<ResponseBody> approveCall =
                RetrofitRestClient.getRetrofitApi().leavesModule(url, params);
        // The reply goes to leaveApproveRejectResponse, which shows the message and reloads.
        approveCall.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    leaveApproveRejectResponse(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * This fires only on the key-up of Enter, and it restarts from page 1. Returning false
     * lets the EditText still handle the key.
     */
    private View.OnKeyListener onSoftKeyboardDonePress = (v, keyCode, event) -> {

        // The keyword comes straight from the box, so an empty box searches with "" and returns to
        // the unfiltered list. showProgress is left as it was.
        if ((event.getAction() == KeyEvent.ACTION_UP)
                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchKeyword = searchEdit.getText().toString();
            refreshList = true;
            pullLoadMore = false;
            pageNumber = 1;
            loadLeavesData();

        }
        return false;
    };

    /**
     * The button is hidden when privilege is not 1 and the permission's add access is 0. Otherwise
     * it is shown only when the user's reporting manager is not "0", and in any case it gets the
     * add drawable and a listener that opens the add-leave form for ADD_LEAVE_REQUEST.
     */
    private void setAddButton(){
        if (privilege != 1 && leavePermission.getAddAccess()==0) {

            btnAddLeave.setVisibility(View.GONE);

        } else {
            if(!workApplication.getLoginInfo().getUser().getReportingMgr().equals("0"))
                btnAddLeave.setVisibility(View.VISIBLE);

            btnAddLeave.setBackgroundResource(R.drawable.btn_add);
            btnAddLeave.setOnClickListener(view -> {
                Intent addLeaveForm = new Intent(LeaveManagementTabActivity.this,
                        AddLeaveFormActivity.class);
                startActivityForResult(addLeaveForm, ADD_LEAVE_REQUEST);
            });
        }
    }

    /**
     * Side-menu clicks select the tab id and reload. Other views go to the superclass handler and
     * fall through the default case.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The label becomes the title for any TextView click. A non-TextView throws a
        // ClassCastException, which is caught so title keeps its old value.
        try {
            title = ((TextView) v).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (v.getId()) {
            case R.id.tv_todo_list:

                resetSideMenu(v);
                tabId = "11";
                setDataForTab();
                break;

            case R.id.tv_my_timesheets:
                resetSideMenu(v);
                tabId = "12";
                setDataForTab();
                break;
            case R.id.tv_all_timesheets:

                resetSideMenu(v);
                tabId = "13";
                setDataForTab();
                break;
            case R.id.tv_my_leaves:

                resetSideMenu(v);
                tabId = "14";
                setDataForTab();
                break;


            default:
                break;
        }
    }

    /**
     * Resets paging and search for a new tab. Non-"14" tabs fetch segment titles and show the
     * segment bar and search bar. The "14" tab hides both, takes its action bar title from the
     * menu entry with id "14", and loads its list directly.
     */
    private void setDataForTab() {
        refreshList = true;
        pullLoadMore = false;
        searchKeyword = "";
        pageNumber = 1;
        pullLoadMore = false;
        showProgress = true;
        if (!tabId.equals("14")) {
            refreshList = true;
            loadLeaveMgtTabNames(tabId);
            if (tabLayout != null)
                tabLayout.setVisibility(View.VISIBLE);
            // The search bar is shown and hidden through its parent view, which the "14" branch
            // below sets to GONE.
            if (((View) searchEdit.getParent()).getVisibility() == View.GONE)
                ((View) searchEdit.getParent()).setVisibility(View.VISIBLE);
        } else {
            if (tabLayout != null)
                tabLayout.setVisibility(View.GONE);
            ((View) searchEdit.getParent()).setVisibility(View.GONE);

            for (int i = 0; i < leaveMenuTitles.size(); i++) {
                if (leaveMenuTitles.get(i).getTabId().equals("14"))
                    setActionBarTitle("Leaves - " + leaveMenuTitles.get(i).getTabName());
            }

            loadLeavesData();
        }
    }

    /**
     * Moves the selected state from the entry at mActiveViewId to v and closes the drawer.
     * mActiveViewId must point to an existing view, which onCreate sets from the "12" tab.
     */
    private void resetSideMenu(View v) {

        TextView selectedTV = (TextView) findViewById(mActiveViewId);
        selectedTV.setSelected(false);
        v.setSelected(true);
        mActiveViewId = v.getId();

        mDrawerLayout.closeDrawers();

    }
}
