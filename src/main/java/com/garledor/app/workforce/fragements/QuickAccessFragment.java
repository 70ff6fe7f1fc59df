/*
 * Shows quick-action buttons that start the timesheet, expense, leave, ESS request and chat flows,
 * and hands back navigation to the hosting activity. onAttach requires the host to implement
 * OnFragmentInteractionListener. onCreateView binds the views with ButterKnife and then hides each
 * add button whose permission in the application's login info lacks add access. Clicks on the
 * bound buttons reach onClicked, which starts the matching activity or, for chat, opens a dialog
 * of three actions. The binding made in onCreateView is released in onDestroyView.
 */
package com.garledor.app.workforce.fragements;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garledor.app.workforce.AddESSRequest;
import com.garledor.app.workforce.AddExpenseFragmentActivity;
import com.garledor.app.workforce.AddLeaveFormActivity;
import com.garledor.app.workforce.AddTimeSheetNewDesign;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.WorkForceApplication;
import com.garledor.app.workforce.chat.ChatActivity;
import com.garledor.app.workforce.chat.ChatAddESSActivity;
import com.garledor.app.workforce.chat.TimeZoneActivity;
import com.garledor.app.workforce.models.LoginBean;
import com.garledor.app.workforce.views.DrawableCompatTextView;

import java.util.ArrayList;

public class QuickAccessFragment extends Fragment {


    /**
     * Set in onAttach and cleared in onDetach. Only the back button uses it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.submitTimesheetBtn)
    DrawableCompatTextView submitTimesheetBtn;
    private String mParam1;
    private String mParam2;
    @BindView(R.id.addExpenseBtn)
    DrawableCompatTextView addExpenseBtn;
    @BindView(R.id.applyLeaveBtn)
    DrawableCompatTextView applyLeaveBtn;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * views and listeners.
     */
    private Unbinder unbinder;

    public QuickAccessFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings as fragment arguments, which the framework restores when it re-creates
     * the fragment. onCreate reads them back.
     */
    public static QuickAccessFragment newInstance(String param1, String param2) {
        QuickAccessFragment fragment = new QuickAccessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_quick_access, container, false);
        // Must run before the permission checks below, because they use the bound button fields.
        unbinder = ButterKnife.bind(this, v);
        // Assumes the Application object is a WorkForceApplication; any other type makes this cast
        // throw ClassCastException.
        LoginBean lb = ((WorkForceApplication) getActivity().getApplication()).getLoginInfo();
        // An add access value of 1 shows the button. Any other value, such as 0, sets GONE, so the
        // button is hidden and takes no layout space.
        addExpenseBtn.setVisibility(lb.getExpensePermission().getAddAccess() == 1 ? View.VISIBLE : View.GONE);
        submitTimesheetBtn.setVisibility(lb.getTimesheetPermission().getAddAccess() == 1 ? View.VISIBLE : View.GONE);
        applyLeaveBtn.setVisibility(lb.getLeavePermission().getAddAccess() == 1 ? View.VISIBLE : View.GONE);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time so that mListener is non-null by the time the back button can be
        // clicked.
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
        // Nulls the three button fields and removes all six click listeners. The fields stay null
        // until the next onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.submitTimesheetBtn, R.id.addExpenseBtn, R.id.applyLeaveBtn, R.id.createEssReqBtn, R.id.quickAccessBackBtn, R.id.chatBtn})
    public void onClicked(View v) {
        // Dispatches on view id, so this one method serves all six ids listed in @OnClick.
        switch (v.getId()) {
            case R.id.submitTimesheetBtn:
                // Only this launch is guarded. A failure is printed and the click has no other
                // effect.
                try {
                    startActivity(new Intent(getActivity(), AddTimeSheetNewDesign.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.addExpenseBtn:
                startActivity(new Intent(getActivity(), AddExpenseFragmentActivity.class));
                break;
            case R.id.applyLeaveBtn:
                startActivity(new Intent(getActivity(), AddLeaveFormActivity.class));
                break;
            case R.id.createEssReqBtn:
                Intent essReqIntent = new Intent(getActivity(), AddESSRequest.class);
                essReqIntent.putExtra("type", false);
                startActivity(essReqIntent);
                break;
            case R.id.chatBtn:
                selctTypeDialog();
                break;
            case R.id.quickAccessBackBtn:
                // Delegates back navigation to the host through the listener checked in onAttach.
                mListener.backPressed();
                break;
        }
    }

    /**
     * Builds a list dialog whose rows are the three labels below. The tapped row index picks its
     * label back out of leaveName, and the label decides which chat activity starts.
     */
    private void selctTypeDialog() {
        final ArrayList<String> leaveName = new ArrayList<>();
        leaveName.add("Add Leave");
        leaveName.add("Add ESS");
        leaveName.add("Time Zone");
        // convert the list to array
        String[] listItems = leaveName.toArray(new String[leaveName.size()]);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        mBuilder.setTitle("Select Action");
        mBuilder.setItems(listItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // i is the position of the tapped row, in the order the labels were added. For
                // example, 1 gives "Add ESS" and starts ChatAddESSActivity.
                String selectedName = leaveName.get(i);
                try {
                    // These are independent case-insensitive checks. Because the three labels
                    // differ, at most one activity starts per tap.
                    if (selectedName.equalsIgnoreCase("Add Leave"))
                        startActivity(new Intent(getActivity(), ChatActivity.class));
                    if (selectedName.equalsIgnoreCase("Add ESS"))
                        startActivity(new Intent(getActivity(), ChatAddESSActivity.class));
                    if (selectedName.equalsIgnoreCase("Time Zone"))
                        startActivity(new Intent(getActivity(), TimeZoneActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBuilder.show();
    }

    /**
     * Implemented by the hosting activity. This class only ever calls backPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void backPressed();
    }
}
