/*
 * Shows one employee's full record. On creation it requests the employee detail JSON, parses it
 * into an EmployeeDetailBean, fills the header card and the personal section, and reveals
 * side-menu entries according to privilege and permissions. Each side-menu tap calls a builder
 * that inflates header_layout as a master card, adds one collapsible block per record, and
 * replaces whatever contentLayout held with that card. All builders share visibleTabLayout and
 * collapseClickedView with headerLayoutClickListener, so that only one record body is open at a
 * time. Job entries start a second request; its JSON result is walked key by key, and which_view
 * is set before each block builder runs so the builder can pick its margins.
 */
package com.garledor.app.workforce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.AssetsResult;
import com.garledor.app.workforce.models.Attachment;
import com.garledor.app.workforce.models.CIncorporation;
import com.garledor.app.workforce.models.EVerify;
import com.garledor.app.workforce.models.EmpContactDetails;
import com.garledor.app.workforce.models.EmpDependents;
import com.garledor.app.workforce.models.EmpDocumentDetails;
import com.garledor.app.workforce.models.EmpEducationDetails;
import com.garledor.app.workforce.models.EmpEmergencyContactDetails;
import com.garledor.app.workforce.models.EmpI94Details;
import com.garledor.app.workforce.models.EmpJobDetails;
import com.garledor.app.workforce.models.EmpLanguages;
import com.garledor.app.workforce.models.EmpPassportDetails;
import com.garledor.app.workforce.models.EmpReferenceDetails;
import com.garledor.app.workforce.models.EmpSkillSets;
import com.garledor.app.workforce.models.EmployeeDetailBean;
import com.garledor.app.workforce.models.EmployeeLeaveItemBean;
import com.garledor.app.workforce.models.EmployeePermissionBean;
import com.garledor.app.workforce.models.EmployeeSalaryBean;
import com.garledor.app.workforce.models.EmployeeSalaryBenefitsBean;
import com.garledor.app.workforce.models.EmployeeSalaryDetailBean;
import com.garledor.app.workforce.models.EmployeeSalaryStructureBean;
import com.garledor.app.workforce.models.EmployeeUserDetail;
import com.garledor.app.workforce.models.EmploymentHistoryBean;
import com.garledor.app.workforce.models.WorkAuthorizationBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CircularImageView;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Relies on WorkForceActivity for mToolbar, actionBarHome, privilege and
 * setActionBarForEmployees1. Because views pass this activity to setOnClickListener, the
 * superclass must be a View.OnClickListener; onClick below overrides it and dispatches on the
 * tapped view's id. employeeDetail is the single source for every section, so all section taps
 * depend on the first request having succeeded.
 */
public class EmployeeViewTabActivity extends WorkForceActivity {

    /**
     * Bound to the drawer and the toolbar in onCreate. Its drawer indicator is switched off, so
     * the toolbar shows no hamburger and opening the drawer is left to the actionBarHome click
     * handler.
     */
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Holds the side menu at its right edge. resetSideMenu closes it after every selection, so
     * choosing a section also hides the menu.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * contentLayout shows one section at a time: every builder calls removeAllViews on it before
     * adding its master card. jobsDetailLayout collects one row per job and is only made visible
     * by setSideMenuTabs.
     */
    LinearLayout contentLayout, jobsDetailLayout;
    /**
     * Used as the bottom margin under each record header in the builders that give headers the
     * details_item_bg background. onCreate reads it from the font_small dimension in pixels.
     */
    int paddingBottom;

    /**
     * Side-menu entries. Each one registers this activity as its click listener, and onClick
     * selects the builder by comparing the entry's view id.
     */
    TextView personalDetails,workAuthorizationDetails,educationDetails,dependentDetails,languageDetails,skillsDetails,
            leave,employmentHistory,documentDetails,i94detail,refDetails,
            passportDetails,assetsLabel;
    /**
     * Side-menu entry for the E-Verify section. Its view id, R.id.everify, is the case that
     * onClick matches to call setEverifyDetails.
     */
    private TextView everificationDetails;
    TextView contactDetails;
    /**
     * Header card views. setEmployeeBasicDetails looks them up when the first response arrives,
     * not onCreate, so they stay null until then.
     */
    TextView employeeName, employeeDOB, employeeRole, employeeEmail, imageEmployeeText;
    CircularImageView employeeImage;
    /**
     * Taken from the system service in onCreate, before loadEmployeeDetail is called, so it is
     * ready when the response callback starts building views.
     */
    LayoutInflater inflater;
    /**
     * Created first in onCreate. The activity uses it for the tablet check, dp conversion, row
     * drawing, no-info views and the request URLs, so it must exist before any of those calls.
     */
    AppDict appdict;
    /**
     * Filled by setJobsInSideMenu from employeeDetail. loadJobData indexes it with the position
     * stored in each job row's tag, so it must be set before any job row can be tapped.
     */
    EmpJobDetails[] jobsDetailBean;

    /**
     * Position of a job-result entry among all keys of the job JSON object. whichView sets it, and
     * the job block builders read it to choose their outer margins; setJobDetailsForJobDetails
     * also uses FIRST to decide whether its block starts expanded.
     */
    enum WHICH_VIEW {
        FIRST,
        MIDDLE,
        LAST
    }

    /**
     * visibleTabLayout is the record body currently expanded, and collapseClickedView is its
     * arrow. Builders point them at the first block they expand, and headerLayoutClickListener
     * moves them on each expand. When a new section expands no block, they keep referring to views
     * of the section that was replaced, and hiding those detached views changes nothing on screen.
     */
    public View visibleTabLayout;
        public ImageView collapseClickedView;
        /**
         * Outer margin placed around stacked blocks. The first, middle and last logic in the
         * builders only puts it on the outer edges of a stack; with the 0 set in onCreate, every
         * one of those margins resolves to zero until this value changes.
         */
        int expandCollapseMargin;

    /**
     * Created in onCreate with this activity. The header avatar is loaded through Glide instead,
     * so no image request in this class goes through this loader.
     */
    public ImageLoader imageLoader;
    /**
     * Counter for view ids given to job title rows, starting at 1 and growing on every row added,
     * so that resetSideMenu can later find the selected job row with findViewById.
     */
    int id = 1;
    /**
     * Id of the side-menu view currently drawn as selected. It starts as the personal entry, so
     * the first resetSideMenu call has a view to deselect.
     */
    private int mActiveViewId;
    /**
     * Read from the "empid" intent extra; sent as "employeeid" in both the detail and the job
     * request. If the extra is missing it stays null and is still put into the parameter map.
     */
    String empId;
    /**
     * Null until the detail response is parsed. Every section tap and the analytics tap return
     * early while it is null.
     */
    EmployeeDetailBean employeeDetail;
    WorkForceApplication workApplication;
    /**
     * Starts at FIRST and is reset to FIRST at the start of each setJobWholeDetails call, so one
     * job's layout does not leak into the next.
     */
    WHICH_VIEW which_view = WHICH_VIEW.FIRST;

    /**
     * Set to true by setJobWholeDetails when the job result object has exactly one key. It is only
     * ever set to true, never back to false.
     */
    boolean isInHouse = false;


    /**
     * Order matters: the action bar is set up before the drawer toggle is built from mToolbar,
     * every side-menu listener is registered and the personal entry is marked selected before
     * loadEmployeeDetail starts the request. The layout must already be set before any
     * findViewById call below returns a view.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because the tablet check below needs it.
        appdict = new AppDict(this);
        // Phones are locked to portrait, while tablets keep free rotation.
        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.layout_employee_tab_view_detail_activity);
        setActionBarForEmployees1();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                mDrawerLayout,
                mToolbar,
                R.string.open_drawer,
                R.string.close_drawer);


        // Registering the toggle and calling syncState keeps it in step with the drawer; disabling
        // the indicator afterwards removes the hamburger, so actionBarHome is the only way to open
        // the drawer from the toolbar.
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

        // actionBarHome replaces the disabled drawer indicator. Its click handler below toggles
        // the right-hand drawer.
        actionBarHome.setVisibility(View.VISIBLE);

        // getDimension returns pixels as a float and the cast drops the fraction, so a value of
        // 12.6 px becomes 12.
        paddingBottom = (int) getResources().getDimension(R.dimen.font_small);

        actionBarHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the right-edge drawer: closes it when open, otherwise opens it.
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        imageLoader = new ImageLoader(this);
        // May be null when the starting intent lacks the "empid" extra; loadEmployeeDetail sends
        // it regardless.
        empId = getIntent().getStringExtra("empid");
        // The application object supplies the user id and company id that both requests add to
        // their parameters.
        workApplication = (WorkForceApplication) getApplication();

        contentLayout = findViewById(R.id.contentLayout);

        personalDetails = findViewById(R.id.detail_personal);
        everificationDetails = findViewById(R.id.everify);
        contactDetails = findViewById(R.id.detail_contact_side_menu);
        educationDetails = findViewById(R.id.detail_education);
        workAuthorizationDetails = findViewById(R.id.detail_work_authorization);
        dependentDetails = findViewById(R.id.detail_dependent);
        jobsDetailLayout = findViewById(R.id.jobs_detail_layout);
        languageDetails = findViewById(R.id.detail_language);
        skillsDetails = findViewById(R.id.detail_skills);
        documentDetails = findViewById(R.id.detail_document);
        passportDetails = findViewById(R.id.detail_passport);
        i94detail = findViewById(R.id.detail_i94);
        employmentHistory = findViewById(R.id.detail_employment_history);
        leave = findViewById(R.id.detail_leave);
        assetsLabel = findViewById(R.id.detail_assets);
        refDetails = findViewById(R.id.detail_ref);

        // Zero margin: all the outer-edge margin choices in the builders yield no spacing while
        // this stays 0.
        expandCollapseMargin = 0;
        // Every side-menu entry shares onClick as its listener; the switch there maps each view id
        // to its builder.
        personalDetails.setOnClickListener(this);
        everificationDetails.setOnClickListener(this);
        contactDetails.setOnClickListener(this);
        educationDetails.setOnClickListener(this);
        workAuthorizationDetails.setOnClickListener(this);
        dependentDetails.setOnClickListener(this);
        languageDetails.setOnClickListener(this);
        skillsDetails.setOnClickListener(this);
        documentDetails.setOnClickListener(this);
        refDetails.setOnClickListener(this);
        passportDetails.setOnClickListener(this);
        i94detail.setOnClickListener(this);
        employmentHistory.setOnClickListener(this);
        leave.setOnClickListener(this);
        assetsLabel.setOnClickListener(this);
        // The salary entry is found directly instead of through a field, but still lands in
        // onClick under R.id.detail_salary.
        findViewById(R.id.detail_salary).setOnClickListener(this);
        // Analytics has its own listener, so onClick's switch never sees this view.
        findViewById(R.id.detail_analytics).setOnClickListener(analyticsClickListener);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Marks personal details as the active entry so the first resetSideMenu call can deselect
        // it by id.
        if (personalDetails != null) {
            mActiveViewId = personalDetails.getId();
            personalDetails.setSelected(true);
        }

        // Started last, after every view and listener exists. Until the response arrives,
        // side-menu taps still move the highlight and close the drawer, because resetSideMenu runs
        // before the null check in onClick, but no section is built.
        loadEmployeeDetail();
    }

    /**
     * Posts the current user id, the employee id and the company id to EMPLOYEE_DETAIL_URL through
     * employeeModule. The callback stores the parsed bean in employeeDetail, which every other
     * section builder and the analytics tap read later.
     */
    public void loadEmployeeDetail() {
        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        paramHashMap.put("employeeid", empId);
        paramHashMap.put("companyid", workApplication.getCompanyId());
        try {

            Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().employeeModule(appdict.EMPLOYEE_DETAIL_URL, paramHashMap);

            // The callback is built with this activity; after its own work it always calls the
            // base onResponse, outside the try block, so the base handling runs whether parsing
            // succeeded or not.
            call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        Gson gson = new Gson();
                        // The whole body is read as a string once and mapped onto
                        // EmployeeDetailBean by Gson; employeeDetail is assigned before the steps
                        // below, so it stays set even if a later step throws.
                        employeeDetail = gson.fromJson(response.body().string(), EmployeeDetailBean.class);
                        EmployeeUserDetail user = employeeDetail.getUser();
                        // Side-menu permissions are applied first, then the header card, then the
                        // personal section fills contentLayout. An exception in any step skips the
                        // remaining ones and shows "Error getting data".
                        setSideMenuTabs(employeeDetail.getPermission());

                        setEmployeeBasicDetails(user);
                        setPersonalDetails(user);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppDict.showMessage(EmployeeViewTabActivity.this, "Error getting data");
                    }

                    // Runs after parsing so the base callback sees the same response whether or
                    // not the body was usable.
                    super.onResponse(call, response);

                }


                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Only the base handling runs; employeeDetail stays null, so the section taps
                    // keep doing nothing.
                    super.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the call; nothing is shown to
            // the user in that case.
            e.printStackTrace();

        }
    }

    /**
     * A privilege of 1 shows both entries without reading the permission bean, because || stops
     * evaluating at the first true operand. Otherwise a permission string equal to "1", in any
     * letter case, shows its entry, and any other value leaves the entry's visibility unchanged.
     */
    public void setSideMenuTabs(EmployeePermissionBean permissionBean) {
        if (privilege == 1 || permissionBean.getContactPermission().equalsIgnoreCase("1")) {
            contactDetails.setVisibility(View.VISIBLE);
        }
        if (privilege == 1 || permissionBean.getJobPayPermission().equalsIgnoreCase("1")) {
            jobsDetailLayout.setVisibility(View.VISIBLE);
            // Adds one row per job to jobsDetailLayout; rows are appended, not replaced, so each
            // call adds a fresh set.
            setJobsInSideMenu();
        }


    }

    /**
     * Builds the I-94 section. It inflates header_layout as a master card whose title is the
     * section name and whose detailContent collects one collapsible block per record. Each block
     * is another header_layout holding the record's fields and attachments; the first block starts
     * expanded and the rest are collapsed and toggled by headerLayoutClickListener.
     */
    private void setI94Details(EmpI94Details[] details) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        // Inflated with no parent and attachToRoot false; child blocks get explicit LinearLayout
        // params below because no parent supplies them.
        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.label_i94_details));

        // The master card's own arrow is hidden and its header gets no click listener, so the
        // section itself cannot collapse.
        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text. An empty array skips the loop and leaves the master
        // card with only its title.
        if (details != null) {
            for (int x = 0; x < details.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                final ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Margins make the blocks read as one stacked card: a single record gets all four
                // sides, the first of several gets top and sides, middle ones only sides, and the
                // last sides and bottom. With three records, x = 0 gets the top margin, x = 1
                // none, and x = 2 the bottom.
                if (x != details.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                // The block title repeats the I-94 number, which is also the first row of the
                // body.
                linearTitle.setText(details[x].getI94Number());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                // LinkedHashMap keeps insertion order, so drawRows receives the rows in the order
                // they are put below.
                final LinkedHashMap<String, String> i94Map = new LinkedHashMap<>();
                i94Map.put("i-94 Number", details[x].getI94Number());
                i94Map.put("Last Arrival Date", details[x].getDateOfLastArrival());
                i94Map.put("Status Expiry Date", details[x].getStatusExpiryDate());

                i94Map.put("Status", details[x].getStatus());
                i94Map.put("Priority Date", details[x].getPriorityDate());
                // The record's rows go into their own vertical layout, added to the body before
                // any attachment box, so fields always appear above attachments.
                LinearLayout linearLayout1 = new LinearLayout(this);
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
                linearLayout1.setLayoutParams(linearParams1);
                appdict.drawRows(i94Map, linearLayout1);
                linearLayout.addView(linearLayout1);

                // Each attachment becomes its own white box under the fields. List items are cast
                // to CIncorporation, so an item of another type throws ClassCastException and
                // stops the section from building.
                if (details[x].getI94Attachment() != null) {
                    for (int j = 0; j < details[x].getI94Attachment().size(); j++) {
                        LinkedHashMap<String, String> map1 = new LinkedHashMap<>();
                        map1.put("Attachment Title", ((CIncorporation) details[x].getI94Attachment().get(j)).getTitle());
                        // Puts the stored attachment name and the original file name into one
                        // value, joined by a comma.
                        map1.put("Attachment", ((CIncorporation) details[x].getI94Attachment().get(j)).getAttachmentName() + ","
                                + ((CIncorporation) details[x].getI94Attachment().get(j)).getOriginalName());
                        map1.put("Comment", ((CIncorporation) details[x].getI94Attachment().get(j)).getComment());
                        LinearLayout linearLayout2 = new LinearLayout(this);
                        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        linearLayout2.setOrientation(android.widget.LinearLayout.VERTICAL);
                        linearLayout2.setBackgroundResource(R.drawable.down_accordian_bg_white);
                        // Each attachment box gets top and side margins; only the last also gets a
                        // bottom margin.
                        if (j != details[x].getI94Attachment().size() - 1) {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                        } else {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                        }
                        linearLayout2.setLayoutParams(linearParams2);
                        appdict.drawRows(map1, linearLayout2);
                        linearLayout.addView(linearLayout2);
                    }
                }

                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                // Only the first record starts expanded and is registered as the open body; later
                // ones start hidden with their arrow unselected, so tapping another header first
                // collapses this one.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                // The body and arrow travel as tags so the shared listener can toggle any block
                // without knowing its section. The keys are string resource ids, which satisfies
                // setTag's requirement for an app resource id.
                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());
        }

        // Replaces whatever section was on screen with this card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the E-Verify section in the same master-card pattern as the I-94 section, one block
     * per record titled by its E-Verify number. Attachments here are cast to Attachment rather
     * than CIncorporation.
     */
    private void setEverifyDetails(EVerify[] everify) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.everify));

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (everify != null) {
            for (int x = 0; x < everify.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                final ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Same outer-edge rule: the first block gets the top margin, the last the bottom
                // margin, and a single block gets both.
                if (x != everify.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                // The block title is the record's E-Verify number, shown again as the first row.
                linearTitle.setText((everify[x]).getEverifyNumber());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                // Insertion order sets the row order shown by drawRows.
                LinkedHashMap<String, String> eMap = new LinkedHashMap<>();
                eMap.put("E-Verify Number", everify[x].getEverifyNumber());
                eMap.put("E-Verify Date", everify[x].getEverifyDate());
                eMap.put("Expiry Date", everify[x].getExpiryDate());
                eMap.put("Expiry By", everify[x].getEverifyBy());
                eMap.put("Expiry Status", everify[x].getEverifyStatus());
                LinearLayout linearLayout1 = new LinearLayout(this);
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
                linearLayout1.setLayoutParams(linearParams1);
                appdict.drawRows(eMap, linearLayout1);
                linearLayout.addView(linearLayout1);
                // Each attachment is cast to Attachment; any other element type throws
                // ClassCastException.
                if (everify[x].getAttachment() != null) {
                    for (int j = 0; j < everify[x].getAttachment().size(); j++) {
                        LinkedHashMap<String, String> values1 = new LinkedHashMap<>();
                        values1.put("Attachment Title", ((Attachment) everify[x].getAttachment().get(j)).getTitle());
                        // Joins the stored attachment name and the original name with a comma into
                        // one row value.
                        values1.put("Attachment", ((Attachment) everify[x].getAttachment().get(j)).getAttachmentName()
                                + "," + ((Attachment) everify[x].getAttachment().get(j)).getOriginalName());
                        values1.put("Comment", ((Attachment) everify[x].getAttachment().get(j)).getComment());
                        LinearLayout linearLayout2 = new LinearLayout(this);
                        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        linearLayout2.setOrientation(android.widget.LinearLayout.VERTICAL);
                        linearLayout2.setBackgroundResource(R.drawable.down_accordian_bg_white);
                        // Only the last attachment box gets a bottom margin.
                        if (j != everify[x].getAttachment().size() - 1) {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                        } else {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                        }
                        linearLayout2.setLayoutParams(linearParams2);
                        appdict.drawRows(values1, linearLayout2);
                        linearLayout.addView(linearLayout2);
                    }
                }
                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                // The first record opens and becomes the tracked open body; the others start
                // hidden.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                // Tags let headerLayoutClickListener find this block's body and arrow.
                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());
        }

        // Swaps the displayed section for this card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the passport section in the master-card pattern, one block per passport titled by its
     * number, with fields above any attachment boxes.
     */
    private void setPassportDetails(EmpPassportDetails[] passportDetails) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.label_passport_details));

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (passportDetails != null) {
            for (int x = 0; x < passportDetails.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                final ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first block gets the top margin, the last the bottom margin, and a single
                // block gets both.
                if (x != passportDetails.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(passportDetails[x].getPassportNumber());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                // Seven rows in a fixed order; insertion order is kept by the LinkedHashMap.
                LinkedHashMap<String, String> passPortMap = new LinkedHashMap<>();
                passPortMap.put("Passport Number", passportDetails[x].getPassportNumber());
                passPortMap.put("Place of Issue", passportDetails[x].getPlaceOfIssue());
                passPortMap.put("Issuing Country", passportDetails[x].getIssuingCountry());
                passPortMap.put("Issue Date", passportDetails[x].getIssuedDate());
                passPortMap.put("Expiry Date", passportDetails[x].getExpiryDate());
                passPortMap.put("Status", passportDetails[x].getStatus());
                passPortMap.put("place of Birth", passportDetails[x].getPlaceOfBirth());
                LinearLayout linearLayout1 = new LinearLayout(this);
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
                linearLayout1.setLayoutParams(linearParams1);
                appdict.drawRows(passPortMap, linearLayout1);
                linearLayout.addView(linearLayout1);

                // Passport attachments are cast to CIncorporation, one white box each, placed
                // under the passport rows.
                if (passportDetails[x].getPassportAttachment() != null) {
                    for (int j = 0; j < passportDetails[x].getPassportAttachment().size(); j++) {
                        LinkedHashMap<String, String> map1 = new LinkedHashMap<>();
                        map1.put("Attachment Title", ((CIncorporation) passportDetails[x].getPassportAttachment().get(j)).getTitle());
                        map1.put("Attachment", ((CIncorporation) passportDetails[x].getPassportAttachment().get(j)).getAttachmentName() + ","
                                + ((CIncorporation) passportDetails[x].getPassportAttachment().get(j)).getOriginalName());
                        map1.put("Comment", ((CIncorporation) passportDetails[x].getPassportAttachment().get(j)).getComment());
                        LinearLayout linearLayout2 = new LinearLayout(this);
                        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        linearLayout2.setOrientation(android.widget.LinearLayout.VERTICAL);
                        linearLayout2.setBackgroundResource(R.drawable.down_accordian_bg_white);
                        // Only the last attachment box gets a bottom margin.
                        if (j != passportDetails[x].getPassportAttachment().size() - 1) {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                        } else {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                        }
                        linearLayout2.setLayoutParams(linearParams2);
                        appdict.drawRows(map1, linearLayout2);
                        linearLayout.addView(linearLayout2);
                    }
                }


                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                // The first passport starts expanded; the rest are hidden until their header is
                // tapped.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());
        }

        // Replaces the current section with the passport card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the work authorization section: one block per authorization titled by its document
     * type, showing eight fields followed by attachment boxes. The section title is a literal
     * here, not a string resource.
     */
    private void setWorkAuthorisations(WorkAuthorizationBean[] workAuthorizations) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText("Work Authorization Details");

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (workAuthorizations != null) {
            for (int x = 0; x < workAuthorizations.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                final ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first block gets the top margin, the last the bottom margin, and a single
                // block gets both.
                if (x != workAuthorizations.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(workAuthorizations[x].getDocumentType());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                // Eight rows in fixed order, from document type to comments.
                LinkedHashMap<String, String> workAuthMap = new LinkedHashMap<>();
                workAuthMap.put("Document Type", workAuthorizations[x].getDocumentType());
                workAuthMap.put("Document Number", workAuthorizations[x].getDocumentNumber());
                workAuthMap.put("Document Status", workAuthorizations[x].getDocumentStatus());
                workAuthMap.put("Date Issued", workAuthorizations[x].getIssued());
                workAuthMap.put("Valid From", workAuthorizations[x].getValidFrom());
                workAuthMap.put("Expiry Date", workAuthorizations[x].getExpiryDate());
                workAuthMap.put("A-Number", workAuthorizations[x].getaNumber());
                workAuthMap.put("Comments", workAuthorizations[x].getComments());
                LinearLayout linearLayout1 = new LinearLayout(this);
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
                linearLayout1.setLayoutParams(linearParams1);
                appdict.drawRows(workAuthMap, linearLayout1);
                linearLayout.addView(linearLayout1);
                // Authorization attachments are cast to CIncorporation and drawn as white boxes
                // below the fields.
                if (workAuthorizations[x].getAttachment() != null) {
                    for (int j = 0; j < workAuthorizations[x].getAttachment().size(); j++) {
                        LinkedHashMap<String, String> values1 = new LinkedHashMap<>();
                        values1.put("Attachment Title", ((CIncorporation) workAuthorizations[x].getAttachment().get(j)).getTitle());
                        values1.put("Attachment", ((CIncorporation) workAuthorizations[x].getAttachment().get(j)).getAttachmentName()
                                + "," + ((CIncorporation) workAuthorizations[x].getAttachment().get(j)).getOriginalName());
                        values1.put("Comment", ((CIncorporation) workAuthorizations[x].getAttachment().get(j)).getComment());
                        LinearLayout linearLayout2 = new LinearLayout(this);
                        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        linearLayout2.setOrientation(android.widget.LinearLayout.VERTICAL);
                        linearLayout2.setBackgroundResource(R.drawable.down_accordian_bg_white);
                        // Only the last attachment box gets a bottom margin.
                        if (j!= workAuthorizations[x].getAttachment().size() -1) {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                        } else {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                        }
                        linearLayout2.setLayoutParams(linearParams2);
                        appdict.drawRows(values1, linearLayout2);
                        linearLayout.addView(linearLayout2);
                    }
                }
                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                // The first authorization is expanded and tracked; the others start collapsed.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());
        }

        // Replaces the current section with this card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the reference section: one block per reference titled by the reference's name. There
     * are no attachments, so the rows are drawn straight into the block body instead of an inner
     * layout.
     */
    private void setReferenceDetails(EmpReferenceDetails[] refDetails) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.label_reference_details));

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (refDetails != null) {
            for (int x = 0; x < refDetails.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                final ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first block gets the top margin, the last the bottom margin, and a single
                // block gets both.
                if (x != refDetails.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText((refDetails[x]).getName());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));

                LinkedHashMap<String, String> refMap = new LinkedHashMap<>();
                refMap.put("Name", refDetails[x].getName());
                // The "Phone Number" row is filled from getContact.
                refMap.put("Phone Number", refDetails[x].getContact());
                refMap.put("Email", refDetails[x].getEmail());
                refMap.put("Address", refDetails[x].getAddress());
                refMap.put("City", refDetails[x].getCity());
                refMap.put("State", refDetails[x].getState());
                refMap.put("Country", refDetails[x].getCountry());
                appdict.drawRows(refMap, linearLayout);

                // The first reference starts expanded and is tracked as the open body; the
                // background set afterwards does not depend on this order.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());
        }

        // Replaces the current section with the reference card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the document section: one block per document titled by its document title, showing
     * type, title and status above any attachment boxes. The section title is a literal string.
     */
    private void setDocumentDetails(EmpDocumentDetails[] documents) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText("Document Details");

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (documents != null) {
            for (int x = 0; x < documents.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                final ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first block gets the top margin, the last the bottom margin, and a single
                // block gets both.
                if (x != documents.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(documents[x].getDocumentTitle());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                LinkedHashMap<String, String> docMap = new LinkedHashMap<>();
                // The "Document Type" row comes from getSpecificDocument, while the title appears
                // both as the block title and as a row.
                docMap.put("Document Type", documents[x].getSpecificDocument());
                docMap.put("Title", documents[x].getDocumentTitle());
                docMap.put("Status", documents[x].getDocumentStatus());
                LinearLayout linearLayout1 = new LinearLayout(this);
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
                linearLayout1.setLayoutParams(linearParams1);
                appdict.drawRows(docMap, linearLayout1);
                linearLayout.addView(linearLayout1);
                // Document attachments are cast to CIncorporation and drawn one box each under the
                // fields.
                if (documents[x].getAttachment() != null) {
                    for (int j = 0; j < documents[x].getAttachment().size(); j++) {
                        LinkedHashMap<String, String> values1 = new LinkedHashMap<>();
                        values1.put("Attachment Title", ((CIncorporation) documents[x].getAttachment().get(j)).getTitle());
                        values1.put("Attachment", ((CIncorporation) documents[x].getAttachment().get(j)).getAttachmentName()
                                + "," + ((CIncorporation) documents[x].getAttachment().get(j)).getOriginalName());
                        values1.put("Comment", ((CIncorporation) documents[x].getAttachment().get(j)).getComment());
                        LinearLayout linearLayout2 = new LinearLayout(this);
                        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        linearLayout2.setOrientation(android.widget.LinearLayout.VERTICAL);
                        linearLayout2.setBackgroundResource(R.drawable.down_accordian_bg_white);
                        // Only the last attachment box gets a bottom margin.
                        if (j != documents[x].getAttachment().size() - 1) {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                        } else {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                        }
                        linearLayout2.setLayoutParams(linearParams2);
                        appdict.drawRows(values1, linearLayout2);
                        linearLayout.addView(linearLayout2);
                    }
                }
                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                // The first document starts expanded; the others start collapsed.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());

        }

        // Replaces the current section with the document card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);

    }

    /**
     * Builds the skill section: one block per skill titled by the skill name, with three rows
     * drawn directly into the body.
     */
    private void setSkillDetails(EmpSkillSets[] skillSets) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.label_skillset_details));

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (skillSets != null) {
            for (int x = 0; x < skillSets.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                final ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first block gets the top margin, the last the bottom margin, and a single
                // block gets both.
                if (x != skillSets.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(skillSets[x].getSkillName());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                LinkedHashMap<String, String> skillMap = new LinkedHashMap<>();
                skillMap.put("Skill", skillSets[x].getSkillName());
                skillMap.put("Experience", skillSets[x].getExperience());
                // Joins the certification flag and the certification name with a comma, so values
                // A and B give "A,B". Java string concatenation turns a null part into the text
                // "null".
                skillMap.put("Certification", skillSets[x].getCertifications() + "," + skillSets[x].getCertificationName());
                appdict.drawRows(skillMap, linearLayout);

                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                // The first skill starts expanded and is tracked; the rest are hidden.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());

        }

        // Replaces the current section with the skill card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the language section: one block per language with two rows, language and competency,
     * the latter read from getFluency.
     */
    private void setLanguageDetails(EmpLanguages[] languages) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.label_languages));

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (languages != null) {
            for (int x = 0; x < languages.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                final ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first block gets the top margin, the last the bottom margin, and a single
                // block gets both.
                if (x != languages.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(languages[x].getLanguageName());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                LinkedHashMap<String, String> langMap = new LinkedHashMap<>();
                langMap.put("Language", languages[x].getLanguageName());
                langMap.put("Competency", languages[x].getFluency());
                appdict.drawRows(langMap, linearLayout);
                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                // The first language starts expanded; the others start collapsed.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());

        }

        // Replaces the current section with the language card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the payment section from up to three optional parts of the salary bean: a clients
     * block listing salary details, a salary structure block, and a benefits block, stacked in
     * that order. The clients block starts expanded; the other two always start collapsed.
     */
    private void setSalaryDetails(EmployeeSalaryBean details) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.label_payment_info));
        // A null bean shows the no-info text. A bean whose three parts are all null leaves the
        // master card with only its title.
        if (details != null) {
            EmployeeSalaryDetailBean[] salDetails = details.getSalaryDetails();
            EmployeeSalaryStructureBean salaryStructureBean = details.getSalaryStructure();
            EmployeeSalaryBenefitsBean[] benefitsBean = details.getBenefits();
            if (salDetails != null) {
                View linearView;
                WFTextViewNormal linearTitle;
                ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The clients block takes a bottom margin only when neither a structure nor a
                // benefits block will follow it.
                if (salaryStructureBean == null && benefitsBean == null) {
                    linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                } else {
                    linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                }

                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                // The block title comes from the label_btn_clients string; its body holds one
                // white box per salary detail.
                linearTitle.setText(getResources().getString(R.string.label_btn_clients));

                // Each client's four rows go into their own white box inside the clients body.
                for (int x = 0; x < salDetails.length; x++) {
                    LinkedHashMap<String, String> clientHashMap = new LinkedHashMap<>();
                    clientHashMap.put("Client Name", salDetails[x].getClientName());
                    clientHashMap.put("Buy Rate", salDetails[x].getBuyRate());
                    clientHashMap.put("Sell Rate", salDetails[x].getSellRate());
                    clientHashMap.put("Effective Date", salDetails[x].getEffectiveDate());
                    LinearLayout linearLayout1 = new LinearLayout(this);
                    LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
                    linearLayout1.setBackgroundResource(R.drawable.down_accordian_bg_white);
                    // Only the last client box gets a bottom margin.
                    if (x != salDetails.length - 1) {
                        linearParams1.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams1.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    }

                    linearLayout1.setLayoutParams(linearParams1);
                    appdict.drawRows(clientHashMap, linearLayout1);
                    linearLayout.addView(linearLayout1);
                }

                // When present, the clients block is always the expanded one. If salary details
                // are null, no block in this section is expanded, and the tracked body stays
                // whatever an earlier section left.
                collapseClickedView = imgView;
                collapseClickedView.setSelected(true);
                visibleTabLayout = linearLayout;

                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);

                subLayout.addView(linearView);
            }

            if (salaryStructureBean != null) {
                View linearView;
                WFTextViewNormal linearTitle;
                ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The structure block never gets a top margin and takes a bottom margin only when
                // no benefits block follows it.
                if (benefitsBean != null) {
                    linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                } else {
                    linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                }

                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(getResources().getString(R.string.label_salary_structure));

                LinkedHashMap<String, String> salStructureMap = new LinkedHashMap<>();
                // Five structure rows drawn directly into the block body.
                salStructureMap.put("Salary Structure", salaryStructureBean.getSalaryStructure());
                salStructureMap.put("Salary", salaryStructureBean.getSalary());
                salStructureMap.put("Percentage", salaryStructureBean.getPercentage());
                salStructureMap.put("Salary Split", salaryStructureBean.getSalarySplit());
                salStructureMap.put("Base Salary", salaryStructureBean.getBaseSalary());
                appdict.drawRows(salStructureMap, linearLayout);
                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                // Starts collapsed; a tap on its header opens it through the shared listener.
                linearLayout.setVisibility(View.GONE);
                imgView.setSelected(false);

                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
            }

            if (benefitsBean != null) {
                View linearView;
                WFTextViewNormal linearTitle;
                ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The benefits block always comes last, so it takes side and bottom margins.
                linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);

                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(getResources().getString(R.string.label_benefit));

                // One white box per benefit with three rows each.
                for (int y = 0; y < benefitsBean.length; y++) {
                    LinkedHashMap<String, String> benefitMap = new LinkedHashMap<>();
                    benefitMap.put("Benefits", benefitsBean[y].getBenefit());
                    benefitMap.put("Employee Contribution", benefitsBean[y].getEmployeeContribution());
                    benefitMap.put("Employer Contribution", benefitsBean[y].getEmployerContribution());

                    LinearLayout linearLayout1 = new LinearLayout(this);
                    LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
                    linearLayout1.setBackgroundResource(R.drawable.down_accordian_bg_white);
                    // Only the last benefit box gets a bottom margin.
                    if (y != benefitsBean.length - 1) {
                        linearParams1.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams1.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    }

                    linearLayout1.setLayoutParams(linearParams1);
                    appdict.drawRows(benefitMap, linearLayout1);
                    linearLayout.addView(linearLayout1);

                }

                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                // Starts collapsed like the structure block.
                linearLayout.setVisibility(View.GONE);
                imgView.setSelected(false);

                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());

        }
        // Replaces the current section with the payment card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);

    }

    /**
     * Builds the education section: one block per qualification titled by it, with six rows above
     * any attachment boxes. Record headers also get the details_item_bg style described below.
     */
    private void setEducationDetails(EmpEducationDetails[] educations) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.label_education_details));

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (educations != null) {

            for (int x = 0; x < educations.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first block gets the top margin, the last the bottom margin, and a single
                // block gets both.
                if (x != educations.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(educations[x].getQualification());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                LinkedHashMap<String, String> eduMap = new LinkedHashMap<>();
                eduMap.put("Education", educations[x].getQualification());
                // The "Major Specific" row is filled from getHighestDegree.
                eduMap.put("Major Specific", educations[x].getHighestDegree());
                eduMap.put("Institute", educations[x].getInstitution());
                eduMap.put("GPA", educations[x].getGpa());
                eduMap.put("Start Date", educations[x].getStartDate());
                eduMap.put("End Date", educations[x].getEndDate());
                LinearLayout linearLayout1 = new LinearLayout(this);
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
                linearLayout1.setLayoutParams(linearParams1);
                appdict.drawRows(eduMap, linearLayout1);
                linearLayout.addView(linearLayout1);
                // Education attachments are cast to CIncorporation, drawn one white box each under
                // the rows.
                if (educations[x].getAttachment() != null) {
                    for (int j = 0; j < educations[x].getAttachment().size(); j++) {
                        LinkedHashMap<String, String> values1 = new LinkedHashMap<>();
                        values1.put("Attachment Title", ((CIncorporation) educations[x].getAttachment().get(j)).getTitle());
                        values1.put("Attachment", ((CIncorporation) educations[x].getAttachment().get(j)).getAttachmentName()
                                + "," + ((CIncorporation) educations[x].getAttachment().get(j)).getOriginalName());
                        values1.put("Comment", ((CIncorporation) educations[x].getAttachment().get(j)).getComment());
                        LinearLayout linearLayout2 = new LinearLayout(this);
                        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        linearLayout2.setOrientation(android.widget.LinearLayout.VERTICAL);
                        linearLayout2.setBackgroundResource(R.drawable.down_accordian_bg_white);
                        // Only the last attachment box gets a bottom margin.
                        if (j != educations[x].getAttachment().size() - 1) {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                        } else {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                        }
                        linearLayout2.setLayoutParams(linearParams2);
                        appdict.drawRows(values1, linearLayout2);
                        linearLayout.addView(linearLayout2);
                    }
                }
                // New LinearLayout params replace the header's inflated ones: wrap_content in both
                // directions and a bottom margin of paddingBottom that separates the header from
                // its body.
                LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(0, 0, 0, paddingBottom);
                headerLayout.setLayoutParams(relativeParams);
                headerLayout.setBackgroundResource(R.drawable.details_item_bg);
                // The first qualification starts expanded; the others start collapsed.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);

            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());

        }


        // Replaces the current section with the education card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);

    }

    /**
     * Renders one job's result object. It walks the top-level entries in the object's iteration
     * order, maps each known key to a block builder, and adds the blocks to a master card whose
     * title is set from the job_details entry. Before each builder runs, whichView places the
     * entry as FIRST, MIDDLE or LAST among all keys. Keys that are unknown, or whose value is
     * neither an object nor an array, add no block but still advance the count.
     */
    private void setJobWholeDetails(JsonObject jobObject) {

        View masterView;

        WFTextViewNormal label;
        ImageView imgView;
        LinearLayout subLayout;

        try {
            masterView = inflater.inflate(R.layout.header_layout, null, false);
            label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
            subLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);
            imgView = (ImageView) masterView.findViewById(R.id.collapseImageView);
            // The master card's arrow is hidden, so the job card itself cannot collapse.
            imgView.setVisibility(View.GONE);
            label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
            Set<Entry<String, JsonElement>> elementSet = jobObject.entrySet();
            // Counts every key, rendered or not, so LAST falls on the final key even when that key
            // is skipped. With keys job_details, payments and an unknown one, payments is MIDDLE
            // and no block gets the bottom margin.
            int numberOfEntries = elementSet.size();
            // Set when the result carries exactly one key.
            if(numberOfEntries == 1) isInHouse = true;
            int count = 0;
            // Reset before the loop so a previous job's last position does not carry over.
            which_view = WHICH_VIEW.FIRST;

            for (Entry<String, JsonElement> entry : elementSet) {
                // Looks the value up again by key; it is the same element as entry.getValue().
                JsonElement element = jobObject.get(entry.getKey());
                if (element instanceof JsonObject) {
                    JsonObject jobObject1 = jobObject.getAsJsonObject(entry.getKey());
                    // Key names are matched ignoring case. job_details also supplies the master
                    // card title through getJobPlacementAndClient.
                    if (entry.getKey().equalsIgnoreCase("job_details")) {
                        whichView(count, numberOfEntries);
                        label.setText(getJobPlacementAndClient(jobObject1));
                        subLayout.addView(setJobDetailsForJobDetails(jobObject1, "Job Details"));
                    } else if (entry.getKey().equalsIgnoreCase("inhouse_payments")) {
                        whichView(count, numberOfEntries);
                        subLayout.addView(setJobDetailsForJobDetails(jobObject1, "In-House Payments"));
                    } else if (entry.getKey().equalsIgnoreCase("timesheet_details")) {
                        whichView(count, numberOfEntries);
                        subLayout.addView(setJobDetailsForJobDetails(jobObject1, "Timesheet Details"));
                    } else if (entry.getKey().startsWith("jobVendor")) {
                        whichView(count, numberOfEntries);
                        subLayout.addView(setJobVendorsForJobDetails(jobObject1));
                    } else if (entry.getKey().equalsIgnoreCase("reporting_manager")) {
                        whichView(count, numberOfEntries);
                        subLayout.addView(setReportingManagerDetailsForJobDetails(jobObject1));
                    } else if (entry.getKey().equalsIgnoreCase("invoices")) {
                        whichView(count, numberOfEntries);
                        subLayout.addView(setInvoiceDetailsForJobDetails(jobObject1));
                    } else if (entry.getKey().equalsIgnoreCase("recruiters")) {
                        whichView(count, numberOfEntries);
                        subLayout.addView(setRecruiterDetailsForJobDetails(jobObject1));
                    } else if (entry.getKey().equalsIgnoreCase("work_location")) {
                        whichView(count, numberOfEntries);
                        subLayout.addView(setJobDetailsForJobDetails(jobObject1, "Work Location"));
                    }
                } else if (element instanceof JsonArray) {
                    // Array-valued keys: payments and placement_documents each become one block
                    // that lists every element.
                    JsonArray jsonArray = jobObject.getAsJsonArray(entry.getKey());
                    if (entry.getKey().equalsIgnoreCase("payments")) {
                        //payments details
                        whichView(count, numberOfEntries);
                        subLayout.addView(setPaymentDetailsForJobDetails(jsonArray));
                    } else if (entry.getKey().equalsIgnoreCase("placement_documents")) {
                        //placement Document Details
                        whichView(count, numberOfEntries);
                        subLayout.addView(setPlacementDocumentsForJobDetails(jsonArray));
                    }
                }
                // Incremented for every entry, including those that add nothing, so positions
                // match the full key count.
                count++;
            }


            // The screen changes only after every block is built; a JsonParseException skips this,
            // leaving the previous content. Other exceptions, such as a missing field, propagate
            // to loadJobData's handler, which shows "Error getting data".
            contentLayout.removeAllViews();
            contentLayout.addView(masterView);

        } catch (JsonParseException il) {
            il.printStackTrace();
        }

    }
    /**
     * Builds the job card title from job_title plus the client when there is one. With job_title
     * "Dev" and client "Acme" it returns "Dev for Acme"; a JSON null client or an absent client
     * key returns "Dev". A missing job_title makes get return null and the call throw a
     * NullPointerException.
     */
    private String getJobPlacementAndClient(JsonObject object){
        String jobTitle = object.get("job_title").getAsString();
        // Absent key: get returns null, so the title is the job title alone.
        if(object.get("client") == null) return jobTitle;
        // A JSON null client adds nothing; otherwise " for " and the client text are appended.
        String option = object.get("client").isJsonNull() ? "" : " for "+object.get("client").getAsString();
        return jobTitle+option;
    }

    /**
     * Maps a position to FIRST, MIDDLE or LAST. For size 4, positions 0 to 3 give FIRST, MIDDLE,
     * MIDDLE, LAST. For size 1, position 0 gives FIRST because that test comes first, so a single
     * entry is never LAST. A position at or beyond size leaves which_view unchanged.
     */
    public void whichView(int position, int size){
        if(position == 0){
            which_view = WHICH_VIEW.FIRST;
        } else if(position < (size-1) ){
            which_view = WHICH_VIEW.MIDDLE;
        } else if(position == (size-1)){
            which_view = WHICH_VIEW.LAST;
        }
    }

    /**
     * Generic job block: draws every key of the object as a row. Keys pass through
     * AppDict.uppercaseFirstLetters, and values use JsonElement.toString, so a string value shows
     * with its quotes, a JSON null as null, and a nested object as its JSON text. Margins follow
     * which_view: FIRST gets top and sides, MIDDLE only sides, and anything else sides and bottom.
     */
    private View setJobDetailsForJobDetails(JsonObject jobObject, String detailTitle) throws JsonParseException {
        View linearView = inflater.inflate(R.layout.header_layout, null, false);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (which_view == WHICH_VIEW.FIRST) {
            linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
        } else if (which_view == WHICH_VIEW.MIDDLE){
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
        } else {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
        }
        // The header and arrow found here receive the tags and listener at the end of the method.
        linearView.setLayoutParams(linearParams);RelativeLayout headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
        ImageView imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
        imgView.setVisibility(View.VISIBLE);
        WFTextViewNormal linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);
        LinearLayout linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
        linearTitle.setText(detailTitle);
        linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        // Iterates the object in its own key order, so rows appear as the server sent them.
        for (Entry<String, JsonElement> jobEntry : jobObject.entrySet()) {
            values.put(AppDict.uppercaseFirstLetters(jobEntry.getKey()), jobEntry.getValue().toString());
        }
        appdict.drawRows(values, linearLayout);
        // New LinearLayout params replace the header's inflated ones, adding the paddingBottom gap
        // below it.
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, 0, 0, paddingBottom);
        headerLayout.setLayoutParams(relativeParams);
        headerLayout.setBackgroundResource(R.drawable.details_item_bg);
        // This block opens only when it sits at position 0 of the job result. The other job
        // builders never expand their block, so when the first key is not handled here, every
        // block of the job card starts closed.
        if (which_view == WHICH_VIEW.FIRST) {
            collapseClickedView = imgView;
            collapseClickedView.setSelected(true);
            visibleTabLayout = linearLayout;
        } else {
            linearLayout.setVisibility(View.GONE);
            imgView.setSelected(false);
        }
        headerLayout.setTag(R.string.label_table, linearLayout);
        headerLayout.setTag(R.string.label_image, imgView);
        headerLayout.setOnClickListener(headerLayoutClickListener);
        return linearView;
    }

    /**
     * Vendor block, titled by vendor_type or "N/A" when that value is JSON null. The ten vendor
     * keys listed must all exist, since get on an absent key returns null and toString then
     * throws. po_number is optional. The block never gets a top margin and always starts
     * collapsed.
     */
    private View setJobVendorsForJobDetails(JsonObject jobObject1) throws JsonParseException {
        View linearView = inflater.inflate(R.layout.header_layout, null, false);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only a vendor at the last position takes a bottom margin; every other position gets side
        // margins only.
        if (which_view == WHICH_VIEW.LAST) {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
        } else {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
        }
        linearView.setLayoutParams(linearParams);
        RelativeLayout headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
        ImageView imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
        imgView.setVisibility(View.VISIBLE);
        WFTextViewNormal linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

        LinearLayout linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
        // An absent vendor_type key throws here, while a JSON null one yields "N/A".
        linearTitle.setText(jobObject1.get("vendor_type").isJsonNull() ? "N/A" : jobObject1.get("vendor_type").getAsString());
        linearTitle.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        // Values use toString, so string fields appear with their surrounding quotes.
        values.put("Name", jobObject1.get("vendor_name").toString());
        values.put("Address", jobObject1.get("vendor_address").toString());
        values.put("Country", jobObject1.get("vendor_country").toString());
        values.put("State", jobObject1.get("vendor_state").toString());
        values.put("City", jobObject1.get("vendor_city").toString());
        values.put("Zip Code", jobObject1.get("vendor_pincode").toString());
        values.put("Contact Name", jobObject1.get("vendor_contact_name").toString());
        values.put("Contact Email", jobObject1.get("vendor_contact_email").toString());
        values.put("Contact Number", jobObject1.get("vendor_contact_number").toString());
        values.put("Contact Fax", jobObject1.get("vendor_fax").toString());
        // The PO number row appears only when the key is present.
        if(jobObject1.has("po_number"))
            values.put("PO Number", jobObject1.get("po_number").toString());
        appdict.drawRows(values, linearLayout);
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, 0, 0, paddingBottom);
        headerLayout.setLayoutParams(relativeParams);
        headerLayout.setBackgroundResource(R.drawable.details_item_bg);
        // Starts collapsed; it opens only through headerLayoutClickListener.
        linearLayout.setVisibility(View.GONE);
        imgView.setSelected(false);
        headerLayout.setTag(R.string.label_table, linearLayout);
        headerLayout.setTag(R.string.label_image, imgView);
        headerLayout.setOnClickListener(headerLayoutClickListener);
        return linearView;
    }

    /**
     * Reporting manager block with four rows: name, email, work phone and mobile number. All four
     * keys must exist. It takes a bottom margin only at the last position and always starts
     * collapsed.
     */
    private View setReportingManagerDetailsForJobDetails(JsonObject jobObject1) throws JsonParseException {
        View linearView = inflater.inflate(R.layout.header_layout, null, false);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (which_view == WHICH_VIEW.LAST) {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
        } else {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
        }
        linearView.setLayoutParams(linearParams);
        RelativeLayout headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
        ImageView imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
        imgView.setVisibility(View.VISIBLE);
        WFTextViewNormal linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

        LinearLayout linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
        linearTitle.setText(getResources().getString(R.string.label_report_manager));
        linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        linearTitle.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        // toString keeps the quotes of string values and renders JSON null as null.
        values.put("Name", jobObject1.get("name").toString());
        values.put("Email", jobObject1.get("email").toString());
        values.put("Work Phone", jobObject1.get("work_phone").toString());
        values.put("Mobile Number", jobObject1.get("mobile_phone").toString());
        appdict.drawRows(values, linearLayout);
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, 0, 0, paddingBottom);
        headerLayout.setLayoutParams(relativeParams);
        headerLayout.setBackgroundResource(R.drawable.details_item_bg);

        // Starts collapsed.
        linearLayout.setVisibility(View.GONE);
        imgView.setSelected(false);
        headerLayout.setTag(R.string.label_table, linearLayout);
        headerLayout.setTag(R.string.label_image, imgView);

        headerLayout.setOnClickListener(headerLayoutClickListener);
        return linearView;
    }

    /**
     * Invoice block with six rows. All six keys must exist, and values are shown through toString,
     * quotes included. It takes a bottom margin only at the last position and always starts
     * collapsed.
     */
    private View setInvoiceDetailsForJobDetails(JsonObject jobObject1) throws JsonParseException {
        View linearView = inflater.inflate(R.layout.header_layout, null, false);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (which_view == WHICH_VIEW.LAST) {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
        } else {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
        }
        linearView.setLayoutParams(linearParams);
        RelativeLayout headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
        ImageView imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
        imgView.setVisibility(View.VISIBLE);
        WFTextViewNormal linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

        LinearLayout linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
        linearTitle.setText(getResources().getString(R.string.label_invoices));
        linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        linearTitle.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        // The keys read here differ from the row labels; for example invoice_notifier is shown as
        // "Notifiers".
        values.put("Invoice Frequency", jobObject1.get("invoice_frequency").toString());
        values.put("Invoice Start Day", jobObject1.get("invoice_start_day").toString());
        values.put("Frequency Start Date", jobObject1.get("invoice_frequency_start_date").toString());
        values.put("Notifiers", jobObject1.get("invoice_notifier").toString());
        values.put("Include PO Number", jobObject1.get("include_po_number").toString());
        values.put("Invoice OT", jobObject1.get("invoice_ot").toString());
        appdict.drawRows(values, linearLayout);
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, 0, 0, paddingBottom);
        headerLayout.setLayoutParams(relativeParams);
        headerLayout.setBackgroundResource(R.drawable.details_item_bg);

        // Starts collapsed.
        linearLayout.setVisibility(View.GONE);
        imgView.setSelected(false);
        headerLayout.setTag(R.string.label_table, linearLayout);
        headerLayout.setTag(R.string.label_image, imgView);

        headerLayout.setOnClickListener(headerLayoutClickListener);
        return linearView;
    }

    /**
     * Recruiter block. The recruitment value is read with getAsString, so it has no quotes and a
     * JSON null throws. The extra rows depend on an exact, case-sensitive match of that value; an
     * unmatched value shows the Recruitment row alone.
     */
    private View setRecruiterDetailsForJobDetails(JsonObject jobObject1) throws JsonParseException {
        View linearView = inflater.inflate(R.layout.header_layout, null, false);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (which_view == WHICH_VIEW.LAST) {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
        } else {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
        }
        linearView.setLayoutParams(linearParams);
        RelativeLayout headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
        ImageView imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
        imgView.setVisibility(View.VISIBLE);
        WFTextViewNormal linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

        LinearLayout linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
        linearTitle.setText(getResources().getString(R.string.label_recruiters));
        linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        linearTitle.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // Becomes the first row and selects which manager rows follow.
        String type = jobObject1.get("recruitment").getAsString();
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("Recruitment", type);
        // "N/A" shows only the Recruitment row. "Recruitement" adds the recruiting manager and
        // recruiter, "Sales" adds the sales manager and sales executive, and any other value adds
        // nothing.
        if (!type.equals("N/A")) {
            if (type.equals("Recruitement")) {
                values.put("Recruiting Manager", jobObject1.get("recruiting_manager").toString());
                values.put("Recruiter", jobObject1.get("recruiter").toString());
            } else if (type.equals("Sales")) {
                values.put("Sales Manager", jobObject1.get("sales_manager").toString());
                values.put("Sales Executive", jobObject1.get("sales_executive").toString());
            }
        }


        appdict.drawRows(values, linearLayout);
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, 0, 0, paddingBottom);
        headerLayout.setLayoutParams(relativeParams);
        headerLayout.setBackgroundResource(R.drawable.details_item_bg);

        // Starts collapsed.
        linearLayout.setVisibility(View.GONE);
        imgView.setSelected(false);
        headerLayout.setTag(R.string.label_table, linearLayout);
        headerLayout.setTag(R.string.label_image, imgView);

        headerLayout.setOnClickListener(headerLayoutClickListener);
        return linearView;
    }

    /**
     * Placement documents block. An empty array shows the no-info text inside the block body.
     * Otherwise each document gets its own inner layout with title, comments and attachment rows.
     * The block always starts collapsed.
     */
    private View setPlacementDocumentsForJobDetails(JsonArray jsonArray) throws JsonParseException {
        View linearView = inflater.inflate(R.layout.header_layout, null, false);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (which_view == WHICH_VIEW.LAST) {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
        } else {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
        }
        linearView.setLayoutParams(linearParams);
        RelativeLayout headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
        ImageView imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
        imgView.setVisibility(View.VISIBLE);
        WFTextViewNormal linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

        LinearLayout linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
        linearTitle.setText("Placement Documents");
        linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        linearTitle.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));

        // An empty array goes to the no-info branch, so the body never stays blank.
        if (jsonArray.size() > 0) {
            for (int x = 0; x < jsonArray.size(); x++) {
                LinkedHashMap<String, String> values = new LinkedHashMap<>();
                // Each element must be a JSON object with title, comments, acttachment and
                // placement_doc_name; toString keeps the quotes of string values.
                values.put("Title", jsonArray.get(x).getAsJsonObject().get("title").toString());
                values.put("Comments", jsonArray.get(x).getAsJsonObject().get("comments").toString());
                // Joins the acttachment value and the placement_doc_name value with a comma into
                // one row.
                values.put("Attachment", jsonArray.get(x).getAsJsonObject().get("acttachment").toString() + ","
                        + jsonArray.get(x).getAsJsonObject().get("placement_doc_name").toString());

                LinearLayout linearLayout1 = new LinearLayout(this);
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);

                // Only the last document box gets a bottom margin.
                if (x != jsonArray.size() - 1) {
                    linearParams1.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                } else {
                    linearParams1.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                }

                linearLayout1.setLayoutParams(linearParams1);
                appdict.drawRows(values, linearLayout1);
                linearLayout.addView(linearLayout1);
            }
        } else {
            linearLayout.addView(appdict.getNoInfoTextView());
        }

        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, 0, 0, paddingBottom);
        headerLayout.setLayoutParams(relativeParams);
        headerLayout.setBackgroundResource(R.drawable.details_item_bg);
        // Starts collapsed.
        linearLayout.setVisibility(View.GONE);
        imgView.setSelected(false);
        headerLayout.setTag(R.string.label_table, linearLayout);
        headerLayout.setTag(R.string.label_image, imgView);

        headerLayout.setOnClickListener(headerLayoutClickListener);
        return linearView;
    }

    /**
     * Payment block. Each payment is an inner layout with its rows followed by a white box for
     * each of its benefits. The OT bill rate, OT pay rate, per diem and misc deductions rows
     * appear only when their keys exist. The block starts collapsed and takes a bottom margin only
     * at the last position.
     */
    private View setPaymentDetailsForJobDetails(JsonArray jsonArray) throws JsonParseException {
        View linearView = inflater.inflate(R.layout.header_layout, null, false);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (which_view == WHICH_VIEW.LAST) {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
        } else {
            linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
        }
        linearView.setLayoutParams(linearParams);
        RelativeLayout headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
        ImageView imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
        imgView.setVisibility(View.VISIBLE);
        WFTextViewNormal linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

        LinearLayout linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
        linearTitle.setText("Payment Details");
        linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        linearTitle.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // An empty array shows the no-info text inside the block body.
        if (jsonArray.size() > 0) {
            for (int x = 0; x < jsonArray.size(); x++) {
                LinkedHashMap<String, String> values = new LinkedHashMap<>();
                // Six required keys per payment, shown through toString with quotes kept.
                values.put("Effective Date", jsonArray.get(x).getAsJsonObject().get("effective_date").toString());
                values.put("Bill Rate", jsonArray.get(x).getAsJsonObject().get("sellrate").toString());
                values.put("Buy Rate", jsonArray.get(x).getAsJsonObject().get("buyrate").toString());
                values.put("Pay Type", jsonArray.get(x).getAsJsonObject().get("paytype").toString());
                values.put("Pay", jsonArray.get(x).getAsJsonObject().get("pay").toString());
                // Joins the attachment path and the attachment name with a comma into one row.
                values.put("Attachment", jsonArray.get(x).getAsJsonObject().get("payment_attachment_path").toString() + ","
                        + jsonArray.get(x).getAsJsonObject().get("payment_attachment").toString());
                // Optional rows: each is added only when its key is present, after the required
                // rows.
                if(jsonArray.get(x).getAsJsonObject().has("otbillrate"))
                    values.put("OT Bill Rate", jsonArray.get(x).getAsJsonObject().get("otbillrate").toString());
                if(jsonArray.get(x).getAsJsonObject().has("otpayrate"))
                    values.put("OT Pay Rate", jsonArray.get(x).getAsJsonObject().get("otpayrate").toString());
                if(jsonArray.get(x).getAsJsonObject().has("per_diem"))
                    values.put("Per Diem", jsonArray.get(x).getAsJsonObject().get("per_diem").toString());
                if (jsonArray.get(x).getAsJsonObject().has("misc_deductions"))
                    values.put("Misc Deductions", jsonArray.get(x).getAsJsonObject().get("misc_deductions").toString());
                // The benefits key must exist and hold an array; getAsJsonArray throws
                // IllegalStateException for any other value.
                JsonArray jsonArray1 = jsonArray.get(x).getAsJsonObject().get("benefits").getAsJsonArray();

                LinearLayout linearLayout1 = new LinearLayout(this);
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);

                // Only the last payment box gets a bottom margin.
                if (x != jsonArray.size() - 1) {
                    linearParams1.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                } else {
                    linearParams1.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                }

                linearLayout1.setLayoutParams(linearParams1);
                // The payment rows are drawn before the benefit boxes are appended, so benefits
                // appear below them inside the same payment box.
                appdict.drawRows(values, linearLayout1);
                // Each benefit needs all seven keys read below, and each becomes one white box.
                for (int y = 0; y < jsonArray1.size(); y++) {
                    JsonObject object = jsonArray1.get(y).getAsJsonObject();
                    LinkedHashMap<String, String> valuesForBenefits = new LinkedHashMap<>();
                    valuesForBenefits.put("Pay Type", object.get("pay_type").toString());
                    valuesForBenefits.put("Benefit Type", object.get("benefit_type").toString());
                    valuesForBenefits.put("Benefit Sub Type", object.get("benefit_sub_type").toString());
                    valuesForBenefits.put("Contribution", object.get("contribution").toString());
                    valuesForBenefits.put("Contribution Type", object.get("contribution_type").toString());
                    valuesForBenefits.put("Employee Contribution", object.get("employee_contribution").toString());
                    valuesForBenefits.put("Employer Contribution", object.get("employer_contribution").toString());

                    LinearLayout linearLayout2 = new LinearLayout(this);
                    linearLayout2.setOrientation(android.widget.LinearLayout.VERTICAL);
                    linearLayout2.setBackgroundResource(R.drawable.down_accordian_bg_white);

                    if (y != jsonArray1.size() - 1) {
                        linearParams1.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams1.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    }

                    linearLayout2.setLayoutParams(linearParams);
                    appdict.drawRows(valuesForBenefits, linearLayout2);
                    linearLayout1.addView(linearLayout2);
                }
                // The payment box, benefits included, is added to the block body in array order.
                linearLayout.addView(linearLayout1);
            }
        } else {
            linearLayout.addView(appdict.getNoInfoTextView());
        }
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, 0, 0, paddingBottom);
        headerLayout.setLayoutParams(relativeParams);
        headerLayout.setBackgroundResource(R.drawable.details_item_bg);

        // Starts collapsed.
        linearLayout.setVisibility(View.GONE);
        imgView.setSelected(false);
        headerLayout.setTag(R.string.label_table, linearLayout);
        headerLayout.setTag(R.string.label_image, imgView);

        headerLayout.setOnClickListener(headerLayoutClickListener);
        return linearView;
    }

    /**
     * Builds the dependents section: one block per dependent titled by name, with four rows
     * followed by attachment boxes. Here linearLayout is the master card's content and
     * linearLayout1 each record's body.
     */
    private void setDependentDetails(EmpDependents[] dependents) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout linearLayout;
        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        linearLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.label_dependent_details));

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (dependents != null) {
            for (int x = 0; x < dependents.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout1;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first block gets the top margin, the last the bottom margin, and a single
                // block gets both.
                if (x != dependents.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout1 = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(dependents[x].getDependentName());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                LinkedHashMap<String, String> depMap = new LinkedHashMap<>();
                depMap.put("Name", dependents[x].getDependentName());
                depMap.put("Relation", dependents[x].getRelationship());
                depMap.put("Date of Birth", dependents[x].getDob());
                depMap.put("Visa Type", dependents[x].getVisaType());
                // The rows are drawn straight into the record body, before the attachment boxes.
                appdict.drawRows(depMap, linearLayout1);

                // Dependent attachments are cast to CIncorporation, one white box each under the
                // rows.
                if (dependents[x].getAttachments() != null) {
                    for (int j = 0; j < dependents[x].getAttachments().size(); j++) {
                        LinkedHashMap<String, String> values1 = new LinkedHashMap<>();
                        values1.put("Attachment Title", ((CIncorporation) dependents[x].getAttachments().get(j)).getTitle());
                        values1.put("Attachment", ((CIncorporation) dependents[x].getAttachments().get(j)).getAttachmentName()
                                + "," + ((CIncorporation) dependents[x].getAttachments().get(j)).getOriginalName());
                        values1.put("Comment", ((CIncorporation) dependents[x].getAttachments().get(j)).getComment());
                        LinearLayout linearLayout2 = new LinearLayout(this);
                        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        linearLayout2.setOrientation(android.widget.LinearLayout.VERTICAL);
                        linearLayout2.setBackgroundResource(R.drawable.down_accordian_bg_white);
                        // Only the last attachment box gets a bottom margin.
                        if (j != dependents[x].getAttachments().size() - 1) {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                        } else {
                            linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                        }
                        linearLayout2.setLayoutParams(linearParams2);
                        appdict.drawRows(values1, linearLayout2);
                        linearLayout1.addView(linearLayout2);
                    }
                }
                // The header gets wrap_content LinearLayout params with a paddingBottom gap below
                // it.
                LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(0, 0, 0, paddingBottom);
                headerLayout.setLayoutParams(relativeParams);
                headerLayout.setBackgroundResource(R.drawable.details_item_bg);
                // The first dependent starts expanded and is tracked; the others start collapsed.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout1;
                } else {
                    linearLayout1.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, linearLayout1);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                linearLayout.addView(linearView);
            }
        } else {
            linearLayout.addView(appdict.getNoInfoTextView());

        }
        // Replaces the current section with the dependents card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the personal section as a single card without collapsible blocks, so the tracked open
     * body is not changed. Rows come from public fields of the user object, drawn in insertion
     * order.
     */
    private void setPersonalDetails(EmployeeUserDetail userDetail) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout linearLayout;
        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        linearLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.label_personal_details));
        // Gives the body a card background, unlike the sections whose content is a list of blocks.
        linearLayout.setBackgroundResource(R.drawable.cardview_layout_bg);

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null user shows the no-info text instead of rows.
        if (userDetail != null) {

            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("Date of Joining", userDetail.dateOfJoining);
            linkedHashMap.put("Date of Birth", userDetail.dateOfBirth);
            linkedHashMap.put("State", userDetail.state);
            linkedHashMap.put("Country", userDetail.country);
            linkedHashMap.put("Gender", userDetail.gender);
            linkedHashMap.put("Job Title", userDetail.jobTitle);
            linkedHashMap.put("Employee Status", userDetail.employeeStatus);
            linkedHashMap.put("User Name", userDetail.userName);
            linkedHashMap.put("Ethinicity", userDetail.ethnicity);
            // A privilege of 1 inserts nine extra rows between Ethnicity and Marital Status; other
            // users see ten rows in total.
            if(privilege == 1) {
                linkedHashMap.put("Department", userDetail.department);
                linkedHashMap.put("Role", userDetail.role);
                linkedHashMap.put("Alternate Email Id", userDetail.alternateEmailId);
                linkedHashMap.put("Reporting Manager", userDetail.reportingManager);
                linkedHashMap.put("Finance Manager", userDetail.financeManager);
                linkedHashMap.put("Classification", userDetail.classification);
                linkedHashMap.put("Category", userDetail.category);
                linkedHashMap.put("Work Authorization", userDetail.workAuthorization);
                linkedHashMap.put("Payroll Id", userDetail.payrollId);
            }
            // Added after the privileged rows, so Marital Status is always the last row.
            linkedHashMap.put("Marital Status", userDetail.maritalStatus);
            appdict.drawRows(linkedHashMap, linearLayout);

        } else {
            linearLayout.addView(appdict.getNoInfoTextView());

        }
        // Replaces the current section with the personal card; the first response also lands here.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the employment history section: one block per employer titled by employer name, with
     * five rows drawn straight into the body.
     */
    private void setEmploymentHistory(EmploymentHistoryBean[] employmentHistoryBeans) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout linearLayout;
        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        linearLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText(getResources().getString(R.string.label_employment_history));

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (employmentHistoryBeans != null) {
            for (int x = 0; x < employmentHistoryBeans.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout1;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first block gets the top margin, the last the bottom margin, and a single
                // block gets both.
                if (x != employmentHistoryBeans.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout1 = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(employmentHistoryBeans[x].getEmployerName());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                LinkedHashMap<String, String> values = new LinkedHashMap<>();
                values.put("Employer Name", employmentHistoryBeans[x].getEmployerName());

                values.put("Designation", employmentHistoryBeans[x].getDesignation());
                // The "Employment Duration" row shows getNumberOfYear as returned.
                values.put("Employment Duration", employmentHistoryBeans[x].getNumberOfYear());
                values.put("From", employmentHistoryBeans[x].getFrom());
                values.put("To", employmentHistoryBeans[x].getTo());
                appdict.drawRows(values, linearLayout1);
                // The header gets wrap_content LinearLayout params with a paddingBottom gap below
                // it.
                LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(0, 0, 0, paddingBottom);
                headerLayout.setLayoutParams(relativeParams);
                headerLayout.setBackgroundResource(R.drawable.details_item_bg);
                // The first employer starts expanded; the others start collapsed.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout1;
                } else {
                    linearLayout1.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, linearLayout1);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                linearLayout.addView(linearView);
            }
        } else {
            linearLayout.addView(appdict.getNoInfoTextView());

        }
        // Replaces the current section with the history card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the leave section: one block per leave type titled by that type, showing type,
     * current balance, scheduled time off and available balance. The section title is a literal
     * string.
     */
    private void setLeaveDetails(EmployeeLeaveItemBean[] employeeLeaveItemBeans) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout linearLayout;
        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        linearLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);

        label.setText("Leave Details");

        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A null array shows the no-info text; an empty one leaves only the section title.
        if (employeeLeaveItemBeans != null) {
            for (int x = 0; x < employeeLeaveItemBeans.length; x++) {
                View linearView;
                WFTextViewNormal linearTitle;
                ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout1;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The first block gets the top margin, the last the bottom margin, and a single
                // block gets both.
                if (x != employeeLeaveItemBeans.length - 1) {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (x == 0) {
                        linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout1 = (LinearLayout) linearView.findViewById(R.id.detailContent);
                linearTitle.setText(employeeLeaveItemBeans[x].getType());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                LinkedHashMap<String, String> values = new LinkedHashMap<>();
                values.put("Type", employeeLeaveItemBeans[x].getType());

                values.put("Current Balance", employeeLeaveItemBeans[x].getCurrentBalance());
                values.put("Scheduled Time Off", employeeLeaveItemBeans[x].getScheduledTimeOff());
                values.put("Available Balance", employeeLeaveItemBeans[x].getAvailableBalance());
                appdict.drawRows(values, linearLayout1);
                // The header gets wrap_content LinearLayout params with a paddingBottom gap below
                // it.
                LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(0, 0, 0, paddingBottom);
                headerLayout.setLayoutParams(relativeParams);
                headerLayout.setBackgroundResource(R.drawable.details_item_bg);
                // The first leave type starts expanded; the others start collapsed.
                if (x == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout1;
                } else {
                    linearLayout1.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, linearLayout1);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                linearLayout.addView(linearView);
            }
        } else {
            linearLayout.addView(appdict.getNoInfoTextView());

        }
        // Replaces the current section with the leave card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Builds the contact section with exactly three blocks, present address, permanent address and
     * emergency contact, whether or not any data exists. A null or empty array puts the no-info
     * text inside its block rather than omitting the block. The present address block starts
     * expanded.
     */
    private void setContactDetails(EmpContactDetails[] presentContactDetails, EmpContactDetails[] permanentContactDetails, EmpEmergencyContactDetails[] emergencyContactDetails) {
        View masterView;
        WFTextViewNormal label;
        LinearLayout linearLayout;
        masterView = inflater.inflate(R.layout.header_layout, null, false);

        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        linearLayout = (LinearLayout) masterView.findViewById(R.id.detailContent);
        label.setText(getResources().getString(R.string.label_contact_details));
        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // A fixed count of three because the switch below defines exactly three block kinds.
        for (int x = 0; x < 3; x++) {
            View linearView;
            WFTextViewNormal linearTitle;
            ImageView imgView;
            LinearLayout.LayoutParams linearParams;
            LinearLayout linearLayout1;
            RelativeLayout headerLayout;
            linearView = inflater.inflate(R.layout.header_layout, null, false);
            linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // With three blocks, x = 0 gets the top margin, x = 1 only sides, and x = 2 the bottom
            // margin.
            if (x != 2) {
                if (x == 0) {
                    linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                } else {
                    linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                }
            } else {
                linearParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
            }
            linearView.setLayoutParams(linearParams);
            headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
            imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
            imgView.setVisibility(View.VISIBLE);
            linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);
            linearLayout1 = (LinearLayout) linearView.findViewById(R.id.detailContent);
            // These titles use the main_title colour, not the black used by the other sections.
            linearTitle.setTextColor(ContextCompat.getColor(this, R.color.main_title));
            switch (x) {
                case 0:
                    linearTitle.setText("Present Address");
                    if (presentContactDetails != null) {
                        if (presentContactDetails.length > 0) {
                            // Every present address is drawn straight into the same body, so
                            // several addresses follow one another without separate boxes.
                            for (int i = 0; i < presentContactDetails.length; i++) {
                                final LinkedHashMap<String, String> presentContactMap = new LinkedHashMap<>();
                                presentContactMap.put("Address", presentContactDetails[i].getAddress());
                                presentContactMap.put("City", presentContactDetails[i].getCity());
                                presentContactMap.put("State", presentContactDetails[i].getState());
                                presentContactMap.put("Country", presentContactDetails[i].getCountry());
                                presentContactMap.put("Pincode", presentContactDetails[i].getPinCode());
                                presentContactMap.put("Lived From", presentContactDetails[i].getLivedfrom());
                                presentContactMap.put("Lived Till", presentContactDetails[i].getLivedTill());
                                presentContactMap.put("Home Phone", presentContactDetails[i].getHomePhone());
                                presentContactMap.put("Office Phone", presentContactDetails[i].getOfficePhone());
                                appdict.drawRows(presentContactMap, linearLayout1);
                            }
                        } else {
                            linearLayout1.addView(appdict.getNoInfoTextView());
                        }
                    } else {
                        linearLayout1.addView(appdict.getNoInfoTextView());
                    }
                    break;
                case 1:
                    linearTitle.setText("Permanent Address");
                    if (permanentContactDetails != null) {
                        if (permanentContactDetails.length > 0) {
                            // Permanent addresses are drawn the same way, all into one body; home
                            // phone comes from getPermanentHomePhone.
                            for (int i = 0; i < permanentContactDetails.length; i++) {
                                final LinkedHashMap<String, String> permanentContactMap = new LinkedHashMap<>();
                                permanentContactMap.put("Address", permanentContactDetails[i].getAddress());
                                permanentContactMap.put("City", permanentContactDetails[i].getCity());
                                permanentContactMap.put("State", permanentContactDetails[i].getState());
                                permanentContactMap.put("Country", permanentContactDetails[i].getCountry());
                                permanentContactMap.put("Pincode", permanentContactDetails[i].getPinCode());
                                permanentContactMap.put("Home Phone", permanentContactDetails[i].getPermanentHomePhone());
                                permanentContactMap.put("Mobile Number", permanentContactDetails[i].getMobileNumber());
                                appdict.drawRows(permanentContactMap, linearLayout1);
                            }
                        } else {
                            linearLayout1.addView(appdict.getNoInfoTextView());
                        }
                    } else {
                        linearLayout1.addView(appdict.getNoInfoTextView());
                    }
                    break;
                case 2:
                    linearTitle.setText("Emergency Contact");

                    if (emergencyContactDetails != null) {
                        if (emergencyContactDetails.length > 0) {
                            // Unlike the addresses, each emergency contact gets its own white box.
                            for (int i = 0; i < emergencyContactDetails.length; i++) {
                                final LinkedHashMap<String, String> emergencyContactMap = new LinkedHashMap<>();
                                emergencyContactMap.put("Contact Name", emergencyContactDetails[i].getEmergencyContact());
                                emergencyContactMap.put("Relation", emergencyContactDetails[i].getContactRelation());
                                emergencyContactMap.put("Contact Number", emergencyContactDetails[i].getEmergencyContactNumber());
                                emergencyContactMap.put("Email", emergencyContactDetails[i].getEmergencyEmail());
                                LinearLayout linearLayout2 = new LinearLayout(this);
                                LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                        LayoutParams.WRAP_CONTENT);
                                linearLayout2.setOrientation(android.widget.LinearLayout.VERTICAL);
                                linearLayout2.setBackgroundResource(R.drawable.down_accordian_bg_white);
                                // Only the last emergency contact box gets a bottom margin.
                                if (i != emergencyContactDetails.length - 1) {
                                    linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                                } else {
                                    linearParams2.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                                }
                                linearLayout2.setLayoutParams(linearParams2);
                                appdict.drawRows(emergencyContactMap, linearLayout2);
                                linearLayout1.addView(linearLayout2);

                            }
                        } else {
                            linearLayout1.addView(appdict.getNoInfoTextView());
                        }
                    } else {
                        linearLayout1.addView(appdict.getNoInfoTextView());

                    }
                    break;
            }
            // The header gets wrap_content LinearLayout params with a paddingBottom gap below it.
            LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0, 0, 0, paddingBottom);
            headerLayout.setLayoutParams(relativeParams);
            headerLayout.setBackgroundResource(R.drawable.details_item_bg);
            // Present address, the first block, starts expanded and is tracked; the other two
            // start collapsed.
            if (x == 0) {
                collapseClickedView = imgView;
                collapseClickedView.setSelected(true);
                visibleTabLayout = linearLayout1;
            } else {
                linearLayout1.setVisibility(View.GONE);
                imgView.setSelected(false);
            }
            headerLayout.setTag(R.string.label_table, linearLayout1);
            headerLayout.setTag(R.string.label_image, imgView);

            headerLayout.setOnClickListener(headerLayoutClickListener);
            linearLayout.addView(linearView);
        }

        // Replaces the current section with the contact card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);
    }

    /**
     * Fills the header card. It shows the avatar when an image path exists, otherwise the initials
     * of the name. It then sets name, phone, email and role, and wires the call and mail icons
     * only for values that are present. The phone is shown in the view held by employeeDOB.
     */
    private void setEmployeeBasicDetails(EmployeeUserDetail userDetail) {
        // Each RequestOptions call returns the options to use, so the results are assigned back.
        // Glide center-crops the avatar and decodes it at 300 by 300 pixels.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.centerCrop();
        requestOptions = requestOptions.override(300,300);
        employeeName = findViewById(R.id.employee_name);
        employeeDOB = findViewById(R.id.employee_dob);
        employeeRole = findViewById(R.id.employee_role);
        employeeEmail = findViewById(R.id.employee_email);
        employeeImage = findViewById(R.id.image_employee);
        imageEmployeeText = findViewById(R.id.image_employee_text);
        ImageView callImageView = findViewById(R.id.call_icon);
        ImageView mailImageView = findViewById(R.id.mail_icon);
        // The header views are made visible here, once a user has been parsed.
        employeeName.setVisibility(View.VISIBLE);
        employeeDOB.setVisibility(View.VISIBLE);
        employeeRole.setVisibility(View.VISIBLE);
        employeeEmail.setVisibility(View.VISIBLE);
        employeeImage.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty is true for both null and "", and both fall through to the initials
        // branch.
        if (!TextUtils.isEmpty(userDetail.image)) {
            try {
                // Clears the initials before the load begins; drawableTarget restores them on load
                // start and on failure, and hides them once the bitmap is ready.
                imageEmployeeText.setText(null);
                imageEmployeeText.setBackgroundResource(0);
                // Glide.with(this) ties the request to this activity's lifecycle. The URL is
                // AppDict.IMAGE_URL followed by the stored image path, and the result goes to
                // drawableTarget, not straight into the view.
                Glide
                        .with(this)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(AppDict.IMAGE_URL + userDetail.image)
                        .into(drawableTarget);
            } catch (Exception e) {
                // Handles exceptions thrown while the load is being started, falling back to the
                // same initials display as the no-image branch.
                e.printStackTrace();
                imageEmployeeText.setText(AppDict.getInitials(userDetail.name));
                imageEmployeeText.setBackgroundResource(R.drawable.circular_bg);
                employeeImage.setImageBitmap(null);
            }

        } else {
            // With no image path the avatar bitmap is cleared and the initials are drawn on the
            // circular background.
            imageEmployeeText.setText(AppDict.getInitials(userDetail.name));
            imageEmployeeText.setBackgroundResource(R.drawable.circular_bg);
            employeeImage.setImageBitmap(null);
        }

        // Text goes through appdict helpers, which also style the phone and email views.
        appdict.setTextToTextView(employeeName, userDetail.name);
        appdict.setPhoneTextViewBlack(employeeDOB, userDetail.phone);
        appdict.setEmailTextView(employeeEmail, userDetail.email);
        appdict.setTextToTextView(employeeRole, userDetail.role);

        // The call icon is shown and wired only for a non-empty phone; the tag carries the number
        // for appdict.callClickListener.
        if (!TextUtils.isEmpty(userDetail.phone)) {
            callImageView.setVisibility(View.VISIBLE);
            callImageView.setTag(userDetail.phone);
            callImageView.setOnClickListener(appdict.callClickListener);
        }

        // The mail icon is shown and wired only for a non-empty email; its tag carries the address
        // for appdict.emailClickListener.
        if (!TextUtils.isEmpty(userDetail.email)) {
            mailImageView.setVisibility(View.VISIBLE);
            mailImageView.setTag(userDetail.email);
            mailImageView.setOnClickListener(appdict.emailClickListener);
        }
    }

    /**
     * Builds the assets section by turning the AssetsResult into a JSON string and parsing it
     * again with org.json, so each top-level key becomes one block. Every key's value must be an
     * array of objects with asset_id, asset_name and asset_status. Otherwise a JSONException
     * leaves this method before contentLayout is touched.
     */
    private void setAssetsDetails(AssetsResult assetsResult) throws JSONException {

        View masterView;
        WFTextViewNormal label;
        LinearLayout subLayout;

        masterView = inflater.inflate(R.layout.header_layout, null, false);
        label = (WFTextViewNormal) masterView.findViewById(R.id.detail_contact);
        subLayout = masterView.findViewById(R.id.detailContent);
        label.setText(getResources().getString(R.string.label_assets));
        masterView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        label.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));

        // A null result shows the no-info text.
        if (assetsResult != null) {
            // Counts keys so that only the first block starts expanded.
            int pos = 0;

            String json = AppDict.toJsonString(assetsResult);
            JSONObject jsonObject = new JSONObject(json);
            // Blocks appear in the order the JSONObject's key iterator yields them.
            Iterator<?> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                // getJSONArray throws JSONException when a value is not an array.
                JSONArray array = jsonObject.getJSONArray(key);

                View linearView;
                WFTextViewNormal linearTitle;
                final ImageView imgView;
                LinearLayout.LayoutParams linearParams;
                LinearLayout linearLayout;
                RelativeLayout headerLayout;
                linearView = inflater.inflate(R.layout.header_layout, null, false);
                linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Every asset block gets margins on all four sides, unlike the stacked blocks in
                // other sections.
                linearParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                linearView.setLayoutParams(linearParams);
                headerLayout = (RelativeLayout) linearView.findViewById(R.id.personalHeaderLayout);
                imgView = (ImageView) linearView.findViewById(R.id.collapseImageView);
                imgView.setVisibility(View.VISIBLE);
                linearTitle = (WFTextViewNormal) linearView.findViewById(R.id.detail_contact);

                linearLayout = (LinearLayout) linearView.findViewById(R.id.detailContent);
                // Capitalises only the first letter and lowercases the rest, so a key
                // "office_ITEMS" is titled "Office_items".
                linearTitle.setText(key.substring(0, 1).toUpperCase() + key.substring(1).toLowerCase());
                linearTitle.setTextColor(ContextCompat.getColor(this, android.R.color.black));

                // An empty array puts the no-info text inside that block.
                if (array.length() != 0) {
                    for (int x = 0; x < array.length(); x++) {
                        final LinkedHashMap<String, String> assetsMap = new LinkedHashMap<>();
                        // Each element is cast to JSONObject; getString throws JSONException when
                        // a field is missing and turns other value types into their text form.
                        final JSONObject assets = (JSONObject) array.get(x);

                        assetsMap.put("Asset Id", assets.getString("asset_id"));
                        assetsMap.put("Asset Name", assets.getString("asset_name"));
                        assetsMap.put("Asset Status", assets.getString("asset_status"));

                        LinearLayout linearLayout1 = new LinearLayout(this);
                        LinearLayout.LayoutParams linearParamsR = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        linearLayout1.setBackgroundResource(R.drawable.down_accordian_bg_white);
                        linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
                        linearLayout1.setLayoutParams(linearParamsR);
                        appdict.drawRows(assetsMap, linearLayout1);
                        linearLayout.addView(linearLayout1);

                    }
                } else {
                    linearLayout.addView(appdict.getNoInfoTextView());
                }
                // The header gets wrap_content LinearLayout params with a paddingBottom gap below
                // it.
                LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(0, 0, 0, paddingBottom);
                headerLayout.setLayoutParams(relativeParams);
                headerLayout.setBackgroundResource(R.drawable.details_item_bg);
                // Only the block for the first key starts expanded and is tracked.
                if (pos == 0) {
                    collapseClickedView = imgView;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = linearLayout;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imgView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, linearLayout);
                headerLayout.setTag(R.string.label_image, imgView);

                headerLayout.setOnClickListener(headerLayoutClickListener);
                subLayout.addView(linearView);
                // Advances after each key so the expanded check above applies only once.
                pos++;
            }
        } else {
            subLayout.addView(appdict.getNoInfoTextView());

        }
        // Replaces the current section with the assets card.
        contentLayout.removeAllViews();
        contentLayout.addView(masterView);


    }

    /**
     * Opens the analytics screen for the loaded employee. Until employeeDetail is set, a tap does
     * nothing.
     */
    View.OnClickListener analyticsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (employeeDetail == null) {
                return;
            }
            // The analytics screen receives the user object under the "EMPLOYEE" extra.
            Intent intent = new Intent(EmployeeViewTabActivity.this, EmployeeViewAnalyticsActivity.class);
            intent.putExtra("EMPLOYEE", employeeDetail.getUser());
            startActivity(intent);
        }
    };





    /**
     * Every case first calls resetSideMenu, so the highlight moves and the drawer closes even
     * before data arrives; the builder runs only once employeeDetail is set. Job rows and the
     * analytics entry have their own listeners and never reach this switch.
     */
    @Override
    public void onClick(View v) {
        // The superclass handling runs before any section is chosen.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.detail_assets:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    try {
                        // The assets JSON is rebuilt with org.json. A key whose value is not an
                        // array, or an asset lacking one of its fields, throws JSONException,
                        // which is caught here and replaces the content with the no-info text.
                        setAssetsDetails(employeeDetail.getAssetsResult());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        contentLayout.removeAllViews();
                        contentLayout.addView(appdict.getNoInfoTextView());
                        AppDict.showMessage(EmployeeViewTabActivity.this, "Error getting data");
                    }
                }
                break;
            case R.id.detail_salary:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    // The salary entry renders the payment information part of the bean.
                    setSalaryDetails(employeeDetail.getPaymentInformation());
                }
                break;
            case R.id.detail_contact_side_menu:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    // Passes the three contact arrays, any of which may be null; setContactDetails
                    // shows the no-info text inside the matching block.
                    setContactDetails(employeeDetail.getPresentContactDetails(),employeeDetail.getPermanentContactDetails(),employeeDetail.getEmergencyContactDetails());
                }
                break;
            case R.id.detail_dependent:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setDependentDetails(employeeDetail.getDependents());
                }
                break;
            case R.id.detail_document:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setDocumentDetails(employeeDetail.getDocuments());
                }
                break;
            case R.id.detail_education:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setEducationDetails(employeeDetail.getEducation());
                }
                break;
            case R.id.detail_employment_history:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setEmploymentHistory(employeeDetail.getEmploymentHistory());
                }
                break;
            case R.id.detail_i94:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setI94Details(employeeDetail.getI94());
                }
                break;
            case R.id.detail_language:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setLanguageDetails(employeeDetail.getLanguages());
                }
                break;
            case R.id.detail_leave:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setLeaveDetails(employeeDetail.getEmpLeaveDetails());
                }
                break;
            case R.id.detail_passport:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setPassportDetails(employeeDetail.getPassports());
                }
                break;
            case R.id.detail_personal:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    // Re-renders the personal section from the already loaded user; there is no
                    // new request.
                    setPersonalDetails(employeeDetail.getUser());
                }
                break;
            case R.id.detail_ref:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setReferenceDetails(employeeDetail.getReferences());
                }
                break;
            case R.id.detail_skills:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setSkillDetails(employeeDetail.getSkills());
                }
                break;
            case R.id.detail_work_authorization:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setWorkAuthorisations(employeeDetail.getWorkAuthorizations());
                }
                break;
            case R.id.everify:
                resetSideMenu(v);
                if (employeeDetail != null) {
                    setEverifyDetails(employeeDetail.geteVerify());
                }
                break;
        }
    }

    /**
     * This listener keeps the rule that at most one record body is open in the current section.
     * visibleTabLayout and collapseClickedView may still be null when no builder has claimed them
     * with an expanded block.
     */
    View.OnClickListener headerLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each builder sets both tags on a header before attaching this listener, so every
            // header it receives carries a body and an arrow.
            LinearLayout linearLayout = (LinearLayout) v.getTag(R.string.label_table);
            ImageView imageView = (ImageView) v.getTag(R.string.label_image);
            // Tapping an open body closes it. visibleTabLayout keeps pointing at it, so the next
            // expand hides that already closed view again, with no visible change.
            if (linearLayout.getVisibility() == View.VISIBLE) {
                linearLayout.setVisibility(View.GONE);
                imageView.setSelected(false);

            } else {
                // The previously open body, if any, is hidden before the tapped one is shown, so
                // two bodies are never visible at once.
                if (visibleTabLayout != null && collapseClickedView != null) {
                    visibleTabLayout.setVisibility(View.GONE);
                    collapseClickedView.setSelected(false);
                }

                // The tapped block becomes the tracked open body, so the next expand elsewhere
                // closes this one.
                collapseClickedView = imageView;
                visibleTabLayout = linearLayout;
                linearLayout.setVisibility(View.VISIBLE);
                imageView.setSelected(true);

            }
        }
    };

    /**
     * Deselects the previous entry, selects the tapped one, records its id and closes the drawer.
     * Deselecting first means tapping the already active entry leaves it selected.
     */
    private void resetSideMenu(View view) {
        // mActiveViewId can be a job row's id from the counter as well as a fixed menu id;
        // findViewById finds either in the activity's hierarchy.
        TextView mt = (TextView) findViewById(mActiveViewId);
        mt.setSelected(false);
        view.setSelected(true);
        mActiveViewId = view.getId();
        // Closes every open drawer so the chosen section is visible.
        mDrawerLayout.closeDrawers();
    }

    /**
     * Adds one side-menu row per job from employeeDetail. Each row carries its array index as a
     * string tag and a new counter-based id, and a tap loads that job's details. The local
     * inflater hides the field of the same name.
     */
    public void setJobsInSideMenu() {
        jobsDetailBean = employeeDetail.getJobs();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Null jobs add no rows; the jobs layout can still have been made visible by
        // setSideMenuTabs.
        if (jobsDetailBean != null) {
            for(int x=0; x<jobsDetailBean.length; x++) {
                View linearView = inflater.inflate(R.layout.job_details_item,null, false);
                TextView jobTitleView = (TextView) linearView.findViewById(R.id.tv_job_title);
                // The index is stored as a string and parsed back on click, so "2" selects
                // jobsDetailBean[2].
                jobTitleView.setTag(Integer.toString(x));
                jobTitleView.setText(jobsDetailBean[x].getJobTitle());
                // Ids come from the counter, so three jobs get 1, 2 and 3 on the first call;
                // resetSideMenu needs an id to find the row again.
                jobTitleView.setId(id++);
                // Selects the row in the side menu before starting the job request.
                jobTitleView.setOnClickListener((view) -> {resetSideMenu(view);
                    loadJobData(Integer.parseInt((String) view.getTag()));});
                // Rows are appended to whatever jobsDetailLayout already holds.
                jobsDetailLayout.addView(linearView);
            }
        }
    }

    /**
     * Posts the user id, the employee id, the company id and the chosen job's id to
     * JOB_DETAIL_URL. The response's "result" object is rendered by setJobWholeDetails; any parse
     * or render exception shows "Error getting data".
     */
    public void loadJobData(int jobPos) {
        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        paramHashMap.put("employeeid", empId);
        paramHashMap.put("companyid", workApplication.getCompanyId());
        // jobPos comes from a row tag set in setJobsInSideMenu, so it indexes the same
        // jobsDetailBean array that built the rows.
        paramHashMap.put("job_id", jobsDetailBean[jobPos].getJobId());
        try {

            Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().employeeModule(appdict.JOB_DETAIL_URL, paramHashMap);

            // The base callback's onResponse is called after rendering, whether it succeeded or
            // not.
            call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {


                        // The body is parsed as generic JSON and cast to JsonObject; a top-level
                        // array or primitive throws ClassCastException, which the catch below
                        // reports.
                        JsonObject jsonObject = (JsonObject) new JsonParser().parse(response.body().string());
                        if (jsonObject != null) {
                            // An absent "result" key passes null on, and the resulting exception
                            // in setJobWholeDetails is caught below.
                            setJobWholeDetails(jsonObject.getAsJsonObject("result"));
                        } else {
                            // Clears the section and shows the no-info text in place of the job
                            // card.
                            contentLayout.removeAllViews();
                            contentLayout.addView(appdict.getNoInfoTextView());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppDict.showMessage(EmployeeViewTabActivity.this, "Error getting data");
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Only the base handling runs; the current content stays on screen.
                    super.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the job call, with nothing
            // shown to the user.
            e.printStackTrace();

        }

    }


    /**
     * Glide target that swaps the header between initials and the loaded bitmap. Glide takes the
     * size from the override(300, 300) set in setEmployeeBasicDetails instead of asking this
     * target, which is why getSize can leave its callback uncalled.
     */
    Target<Bitmap> drawableTarget = new Target<Bitmap>() {
        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {

        }

        @Override
        public void removeCallback(@NonNull SizeReadyCallback cb) {

        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // Runs only after a load has been started from setEmployeeBasicDetails, which happens
            // after employeeDetail is assigned, so getUser is reachable here. Initials stay
            // visible while the image loads.
            EmployeeUserDetail employeeUserDetail = employeeDetail.getUser();
            imageEmployeeText.setVisibility(View.VISIBLE);
            imageEmployeeText.setText(AppDict.getInitials(employeeUserDetail.name));
            imageEmployeeText.setBackgroundResource(R.drawable.circular_bg);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // On failure the initials stay on the circular background, matching the no-image
            // branch.
            EmployeeUserDetail employeeUserDetail = employeeDetail.getUser();
            imageEmployeeText.setVisibility(View.VISIBLE);
            imageEmployeeText.setText(AppDict.getInitials(employeeUserDetail.name));
            imageEmployeeText.setBackgroundResource(R.drawable.circular_bg);
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            // Hides the initials so the decoded bitmap shows in the circular view.
            imageEmployeeText.setVisibility(View.GONE);
            employeeImage.setImageBitmap(resource);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void setRequest(@Nullable Request request) {

        }

        @Nullable
        @Override
        public Request getRequest() {
            return null;
        }

        // The lifecycle callbacks do nothing; the request is already bound to the activity through
        // Glide.with(this).
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }
    };

}
