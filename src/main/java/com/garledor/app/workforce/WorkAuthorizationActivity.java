/*
 * Shows two paged, searchable lists of work authorization records, LCA on tab 0 and H1B on tab 1.
 * A right-hand drawer of standard and custom views chooses which filter the server applies.
 * Startup fetches the view menus first; customViewResponse then builds the drawer through setMenu
 * and requests page 1 for the current tab. Every list request goes through loadApplicantData,
 * whose reply goes to lcaResponse or h1BResponse; these read the shared flags refreshList and
 * pullLoadMore to decide whether to replace or extend the accumulated list. Tab changes,
 * pull-to-refresh, search, drawer rows, the dialog's OK button and scrolling to the end each set
 * pageNumber, searchKeyword and those flags before calling it.
 */
package com.garledor.app.workforce;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.adapters.H1bAdapter;
import com.garledor.app.workforce.adapters.LocationsAdapter;
import com.garledor.app.workforce.adapters.WorkAuthorizationPagerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.CustomViewListBean;
import com.garledor.app.workforce.models.H1bBean;
import com.garledor.app.workforce.models.H1bListBean;
import com.garledor.app.workforce.models.LocationsBean;
import com.garledor.app.workforce.models.LocationsListBean;
import com.garledor.app.workforce.models.WorkForceBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.widgets.LoadMoreListView;
import com.garledor.app.workforce.widgets.SwipeListView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WorkAuthorizationActivity extends WorkForceActivity implements View.OnClickListener {

    WorkForceApplication workApplication;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Drawer containers for the view rows; setMenu keeps each one's first child and rebuilds
     * everything after it.
     */
    LinearLayout createdViews,standardViews;
    WorkAuthorizationPagerAdapter mAdapter;
    LocationsAdapter clientAdapter;
    H1bAdapter h1bAdapter;
    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    LocationsListBean clientListBean;
    H1bListBean h1bListBean;
    LeftCustomMenuBeans customViewListBean;
    /**
     * Current tab, 0 for LCA and 1 for H1B; it chooses the endpoint, the list that backs the
     * adapter and which selected id is sent.
     */
    public int position;
    /**
     * True when the next reply replaces the accumulated list rather than appending to it; only
     * loadMoreData sets it false.
     */
    public boolean refreshList=true;
    /**
     * 1-based page sent with each request; loadMoreData increments it and the other reload paths
     * reset it to 1.
     */
    public int pageNumber=1;
    /**
     * True while a next-page load is pending, so the reply notifies the existing adapter instead
     * of creating a new one.
     */
    boolean pullLoadMore=false;
    /**
     * Sent as the search parameter. Only the Enter key handler fills it. Tab changes, refresh, the
     * clear button and drawer clicks empty it, while next-page loads and the dialog's OK button
     * keep it.
     */
    public String searchKeyword="";
    SwipeListView reqListView;
    /**
     * Whether the view id sent as custom_key refers to a custom view (iscustom 1) or a standard
     * one (iscustom 0).
     */
    boolean isCustom;
    /**
     * Paging info from the last parsed reply of either tab; loadMoreData reads its hasNext value.
     */
    WorkForceBean resultData;
    /**
     * selectedMenuItemView is the highlighted drawer row and is unselected whenever another row
     * takes the highlight. emptyView is attached to the list only after a reply has set an
     * adapter.
     */
    View selectedMenuItemView,emptyView;
    /**
     * Last chosen view id per tab; -1 means none yet, and setMenu then fills in the default id.
     */
    int selectedLCAId=-1, selectedH1bId=-1;
    /**
     * Per-tab record of whether the chosen view is a custom one, so switching tabs restores the
     * right highlight and iscustom value.
     */
    boolean isCustomInLca=false,isCustomInH1b=false;
    /**
     * Stays true until tab 0 is selected through the tab listener. While it is set, setMenu takes
     * isCustom from the server default and highlights by it rather than by the per-tab flags.
     */
    boolean isFirstTym = true;
    ImageView btnAddExpense;
    /**
     * Latest page as parsed from a reply. The matching ...More lists accumulate pages and back the
     * adapters, so row positions in item clicks index into them.
     */
    ArrayList<LocationsBean> lcaData = new ArrayList<>();
    ArrayList<LocationsBean> lcaDataMore = new ArrayList<>();
    ArrayList<H1bBean> h1bData = new ArrayList<>();
    ArrayList<H1bBean> h1bDataMore = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    AppDict appdict;
    /**
     * Passed to each request's callback. Refresh and next-page loads turn it off, and a parsed
     * reply that replaces or extends the list turns it back on.
     */
    boolean showProgress=true;
    CustomizedDialog alertDialog;
    EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appdict=new AppDict(this);
        // Unless appdict reports a tablet, the screen is held in portrait.
        if(!appdict.isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        searchKeyword = "";
        setContentView(R.layout.workauth_viewpager_listview);
        ButterKnife.bind(this);
        setActionBarForWorkAuth();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        actionBarBack.setVisibility(View.VISIBLE);
        actionBarHome.setVisibility(View.VISIBLE);

        workApplication = (WorkForceApplication) getApplication();
        mAdapter = new WorkAuthorizationPagerAdapter(getSupportFragmentManager(), this);

        standardViews = (LinearLayout)findViewById(R.id.standardViewsList);
        createdViews = (LinearLayout)findViewById(R.id.createdViewsList);

        setActionBarMenu((ScrollView) findViewById(R.id.menuScroll));

        // The home button toggles the right-hand drawer that holds the view rows built by setMenu.
        actionBarHome.setOnClickListener(v -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                // For menu to open from right side
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        btnAddExpense = findViewById(R.id.btn_add);
        reqListView = findViewById(R.id.module_listview);
        emptyView = findViewById(R.id.empty);
        // The list has no empty view yet, so the placeholder does not show before the first reply;
        // the response handlers attach it once an adapter is set.
        reqListView.setEmptyView(null);
        searchEdit = findViewById(R.id.searchLayout);
        ImageView clearText = findViewById(R.id.clear_text);
        searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
        searchEdit.setOnKeyListener(onSoftKeyboardDonePress);
        // Starts the chain that builds the drawer and, when its reply arrives, loads the first
        // list page.
        loadCustomViewData();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.take_a_tour_blue, R.color.color_gray_light, R.color.phone_email_hyperlink_color);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        // Clearing always resets the page number but reloads only if a submitted keyword was in
        // effect, so clearing typed text that was never submitted makes no request.
        clearText.setOnClickListener(v -> {
            searchEdit.getText().clear();
            pageNumber = 1;
            if(!TextUtils.isEmpty(searchKeyword)){
                searchKeyword = "";
                pullLoadMore = false;
                refreshList = true;
                showProgress = true;
                int id=position==0?selectedLCAId:selectedH1bId;
                loadApplicantData("" + position, id,isCustom);
            }
        });
        // Reaching the end of the list asks for the next page; the scroll start and stop events do
        // nothing.
        reqListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void loadMoreData() {
                WorkAuthorizationActivity.this.loadMoreData();
            }
        });
        setUpTabLayout();

        expensePermissions = workApplication.getLoginInfo().getExpensePermission();

        // On a fresh instance both selected ids are still -1 here, so this load is skipped and the
        // first page comes from customViewResponse instead.
        int id=position==0?selectedLCAId:selectedH1bId;
        if(id!=-1){
            loadApplicantData("" + position, id,isCustom);
        }
    }

    /**
     * Adds the LCA and H1B tabs, whose indices 0 and 1 become position and the type string for
     * loadApplicantData. Selecting a tab resets paging and search, rebuilds the drawer for that
     * tab and reloads page 1 with that tab's remembered view id.
     */
    private void setUpTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("LCA"));
        tabLayout.addTab(tabLayout.newTab().setText("H1B"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabsPosition = tab.getPosition();
                position=tabsPosition;
                mAdapter.changePage(tabsPosition);
                refreshList = true;
                pullLoadMore = false;
                searchKeyword = "";
                pageNumber = 1;
                reqListView.refreshDrawableState();
                // Only a selection of tab 0 through this listener ends the first-time mode used by
                // setMenu.
                if(tabsPosition==0 && isFirstTym){
                    isFirstTym=false;
                }
                // Until the view menus have arrived there is nothing to build the drawer from, and
                // customViewResponse loads the list itself once they do.
                if(customViewListBean==null){
                    return;
                }
                // The drawer is rebuilt before the load because setMenu may fill in the tab's
                // default id and isCustom, which the next two lines read.
                setMenu(""+tabsPosition);
                int id=tabsPosition==0?selectedLCAId:selectedH1bId;
                loadApplicantData(""+tabsPosition, id, isCustom);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Pull-to-refresh reloads page 1 of the current tab in replace mode with the search cleared.
     * The progress flag is off, and the swipe layout's own spinner shows until a reply with a list
     * stops it.
     */
    public void refreshData(){
        pullLoadMore=false;
        refreshList=true;
        showProgress=false;
        pageNumber=1;
        searchKeyword = "";
        searchEdit.setText("");
        int id=position==0?selectedLCAId:selectedH1bId;
        loadApplicantData(""+position, id,isCustom);
    }

    /**
     * Called when the list reaches its end. If hasNext equals 1, it requests the following page in
     * append mode; otherwise it only ends the list's loading state. Example: after page 2 with
     * hasNext 1, pageNumber becomes 3 and that reply's rows are added after the rows already
     * shown.
     */
    public void loadMoreData(){
        if(resultData.getHasNext()==1){
            refreshList=false;
            pullLoadMore=true;
            showProgress=false;
            pageNumber++;
            int id=position==0?selectedLCAId:selectedH1bId;
            loadApplicantData(""+position, id,isCustom);
        }else {
            reqListView.loadMoreComplete();
        }
    }

    /**
     * Requests the standard and custom view menus of both tabs for this user and company, and
     * customViewResponse parses them. A network failure or an unreadable body shows the parse
     * error message.
     */
    public void loadCustomViewData() {
        HashMap<String, String> map = new HashMap<>();
        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        map.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().workAuthorizationModule(appdict.WORK_AUTH_CUSTOM_VIEWS, map);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    customViewResponse(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    AppDict.showMessage(WorkAuthorizationActivity.this, getResources().getString(R.string.data_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                AppDict.showMessage(WorkAuthorizationActivity.this, getResources().getString(R.string.data_parse_error));
            }
        });
    }

    /**
     * Posts one list request: type "0" goes to the LCA endpoint and anything else to the H1B one,
     * with paging, search, the chosen view id and the custom flag. Callers set pageNumber,
     * searchKeyword, refreshList and pullLoadMore first, and the reply handlers read those flags
     * as they stand when the reply arrives.
     */
    public void loadApplicantData(String type,int selectedId,boolean custom) {
        String url = type.equalsIgnoreCase("0")?appdict.LCAS_URL:appdict.H1B_URL;
        HashMap<String, String> map = new HashMap
                <>();
        map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        String pageNo=""+pageNumber;
        map.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        map.put(AppDict.KEY_PAGENUMBER, pageNo);
        map.put(AppDict.KEY_SEARCH, searchKeyword);
        // Example: on the H1B tab with custom view 12 chosen, this sends custom_key 12 and
        // iscustom 1; with no view chosen, custom_key is -1.
        map.put("custom_key", ""+ selectedId);
        map.put("iscustom", "" + (custom ? 1 : 0));

        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().workAuthorizationModule(url, map);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this, showProgress) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    // type is captured from the call, so a reply reaches the handler for the tab
                    // that requested it even if the user has switched tabs since.
                    if(type.equals("0")){
                        lcaResponse(response.body().string());
                    }else if(type.equals("1")){
                        h1BResponse(response.body().string());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppDict.showMessage(WorkAuthorizationActivity.this, getResources().getString(R.string.data_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                AppDict.showMessage(WorkAuthorizationActivity.this, getResources().getString(R.string.data_parse_error));
            }
        });
    }

    /**
     * Parses the result object into the per-tab menus, builds the drawer for the current tab, then
     * requests that tab's first page with the default view id that setMenu has just stored.
     */
    private void customViewResponse(String data) {
        try {
            JSONObject jsonObject=new JSONObject(data);
            customViewListBean = new Gson().fromJson(jsonObject.getJSONObject("result").toString(),LeftCustomMenuBeans.class);
            setMenu(""+position);
            int id=position==0?selectedLCAId:selectedH1bId;
            loadApplicantData(""+position,id,isCustom);
        }catch (Exception e){
            e.printStackTrace();
            AppDict.showMessage(WorkAuthorizationActivity.this, getResources().getString(R.string.data_parse_error));
        }
    }

    /**
     * Parses an H1B page. In refresh mode the reply replaces the accumulated list; otherwise it
     * appends. In next-page mode only the existing adapter is notified, while any other reply
     * installs a new adapter over the accumulated list and attaches the empty view and the item
     * click handler. On a parse error it only stops the refresh and load-more indicators.
     */
    private void h1BResponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            h1bListBean = new Gson().fromJson(jsonObject.toString(), H1bListBean.class);
            h1bData = h1bListBean.getH1bList();
            resultData = h1bListBean.getResult();
            if (h1bData != null) {
                if (refreshList) {
                    showProgress=true;
                    swipeRefreshLayout.setRefreshing(false);
                    h1bDataMore.clear();
                    h1bDataMore.addAll(h1bData);
                } else {
                    h1bDataMore.addAll(h1bData);
                }
            } else {
                // A reply without a list empties what is shown, whatever the mode.
                h1bDataMore.clear();
            }
            // Append mode keeps the current adapter and only notifies it after the new rows were
            // added to h1bDataMore.
            if (pullLoadMore) {
                showProgress=true;
                reqListView.loadMoreComplete();
                h1bAdapter.notifyDataSetChanged();
            } else {
                h1bAdapter = new H1bAdapter(this, h1bDataMore);
                reqListView.setAdapter(h1bAdapter);
                reqListView.setEmptyView(emptyView);
                reqListView.setOnItemClickListener(itemClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            reqListView.loadMoreComplete();
        }
    }

    /**
     * Same flow as h1BResponse for the LCA tab, using lcaDataMore and a LocationsAdapter.
     */
    private void lcaResponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            clientListBean = new Gson().fromJson(jsonObject.toString(), LocationsListBean.class);
            lcaData = clientListBean.getLocationsList();
            resultData = clientListBean.getResult();
            if (lcaData != null) {
                if (refreshList) {
                    showProgress=true;
                    swipeRefreshLayout.setRefreshing(false);
                    lcaDataMore.clear();
                    lcaDataMore.addAll(lcaData);
                } else {
                    lcaDataMore.addAll(lcaData);
                }
            } else {
                lcaDataMore.clear();
            }
            if (pullLoadMore) {
                showProgress=true;
                reqListView.loadMoreComplete();
                clientAdapter.notifyDataSetChanged();
            } else {
                clientAdapter = new LocationsAdapter(this, lcaDataMore);
                reqListView.setAdapter(clientAdapter);
                reqListView.setEmptyView(emptyView);
                reqListView.setOnItemClickListener(itemClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
            reqListView.loadMoreComplete();
        }
    }

    /**
     * Opens the detail screen for the tapped row. The bean comes from the current tab's
     * accumulated list at the row's index, and the tab goes along as a string extra; H1B rows also
     * pass their filed-on value separately.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(position==0){
                    LocationsBean client = lcaDataMore.get(i);
                    Intent intent = new Intent(WorkAuthorizationActivity.this, LCADetailsActivity.class);
                intent.putExtra("detail", client);
                intent.putExtra("position", "" + position);
                startActivity(intent);
            }else{
                    H1bBean client = h1bDataMore.get(i);
                    Intent intent = new Intent(WorkAuthorizationActivity.this, H1BDetailsActivity.class);
                intent.putExtra("detail", client);
                intent.putExtra("position", "" + position);
                intent.putExtra("filed_on", "" + h1bDataMore.get(i).getFiledOn());
                startActivity(intent);
            }
        }
    };

    /**
     * Rebuilds the drawer's standard and custom view rows for the given tab and decides which row
     * is highlighted and what isCustom becomes. It also settles the tab's selected id: a
     * remembered id is kept; otherwise the server default is stored, and on the LCA tab a default
     * of -1 falls back to the first standard view.
     */
    public void setMenu(String currentTab){
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // currentTab picks the menu while the id logic below follows position; every caller passes
        // the current position, so the two agree.
        CustomViewListBean customViewListBean2=customViewListBean.lca;
        if(currentTab.equals("1")){
            customViewListBean2=customViewListBean.h1b;
        }

        int id=-1;
        if(position==0){
              if(selectedLCAId!=-1){
                  id=selectedLCAId;
              }else{
                  id=customViewListBean2.getDefaultId();
                  selectedLCAId=id;
              }
        }else{
            if(selectedH1bId!=-1){
                id=selectedH1bId;
            }else{
                id=customViewListBean2.getDefaultId();
                selectedH1bId=id;
            }
        }

        // In first-time mode the server's custom default decides isCustom; in later calls it is
        // taken from the per-tab flag when a matching row is found.
        if(isFirstTym){
            isCustom=customViewListBean2.isCustomDefault();
        }

        // Removes every child but the first, counting down so the remaining indices stay valid.
        // Example: with 4 children it removes indices 3, 2 and 1 and keeps 0.
        if(standardViews.getChildCount()>1){
            for(int i=standardViews.getChildCount();i>1;i--){
                standardViews.removeViewAt(i-1);
            }
        }

        if(createdViews.getChildCount()>1){
            for(int i=createdViews.getChildCount();i>1;i--){
                createdViews.removeViewAt(i - 1);
            }
        }
        if(customViewListBean2.getStandard()!=null && customViewListBean2.getStandard().size()>0){
            standardViews.setVisibility(View.VISIBLE);
            if(id==-1 && position==0){
                selectedLCAId=customViewListBean2.getStandard().get(0).getId();
                id=customViewListBean2.getStandard().get(0).getId();
            }
            for(int i=0;i<customViewListBean2.getStandard().size();i++){

                // Each row's view id is the server's view id and its tag marks the kind; onClick
                // reads both to send custom_key and iscustom.
                View view2 = layoutInflater.inflate(R.layout.menu_employees_list_item, null, false);
                TextView itemName2 = view2.findViewById(R.id.textItem);
                view2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                itemName2.setText(customViewListBean2.getStandard().get(i).getName());
                view2.setId(customViewListBean2.getStandard().get(i).getId());
                view2.setTag("standard");
                view2.setOnClickListener(this);
                standardViews.addView(view2);

                // A row is highlighted only if its id matches and its kind agrees with the custom
                // flag, so a standard and a custom view sharing an id are not both highlighted.
                if(isFirstTym){
                    if(!isCustom && id==customViewListBean2.getStandard().get(i).getId()){
                        if(selectedMenuItemView!=null){
                            selectedMenuItemView.setSelected(false);
                        }
                        view2.setSelected(true);
                        selectedMenuItemView = view2;
                    }
                }else {
                    if (position == 0) {
                        if (!isCustomInLca && id == customViewListBean2.getStandard().get(i).getId()) {
                            if (selectedMenuItemView != null) {
                                selectedMenuItemView.setSelected(false);
                            }
                            view2.setSelected(true);
                            selectedMenuItemView = view2;
                            isCustom=isCustomInLca;
                        }
                    } else {
                        if (!isCustomInH1b && id == customViewListBean2.getStandard().get(i).getId()) {
                            if (selectedMenuItemView != null) {
                                selectedMenuItemView.setSelected(false);
                            }
                            view2.setSelected(true);
                            selectedMenuItemView = view2;
                            isCustom=isCustomInH1b;
                        }
                    }
                }

            }

        }else{
            standardViews.setVisibility(View.GONE);
        }

        if(customViewListBean2.getCustom()!=null && customViewListBean2.getCustom().size()>0){
            createdViews.setVisibility(View.VISIBLE);
            for(int i=0;i<customViewListBean2.getCustom().size();i++){


                View view2 = layoutInflater.inflate(R.layout.menu_employees_list_item, null, false);
                TextView itemName2 = view2.findViewById(R.id.textItem);
                view2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                itemName2.setText(customViewListBean2.getCustom().get(i).getName());
                view2.setId(customViewListBean2.getCustom().get(i).getId());
                view2.setTag("custom");
                view2.setOnClickListener(this);
                createdViews.addView(view2);

                // In first-time mode a matching custom row also records the custom choice for the
                // current tab, so later rebuilds keep it.
                if(isFirstTym){
                    if(isCustom && id==customViewListBean2.getCustom().get(i).getId()){
                        if(selectedMenuItemView!=null){
                            selectedMenuItemView.setSelected(false);
                        }
                        view2.setSelected(true);
                        selectedMenuItemView = view2;
                        if(position==0){
                            isCustomInLca=isCustom;
                        }else if(position==1){
                            isCustomInH1b=isCustom;
                        }
                    }
                }else{
                    if (position == 0) {
                        if (isCustomInLca && id == customViewListBean2.getCustom().get(i).getId()) {
                            if (selectedMenuItemView != null) {
                                selectedMenuItemView.setSelected(false);
                            }
                            view2.setSelected(true);
                            selectedMenuItemView = view2;
                            isCustom=isCustomInLca;
                        }
                    } else {
                        if (isCustomInH1b && id == customViewListBean2.getCustom().get(i).getId()) {
                            if (selectedMenuItemView != null) {
                                selectedMenuItemView.setSelected(false);
                            }
                            view2.setSelected(true);
                            selectedMenuItemView = view2;
                            isCustom=isCustomInH1b;
                        }
                    }
                }

            }

        }else{
            createdViews.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a message popup. Its OK button reloads page 1 of the current tab in replace mode,
     * keeping the current search, and then closes the popup.
     */
    public void showMessage(Context context, String message) {
        alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        TextView label_tags=alertDialog.findViewById(R.id.label_tags);
        label_tags.setText(message);
        TextView button = (TextView)alertDialog.findViewById(R.id.btn_Dialog_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pullLoadMore = false;
                refreshList = true;
                pageNumber = 1;
                int id=position==0?selectedLCAId:selectedH1bId;
                loadApplicantData("" + position, id, isCustom);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Runs the search on Enter key-up with the typed text; returning false lets the key event
     * continue to normal handling.
     */
    private View.OnKeyListener onSoftKeyboardDonePress = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if ((keyEvent.getAction() == KeyEvent.ACTION_UP) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchKeyword = searchEdit.getText().toString();
                // A search starts again at page 1, as clearing it does.
                pageNumber = 1;
                pullLoadMore = false;
                refreshList = true;
                int id=position==0?selectedLCAId:selectedH1bId;
                loadApplicantData(""+position, id, isCustom);
            }
            return false;
        }
    };

    /**
     * Handles taps on the drawer rows built by setMenu. The row's id and tag select the view, and
     * page 1 is requested with the search cleared. The choice is remembered for the current tab,
     * the highlight moves and the drawer closes.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
        try {
            searchKeyword = "";
            // Rows carry the tag "standard" or "custom"; a view with no tag throws here, and the
            // catch ends the method before any reload.
            isCustom = view.getTag().equals("custom");
            // Another view starts again at page 1.
            pageNumber = 1;
            pullLoadMore = false;
            refreshList = true;
            // The id comes straight from the row, so this request does not depend on selectedLCAId
            // or selectedH1bId, which are updated just after.
            loadApplicantData("" + position, view.getId(),isCustom);
            if(position==0){
                isCustomInLca = view.getTag().equals("custom");
                selectedLCAId=view.getId();
            }else{
                isCustomInH1b = view.getTag().equals("custom");
                selectedH1bId=view.getId();
            }
            if(selectedMenuItemView!=null){
                selectedMenuItemView.setSelected(false);
            }
            view.setSelected(true);
            selectedMenuItemView = view;
            mDrawerLayout.closeDrawers();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gson target for the result object of the custom views reply, filled by field name: lca holds
     * the LCA tab's menu and h1b the H1B tab's.
     */
    class LeftCustomMenuBeans{
        CustomViewListBean lca;
        CustomViewListBean h1b;
    }

}
