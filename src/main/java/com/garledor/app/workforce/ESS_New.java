/*
 * Shows an ESS request list screen whose tabs come from the server and are shown as entries in a
 * right-hand drawer, with search, pull-to-refresh and paged loading. On start, fetchESSRightmenu
 * loads the tabs, esstabsResponse stores them, and setRightmenu builds one drawer entry per tab
 * and loads the first tab. Drawer clicks, search, clear and refresh each call resetRequestParams
 * and then fetchEssRequests for selectedTabId. essListResponse turns each page into Details rows
 * for the adapter. pageNumber, hasMoreData and isLoadingMoreData are shared between the scroll
 * listener and the list callbacks, and requestGeneration lets the callbacks drop responses that
 * belong to an earlier reset.
 */
package com.garledor.app.workforce;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.adapters.EssRecyclerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.NotificationModel;
import com.garledor.app.workforce.models.ess.Details;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.utils.EndlessRecyclerViewScrollListener;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ESS_New extends WorkForceActivity {

    WorkForceApplication workApplication;
    /**
     * Read into each request's callback at the moment the call is made; user-started loads set it
     * true, while pull-to-refresh and paging set it false first.
     */
    boolean showProgress = true;
    @BindView(R.id.btn_actionbar_right)
    ImageView btnActionbarRight;
    ActionBarDrawerToggle actionBarDrawerToggle;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.left_menu_layout)
    ViewGroup leftMenuLayout;
    /**
     * Tabs array from the last successful tab response; setRightmenu reads each tab id from it by
     * position.
     */
    JSONArray menusJsonArray;
    /**
     * Each tab as a JSON string, in server order; an entry's index becomes its drawer view id and
     * the string becomes its tag.
     */
    ArrayList<String> keysList1 = new ArrayList<>();
    public int position;
    /**
     * View id of the highlighted drawer entry, which is also its index in keysList1.
     */
    int selectedMenuId;
    LayoutInflater inflater;
    JSONObject jsonObj;
    AppDict appDict;
    HashMap<String, List<NotificationModel>> data;
    List<Integer> list;
    Gson gson;
    /**
     * Holds every row received since the last reset, so the empty view is judged on all pages
     * together rather than on the latest page alone.
     */
    List<Details> alldatabean = new ArrayList<>();
    @BindView(R.id.list_Employee)
    RecyclerView listView;
    EssRecyclerAdapter adapter;
    @BindView(R.id.btn_addrequest)
    ImageView addRequest;
    @BindView(R.id.searchLayout)
    EditText searchEdit;
    @BindView(R.id.essDataErrorTv)
    WFTextViewNormal essDataErrorTv;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    TextView emptyView;
    private EndlessRecyclerViewScrollListener scrollListener;
    private String selectedTabId;
    /**
     * One-based page requested next; it is advanced before a load-more request and moved back when
     * that request fails.
     */
    private int pageNumber = 1;
    /**
     * Copied from has_next_page on each successful list response; load-more stays off until a page
     * reports more data.
     */
    private boolean hasMoreData = false;
    /**
     * True while the placeholder row is shown and a next-page request is in flight; it blocks
     * duplicate page loads.
     */
    private boolean isLoadingMoreData = false;
    /**
     * Advanced by each reset, so list responses for an earlier tab or keyword are ignored.
     */
    private int requestGeneration = 0;
    private View.OnKeyListener onSoftKeyboardDonePress = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Acts only on key-up, so one Enter press starts only one search rather than one for
            // each key event.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // The reset has to come before the keyword is read, because resetRequestParams
                    // empties searchKeyword.
                    resetRequestParams();
                    searchKeyword = searchEdit.getText().toString();
                    showProgress = true;
                    fetchEssRequests(selectedTabId);
                }
            }
            // Returning false leaves the key event to the field's default handling.
            return false;
        }
    };
    private String searchKeyword = "";

    public String getSelectedTabId() {
        return selectedTabId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appDict = new AppDict(this);
        workApplication = (WorkForceApplication) getApplication();
        // Phones are locked to portrait; tablets may rotate.
        if (!appDict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_ess_new);
        ButterKnife.bind(this);
        setActionBar("ESS", false);
        actionBarBack.setVisibility(View.VISIBLE);
        actionBarHome.setVisibility(View.VISIBLE);
        initRecyclerView();
        // Toggles the right-hand drawer that holds the tab entries.
        actionBarHome.setOnClickListener(view -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // The add button is shown only when the login's ESS add access equals 1; the scroll
        // listener uses the same check when it brings the button back.
        if (application.getLoginInfo().getEssPermission().getAddAccess() == 1) {
            addRequest.setVisibility(View.VISIBLE);
        } else {
            addRequest.setVisibility(View.GONE);
        }
        addRequest.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddESSRequest.class);
            intent.putExtra("type", false);
            startActivity(intent);
        });


        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final ImageView clearBtn = (ImageView) findViewById(R.id.clear_text);
        searchEdit.setOnKeyListener(onSoftKeyboardDonePress);
        searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
        // Pull-to-refresh drops any search text and reloads page 1 of the current tab without the
        // progress flag.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            searchEdit.getText().clear();
            searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
            showProgress = false;
            resetRequestParams();
            fetchEssRequests(selectedTabId);

        });
        clearBtn.setOnClickListener(view -> {
            searchEdit.getText().clear();
            // If no keyword was applied, the list is not filtered, so clearing the field needs no
            // reload.
            if (TextUtils.isEmpty(searchKeyword)) {
                return;
            }
            resetRequestParams();
            showProgress = true;
            fetchEssRequests(selectedTabId);
        });
        // Starts the chain of tab request, drawer build and first tab load.
        fetchESSRightmenu();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new EssRecyclerAdapter(this);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        // Loads the next page when the list nears its end, and hides the add button while the user
        // drags.
        scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Example: with pageNumber 1 and has_next_page true, this sets the flag, adds a
                // placeholder row and requests page 2; further scroll events are ignored until
                // that request ends.
                if (hasMoreData && !isLoadingMoreData) {
                    showProgress = false;
                    isLoadingMoreData = true;
                    // Tasks.call runs the callable on the main thread, so the placeholder is added
                    // after this scroll callback has returned rather than during it.
                    Tasks.call(() -> {
                        adapter.addLastItem();
                        return null;
                    });
                    pageNumber = pageNumber + 1;
                    fetchEssRequests(selectedTabId);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Hide the add button while the user drags the list
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        addRequest.setVisibility(View.GONE);
                        break;
                    // Show it again once scrolling has stopped
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (application.getLoginInfo().getEssPermission().getAddAccess() == 1) {
                            addRequest.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // Passes the event on so the base listener keeps its own handling.
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        listView.addOnScrollListener(scrollListener);
    }

    /**
     * Requests the tab list for the current user and company and hands the body to
     * esstabsResponse.
     */
    public void fetchESSRightmenu() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_TABS, params).enqueue(new CustomRetrofitCallback<ResponseBody>(this, showProgress) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    if (response.isSuccessful()) {
                        String output = response.body().string();
                        esstabsResponse(output);
                    } else {
                        Log.e("Resp", "" + response.body());
                        appDict.showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    appDict.showMessage(getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                    // Parse failures also stop any refresh spinner, because no list load will
                    // follow to stop it.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                appDict.showMessage(getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void esstabsResponse(String output) throws JSONException {
        JSONObject jsonObject = new JSONObject(output);
        Log.e("RespX", "" + jsonObject.toString());
        // Status 1 means tabs are available. Status 3 hides the drawer and its button and shows
        // the server's message in their place. Any other status gives only a generic error.
        if (jsonObject.getInt("responsestatus") == 1) {
            btnActionbarRight.setVisibility(View.VISIBLE);
            mDrawerLayout.setVisibility(View.VISIBLE);
            essDataErrorTv.setVisibility(View.GONE);
            menusJsonArray = jsonObject.getJSONArray("tabs");
            // Cleared first so that a repeated tab response does not add duplicate drawer entries.
            keysList1.clear();
            for (int i = 0; i < menusJsonArray.length(); i++) {
                keysList1.add(menusJsonArray.getJSONObject(i).toString());
            }
            // An empty tabs array builds no menu and loads no list.
            if (keysList1.isEmpty()) {
                appDict.showMessage("You do not have sufficient permissions", Toast.LENGTH_LONG);
            } else {
                setRightmenu();
            }
        } else if (jsonObject.getInt("responsestatus") == 3) {
            btnActionbarRight.setVisibility(View.GONE);
            mDrawerLayout.setVisibility(View.GONE);
            essDataErrorTv.setVisibility(View.VISIBLE);
            essDataErrorTv.setText(jsonObject.getString("message"));
        } else {
            appDict.showMessage(getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
            Log.d("test", "esstabsResponse: " + jsonObject);
        }
    }

    /**
     * Parses a list page; a failure here is caught by the caller, which shows a parse error and
     * rolls back any pending page load.
     */
    private void essListResponse(String output) throws Exception {
        JSONObject object = new JSONObject(output);
        if (object.getInt("responsestatus") == 1) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Details>>() {
            }.getType();
            ArrayList<Details> posts = gson.fromJson(object.getString("requests"), type);
            // Read before the rows are used, so the next scroll sees whether the server has
            // another page.
            hasMoreData = object.getBoolean("has_next_page");
            alldatabean.addAll(posts);
            // Example: page 1 brought 10 rows and page 2 brings 0; alldatabean still holds 10, so
            // the list stays visible instead of switching to the empty view.
            if (alldatabean.isEmpty()) {
                swipeRefreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // The placeholder is removed before the new rows go to the adapter, and clearing
                // the flag here keeps the caller from rolling back pageNumber.
                if (isLoadingMoreData) {
                    adapter.removeLastItem();
                    isLoadingMoreData = false;
                }
                adapter.setData(posts);
            }
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the drawer entries from keysList1 and selects the first one, which also loads its
     * list.
     */
    public void setRightmenu() throws JSONException {
        leftMenuLayout.removeAllViews();
        // Icons are looked up by the lower-cased tab name, so the case of the server's name does
        // not matter; other names get no icon.
        HashMap<String, Integer> map = new HashMap<String, Integer>() {
            {
                put("work list", R.drawable.ess_to_list_icon);
                put("my requests", R.drawable.ess_my_request_icon);
                put("all", R.drawable.to_do_list_icon);
            }
        };
        int pos = 0;

        for (int i = 0; i < keysList1.size(); i++) {
            View menuview = inflater.inflate(R.layout.menu_users_list_item, null, false);
            TextView textView = (TextView) menuview.findViewById(R.id.textItem);
            menuview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            JSONObject jsonObject = new JSONObject(keysList1.get(i));
            textView.setText(jsonObject.getString("name"));
            String menuName = jsonObject.getString("name").toLowerCase();
            if (map.containsKey(menuName)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(map.get(menuName), 0, 0, 0);
            }
            // The view id equals the index, and loadData and resetSideMenu find entries again by
            // that id.
            menuview.setId(i);
            menuview.setTag(keysList1.get(i));
            menuview.setPadding(20, 0, 0, 0);
            try {
                // pos advances together with i, so each entry gets the id of the tab at its own
                // index as its content description.
                if (pos < menusJsonArray.length()) {
                    menuview.setContentDescription(menusJsonArray.getJSONObject(pos).getString("id"));
                    pos++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Entry clicks go to this activity's onClick.
            menuview.setOnClickListener(this);
            leftMenuLayout.addView(menuview);
            // Only the first entry is loaded automatically, and no reset happens beforehand.
            if (i == 0) {
                selectedMenuId = menuview.getId();
                loadData(menuview);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        showProgress = true;
        resetRequestParams();
        loadData(v);
    }

    /**
     * Moves the highlight, closes the drawer, reads the tab id from the view's JSON tag and
     * fetches that tab; any failure is only logged.
     */
    private void loadData(View v) {
        try {
            // Uses the old selectedMenuId before it is replaced. On the first load both ids are
            // the same, so the entry is unselected and then selected again.
            resetSideMenu(selectedMenuId, v.getId());
            selectedMenuId = v.getId();
            if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            }
            JSONObject jsonObject = new JSONObject(v.getTag().toString());
            selectedTabId = jsonObject.getString("id");
            fetchEssRequests(selectedTabId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing view for either id throws NullPointerException, which is caught so the load can go
     * on.
     */
    private void resetSideMenu(int lastClickedId, int newClickedId) {
        try {
            leftMenuLayout.findViewById(lastClickedId).setSelected(false);
            leftMenuLayout.findViewById(newClickedId).setSelected(true);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends user, company, tab id and page number, and adds search_keyword only when one is set.
     */
    public void fetchEssRequests(String tab_id) {
        HashMap<String, String> jsonObject = new HashMap<String, String>();
        jsonObject.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        jsonObject.put("company_id", workApplication.getCompanyId());
        jsonObject.put("tab_id", tab_id);
        jsonObject.put("page", String.valueOf(pageNumber));
        if (!TextUtils.isEmpty(searchKeyword))
            jsonObject.put("search_keyword", searchKeyword);
        // Captures the generation at send time; a reset before the reply makes the callbacks drop
        // that reply.
        final int generation = requestGeneration;

        RetrofitRestClient.getRetrofitApi().essModule(appDict.ESS_LISTS, jsonObject).enqueue(new CustomRetrofitCallback<ResponseBody>(this, showProgress) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                // Example: tab A is sent with generation 1, then tab B bumps it to 2; A's late
                // reply sees 1 != 2 and leaves B's list alone.
                if (generation != requestGeneration) {
                    return;
                }
                try {
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    if (response.isSuccessful()) {
                        String output = response.body().string();
                        essListResponse(output);
                    } else {
                        appDict.showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    appDict.showMessage(getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                }
                // Reached with the flag still set when the page did not arrive as rows, through an
                // error status, a parse failure or an empty result. The placeholder is removed and
                // the page number goes back, so the next scroll asks for the same page again.
                if (isLoadingMoreData) {
                    adapter.removeLastItem();
                    isLoadingMoreData = false;
                    pageNumber = pageNumber - 1;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                if (generation != requestGeneration) {
                    return;
                }
                appDict.showMessage(getString(R.string.data_parse_error), Toast.LENGTH_LONG);
                swipeRefreshLayout.setRefreshing(false);
                // Same rollback as on a failed response: the placeholder goes, and scrolling can
                // retry the same page.
                if (isLoadingMoreData) {
                    adapter.removeLastItem();
                    isLoadingMoreData = false;
                    pageNumber = pageNumber - 1;
                }
            }
        });
    }

    /**
     * Puts the list back to page 1 with no search keyword and no rows before a new tab, search or
     * refresh.
     */
    private void resetRequestParams() {
        adapter.clearData();
        // Makes every list request still in flight stale, so only replies to requests sent after
        // this reset are applied.
        requestGeneration++;
        pageNumber = 1;
        hasMoreData = false;
        isLoadingMoreData = false;
        searchKeyword = "";
        // Clears the endless-scroll listener's own counters so its load-more trigger starts over
        // with the empty list.
        scrollListener.resetState();
        alldatabean.clear();
    }
}
