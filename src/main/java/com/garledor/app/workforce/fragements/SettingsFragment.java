/*
 * Shows the settings screen: it rebuilds an organization list and a user from JSON strings kept in
 * the fragment arguments, fills in the company name and app version, and turns button taps into
 * either new activities or calls on the host. Creating it through newInstance puts both argument
 * strings in place for onCreate, and onCreateView then reads the parsed list and user. ButterKnife
 * binds the views in onCreateView, and the Unbinder it returns is released in onDestroyView. The
 * host activity must implement OnFragmentInteractionListener; onAttach checks this and keeps the
 * host until onDetach.
 */
package com.garledor.app.workforce.fragements;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.ContactUsActivity;
import com.garledor.app.workforce.MyProfileActivity;
import com.garledor.app.workforce.NotificationSettingsActivity;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.SettingsActivity;
import com.garledor.app.workforce.models.OrganizationBean;
import com.garledor.app.workforce.models.UserBean;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SettingsFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_PARAM1
    private static final String ARG_PARAM1 = "param1";
    private static final String USER_BEAN = "userBean";
    /**
     * Parsed in onCreate from the ARG_PARAM1 JSON; an empty list hides the switch-company button
     * in onCreateView.
     */
    private ArrayList<OrganizationBean> organizationBeans;
    /**
     * The host activity, set in onAttach and cleared in onDetach; the logout, switch-company and
     * back taps are passed to it.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.switchCompanyBtn)
    ImageView switchCompany;
    @BindView(R.id.companyName)
    TextView companyName;
    @BindView(R.id.version_code)
    WFTextViewNormal versionCode;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to drop the view
     * references and click listeners.
     */
    private Unbinder unbinder;
    private UserBean userBean;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment SettingsFragment.
     */
    public static SettingsFragment newInstance(String param1, UserBean userBean) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // The user is turned into a JSON string here, while param1 is stored as given, so onCreate
        // expects param1 to already be a JSON array of organizations.
        args.putString(USER_BEAN, AppDict.toJsonString(userBean));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String organizationBeanString = getArguments().getString(ARG_PARAM1);
            String userBeanString = getArguments().getString(USER_BEAN);

            // A TypeToken subclass is needed because the ArrayList element type is erased at run
            // time, and without it Gson could not build OrganizationBean items.
            Type type = new TypeToken<ArrayList<OrganizationBean>>() {
            }.getType();
            organizationBeans = new Gson().fromJson(organizationBeanString, type);
            userBean = new Gson().fromJson(userBeanString, UserBean.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);

        switchCompany.setVisibility(organizationBeans.isEmpty() ? View.GONE : View.VISIBLE);
        Log.e("CompanyName", "" + userBean.getCompanyName());
        // TextUtils.isEmpty treats null and the empty string alike, so either case shows N/A; any
        // other name is passed through AppDict.uppercaseFirstLetters first.
        if (!TextUtils.isEmpty(userBean.getCompanyName())) {
            companyName.setText(AppDict.uppercaseFirstLetters(userBean.getCompanyName()));
        } else {
            companyName.setText("N/A");
        }
        try {
            // Reads the installed version name of this app's own package; if the lookup fails, the
            // stack trace is printed and the label keeps whatever text the layout gave it.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionCode.setText("Version " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time lets every later mListener call assume that the host implements
        // the interface.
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
        // Clears the bound views and listeners so the fragment keeps no references into the
        // destroyed view; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.switchCompanyBtn, R.id.secureLogin, R.id.logoutBtn, R.id.settingsBackBtn, R.id.myprofile, R.id.notificationSettingsBtn, R.id.contactUsBtn})
    public void onCliked(View view) {
        // The secure-login, my-profile, notification and contact-us buttons open an activity
        // directly, while switch-company, logout and back are handed to the host; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.switchCompanyBtn:
                mListener.switchCompany();
                break;
            case R.id.secureLogin:
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.logoutBtn:
                mListener.onLogoutClicked();
                break;
            case R.id.settingsBackBtn:
                mListener.backPressed();
                break;
            case R.id.myprofile:
                Intent profile = new Intent(getActivity(), MyProfileActivity.class);
                startActivity(profile);
                break;
            case R.id.notificationSettingsBtn:
                startActivity(new Intent(getActivity(), NotificationSettingsActivity.class));
                break;

            case R.id.contactUsBtn:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Implemented by the host activity; onCliked calls each method for its matching button.
         */
        void onLogoutClicked();
        void switchCompany();
        void backPressed();
    }
}
