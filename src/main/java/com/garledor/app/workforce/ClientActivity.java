/*
 * Shows the company's clients in a list that loads one page at a time from the clients endpoint,
 * filtered by a typed search word, and opens ClientDetailsActivity for a tapped row. Every load
 * goes through loadClients, which records the page and whether it is an added page in pageNumber
 * and pullLoadMore. clientsResponse then reads those fields to decide whether to replace or extend
 * the shared clients list that the adapter displays. Search by Enter, the clear button and
 * pull-to-refresh each restart at page 1, while the list's load-more asks for the next page only
 * when the last response said there is one.
 */
package com.garledor.app.workforce;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.garledor.app.workforce.adapters.ClientsAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.ClientsBean;
import com.garledor.app.workforce.models.WorkForceBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.widgets.LoadMoreListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The clients list, paged and searched like the vendors list; a row opens the client's details.
 */
public class ClientActivity extends WorkForceActivity {

    /**
     * Page of the last request, starting at 1. loadClients raises it before the reply arrives, and
     * loadFailed lowers it again if an added page fails, so a retry asks for the same page.
     */
    private int pageNumber = 1;
    /**
     * Set on each request and read by clientsResponse to append rather than replace; each call
     * overwrites it, so only the latest request's value is seen.
     */
    private boolean pullLoadMore = false;
    /**
     * Sent with every request, further pages included, so paging stays within the current search;
     * an empty value sends an empty search.
     */
    private String searchKeyword = "";
    /**
     * Result header of the last parsed response; it is null until the first one, which keeps
     * load-more from asking for page 2 before any page has arrived.
     */
    private WorkForceBean workBean;
    private WorkForceApplication workApplication;
    private ClientsAdapter clientsAdapter;
    private LoadMoreListView clientList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText searchEdit;
    private View emptyView;
    /**
     * The same list instance is handed to the adapter, so it is cleared and filled in place rather
     * than replaced, and item clicks index into it by position.
     */
    private final ArrayList<ClientsBean> clients = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_layout);
        setActionBar(CLIENT_MODULE_NAME, false);
        appDict = new AppDict(this);
        // Phones are held in portrait; tablets may rotate.
        if (!appDict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        workApplication = (WorkForceApplication) getApplication();
        clientList = findViewById(R.id.list_Employee);
        emptyView = findViewById(R.id.empty);
        searchEdit = findViewById(R.id.searchLayout);
        searchEdit.setHint(AppDict.setHtmlHint("Search here..."));
        searchEdit.setOnKeyListener((v, keyCode, event) -> {
            // Only the key release counts, so one Enter press starts one search, not two.
            // Returning false lets the key event continue to the field.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                searchKeyword = searchEdit.getText().toString();
                loadClients(1, false);
            }
            return false;
        });
        findViewById(R.id.clear_text).setOnClickListener(view -> {
            searchEdit.getText().clear();
            // A clear with no search in effect only empties the field and does not reload.
            if (!TextUtils.isEmpty(searchKeyword)) {
                searchKeyword = "";
                loadClients(1, false);
            }
        });
        setActionBarMenu((ScrollView) findViewById(R.id.menuScroll));
        actionBarHome.setVisibility(View.GONE);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull also drops the search, so the refreshed list is the unfiltered page 1.
            searchKeyword = "";
            searchEdit.setText("");
            loadClients(1, false);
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
                // Example: after page 1 with hasNext 1, the next scroll requests page 2; with any
                // other hasNext value, the list's load-more is closed without a request.
                if (workBean != null && workBean.getHasNext() == 1) {
                    loadClients(pageNumber + 1, true);
                } else {
                    clientList.loadMoreComplete();
                }
            }
        });
        clientList.setOnItemClickListener((adapterView, view, pos, id) -> {
            Intent intent = new Intent(this, ClientDetailsActivity.class);
            // pos indexes clients directly, which holds because the adapter shows that same list
            // in order.
            intent.putExtra("clientDetail", clients.get(pos));
            intent.putExtra("isClient", true);
            startActivity(intent);
        });
        // First load is the unfiltered page 1.
        loadClients(1, false);
    }

    private void loadClients(int page, boolean more) {
        pageNumber = page;
        pullLoadMore = more;
        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        params.put(AppDict.KEY_SEARCH, searchKeyword);
        params.put(AppDict.KEY_PAGENUMBER, "" + pageNumber);
        RetrofitRestClient.getRetrofitApi().clientModule(appDict.CLIENTS_URL, params)
                .enqueue(new CustomRetrofitCallback<ResponseBody>(this, !more) {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        super.onResponse(call, response);
                        try {
                            // A null body, unreadable JSON or a missing key ends in the catch,
                            // which steps the page back, ends both loading states and shows the
                            // error.
                            clientsResponse(response.body().string());
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadFailed(more);
                            AppDict.showMessage(ClientActivity.this, "Error getting data");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                        loadFailed(more);
                    }
                });
    }

    private void loadFailed(boolean more) {
        // Only an added page moved pageNumber forward, so only it is stepped back; for example, a
        // failed page 3 leaves pageNumber at 2.
        if (more) {
            pageNumber--;
        }
        // The pull spinner and the load-more state are ended on failure here and on success in
        // clientsResponse.
        swipeRefreshLayout.setRefreshing(false);
        clientList.loadMoreComplete();
    }

    /** A first page replaces the rows, a further page adds to them. */
    private void clientsResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        Gson gson = new Gson();
        // The status and the hasNext flag come from the result object; the rows come from the
        // sibling clients array.
        workBean = gson.fromJson(json.getJSONObject("result").toString(), WorkForceBean.class);
        swipeRefreshLayout.setRefreshing(false);
        clientList.loadMoreComplete();
        // Any status other than 1 empties the list and shows the server message, on an added page
        // as well as on page 1.
        if (workBean.getResponseStatus() != 1) {
            clients.clear();
            AppDict.showMessage(this, workBean.getMessage());
        } else {
            ArrayList<ClientsBean> page = gson.fromJson(json.getJSONArray("clients").toString(),
                    new TypeToken<ArrayList<ClientsBean>>() {
                    }.getType());
            if (!pullLoadMore) {
                clients.clear();
            }
            clients.addAll(page);
        }
        // The adapter is created on the first response, whether it succeeded or not, and
        // afterwards is only told to redraw. The empty view is attached with it, so it shows
        // whenever the list has no rows.
        if (clientsAdapter == null) {
            clientsAdapter = new ClientsAdapter(this, clients);
            clientList.setAdapter(clientsAdapter);
            clientList.setEmptyView(emptyView);
        } else {
            clientsAdapter.notifyDataSetChanged();
        }
    }
}
