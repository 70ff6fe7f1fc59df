package com.garledor.app.workforce.fragements;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.adapters.HomeNotificationsRecyclerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.UserModuleNotification;
import com.garledor.app.workforce.models.UserNotificationsResponse;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.WFTextViewNormal;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the notification list passed in at creation and a count in the header. It reloads from the
 * server on pull-to-refresh, or when a screen started with request code 999 returns RESULT_OK. The
 * host activity must implement OnFragmentInteractionListener.
 */
public class NotificationsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";


    @BindView(R.id.recycler_view_notifications)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyView)
    WFTextViewNormal emptyView;
    @BindView(R.id.notificationTotalCount)
    WFTextViewNormal notificationTotalCount;

    private OnFragmentInteractionListener mListener;

    private HomeNotificationsRecyclerAdapter mAdapter;

    /**
     * The adapter receives this same instance, so it is always cleared and refilled in place,
     * never reassigned. notifyDataSetChanged then picks up the new contents.
     */
    ArrayList<UserModuleNotification> moduleNotifications = new ArrayList<>();
    /**
     * Body of every userNotifications request. It stays null when the fragment has no arguments.
     */
    private HashMap<String, String> params;
    private Unbinder unbinder;

    public NotificationsFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is read back as the user id and param2 as the company id. The list travels as a
     * Serializable in the arguments bundle.
     */
    public static NotificationsFragment newInstance(String param1, String param2, ArrayList<UserModuleNotification> moduleNotifications) {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putSerializable(ARG_PARAM3, moduleNotifications);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            final String userId = getArguments().getString(ARG_PARAM1);
            final String companyId = getArguments().getString(ARG_PARAM2);
            final ArrayList<UserModuleNotification> notifications = (ArrayList<UserModuleNotification>) getArguments().getSerializable(ARG_PARAM3);
            // The entries are copied into the field list so the adapter keeps working on one
            // instance. A missing ARG_PARAM3 makes addAll throw.
            moduleNotifications.addAll(notifications);
            params = new HashMap<String, String>() {
                {
                    put("company_id", companyId);
                    put("user_id", userId);
                }
            };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notifications, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Counts entries whose unread status equals "0", ignoring case. For statuses "0", "1", "0"
        // the header reads "(2)". A null status throws here, outside any catch.
        int count = 0;
        for (UserModuleNotification n : moduleNotifications) {
            if (n.getUnreadStatus().equalsIgnoreCase("0")) {
                count++;
            }
        }

        notificationTotalCount.setText("(" + String.valueOf(count) + ")");
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            // The list is emptied before the request so the response is appended to nothing rather
            // than onto the old entries.
            moduleNotifications.clear();
            getNotificationData(false);
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is first assigned here, and onResponse calls notifyDataSetChanged on it. The
        // adapter and layout manager are rebuilt on every resume.
        setRecyclerViewManager();
    }

    /**
     * progress is handed to CustomRetrofitCallback. The swipe path passes false because the swipe
     * layout already shows its own spinner, and the activity-result reload passes true.
     */
    private void getNotificationData(boolean progress) {
        RetrofitRestClient.getRetrofitApi().userNotifications(params).enqueue(new CustomRetrofitCallback<UserNotificationsResponse>(getActivity(), progress) {
            @Override
            public void onResponse(Call<UserNotificationsResponse> call, Response<UserNotificationsResponse> response) {
                try {
                    // The spinner stops on every response, including ones that then fall into the
                    // error branch.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Only status "1" with non-null data counts as success. Any other status goes
                    // to the empty state, and so does an exception while reading the body, such as
                    // a null body.
                    if (response.body().getUserNotificationsResult().getResponsestatus().equalsIgnoreCase("1") && (response.body().getUserNotificationsResult().getData() != null)) {

                        emptyView.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        moduleNotifications.addAll(response.body().getUserNotificationsResult().getData());
                        mAdapter.notifyDataSetChanged();
                        int count = 0;
                        for (UserModuleNotification n : moduleNotifications) {
                            if (n.getUnreadStatus().equalsIgnoreCase("0")) {
                                count++;
                            }
                        }
                        notificationTotalCount.setText("(" + String.valueOf(count) + ")");
                        // The host receives both the new count and the list so its own copy
                        // matches this screen.
                        mListener.refreshNotificationCount(count);
                        mListener.updateOriginalNotificationsList(moduleNotifications);
                    } else {
                        notificationTotalCount.setText("");
                        emptyView.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Could not load notifications", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Leaves the same empty state as the else branch.
                    Toast.makeText(getActivity(), "Could not load notifications", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    notificationTotalCount.setText("");
                    emptyView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
                // Runs after the UI update, whichever branch was taken.
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<UserNotificationsResponse> call, Throwable t) {
                // Visibility and the count are left as they were; only the spinner is stopped.
                super.onFailure(call, t);
                Toast.makeText(getActivity(), "Could not load notifications", Toast.LENGTH_SHORT).show();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                t.printStackTrace();
            }
        });
    }


    private void setRecyclerViewManager() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyDataSetChanged redraws without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new HomeNotificationsRecyclerAdapter(moduleNotifications, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // An empty list hides the swipe layout too, so pull-to-refresh is unavailable until the
        // list is rebuilt with entries.
        if (moduleNotifications.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement the listener fails here, at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void updateOriginalNotificationsList(ArrayList<UserModuleNotification> newModuleNotifications);

        void refreshNotificationCount(int count);

        void backPressed();
    }

    @OnClick(R.id.notificationsBackBtn)
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.notificationsBackBtn:
                mListener.backPressed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list when the opened screen reports success
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            // Cleared before reloading so the reply does not pile onto stale entries.
            moduleNotifications.clear();
            getNotificationData(true);
        }
    }
}
