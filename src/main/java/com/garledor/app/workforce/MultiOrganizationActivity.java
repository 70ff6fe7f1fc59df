/*
 * Shows one tappable row per company the user belongs to and logs the user in to whichever company
 * is picked. onCreate takes the credentials and device value from the launching intent and builds
 * the rows either from the organisation list kept as JSON in the application, when switching
 * company, or from the logged-in user's bean. Each row carries its company id as a view tag.
 * onClick reads that tag and posts a login request, and loginRequestResponse then stores the new
 * login and opens the home screen. The right action-bar button instead asks the user to confirm
 * logout.
 */
package com.garledor.app.workforce;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.LoginBean;
import com.garledor.app.workforce.models.OrganizationBean;
import com.garledor.app.workforce.models.UserBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MultiOrganizationActivity extends WorkForceActivity {

    WorkForceApplication application;
    LoginBean loginbean;
    CustomizedDialog alertDialog;
    String deviceId, username, password;
    ImageLoader imageLoader;
    /**
     * Shared Glide options for every company logo: centre-cropped and resized to 300 by 40, with
     * the same app drawable shown while loading and on error.
     */
    RequestOptions options = new RequestOptions()
            .centerCrop()
            .override(300,40)
            .error(R.drawable.garledor_workforce)
            .placeholder(R.drawable.garledor_workforce);
    ViewGroup organizationsParentLayout;
    /**
     * Set from the isSwitchCompany intent extra; it decides whether the company list comes from
     * the stored JSON or from the user bean.
     */
    private boolean isSwitchingCompany;
    AppDict appdict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_organizations);
        application = (WorkForceApplication) getApplication();
        appdict = new AppDict(this);

        setActionBar("GARLEDOR | WORKFORCE", true);
        // The back arrow is hidden and the home button becomes a logout button, so onClick must
        // tell it apart from the company rows.
        actionBarBack.setVisibility(View.GONE);
        actionBarHome.setImageResource(R.drawable.logout_icon);
        actionBarHome.setOnClickListener(this);

        organizationsParentLayout = findViewById(R.id.multiItemLayout);
        TextView messageView = findViewById(R.id.textMessage);
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        deviceId = getIntent().getStringExtra("device");
        // Defaults to false, so a launch without the extra reads the companies from the current
        // login.
        isSwitchingCompany = getIntent().getBooleanExtra("isSwitchCompany",false);

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(MultiOrganizationActivity.this);
        UserBean userBean = application.getLoginInfo().getUser();
        ArrayList<OrganizationBean> organizationBeanList;
        if(isSwitchingCompany){

            String organisationsList = application.getOrganisationsList();
            // TypeToken keeps the generic element type, so Gson builds OrganizationBean items
            // rather than untyped maps.
            Type type = new TypeToken<ArrayList<OrganizationBean>>(){}.getType();
            Gson gson = new Gson();
             organizationBeanList = gson.fromJson(organisationsList, type);
        }
        else {
            organizationBeanList = userBean.getOrganisationBeanList();
        }
        // The count comes straight from the list, so three entries give "accounts in 3 companies".
        messageView.setText("We got you !!!\nWe found that you have accounts in " + organizationBeanList.size() + " companies.\n Please select the company you are planning to login.");
        for (int i = 0; i < organizationBeanList.size(); i++) {
            // Each row is inflated without a parent and only attached by addView below; the logo's
            // layout params are set in code to wrap its content and centre it.
            View view = inflater.inflate(R.layout.multi_organization_layout,null);
            ImageView imageView = view.findViewById(R.id.organization_logo);
            TextView text = view.findViewById(R.id.organization_name);
            text.setText(organizationBeanList.get(i).getDisplayName());

            // Logo alignment
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER;
            imageView.setLayoutParams(param);

            Glide.with(this)
                    .load(AppDict.IMAGE_URL + organizationBeanList.get(i).getLogoRelativePath())
                    .apply(options)
                    .into(imageView);
            organizationsParentLayout.addView(view);
            // The tag key R.string.companyId is read back in onClick to send the chosen company
            // with the login request.
            view.setTag(R.string.companyId,organizationBeanList.get(i).getCompanyId());
            view.setOnClickListener(this);
        }
    }

    /**
     * Turns a login response body into a LoginBean and either completes the login or reports why
     * it failed.
     */
    private void loginRequestResponse(String string){
        try{
            // Parsing through JSONObject first means a malformed body throws here and is reported
            // as a sign-in error.
            JSONObject jsonObject = new JSONObject(string);
            Gson gson = new Gson();
            loginbean = gson.fromJson(jsonObject.toString(),LoginBean.class);
            UserBean userBean = loginbean.getUser();
            // Only status 1 counts as success; any other value shows the message the server put in
            // the user object.
            if(userBean.getLoginStatus() == 1){
                application.setDateFormat(userBean.getDateFormat());
                application.setLoginInfo(loginbean);
                application.setProfileImage(loginbean.getUser().getProfileImage());
                Intent homeIntent = new Intent(MultiOrganizationActivity.this, HomeActivity.class);
                // Passes on any notification object the activity was started with, so the home
                // screen still receives it after the company is chosen.
                homeIntent.putExtra("notificationObject", getIntent().getSerializableExtra("notificationObject"));
                // With these flags the home screen starts on top of a cleared stack, and finish
                // removes this chooser as well.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                finish();
            }else {
                AppDict.showMessage(MultiOrganizationActivity.this, ""+loginbean.getUser().getMessage());
            }
        }catch (Exception e){
            e.printStackTrace();
            AppDict.showMessage(this, "Error in SignIn");
        }

    }

    @Override
    public void onClick(View v) {

        // Company rows have no id of their own, so every view except the action-bar right button
        // is treated as a row and must carry the companyId tag.
        if(v.getId() != R.id.btn_actionbar_right){
            HashMap<String, String> params = new HashMap<>();
            params.put(AppDict.KEY_LOGIN_EMAIL, username);
            params.put(AppDict.KEY_LOGIN_PASSWORD, password);
            // The device value from the intent is sent as fcm_token, while device_id is sent
            // empty.
            params.put("fcm_token", deviceId);
            params.put("device_id", "");
            params.put("device_type", "android");
            params.put("companyid", v.getTag(R.string.companyId).toString());
            try{
                Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().loginTask(appdict.LOGIN_URL, params);
                call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body makes this call throw, and the user then sees the data
                            // error instead of the sign-in error.
                            loginRequestResponse(response.body().string());
                        }catch (Exception e){
                            e.printStackTrace();
                            AppDict.showMessage(MultiOrganizationActivity.this, "Error getting data");
                        }
                        // The base callback runs after the response is handled, whether or not the
                        // login succeeded.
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
        }else{
            // Logout message
            String message = "Are you sure you want to logout ?";
            showMessage(MultiOrganizationActivity.this, message);
        }
    }

    /**
     * Shows a non-cancellable confirmation dialog; only the OK button logs out, and Cancel just
     * closes it.
     */
    public void showMessage(Context context, String message) {
        alertDialog = new CustomizedDialog(context,R.layout.popup_msg);
        alertDialog.setCancelable(false);

        // Set Dialog Message
        TextView labelTags = alertDialog.findViewById(R.id.label_tags);
        labelTags.setText(message);

        // Cancel Button for Cancel action
        TextView cancelDialogButton = alertDialog.findViewById(R.id.btn_cancel);
        cancelDialogButton.setVisibility(View.VISIBLE);

        // Ok Button for Ok Action
        TextView okDialogButton = alertDialog.findViewById(R.id.btn_Dialog_ok);
        // Login info is cleared before logout runs, so nothing started by logout can still read
        // the old login.
        okDialogButton.setOnClickListener(view -> {
            alertDialog.dismiss();
            application.setLoginInfo(null);
            logout();
        });

        // Cancel Button Click Listener
        cancelDialogButton.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.show();
    }
}
