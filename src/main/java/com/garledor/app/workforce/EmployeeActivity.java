/*
 * Shows employees as a paged, searchable list for one list view picked from a right-side drawer of
 * standard, custom and favourite views fetched from the server. onCreate calls loadCustomViewData,
 * whose response goes to customViewResponse; that builds the drawer, selects the server's default
 * view and calls loadEmployeesData, whose response goes to employeeListResponse to fill the
 * adapter. Drawer clicks, search, pull-to-refresh, clearing the search and load-more each set the
 * shared fields pageNumber, searchKeyword, selectedId, isCustom, isFav, refreshList and
 * pullLoadMore before calling loadEmployeesData. The response handler reads those fields back to
 * choose between replacing and appending rows. Tapping a row opens EmployeeViewTabActivity with
 * that employee's id.
 */
package com.garledor.app.workforce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garledor.app.workforce.adapters.EmployeeAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.CustomViewListBean;
import com.garledor.app.workforce.models.EmployeeBean;
import com.garledor.app.workforce.models.EmployeeListBean;
import com.garledor.app.workforce.models.WorkForceBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.widgets.LoadMoreListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class EmployeeActivity extends WorkForceActivity {

	WorkForceApplication workApplication;
	/**
	 * The highlighted drawer entry; onClick deselects it before highlighting the new one, and
	 * customViewResponse sets it when the default view is a standard or custom entry.
	 */
	View selectedMenuItemView;
	LoadMoreListView employeeList;
	EmployeeAdapter adapter;
	SwipeRefreshLayout swipeRefreshLayout;
	EditText searchEdit;
	private ImageView clearTextIv;
	// List fav/standard/custom pointers
	LinearLayout standardViews, createdViews, favViews;
	/**
	 * Reset to 1 on every drawer selection, search, refresh and search clear. loadMoreData is the
	 * only place that increments it.
	 */
	public int pageNumber = 1, selectedId;// page number for pagination, 1 the first
											// time
	public boolean refreshList = true;
	/**
	 * The submitted search text, sent with every employee request; an empty string means no
	 * filter.
	 */
	public String searchKeyword = "";
	public boolean isCustom, isFav;// if the selected list is a custom list
	// 1 is sent, if it is a favourite list 2, else 0
	boolean pullLoadMore = false;
	/**
	 * Holds only the rows of the latest response and is replaced on each one.
	 */
	ArrayList<EmployeeBean> employees = new ArrayList<EmployeeBean>();
	WorkForceBean workBean;
	/**
	 * Rows accumulated across pages that back the adapter; cleared when refreshList is true.
	 */
	ArrayList<EmployeeBean> employeesMore = new ArrayList<EmployeeBean>();
	boolean showProgress = true;
	AppDict appdict;
	EmployeeListBean employeeListBean;
	String title;
	View emptyView;
	boolean isLoadingWorkBeingDone;
	private String TAG = "test4";

	private DrawerLayout mDrawerLayout;
	ActionBarDrawerToggle actionBarDrawerToggle;

	String[] menuContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        appdict = new AppDict(this);

		// Phones are locked to portrait, while tablets keep free rotation.
		if(!appdict.isTablet()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
		setContentView(R.layout.activity_employee_layout);
		setActionBarForEmployees();

		ScrollView scrollView = findViewById(R.id.menuScroll);
		setActionBarMenu(scrollView);
		mDrawerLayout =  findViewById(R.id.drawer_layout);
		// The toggle's own indicator is disabled right after syncing, so the drawer is opened and
		// closed by actionBarHome's listener instead.
		actionBarDrawerToggle = new ActionBarDrawerToggle(EmployeeActivity.this, mDrawerLayout, mToolbar, R.string.open_drawer, R.string.close_drawer);
		mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
		actionBarDrawerToggle.syncState();
		actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

		actionBarHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					mDrawerLayout.closeDrawer(Gravity.RIGHT);
				} else {
					mDrawerLayout.openDrawer(Gravity.RIGHT);

				}

			}
		});
		workApplication = (WorkForceApplication) getApplication();
		employeeList = findViewById(R.id.list_Employee);
		LayoutInflater  inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		searchEdit = findViewById(R.id.searchLayout);
        clearTextIv = findViewById(R.id.clear_text);
		searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
		searchEdit.setOnKeyListener(onSoftKeyboardDonePress);
		standardViews = findViewById(R.id.standardViewsList);
		createdViews = findViewById(R.id.createdViewsList);
		favViews = findViewById(R.id.favViewsList);
		emptyView= findViewById(R.id.empty);
		// No empty view until the first response attaches one, so the empty message isn't shown
		// while the first page is still loading.
		employeeList.setEmptyView(null);
		swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.take_a_tour_blue,
				R.color.color_gray_light,
				R.color.phone_email_hyperlink_color);
		// Pull-to-refresh reloads the current view from page 1 through refreshData.
		swipeRefreshLayout.setOnRefreshListener(this::refreshData);
		employeeList.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {

			@Override
			public void onScrollStopped() {

			}

			@Override
			public void onScrollStart() {

			}

			@Override
			public void loadMoreData() {
				if (isLoadingWorkBeingDone) {
					return;
				}
				EmployeeActivity.this.loadMoreData();

			}
		});
        // A reload, from page 1, happens only if a keyword had been submitted, because clearing
        // unsubmitted text leaves the list and its page unchanged.
        clearTextIv.setOnClickListener(view -> {
            searchEdit.getText().clear();
            Log.d(TAG, "onCreate:searchKeyword "+searchKeyword);
            if(TextUtils.isEmpty(searchKeyword)) {
                return;
            }
            pageNumber=1;
            searchKeyword="";
            pullLoadMore = false;
            refreshList = true;
            showProgress = true;
			loadCustomViewData();
        });

		// Loading starts with the drawer's views; their response triggers the first employee
		// request for the default view.
		loadCustomViewData();

	}

	/**
	 * On KitKat only, the status bar is made translucent; on Lollipop and later that flag is
	 * cleared and the status bar colour set transparent, while the layout flags let content draw
	 * under the status bar.
	 */
	private void setActionbar() {
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
		}

		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Sets or clears only the given bits in the window's flags and leaves the others; for example,
	 * on=false with FLAG_TRANSLUCENT_STATUS clears just that bit.
	 */
	public static void setWindowFlag(Activity activity, final int bits, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		try {
			// If the clicked view isn't a TextView, the cast throws, the error is logged and title
			// keeps its previous value.
			title = ((TextView) view).getText().toString();
		}catch (Exception e){
			e.printStackTrace();
		}
		try {
			// Both flags are reset and the tag sets at most one, so a "standard" entry sends
			// iscustom 0; a view without a tag throws here and the outer catch skips the reload.
			isCustom=isFav=false;
			if(view.getTag().equals("custom")){
				isCustom=true;
			}else if(view.getTag().equals("favourite")) {
				isFav=true;
			}
			// A new view starts from page 1 with no search and a replaced list.
			pageNumber = 1;
			searchKeyword = "";
			pullLoadMore = false;
			refreshList = true;
			selectedId=view.getId();
			showProgress = true;

			loadEmployeesData(view.getId(),isCustom);
			selectedMenuItemView.setSelected(false);
			view.setSelected(true);
			selectedMenuItemView= view;
			mDrawerLayout.closeDrawers();
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * Load Custom and Standard list items
	 */
	public void loadCustomViewData() {
		// Asks for the drawer's list views for this user, company and view permission; on success
		// customViewResponse builds the drawer and chains the employee request.
		HashMap map = new HashMap<>();
		map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
		map.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
		map.put("viewpermission", workApplication.getLoginInfo()
				.getEmployeePermission().getViewAccess() + "");
		try {
				RetrofitRestClient.getRetrofitApi()
						.employeeModule(appdict.EMPLOYEE_CUSTOM_VIEWS, map)
						.enqueue(new CustomRetrofitCallback<ResponseBody>(EmployeeActivity.this) {
							@Override
							public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
								employeeList.loadMoreComplete();

								try {

									// Retrofit gives a null body for an unsuccessful response, so
									// that case throws here and ends in the error message rather
									// than a parse.
									customViewResponse(response.body().string());
								} catch (Exception e) {
									e.printStackTrace();
									swipeRefreshLayout.setRefreshing(false);
									employeeList.loadMoreComplete();
									AppDict.showMessage(EmployeeActivity.this,
											"Error getting data");
								}
								super.onResponse(call, response);
							}

							@Override
							public void onFailure(Call<ResponseBody> call, Throwable t) {
								super.onFailure(call, t);
							}
						});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to load Employees List from WorkForce links
	 * 
	 * @param customKey
	 *            : Selected Custom View Id
	 * @param isCustomList
	 *            : Selected item is custom view or standard
	 */
	public void loadEmployeesData(int customKey, boolean isCustomList) {
		HashMap map = new HashMap<>();
		map.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
		// Local string copy of the field, sent as the page parameter.
		String pageNumber = this.pageNumber + "";
		map.put(AppDict.KEY_SEARCH, searchKeyword);
		map.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
		map.put(AppDict.KEY_PAGENUMBER, pageNumber);
		map.put("viewpermission", workApplication.getLoginInfo()
				.getEmployeePermission().getViewAccess() + "");
		map.put("custom_key", customKey + "");
		// Custom wins over favourite; for example, after tapping a favourite entry isCustomList is
		// false and isFav true, so "2" is sent.
		map.put("iscustom", (isCustomList ? 1 : (isFav ? 2 : 0)) + "");
		try {
				RetrofitRestClient.getRetrofitApi()
						.employeeModule(appdict.EMPLOYEE_URL, map)
						.enqueue(new CustomRetrofitCallback<ResponseBody>(EmployeeActivity.this) {

							@Override
							public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
								employeeList.loadMoreComplete();

								try {


									// Same null-body handling as the custom-view request; a parse
									// error stops the spinner and shows an error message.
									employeeListResponse(response.body().string());
								} catch (Exception e) {
									e.printStackTrace();

									swipeRefreshLayout.setRefreshing(false);
									employeeList.loadMoreComplete();
									AppDict.showMessage(EmployeeActivity.this,
											"Error getting data");
								}
								super.onResponse(call, response);
							}

							@Override
							public void onFailure(Call<ResponseBody> call, Throwable t) {
								super.onFailure(call, t);
							}
						});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refresh data instead of pagination
	 */
	public void refreshData() {
		// Reloads the same view (selectedId, isCustom and isFav are kept) from page 1 with no
		// search.
		this.pageNumber = 1;
		searchKeyword = "";
		showProgress = false;
		pullLoadMore = false;
		refreshList = true;
		// Clears the box too, so the visible text matches the now-empty searchKeyword.
		searchEdit.setText("");

		loadEmployeesData(selectedId, isCustom);
	}

	/**
	 * LoadMore = pagination increase pageNumber
	 */
	public void loadMoreData() {
		// hasNext comes from the last response; for example, with page 2 shown and hasNext 1, page
		// 3 is requested and appended, otherwise the list's load-more state is simply ended.
		if (workBean.getHasNext() == 1) {

			pageNumber++;
			pullLoadMore = true;
			refreshList = false;
			showProgress = false;
			loadEmployeesData(selectedId, isCustom);
		} else {
			employeeList.loadMoreComplete();
		}
	}

	private View.OnKeyListener onSoftKeyboardDonePress=new View.OnKeyListener() {
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			// Acting only on key-up of Enter sends one request per press rather than one for down
			// and one for up.
			if (event.getAction() == KeyEvent.ACTION_UP
					&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				// An empty submission reloads the view unfiltered.
				searchKeyword = searchEdit.getText()
						.toString();
				pageNumber = 1;
				pullLoadMore = false;
				refreshList = true;
				loadEmployeesData(selectedId,isCustom);
			}

			// Returns false so the key event still reaches the EditText's default handling.
			return false;
		}
	};

	private void customViewResponse(String response) throws JSONException {
		JSONObject jsonObject = new JSONObject(response);
		// Only the "result" object is mapped into the bean.
		JSONObject object = jsonObject.getJSONObject("result");
		Gson gson = new Gson();
		CustomViewListBean bean = gson.fromJson(object.toString(),
				CustomViewListBean.class);
		LayoutInflater  inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v=null;
		// A reload (after a search is cleared) rebuilds the entries, so the earlier ones go first;
		// each section keeps its title, its first child.
		for (LinearLayout section : new LinearLayout[]{standardViews, createdViews, favViews}) {
			section.removeViews(1, section.getChildCount() - 1);
		}
		
		// The server's default view becomes the selection; it can only be standard or custom, so
		// isFav is cleared.
		selectedId = bean.getDefaultId();
		isCustom= bean.isCustomDefault();
		isFav = false;
		if (bean.getStandard() != null && bean.getStandard().size() > 0) {
			for (int i = 0; i < bean.getStandard().size(); i++) {
				 v= inf.inflate(R.layout.menu_employees_list_item, null,
						false);
				TextView textView=v.findViewById(R.id.textItem);
				v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				textView.setText(bean.getStandard().get(i).getName());
				v.setId(bean.getStandard().get(i).getId());
				v.setTag("standard");
				v.setOnClickListener(this);
				standardViews.addView(v);
				// The id is matched together with isCustom, so with default id 5 and
				// isCustomDefault false only the standard entry 5 is highlighted, not a custom
				// entry 5.
				if(!isCustom && selectedId==bean.getStandard().get(i).getId()){
					v.setSelected(true);
					selectedMenuItemView= v;
					try {
						title = ((TextView) v).getText().toString();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		else{
			standardViews.setVisibility(View.GONE);
		}
		if (bean.getCustom() != null && bean.getCustom().size() > 0) {
			for (int i = 0; i < bean.getCustom().size(); i++) {
				 v= inf.inflate(R.layout.menu_employees_list_item, null,
						false);
				TextView textView=v.findViewById(R.id.textItem);
				v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				textView.setText(bean.getCustom().get(i).getName());
				v.setId(bean.getCustom().get(i).getId());
				v.setTag("custom");
				v.setOnClickListener(this);
				createdViews.addView(v);
				if(isCustom && selectedId== bean.getCustom().get(i).getId()){
					v.setSelected(true);
					selectedMenuItemView= v;
					try {
						title = ((TextView) v).getText().toString();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			createdViews.setVisibility(View.VISIBLE);
		}else{
			createdViews.setVisibility(View.GONE);
		}
	  	// Favourite entries are never pre-selected here because isFav was just set to false.
	  	if (bean.getFavourites() != null && bean.getFavourites().size() >0) {
			for (int i = 0; i < bean.getFavourites().size(); i++) {
				v= inf.inflate(R.layout.menu_employees_list_item, null,
						false);
				 TextView textView=v.findViewById(R.id.textItem);
				v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				textView.setText(bean.getFavourites().get(i).getName());
				v.setId(bean.getFavourites().get(i).getId());
				v.setTag("favourite");
				v.setOnClickListener(this);
				favViews.addView(v);
			}
			favViews.setVisibility(View.VISIBLE);
		}else{
			favViews.setVisibility(View.GONE);
		}
		
		// Loads the default view with the paging and search state already set by the caller, or
		// the initial page 1 and empty search.
		loadEmployeesData(selectedId, isCustom);
	}

	private void employeeListResponse(String response) throws JSONException {
		JSONObject jsonObject = new JSONObject(response);

		Gson gson = new Gson();
		// Unlike the custom-view response, the whole body is mapped: users gives the rows and
		// result gives status, message and hasNext.
		employeeListBean = gson.fromJson(jsonObject.toString(),
				EmployeeListBean.class);
		employees = employeeListBean.getUsers();
		workBean = employeeListBean.getResult();
		// title was last set from the clicked or default drawer entry.
		setActionBarTitle(title);
		if (workBean.getResponseStatus() == 1) {
			if (employees != null) {
				// A page-1 load (refreshList) clears the earlier rows before adding; for example,
				// two pages of 20 leave 40 rows after load-more.
				if (refreshList) {
					swipeRefreshLayout.setRefreshing(false);
					employeesMore.clear();
				}

				employeesMore.addAll(employees);
			}
			// Load-more keeps the adapter and notifies it; any other load builds a new adapter
			// over employeesMore and attaches the empty view and row listener.
			if (pullLoadMore) {
				employeeList.loadMoreComplete();
				adapter.notifyDataSetChanged();
			} else {
				adapter = new EmployeeAdapter(EmployeeActivity.this,
						employeesMore, workApplication);
				employeeList.setAdapter(adapter);
				employeeList.setEmptyView(emptyView);
				employeeList.setOnItemClickListener(empClickListener);
				
			}

		} else {
			// A non-1 status shows an empty adapter over a fresh list and the server's message.
			swipeRefreshLayout.setRefreshing(false);
			employees = new ArrayList<EmployeeBean>();
			adapter = new EmployeeAdapter(EmployeeActivity.this, employees,
					workApplication);
			employeeList.setAdapter(adapter);
			employeeList.setEmptyView(emptyView);


			AppDict.showMessage(EmployeeActivity.this, workBean.getMessage());
		}


	}

	/**
	 * On item click listener for list item click
	 */
	AdapterView.OnItemClickListener empClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			Intent intent = new Intent(EmployeeActivity.this,
					EmployeeViewTabActivity.class);
			// ListView positions count header views, while employeesMore holds data only; with one
			// header, position 3 maps to row 2.
			intent.putExtra("empid", employeesMore.get((position-employeeList.getHeaderViewsCount())).getEmpId());
			startActivity(intent);
		}
	};

}
