/*
 * Shows a paged, searchable list of vendors fetched from the server, and opens a detail screen
 * when a row is tapped. onCreate loads page 1. Swipe-to-refresh, the clear button, the keyboard
 * Enter key and scrolling to the end each set pageNumber, searchKeyword, pullLoadMore, refreshList
 * and showProgress, then call loadVendorsData. The Retrofit callback passes the body to
 * vendorsResponse, which reads those flags to decide whether to replace or extend vendorsMore and
 * whether to rebuild the adapter or only notify it. Failures go to loadFailed, which rolls back a
 * load-more's page increment and stops both spinners.
 */
package com.garledor.app.workforce;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.garledor.app.workforce.adapters.VendorAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.VendorBean;
import com.garledor.app.workforce.models.VendorListBean;
import com.garledor.app.workforce.models.WorkForceBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.widgets.LoadMoreListView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

//Vendor listing activity screen
public class VendorActivity extends WorkForceActivity {
	boolean showProgress = true;
	/**
	 * Page asked for by the next load; it starts at 1, rises by one per load-more and is set back
	 * to 1 by refresh, search or clear.
	 */
	public int pageNumber = 1;
	/**
	 * When true, the next successful response clears vendorsMore before adding the new rows.
	 */
	public boolean refreshList = true;
	/**
	 * Marks a load-more in flight: on success only the existing adapter is notified, and on
	 * failure the page increment is undone.
	 */
	boolean pullLoadMore = false;

	VendorListBean vendorListBean;

	SwipeRefreshLayout swipeRefreshLayout;
	WorkForceBean workBean;
	WorkForceApplication workApplication;
	VendorAdapter vendorAdapter;
	LoadMoreListView clientList;
	View emptyView;
	AppDict appdict;
	public String searchKeyword = "";
	EditText searchEdit;
	ArrayList<VendorBean> vendor = new ArrayList<VendorBean>();
	/**
	 * Rows accumulated across pages and shown by the adapter; vendor holds only the latest page,
	 * and the click listener indexes into this list.
	 */
	ArrayList<VendorBean> vendorsMore = new ArrayList<VendorBean>();
	private ImageView clearTextIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vendor_layout);
		setActionBar("Vendors", false);
		appdict = new AppDict(this);

		workApplication = (WorkForceApplication) getApplication();
		clientList = (LoadMoreListView) findViewById(R.id.list_Employee);

		searchEdit = (EditText) findViewById(R.id.searchLayout);
		clearTextIv = (ImageView) findViewById(R.id.clear_text);
		searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
		searchEdit.setOnKeyListener(onSoftKeyboardDonePress);

		loadVendorsData(true);
		emptyView = findViewById(R.id.empty);
		// The empty view is attached only once a response arrives, so the placeholder does not
		// show while the first page loads.
		clientList.setEmptyView(null);
		if (!appdict.isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setActionBarMenu((ScrollView) findViewById(R.id.menuScroll));
		actionBarHome.setVisibility(View.GONE);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.take_a_tour_blue, R.color.color_gray_light,
				R.color.phone_email_hyperlink_color);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshData();
			}
		});
		clientList.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {

			@Override
			public void onScrollStopped() {

			}

			@Override
			public void onScrollStart() {

			}

			@Override
			public void loadMoreData() {
				VendorActivity.this.loadMoreData();
			}
		});
		// Clearing always empties the field and resets the page, but reloads only if a search was
		// active; with searchKeyword "" no request is sent.
		clearTextIv.setOnClickListener(view -> {
			searchEdit.getText().clear();
			pageNumber=1;
			if (TextUtils.isEmpty(searchKeyword))
				return;
			else {
				searchKeyword = "";
				pullLoadMore = false;
				showProgress = true;
				refreshList = true;
				loadVendorsData(true);
			}
		});
	}

	/**
	 * Refresh the data while swipe
	 */
	public void refreshData() {
		pageNumber = 1;
		searchKeyword = "";
		pullLoadMore = false;
		// The swipe gesture shows its own spinner, so no loader is requested here.
		showProgress = false;
		refreshList = true;
		searchEdit.setText("");
		loadVendorsData(false);
	}

	public void loadMoreData() {
		// A hasNext of 1 means the server reported another page; otherwise the list footer is just
		// told that loading is finished.
		if (workBean.getHasNext() == 1) {
			pageNumber = pageNumber + 1;
			showProgress = false;
			pullLoadMore = true;
			refreshList = false;
			loadVendorsData(false);
		} else {
			clientList.loadMoreComplete();

		}

	}

	/**
	 * Handles the enter key of the soft keyboard to start a search
	 */
	private View.OnKeyListener onSoftKeyboardDonePress = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if ((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				searchKeyword = searchEdit.getText().toString();
				// A search starts from page 1 and replaces the list, even after a load-more.
				pageNumber = 1;
				pullLoadMore = false;
				refreshList = true;
				loadVendorsData(true);
			}
			// Returning false lets the EditText still handle the key itself.
			return false;
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		showProgress = false;
	}

	/**
	 * pos is used directly as an index into vendorsMore, so that list must be the one the adapter
	 * shows.
	 */
	AdapterView.OnItemClickListener empClickListener = (adapterView, view, pos, id) -> {
		final Intent in = new Intent(this, ClientDetailsActivity.class);
		VendorBean vendorBean = vendorsMore.get(pos);
		in.putExtra("clientDetail", vendorBean);
		in.putExtra("isClient", false);
		startActivity(in);
	};

	/**
	 * Load vendors data
	 */
	public void loadVendorsData(boolean showLoader) {
		HashMap<String, String> vendorsParams = new HashMap<String, String>();
		vendorsParams.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
		// The page number is turned into a string because every parameter shares a String map.
		String pagenumberString = "" + pageNumber;
		vendorsParams.put(AppDict.KEY_SEARCH, searchKeyword);
		vendorsParams.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
		vendorsParams.put(AppDict.KEY_PAGENUMBER, pagenumberString);
		RetrofitRestClient.getRetrofitApi().vendorModule(appdict.VENDORS_URL, vendorsParams)
				.enqueue(new CustomRetrofitCallback<ResponseBody>(this, showLoader) {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						super.onResponse(call, response);
						try {
							ResponseBody body = response.body();
							// A null body is turned into an IOException so it takes the same error
							// path as a failed read.
							if (body == null)
								throw new IOException("Empty response");
							vendorsResponse(body.string());
						} catch (IOException e) {
							e.printStackTrace();
							loadFailed();
							AppDict.showMessage(VendorActivity.this, "Error in Internet");
						}

					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						super.onFailure(call, t);
						loadFailed();
					}
				});

	}

	private void loadFailed() {
		if (pullLoadMore) {
			// For example, a failed load-more of page 3 sets pageNumber back to 2, so the next
			// scroll asks for page 3 again.
			pageNumber = pageNumber - 1;
		}
		swipeRefreshLayout.setRefreshing(false);
		clientList.loadMoreComplete();
	}

	/**
	 * vendors parse the server response
	 * 
	 * @param response
	 */
	private void vendorsResponse(String response) {
		try {
			JSONObject vendorRes = new JSONObject(response.toString());
			Gson gson = new Gson();
			vendorListBean = gson.fromJson(vendorRes.toString(), VendorListBean.class);
			vendor = vendorListBean.getVendors();
			workBean = vendorListBean.getResult();
			// Status 1 is success; any other status empties the list and shows the server's
			// message.
			if (workBean.getResponseStatus() == 1) {
				if (vendor != null) {
					if (refreshList) {
						showProgress = true;
						swipeRefreshLayout.setRefreshing(false);
						vendorsMore.clear();
					}
					// With refreshList false, as during a load-more, the new page is appended
					// after the existing rows.
					vendorsMore.addAll(vendor);
				}
				// A load-more keeps the current adapter and notifies it; any other load builds a
				// new adapter over vendorsMore and attaches the empty view and click listener.
				if (pullLoadMore) {
					showProgress = true;
					clientList.loadMoreComplete();
					vendorAdapter.notifyDataSetChanged();
				} else {
					vendorAdapter = new VendorAdapter(this, vendorsMore);
					clientList.setAdapter(vendorAdapter);
					clientList.setEmptyView(emptyView);
					clientList.setOnItemClickListener(empClickListener);
				}

			} else {
				swipeRefreshLayout.setRefreshing(false);
				clientList.loadMoreComplete();
				// A fresh list object replaces vendorsMore, and the new adapter is built on it.
				vendorsMore = new ArrayList<VendorBean>();
				vendorAdapter = new VendorAdapter(this, vendorsMore);
				clientList.setAdapter(vendorAdapter);
				clientList.setEmptyView(emptyView);
				AppDict.showMessage(VendorActivity.this, workBean.getMessage());
			}

		} catch (Exception e) {
			// Any exception while parsing or handling the response, such as malformed JSON, ends
			// both spinners and shows a generic message.
			swipeRefreshLayout.setRefreshing(false);
			clientList.loadMoreComplete();
			AppDict.showMessage(VendorActivity.this, "Error in Internet");
		}

	}

}
