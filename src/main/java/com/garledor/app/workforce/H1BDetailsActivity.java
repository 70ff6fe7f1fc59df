/*
 * Shows one H1B petition record fetched from the server, with a right-side drawer menu that
 * switches which section fills the main content area. onCreate reads the record summary and the
 * filed-on text from the intent, wires the drawer and menu entries, and then calls loadH1bDetails.
 * The response is parsed twice: once as raw JSON for the petition's LCA list, and once through
 * Gson into h1bDetailBean. The header and petition section are then drawn. Each later menu tap
 * moves the highlight, closes the drawer, and rebuilds contentLayout with a single section card.
 * That only happens once h1bDetailBean has been set. The address and attachment sections share
 * visibleLinearLayout and collapseClickedView, so that headerLayoutClickListener keeps at most one
 * sub-panel expanded at a time.
 */
package com.garledor.app.workforce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.CActivity;
import com.garledor.app.workforce.models.CAttachment;
import com.garledor.app.workforce.models.CIncorporation;
import com.garledor.app.workforce.models.H1bAddress;
import com.garledor.app.workforce.models.H1bBean;
import com.garledor.app.workforce.models.H1bDetailResultBean;
import com.garledor.app.workforce.models.H1bPersonalDetails;
import com.garledor.app.workforce.models.H1bPetitionDetails;
import com.garledor.app.workforce.models.H1bRfe;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class H1BDetailsActivity extends WorkForceActivity {
    /**
     * Created in onCreate with the drawer indicator switched off; actionBarHome opens and closes
     * the drawer instead.
     */
    ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    NavigationView navigationView;
    AppDict appdict;
    ScrollView menuScroll;

    /**
     * Bottom margin under each collapsible sub-panel header, read from the font_small dimension in
     * onCreate.
     */
    int paddingBottom;


    WorkForceApplication workApplication;

    String clientId;

    boolean isFromClient;
    /**
     * Header value views filled by setH1bDetails; their ids carry client_ names, so setH1bDetails
     * also rewrites the text of their label views for this screen.
     */
    TextView empName, empType, filedOn, status;
    TextView petitionDetails,personalDetails,activityDetails,refDetails,attachmentDetails,addressDetails;
    /**
     * Record summary passed in the intent; its id keys the detail request and its active flag
     * feeds the header status text.
     */
    H1bBean h1bDetail;
    /**
     * Id of the highlighted side-menu entry; resetSideMenu reads it to clear the old highlight, so
     * it must name a view in this layout before the first tap.
     */
    private int mActiveViewId;

    /**
     * Passed through from the intent as-is and shown after the "Filed On - " prefix; it is not
     * taken from the response.
     */
    String filedOnString;

    public ImageLoader imageLoader;
    LayoutInflater inflater;
    /**
     * Single host for the current section card; every section builder clears it before adding its
     * own card.
     */
    LinearLayout contentLayout;

    /**
     * Gson view of the last successful response; null until then, which makes onClick skip
     * redrawing.
     */
    H1bDetailResultBean h1bDetailBean;
    /**
     * The one expanded accordion panel and its arrow icon, shared by setAddressDetails,
     * setAttachmentDetails and headerLayoutClickListener. They may still point at views from a
     * section no longer on screen.
     */
    public LinearLayout visibleLinearLayout;
    public ImageView collapseClickedView;

    /**
     * The petition's "lcas" array read straight from the JSON rather than through Gson;
     * setPetitionDetails draws one boxed row group per element.
     */
    JSONArray petetionLcas;

    /**
     * Margin applied around accordion cards and attachment document boxes; it is set to 0 in
     * onCreate, so every margin derived from it is currently zero.
     */
    private int expandCollapseMargin;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appdict = new AppDict(this);
        // Phones are locked to portrait, while tablets keep free rotation.
        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_lca_detail);
        isFromClient = getIntent().getBooleanExtra("isClient", false);
        clientId = getIntent().getStringExtra("clientDetailId");
        h1bDetail = (H1bBean) getIntent().getSerializableExtra("detail");
        filedOnString = getIntent().getStringExtra("filed_on");
        // Runs before the toggle is built below, which takes the inherited mToolbar.
        setActionBarForH1BDetail();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer, R.string.close_drawer);
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarHome.setVisibility(View.VISIBLE);
        // The menu lives at the right edge, so this tap handler opens or closes that side
        // explicitly instead of relying on the toggle's default left-drawer behavior.
        actionBarHome.setOnClickListener(view -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        paddingBottom = (int) getResources().getDimension(R.dimen.font_small);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // The side-menu layout is inflated without a parent and added as a child of the
        // NavigationView.
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.layout_h1b_detail_side_menu, null, false);
        navigationView.addView(headerLayout);

        imageLoader =new ImageLoader(this);

        menuScroll = (ScrollView) findViewById(R.id.menuScroll);
        workApplication = (WorkForceApplication) getApplication();
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        empName = (TextView) findViewById(R.id.employee_name);
        empType = (TextView) findViewById(R.id.client_name);
        filedOn = (TextView) findViewById(R.id.client_employee_mobile);
        status =(TextView)findViewById(R.id.client_termination_notice);
        petitionDetails = (TextView) findViewById(R.id.detail_petition_details);
        addressDetails= (TextView) findViewById(R.id.addressDetails);
        personalDetails = (TextView) findViewById(R.id.detail_personal_details);
        activityDetails = (TextView) findViewById(R.id.detail_activity);
        refDetails = (TextView) findViewById(R.id.detail_rfe);
        attachmentDetails = (TextView) findViewById(R.id.detail_attachment);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        expandCollapseMargin = 0;

        // The activity itself is the listener, so taps reach onClick, which dispatches on view id.
        petitionDetails.setOnClickListener(this);
        personalDetails.setOnClickListener(this);
        attachmentDetails.setOnClickListener(this);
        activityDetails.setOnClickListener(this);
        refDetails.setOnClickListener(this);
        addressDetails.setOnClickListener(this);

        if (petitionDetails != null) {
            // The petition entry starts highlighted to match the petition section that
            // h1BDetailsResponse draws first.
            mActiveViewId = petitionDetails.getId();
            petitionDetails.setSelected(true);
        }
        // Runs last, after every view and listener used by the response handlers has been bound.
        loadH1bDetails();

    }

    /**
     * Sends the record id, user id and company id to H1B_DETAIL_URL and hands the raw body text to
     * h1BDetailsResponse. A null body, a read failure or a network failure each show the same
     * data_parse_error message, and leave the screen without section content.
     */
    public  void  loadH1bDetails(){
        HashMap<String, String> request = new HashMap<>();
        request.put("h1bid", h1bDetail.getId());
        request.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        request.put("companyid", workApplication.getCompanyId());
        Call<ResponseBody> call =  RetrofitRestClient.getRetrofitApi().workAuthorizationModule(appdict.H1B_DETAIL_URL,request);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this){

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Lets CustomRetrofitCallback do its own handling first, before the body is read.
                super.onResponse(call, response);
                try {
                    if (response.body() == null) {
                        AppDict.showMessage(H1BDetailsActivity.this, H1BDetailsActivity.this.getResources().getString(R.string.data_parse_error));
                        return;
                    }
                    // string() reads the whole body in one go; an OkHttp response body can only be
                    // consumed once, so it is read here and passed on as text.
                    h1BDetailsResponse(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    AppDict.showMessage(H1BDetailsActivity.this, H1BDetailsActivity.this.getResources().getString(R.string.data_parse_error));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                AppDict.showMessage(H1BDetailsActivity.this, H1BDetailsActivity.this.getResources().getString(R.string.data_parse_error));
            }
        });
    }


    /**
     * Builds the activity log card: one row per entry with dividers between rows. A null or empty
     * list gets the no-info text instead. Descriptions are rendered as HTML and the author line is
     * "By " plus getModified, so an entry with modified "Admin" shows "By Admin".
     */
    private void setActivityLogDetails(ArrayList<CActivity> activityLogList) {
        View activityLayout = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal heading = (WFTextViewNormal) activityLayout.findViewById(R.id.detail_contact);
        LinearLayout linearLayout = (LinearLayout) activityLayout.findViewById(R.id.detailContent);
        heading.setText(getResources().getString(R.string.label_activity));
        // The arrow is hidden because a top-level section card is always open and never collapses.
        activityLayout.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        heading.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.settings_divider));
        linearLayout.setBackgroundResource(R.drawable.cardview_layout_bg);
        if (activityLogList != null && activityLogList.size() > 0) {
            for (int i = 0; i < activityLogList.size(); i++) {
                View activityLog = inflater.inflate(R.layout.activity_log_details, null);

                // Gives the outer card full width; this line is only reached when at least one log
                // row exists.
                activityLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                RelativeLayout activityRowLayout = (RelativeLayout) activityLog.findViewById(R.id.activity_row_layout);
                TextView text_act_log_desc = (TextView) activityLog.findViewById(R.id.text_act_log_desc);
                TextView text_act_log_author = (TextView) activityLog.findViewById(R.id.text_act_log_author);
                TextView text_act_log_date = (TextView) activityLog.findViewById(R.id.text_act_log_date);
                activityRowLayout.setPadding(appdict.dpToPx(8), appdict.dpToPx(8), appdict.dpToPx(8), appdict.dpToPx(8));
                text_act_log_desc.setText(Html.fromHtml(activityLogList.get(i).getDescription()));
                text_act_log_author.setText("By " + activityLogList.get(i).getModified());
                appdict.setTextToTextView(text_act_log_date, activityLogList.get(i).getCreatedTime());
                linearLayout.addView(activityLog);
            }
        } else {
            TextView noInfoText = appdict.getNoInfoTextView();
            linearLayout.addView(noInfoText);
        }
        // Replaces whatever section was showing, so only one card is on screen at a time.
        contentLayout.removeAllViews();
        contentLayout.addView(activityLayout);
    }


    /**
     * Shows the four RFE dates as label/value rows in insertion order, or the no-info text when
     * the response has no RFE object.
     */
    private void setH1bRfeDetails(H1bRfe rfe) {

        View rfeLayout = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal heading = (WFTextViewNormal) rfeLayout.findViewById(R.id.detail_contact);
        LinearLayout linearLayout = (LinearLayout) rfeLayout.findViewById(R.id.detailContent);
        linearLayout.setBackgroundResource(R.drawable.cardview_layout_bg);
        heading.setText("RFE Details");
        rfeLayout.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        heading.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        if (rfe != null) {
            LinkedHashMap<String, String> rfeDetails = new LinkedHashMap<>();
            rfeDetails.put(getResources().getString(R.string.label_rfe_date), rfe.getRefDate());
            rfeDetails.put(getResources().getString(R.string.label_rfe_due_date), rfe.getRfeDueDate());
            rfeDetails.put(getResources().getString(R.string.label_rfe_responded_date), rfe.getRfeRespondedDate());
            rfeDetails.put(getResources().getString(R.string.label_rfe_received_date), rfe.getRfeReceivedDate());
            appdict.drawRows(rfeDetails, linearLayout);
        } else {
            linearLayout.addView(appdict.getNoInfoTextView());
        }
        contentLayout.removeAllViews();
        contentLayout.addView(rfeLayout);
    }


    /**
     * Fills the fixed header above the content area. It relabels the three label views and hides
     * the net-terms row. When the details are present, it shows and fills the name, type, filed-on
     * and status values. The status text comes from AppDict.setH1BStatus, combining the petition
     * status with the active flag of the intent's record. With null details, the labels change but
     * the value views keep their layout state.
     */
    public void setH1bDetails(H1bPetitionDetails petitionDetails){

        TextView heading = (TextView) findViewById(R.id.employee_name_label);
        TextView heading1 = (TextView) findViewById(R.id.client_name_label);
        TextView heading2 = (TextView) findViewById(R.id.client_employee_mobile_label);
        heading.setText("Employee Name");
        heading1.setText("Employment Type");
        heading2.setText("Filed On");
        findViewById(R.id.client_netterms_layout).setVisibility(View.GONE);

        if(petitionDetails!=null){
            empName.setVisibility(View.VISIBLE);
            empType.setVisibility(View.VISIBLE);
            filedOn.setVisibility(View.VISIBLE);
            status.setVisibility(View.VISIBLE);

            empName.setText(petitionDetails.getEmployeeName());
            empType.setText(petitionDetails.getEmployeeType());
            filedOn.setText("Filed On - "+filedOnString);
            status.setText(AppDict.setH1BStatus(this,petitionDetails.getStatus(),h1bDetail.getIsActive()));

        }
    }


    /**
     * Builds the petition card from fixed rows, then appends one boxed group per LCA object. Null
     * details give only the no-info text, and then no LCA groups are drawn either.
     */
    private void setPetitionDetails(H1bPetitionDetails h1bPetitionDetails) {
        View petitionLayout = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal heading = (WFTextViewNormal) petitionLayout.findViewById(R.id.detail_contact);
        LinearLayout linearLayout = (LinearLayout) petitionLayout.findViewById(R.id.detailContent);
        linearLayout.setBackgroundResource(R.drawable.cardview_layout_bg);
        heading.setText(getResources().getString(R.string.label_petition_details));
        petitionLayout.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        heading.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        if (h1bPetitionDetails != null) {
            // LinkedHashMap keeps rows in the order they are put; a repeated key would overwrite
            // its value but keep the first position.
            LinkedHashMap<String, String> petitionDetails = new LinkedHashMap<>();
            petitionDetails.put("Employee Type", h1bPetitionDetails.getEmployeeType());
            petitionDetails.put("Receipt Number", h1bPetitionDetails.getReceiptNumber());
            petitionDetails.put("Status", h1bPetitionDetails.getStatus());
            // The literal comes first, so a null employee type falls to the "First Name" label.
            // The match is case-sensitive: "employee" also gets "First Name".
            if ("Employee".equals(h1bPetitionDetails.getEmployeeType())) {
                petitionDetails.put("Employee Name", h1bPetitionDetails.getEmployeeName());
            } else {
                petitionDetails.put("First Name", h1bPetitionDetails.getEmployeeName());
            }
            // Exactly one date group is added for three statuses, matched whole and
            // case-insensitively. "approved" adds the three Approved rows, "Filed" adds Filed
            // Date, "Denied" adds Denied Date. Any other status, such as "RFE Received", adds no
            // date row.
            if (h1bPetitionDetails.getStatus().equalsIgnoreCase("Approved")) {
                petitionDetails.put("Approved Date", h1bPetitionDetails.getApprovedDate());
                petitionDetails.put("Approved From", h1bPetitionDetails.getApprovedFrom());
                petitionDetails.put("Approved Till", h1bPetitionDetails.getApprovedTill());
            } else if (h1bPetitionDetails.getStatus().equalsIgnoreCase("Filed")) {
                petitionDetails.put("Filed Date", h1bPetitionDetails.getFiledDate());
            } else if (h1bPetitionDetails.getStatus().equalsIgnoreCase("Denied")) {
                petitionDetails.put("Denied Date", h1bPetitionDetails.getDeniedDate());
            }
            petitionDetails.put("Basis of H1B", h1bPetitionDetails.getBasisOfH1());
            petitionDetails.put("Processing Type", h1bPetitionDetails.getProcessingType());
            appdict.drawRows(petitionDetails, linearLayout);
            // petetionLcas must already hold the current response's array; h1BDetailsResponse
            // assigns it before calling this method.
            if(petetionLcas!=null && petetionLcas.length()>0){
                for (int i = 0; i < petetionLcas.length(); i++) {
                    try {
                        JSONObject lcaObject = petetionLcas.getJSONObject(i);
                        JSONArray lcaNames = lcaObject.names();
                        // names() returns null for an object with no keys, so an empty LCA entry
                        // is skipped without drawing an empty box.
                        if (lcaNames == null) {
                            continue;
                        }
                        LinkedHashMap<String, String>  lcaValues=new LinkedHashMap<>();
                        for (int j = 0; j < lcaNames.length(); j++) {
                            String name = lcaNames.getString(j);
                            // Each JSON key is turned into a label by getDisplayName. If two keys
                            // map to the same label, the later value replaces the earlier one in
                            // that row.
                            lcaValues.put(appdict.getDisplayName(name), lcaObject.getString(name));
                        }
						// Each LCA gets its own vertical, full-width box with 6dp margins; the -1
						// and -2 params are MATCH_PARENT and WRAP_CONTENT.
						LinearLayout refObj=new LinearLayout(this);
						refObj.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams refLayout = new LinearLayout.LayoutParams(-1, -2);
						refLayout.setMargins(appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6), appdict.dpToPx(6));
						refObj.setBackgroundResource(R.drawable.down_accordian_bg_white);
						refObj.setLayoutParams(refLayout);
						linearLayout.addView(refObj);
						appdict.drawRows(lcaValues,refObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            linearLayout.addView(appdict.getNoInfoTextView());
        }
        contentLayout.removeAllViews();
        contentLayout.addView(petitionLayout);

    }

    /**
     * Lays out eighteen personal fields as label/value rows in a fixed order, or the no-info text
     * when the section is null.
     */
    private void setPersonal(H1bPersonalDetails personalDetails) {
        View personalLayout = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal heading = (WFTextViewNormal) personalLayout.findViewById(R.id.detail_contact);
        LinearLayout linearLayout = (LinearLayout) personalLayout.findViewById(R.id.detailContent);
        linearLayout.setBackgroundResource(R.drawable.cardview_layout_bg);
        heading.setText("Personal Details");
        personalLayout.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        heading.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        if (personalDetails != null) {
            LinkedHashMap<String, String> personalDetailsMap = new LinkedHashMap<>();
            personalDetailsMap.put("Date of Birth", personalDetails.getDob());
            personalDetailsMap.put("Gender", personalDetails.getGender());
            personalDetailsMap.put("SSN", personalDetails.getSsn());
            personalDetailsMap.put("Contact Number", personalDetails.getContactNumber());
            personalDetailsMap.put("Country of Birth", personalDetails.getCountryOfBirth());
            personalDetailsMap.put("Place of Birth", personalDetails.getPlaceOfBirth());
            personalDetailsMap.put("A-Number", personalDetails.getaNumber());
            personalDetailsMap.put("Passport Number", personalDetails.getPassportNumber());
            personalDetailsMap.put("Issue Date", personalDetails.getIssueDate());
            personalDetailsMap.put("Expiry Date", personalDetails.getExpiryDate());
            personalDetailsMap.put("Country of Citizenship", personalDetails.getCountryOfCitizenship());
            personalDetailsMap.put("Current Location", personalDetails.getCurrentLocation());
            personalDetailsMap.put("Date of Arrival", personalDetails.getDateOfArrival());
            personalDetailsMap.put("Current Non-Immigrant status", personalDetails.getCurrentNonImmigrantStatus());
            personalDetailsMap.put("I-94 Number", personalDetails.getI94Number());
            personalDetailsMap.put("Status Expiry Date", personalDetails.getStatusExpiryDate());
            personalDetailsMap.put("EAD-Number", personalDetails.getEadNumber());
            personalDetailsMap.put("SEVIS-Number", personalDetails.getSevisNumber());
            appdict.drawRows(personalDetailsMap, linearLayout);
        } else {
            linearLayout.addView(appdict.getNoInfoTextView());
        }
        contentLayout.removeAllViews();
        contentLayout.addView(personalLayout);

    }

    /**
     * Every branch moves the highlight and closes the drawer through resetSideMenu even before
     * data arrives. The section is only redrawn once h1bDetailBean exists. That bean is set as
     * soon as Gson succeeds, so it can be non-null even if a later step in h1BDetailsResponse
     * threw.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.detail_petition_details:
                resetSideMenu(view);
                if (h1bDetailBean != null) {
                    setPetitionDetails((h1bDetailBean.getResult().getPetitionDetails()));
                }
                break;
            case R.id.addressDetails:
                resetSideMenu(view);
                if (h1bDetailBean != null) {
                    // Reads both addresses from h1bDetailBean itself, which is why the same null
                    // guard sits in front of it.
                    setCurrentAndForignAddress();
                }
                break;
            case R.id.detail_personal_details:
                resetSideMenu(view);
                if (h1bDetailBean != null) {
                    setPersonal((h1bDetailBean.getResult().getPersonalDetails()));
                }
                break;
            case R.id.detail_activity:
                resetSideMenu(view);
                if (h1bDetailBean != null) {
                    setActivityLogDetails(((h1bDetailBean.getResult().getActivity())));
                }
                break;
            case R.id.detail_rfe:
                resetSideMenu(view);
                if (h1bDetailBean != null) {
                    setH1bRfeDetails(h1bDetailBean.getResult().getRfe());
                }
                break;
            case R.id.detail_attachment:
                resetSideMenu(view);
                if (h1bDetailBean != null) {
                    setAttachmentDetails(h1bDetailBean.getResult().getAttachment());
                }
                break;
        }
    }



    /**
     * Toggles the sub-panel stored in the tapped header's tags. Collapsing an open panel only
     * hides it and leaves the shared fields as they are. Expanding a panel first hides the tracked
     * one, then records the new panel and icon. For example, tapping "Foreign Address" while
     * "Current USA Address" is open hides the current panel, deselects its arrow, and shows and
     * selects the foreign one.
     */
    View.OnClickListener headerLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tags are set by setAddressDetails and setAttachmentDetails; a header without
            // both tags would fail here.
            LinearLayout linearLayout = (LinearLayout) view.getTag(R.string.label_table);
            ImageView collapsedImageview = (ImageView) view.getTag(R.string.label_image);
            if (linearLayout.getVisibility() == LinearLayout.VISIBLE) {
                linearLayout.setVisibility(LinearLayout.GONE);
                collapsedImageview.setSelected(false);
            } else {
                // nothing may be expanded yet, e.g. when only a foreign address is shown
                if (visibleLinearLayout != null) {
                    visibleLinearLayout.setVisibility(LinearLayout.GONE);
                }
                if (collapseClickedView != null) {
                    collapseClickedView.setSelected(false);
                }
                collapseClickedView = collapsedImageview;
                visibleLinearLayout = linearLayout;
                linearLayout.setVisibility(LinearLayout.VISIBLE);
                collapsedImageview.setSelected(true);
            }
        }
    };
    /**
     * Builds one collapsible card with six address rows, or the no-info text when the address is
     * null. A card titled "Current USA Address" starts expanded and becomes the tracked open
     * panel; any other title starts collapsed. Its header stores the panel and arrow as tags for
     * headerLayoutClickListener. The card is returned for the caller to add.
     */
    private View setAddressDetails(String title, H1bAddress address) {
        View addressContainer = inflater.inflate(R.layout.header_layout, null, false);
        RelativeLayout personalHeaderLayout = (RelativeLayout) addressContainer.findViewById(R.id.personalHeaderLayout);
        WFTextViewNormal personalTextView = (WFTextViewNormal) addressContainer.findViewById(R.id.detail_contact);
        LinearLayout personalDetailsContent = (LinearLayout) addressContainer.findViewById(R.id.detailContent);
        ImageView collapseImageView = (ImageView) addressContainer.findViewById(R.id.collapseImageView);
        personalTextView.setText(title);
        personalTextView.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        personalTextView.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        linearLayoutParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
        addressContainer.setLayoutParams(linearLayoutParams);
        if (address != null) {
            LinkedHashMap<String, String> addressList = new LinkedHashMap<>();
            addressList.put("Address", address.getAddress1());
            addressList.put("Address 2", address.getAddress2());
            addressList.put("City", address.getCity());
            addressList.put("Country", address.getCountry());
            addressList.put("State", address.getState());
            addressList.put("Zip Code", address.getZip());
            appdict.drawRows(addressList, personalDetailsContent);
        } else {
            personalDetailsContent.addView(appdict.getNoInfoTextView());
        }
        // Only this exact title, ignoring case, is opened at build time, so at most one address
        // panel starts visible.
        if (title.equalsIgnoreCase("Current USA Address")) {
            collapseClickedView = collapseImageView;
            collapseClickedView.setSelected(true);
            visibleLinearLayout = personalDetailsContent;
        } else {
            personalDetailsContent.setVisibility(LinearLayout.GONE);
            collapseImageView.setSelected(false);
        }
        // The header shrinks to wrap-content width and leaves paddingBottom below it before its
        // panel.
        LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        linearLayoutParams2.setMargins(0, 0, 0, paddingBottom);
        personalHeaderLayout.setLayoutParams(linearLayoutParams2);
        personalHeaderLayout.setBackgroundResource(R.drawable.details_item_bg);
        personalHeaderLayout.setTag(R.string.label_table, personalDetailsContent);
        personalHeaderLayout.setTag(R.string.label_image, collapseImageView);
        personalHeaderLayout.setOnClickListener(headerLayoutClickListener);
        return addressContainer;
    }
    /**
     * The current address is added before the foreign one, so the card that starts expanded sits
     * on top. Each address is added only when present, so with both null the card shows just its
     * heading.
     */
    private void setCurrentAndForignAddress() {
        View addressLayout = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal heading = (WFTextViewNormal) addressLayout.findViewById(R.id.detail_contact);
        LinearLayout linearLayout = (LinearLayout) addressLayout.findViewById(R.id.detailContent);
        heading.setText("Address Details");
        addressLayout.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        heading.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        if(h1bDetailBean.getResult().getCurrentUsaAddress()!=null){
            linearLayout.addView(setAddressDetails("Current USA Address", h1bDetailBean.getResult().getCurrentUsaAddress()));
        }
        if(h1bDetailBean.getResult().getForeignAddress()!=null){
            linearLayout.addView(setAddressDetails("Foreign Address", h1bDetailBean.getResult().getForeignAddress()));
        }

        contentLayout.removeAllViews();
        contentLayout.addView(addressLayout);
    }

    /**
     * Builds one collapsible group per attachment type, each holding a boxed row set per document.
     * The first group starts expanded and is tracked; all others start collapsed. A null list
     * shows the label_no_data text, while an empty list leaves the card with only its heading.
     */
    private void setAttachmentDetails(ArrayList<CAttachment> attachmentList) {

        View attachmentLayout = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal heading = (WFTextViewNormal) attachmentLayout.findViewById(R.id.detail_contact);
        LinearLayout linearLayout = (LinearLayout) attachmentLayout.findViewById(R.id.detailContent);
        heading.setText(getResources().getString(R.string.label_attachment_Details));
        attachmentLayout.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        heading.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        if (attachmentList != null ) {

            for (int i = 0; i < attachmentList.size(); i++) {
                RelativeLayout attachmentHeaderLayout;
                LinearLayout docDetailLayout;
                LinearLayout memberContent;
                ImageView collapseImageView;
                WFTextViewNormal verificationHeaderTextView;
                View memberLayout = inflater.inflate(R.layout.header_layout, null, false);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                // Only the outer edges get vertical margins. With three groups and margin m: group
                // 0 gets (m,m,m,0), group 1 gets (m,0,m,0), group 2 gets (m,0,m,m). A single group
                // gets m on all four sides.
                if (i != attachmentList.size() - 1) {
                    if (i == 0) {
                        linearLayoutParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearLayoutParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else if (i == 0) {
                    linearLayoutParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                } else {
                    linearLayoutParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                }
                memberLayout.setLayoutParams(linearLayoutParams);
                attachmentHeaderLayout = (RelativeLayout) memberLayout.findViewById(R.id.personalHeaderLayout);
                collapseImageView = (ImageView) memberLayout.findViewById(R.id.collapseImageView);
                collapseImageView.setVisibility(View.VISIBLE);
                verificationHeaderTextView = (WFTextViewNormal) memberLayout.findViewById(R.id.detail_contact);
                memberContent = (LinearLayout) memberLayout.findViewById(R.id.detailContent);
                verificationHeaderTextView.setText(attachmentList.get(i).getType());
                verificationHeaderTextView.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                for (int j = 0; j < attachmentList.get(i).getAttachmentDocs().size(); j++) {
                    CIncorporation doc = (CIncorporation) attachmentList.get(i).getAttachmentDocs().get(j);
                    LinkedHashMap<String, String> verification = new LinkedHashMap<>();
                    verification.put("Title", doc.getTitle());
                    // Both file names share one value, joined by a comma with no space.
                    verification.put("Attachment",
                            doc.getAttachmentName() +
                                    "," + doc.getOriginalName());
                    verification.put("Comment", doc.getComment());
                    docDetailLayout = new LinearLayout(this);
                    LinearLayout.LayoutParams docDetailLayoutPrms = new LinearLayout.LayoutParams(-1, -2);
                    docDetailLayout.setOrientation(LinearLayout.VERTICAL);
                    docDetailLayout.setBackgroundResource(R.drawable.down_accordian_bg_white);
                    // Every document box has a top margin, and only the last also has a bottom
                    // margin, so neighbouring boxes are spaced by one margin.
                    if (j != attachmentList.get(i).getAttachmentDocs().size() - 1) {
                        docDetailLayoutPrms.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        docDetailLayoutPrms.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    }
                    docDetailLayout.setLayoutParams(docDetailLayoutPrms);
                    appdict.drawRows(verification, docDetailLayout);
                    memberContent.addView(docDetailLayout);
                }
                // Resetting the tracked panel here means a tap on a later group collapses this
                // first one, not a panel left over from another section.
                if (i == 0) {
                    collapseClickedView = collapseImageView;
                    collapseClickedView.setSelected(true);
                    visibleLinearLayout = memberContent;
                } else {
                    memberContent.setVisibility(LinearLayout.GONE);
                    collapseImageView.setSelected(false);
                }
                LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                linearLayoutParams2.setMargins(0, 0, 0, paddingBottom);
                attachmentHeaderLayout.setLayoutParams(linearLayoutParams2);
                attachmentHeaderLayout.setBackgroundResource(R.drawable.details_item_bg);
                attachmentHeaderLayout.setTag(R.string.label_table, memberContent);
                attachmentHeaderLayout.setTag(R.string.label_image, collapseImageView);
                attachmentHeaderLayout.setOnClickListener(headerLayoutClickListener);
                linearLayout.addView(memberLayout);

            }
        } else {
            TextView noInfoText = appdict.getNoInfoTextView(getResources().getString(R.string.label_no_data));
            linearLayout.addView(noInfoText);
        }
        contentLayout.removeAllViews();
        contentLayout.addView(attachmentLayout);
    }

    /**
     * Order matters here. The raw JSON is read first so that petetionLcas is ready when
     * setPetitionDetails runs. A missing "result", "petition_details" or "lcas" key, a Gson
     * failure, or a null along the way all land in the catch and show "No records available".
     * Anything drawn before the failure stays on screen.
     */
    private void h1BDetailsResponse(String response) {
        try {
            JSONObject object=new JSONObject(response);
            petetionLcas=object.getJSONObject("result").getJSONObject("petition_details").getJSONArray("lcas");
            Gson gson = new Gson();
            h1bDetailBean= gson.fromJson(response, H1bDetailResultBean.class);
            setH1bDetails(h1bDetailBean.getResult().getPetitionDetails());
            setPetitionDetails(h1bDetailBean.getResult().getPetitionDetails());
            // The RFE menu entry is shown only when the petition status contains "RFE" as a
            // case-sensitive substring. "RFE Received" shows it; "Approved" or "rfe" hides it.
            if (h1bDetailBean.getResult().getPetitionDetails().getStatus().contains("RFE")) {
                refDetails.setVisibility(View.VISIBLE);
            } else {
                refDetails.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            appdict.showMessage("No records available", Toast.LENGTH_LONG);
        }
    }

    /**
     * Clears the highlight on the entry stored in mActiveViewId, highlights the tapped entry,
     * remembers its id, and closes any open drawer.
     */
    private void resetSideMenu(View case_ref_menu) {
        TextView tView = (TextView) findViewById(mActiveViewId);
        tView.setSelected(false);
        case_ref_menu.setSelected(true);
        mActiveViewId = case_ref_menu.getId();
        mDrawerLayout.closeDrawers();
    }
}
