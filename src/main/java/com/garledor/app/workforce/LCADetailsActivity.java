/*
 * Shows the details of one LCA record. onCreate reads the record from the launching intent and
 * sets up a right-side drawer whose entries each pick a section. loadLcaDetail then posts the
 * record id, user id and company id to the service. The JSON reply goes to lcaDetailsResponse,
 * which stores it in lcaDetailBean and draws the summary header and the LCA information section.
 * Each later drawer tap runs resetSideMenu, then redraws contentLayout with one section taken from
 * that stored bean, so no section can change before a reply has parsed. The list sections keep
 * exactly one card open through collapseClickedView and visibleTabLayout, and
 * headerLayoutClickListener swaps those two fields together.
 */
package com.garledor.app.workforce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.CActivity;
import com.garledor.app.workforce.models.H1bDetails;
import com.garledor.app.workforce.models.LcaAttachment;
import com.garledor.app.workforce.models.LcaDetailResultBean;
import com.garledor.app.workforce.models.LcaInformationBean;
import com.garledor.app.workforce.models.LcaSalaryInformation;
import com.garledor.app.workforce.models.LocationsBean;
import com.garledor.app.workforce.models.PlaceOfEmployment;
import com.garledor.app.workforce.models.VisaClassification;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class LCADetailsActivity extends WorkForceActivity {
    /**
     * Summary header views. locationNo shows the LCA number and empStartDate shows the whole
     * start-to-end range. status shows the mapped work status. empEndDate ends up hidden.
     */
    TextView locationNo, empStartDate, empEndDate, status;
    String clientId;
    LinearLayout contentLayout;
    /**
     * Record passed in the intent under "detail"; the shown code uses only its id, sent as the
     * lcaid request parameter.
     */
    LocationsBean lcaDetail;
    WorkForceApplication workApplication;
    public ImageLoader imageLoader;
    /**
     * Id of the drawer entry currently highlighted. It starts at the LCA information entry and is
     * moved only by resetSideMenu.
     */
    private int mActiveViewId;
    LayoutInflater inflater;
    /**
     * Arrow icon of the card now open in the current list section. It is always replaced together
     * with visibleTabLayout, both when a list section is drawn and when a closed card is opened.
     */
    public ImageView collapseClickedView;
    AppDict appdict;
    /**
     * Drawer entries, matched to sections by onClick: invoiceDetails opens LCA information,
     * businessInformationDetails visa classification, accountInformationDetails H1B details,
     * primaryContactInfo salary, secondaryContactInfo place of employment, attachmentDetails the
     * attachment and detailActivity the activity log.
     */
    TextView invoiceDetails, businessInformationDetails, accountInformationDetails, primaryContactInfo, secondaryContactInfo, attachmentDetails, detailActivity;
    /**
     * expandCollapseMargin is set to 0 in onCreate, so every card margin computed from it is 0.
     * paddingBottom is the bottom margin placed under each card header.
     */
    int expandCollapseMargin, paddingBottom;
    NavigationView navigationView;
    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Parsed reply. It is null until lcaDetailsResponse parses one, and onClick ignores section
     * taps while it is null.
     */
    LcaDetailResultBean lcaDetailBean;
    public ViewGroup visibleTabLayout;
    boolean isFromClient;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because isTablet decides the orientation lock before the content view is
        // set.
        appdict = new AppDict(LCADetailsActivity.this);
        isFromClient = this.getIntent().getBooleanExtra("isClient", false);
        // Phones are locked to portrait; tablets keep rotating freely.
        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_lca_detail);
        setActionBarForLcaDetail();
        // The font_small dimension is read in pixels and truncated to an int, then used as the gap
        // below each card header.
        paddingBottom = (int) getResources().getDimension(R.dimen.font_small);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        // The toggle's own indicator is turned off below. The drawer is opened from actionBarHome
        // instead, and Gravity.RIGHT means it slides in from the right edge.
        actionBarDrawerToggle = new ActionBarDrawerToggle(LCADetailsActivity.this, mDrawerLayout, mToolbar,
                R.string.open_drawer, R.string.close_drawer);
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarHome.setVisibility(View.VISIBLE);

        actionBarHome.setOnClickListener(v -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        navigationView = findViewById(R.id.navigation_view);
        // The side menu layout is added into the navigation view, so the detail_* entries looked
        // up below become part of the activity's view tree and findViewById can reach them.
        View view = LayoutInflater.from(LCADetailsActivity.this).inflate(R.layout.layout_lca_detail_side_menu, null, false);
        navigationView.addView(view);
        imageLoader = new ImageLoader(LCADetailsActivity.this);

        // loadLcaDetail calls lcaDetail.getId(), so the intent must carry a "detail" extra or the
        // request step throws.
        clientId = this.getIntent().getStringExtra("clientDetailId");
        lcaDetail = (LocationsBean) this.getIntent().getSerializableExtra("detail");
        workApplication = (WorkForceApplication) getApplication();

        contentLayout = findViewById(R.id.contentLayout);
        // The header reuses ids from a shared layout: employee_name holds the LCA number,
        // client_name holds the date range and client_termination_notice holds the status.
        locationNo = findViewById(R.id.employee_name);
        empStartDate = findViewById(R.id.client_name);
        empEndDate = findViewById(R.id.client_employee_mobile);
        status = findViewById(R.id.client_termination_notice);
        // This is the same view as empEndDate, so the end-date line is hidden before any data
        // arrives.
        findViewById(R.id.client_employee_mobile).setVisibility(View.GONE);

        invoiceDetails = findViewById(R.id.detail_lca_info);
        businessInformationDetails = findViewById(R.id.detail_visa_classification);
        accountInformationDetails = findViewById(R.id.detail_h1b_details);
        primaryContactInfo = findViewById(R.id.detail_salary_info);
        secondaryContactInfo = findViewById(R.id.detail_place_of_emp);
        attachmentDetails = findViewById(R.id.detail_attachement);
        detailActivity = findViewById(R.id.detail_activity);

        // This single inflater is used by every section builder below.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        expandCollapseMargin = 0;

        // All seven drawer entries route to this activity's onClick, which picks the section by
        // view id.
        invoiceDetails.setOnClickListener(this);
        businessInformationDetails.setOnClickListener(this);
        detailActivity.setOnClickListener(this);
        accountInformationDetails.setOnClickListener(this);
        primaryContactInfo.setOnClickListener(this);
        secondaryContactInfo.setOnClickListener(this);
        attachmentDetails.setOnClickListener(this);

        // LCA information is marked active because lcaDetailsResponse draws that section first, so
        // the highlight and the shown content start out matching.
        if (invoiceDetails != null) {
            mActiveViewId = invoiceDetails.getId();
            invoiceDetails.setSelected(true);
        }

        // The request is sent last, after every view it draws into has been looked up.
        loadLcaDetail();
    }
    /**
     * Sends the request without blocking; the callback reads the whole body as a string and passes
     * it to lcaDetailsResponse. A null body, an IOException while reading, and a network failure
     * each show the same parse-error message and leave lcaDetailBean as it was.
     */
    public void loadLcaDetail() {
        HashMap<String, String> lcaDetailsMap = new HashMap<>();
        lcaDetailsMap.put("lcaid", lcaDetail.getId());
        lcaDetailsMap.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        lcaDetailsMap.put("companyid", workApplication.getCompanyId());
        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().workAuthorizationModule(appdict.LCA_DETAIL_URL, lcaDetailsMap);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    // Retrofit leaves body() null for non-2xx replies (for example a 500), so
                    // those replies land here rather than in the parser.
                    if (response.body() == null) {
                        AppDict.showMessage(LCADetailsActivity.this, getResources().getString(R.string.data_parse_error));
                        return;
                    }
                    // OkHttp's string() reads the whole body into memory and closes it, so the
                    // body can be read only once.
                    lcaDetailsResponse(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    AppDict.showMessage(LCADetailsActivity.this, getResources().getString(R.string.data_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                AppDict.showMessage(LCADetailsActivity.this, getResources().getString(R.string.data_parse_error));
            }
        });
    }



    /**
     * Builds the H1B section. An outer header with a hidden arrow holds one collapsible card per
     * record; each card is titled by its basis and filled with five labelled rows by
     * appdict.drawRows. Only the first card starts open and is tracked as the open card. A null
     * list shows the no-info view, while an empty list leaves only the section title.
     */
    private void setLCAH1bDetails(ArrayList<H1bDetails> h1bDetailsArrayList) {
        LinearLayout sectionLayout;
        WFTextViewNormal headerTitle;
        ImageView collapseImage;
        View headerLayout = inflater.inflate(R.layout.header_layout, null, false);
        headerTitle = headerLayout.findViewById(R.id.detail_contact);
        sectionLayout = headerLayout.findViewById(R.id.detailContent);
        headerTitle.setText(getResources().getString(R.string.label_h1b_details));
        collapseImage = headerLayout.findViewById(R.id.collapseImageView);
        collapseImage.setVisibility(View.GONE);
        // dpToPx scales the 8 dp top and bottom padding to the screen density.
        headerTitle.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        if (h1bDetailsArrayList != null) {
            for (int loop = 0; loop < h1bDetailsArrayList.size(); loop++) {
                View billing = inflater.inflate(R.layout.header_layout, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the first card gets a top margin and only the last gets a bottom one. With
                // 3 records, card 0 gets top only, card 1 gets neither and card 2 gets bottom
                // only; a single record gets all four sides.
                if (loop != (h1bDetailsArrayList.size() - 1)) {
                    if (loop == 0) {
                        layoutParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        layoutParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (loop == 0) {
                        layoutParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        layoutParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                billing.setLayoutParams(layoutParams);
                // This header bar is the tap target that opens or closes the card's detail rows.
                RelativeLayout billingHeader = billing.findViewById(R.id.personalHeaderLayout);
                collapseImage = billing.findViewById(R.id.collapseImageView);
                collapseImage.setVisibility(View.VISIBLE);
                headerTitle = billing.findViewById(R.id.detail_contact);
                headerTitle.setTextColor(Color.parseColor("#000000"));
                LinearLayout detailLayout = billing.findViewById(R.id.detailContent);

                headerTitle.setText(h1bDetailsArrayList.get(loop).getBasisOfH1b());
                // A LinkedHashMap keeps insertion order, so the rows are drawn in the order they
                // are put here.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("Employee Name", h1bDetailsArrayList.get(loop).getEmployeeName()+","+h1bDetailsArrayList.get(loop).getId());
                map.put("Receipt Number", h1bDetailsArrayList.get(loop).getReceiptNumber());
                map.put("Status", h1bDetailsArrayList.get(loop).getStatus());
                map.put("Basis of H1B", h1bDetailsArrayList.get(loop).getBasisOfH1b());
                map.put("Processing Type", h1bDetailsArrayList.get(loop).getProcessingType());
                appdict.drawRows(map, detailLayout);

                LinearLayout.LayoutParams innerHeaderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                innerHeaderLayoutParams.setMargins(0, 0, 0, paddingBottom);
                billingHeader.setLayoutParams(innerHeaderLayoutParams);
                billingHeader.setBackgroundResource(R.drawable.details_item_bg);
                // The first card opens and becomes the tracked pair that headerLayoutClickListener
                // hides when another card is opened; every later card starts hidden with its arrow
                // unselected.
                if (loop == 0) {
                    collapseClickedView = collapseImage;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = detailLayout;
                } else {
                    detailLayout.setVisibility(View.GONE);
                    collapseImage.setSelected(false);
                }
                // Tag keys must be resource ids, so string ids serve as keys. The shared listener
                // reads these two tags back to find the card's content and arrow.
                billingHeader.setTag(R.string.label_table, detailLayout);
                billingHeader.setTag(R.string.label_image, collapseImage);
                billingHeader.setOnClickListener(headerLayoutClickListener);
                sectionLayout.addView(billing);
            }
        } else {
            sectionLayout.addView(appdict.getNoInfoTextView());
        }
        // Clearing before adding replaces whichever section was shown before, so only one section
        // is ever visible.
        contentLayout.removeAllViews();
        contentLayout.addView(headerLayout);

    }

    /**
     * Uses the same card scheme as the H1B section: one card per classification, titled by its
     * name, with Name and Status rows. It clears contentLayout at the start instead of the end;
     * the visible result is the same, since nothing is added to contentLayout in between.
     */
    private void setVisaClassificationDetails(ArrayList<VisaClassification> visaClassificationArrayList) {
        contentLayout.removeAllViews();
        LinearLayout sectionLayout;
        WFTextViewNormal headerTitle;
        ImageView collapseImage;
        View headerLayout = inflater.inflate(R.layout.header_layout, null, false);
        headerTitle = headerLayout.findViewById(R.id.detail_contact);
        sectionLayout = headerLayout.findViewById(R.id.detailContent);
        headerTitle.setText(getResources().getString(R.string.label_visa_classification));
        collapseImage = headerLayout.findViewById(R.id.collapseImageView);
        collapseImage.setVisibility(View.GONE);
        headerTitle.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        if (visaClassificationArrayList != null) {

            for (int loop = 0; loop < visaClassificationArrayList.size(); loop++) {
                View billing = inflater.inflate(R.layout.header_layout, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (loop != (visaClassificationArrayList.size() - 1)) {
                    if (loop == 0) {
                        layoutParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        layoutParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (loop == 0) {
                        layoutParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        layoutParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                billing.setLayoutParams(layoutParams);
                RelativeLayout billingHeader = billing.findViewById(R.id.personalHeaderLayout);
                collapseImage = billing.findViewById(R.id.collapseImageView);
                collapseImage.setVisibility(View.VISIBLE);
                headerTitle = billing.findViewById(R.id.detail_contact);
                LinearLayout detailLayout = billing.findViewById(R.id.detailContent);
                headerTitle.setText(visaClassificationArrayList.get(loop).getClassificationName());
                headerTitle.setTextColor(ContextCompat.getColor(LCADetailsActivity.this, android.R.color.black));

                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("Classification Name", visaClassificationArrayList.get(loop).getClassificationName());
                map.put("Status", visaClassificationArrayList.get(loop).getStatus());
                appdict.drawRows(map, detailLayout);

                LinearLayout.LayoutParams innerHeaderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                innerHeaderLayoutParams.setMargins(0, 0, 0, paddingBottom);
                billingHeader.setLayoutParams(innerHeaderLayoutParams);
                billingHeader.setBackgroundResource(R.drawable.details_item_bg);
                if (loop == 0) {
                    collapseClickedView = collapseImage;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = detailLayout;
                } else {
                    detailLayout.setVisibility(View.GONE);
                    collapseImage.setSelected(false);
                }
                billingHeader.setTag(R.string.label_table, detailLayout);
                billingHeader.setTag(R.string.label_image, collapseImage);
                billingHeader.setOnClickListener(headerLayoutClickListener);
                sectionLayout.addView(billing);
            }
        } else {
            sectionLayout.addView(appdict.getNoInfoTextView());
        }
        contentLayout.addView(headerLayout);

    }

    /**
     * Uses the same card scheme with one card per place, titled by its country and listing five
     * address rows in order.
     */
    private void setPlaceOfEmploymentDetails(ArrayList<PlaceOfEmployment> placeOfEmploymentArrayList) {
        LinearLayout sectionLayout;
        WFTextViewNormal headerTitle;
        ImageView collapseImage;
        View headerLayout = inflater.inflate(R.layout.header_layout, null, false);
        headerTitle = headerLayout.findViewById(R.id.detail_contact);
        sectionLayout = headerLayout.findViewById(R.id.detailContent);
        headerTitle.setText(getResources().getString(R.string.label_place_of_employment));
        collapseImage = headerLayout.findViewById(R.id.collapseImageView);
        collapseImage.setVisibility(View.GONE);
        // setPadding takes raw pixels, so these 12 px are not scaled by screen density.
        headerTitle.setPadding(0, 12, 0, 12);
        if (placeOfEmploymentArrayList != null) {

            for (int loop = 0; loop < placeOfEmploymentArrayList.size(); loop++) {
                View billing = inflater.inflate(R.layout.header_layout, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (loop != (placeOfEmploymentArrayList.size() - 1)) {
                    if (loop == 0) {
                        layoutParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, 0);
                    } else {
                        layoutParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, 0);
                    }
                } else {
                    if (loop == 0) {
                        layoutParams.setMargins(expandCollapseMargin, expandCollapseMargin, expandCollapseMargin, expandCollapseMargin);
                    } else {
                        layoutParams.setMargins(expandCollapseMargin, 0, expandCollapseMargin, expandCollapseMargin);
                    }
                }
                billing.setLayoutParams(layoutParams);
                RelativeLayout billingHeader = billing.findViewById(R.id.personalHeaderLayout);
                collapseImage = billing.findViewById(R.id.collapseImageView);
                collapseImage.setVisibility(View.VISIBLE);
                headerTitle = billing.findViewById(R.id.detail_contact);
                LinearLayout detailLayout = billing.findViewById(R.id.detailContent);

                headerTitle.setText(placeOfEmploymentArrayList.get(loop).getCountry());
                headerTitle.setTextColor(ContextCompat.getColor(LCADetailsActivity.this, android.R.color.black));
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("Address", placeOfEmploymentArrayList.get(loop).getAddress());
                map.put("City", placeOfEmploymentArrayList.get(loop).getCity());
                map.put("State", placeOfEmploymentArrayList.get(loop).getState());
                map.put("Country", placeOfEmploymentArrayList.get(loop).getCountry());
                map.put("Zip Code", placeOfEmploymentArrayList.get(loop).getZip());
                appdict.drawRows(map, detailLayout);

                LinearLayout.LayoutParams innerHeaderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                innerHeaderLayoutParams.setMargins(0, 0, 0, paddingBottom);
                billingHeader.setLayoutParams(innerHeaderLayoutParams);
                billingHeader.setBackgroundResource(R.drawable.details_item_bg);
                if (loop == 0) {
                    collapseClickedView = collapseImage;
                    collapseClickedView.setSelected(true);
                    visibleTabLayout = detailLayout;
                } else {
                    detailLayout.setVisibility(View.GONE);
                    collapseImage.setSelected(false);
                }
                billingHeader.setTag(R.string.label_table, detailLayout);
                billingHeader.setTag(R.string.label_image, collapseImage);
                billingHeader.setOnClickListener(headerLayoutClickListener);
                sectionLayout.addView(billing);
            }
        } else {
            sectionLayout.addView(appdict.getNoInfoTextView());
        }
        contentLayout.removeAllViews();
        contentLayout.addView(headerLayout);
    }

    /**
     * Draws the activity log as a flat list rather than collapsible cards. Each entry becomes one
     * activity_log_details row with a description, an author line and a created time. Unlike the
     * card sections, both a null list and an empty list show the no-info view.
     */
    private void setActivityDetails(ArrayList<CActivity> activityLogList) {
        LinearLayout sectionLayout;
        ImageView collapseImage;
        LayoutInflater inflater = this.inflater;
        View headerLayout = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal headerTitle = headerLayout.findViewById(R.id.detail_contact);
        sectionLayout = headerLayout.findViewById(R.id.detailContent);
        headerTitle.setText(getResources().getString(R.string.label_activity));
        collapseImage = headerLayout.findViewById(R.id.collapseImageView);
        collapseImage.setVisibility(View.GONE);
        headerTitle.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));
        // SHOW_DIVIDER_MIDDLE draws dividers only between children, so 3 rows get 2 dividers and a
        // single row gets none.
        sectionLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        sectionLayout.setDividerDrawable(getResources().getDrawable(R.drawable.settings_divider));
        sectionLayout.setBackgroundResource(R.drawable.cardview_layout_bg);
        if (activityLogList != null && activityLogList.size() > 0) {

            for (int loop = 0; loop < activityLogList.size(); loop++) {

                @SuppressLint("InflateParams") View row = inflater.inflate(R.layout.activity_log_details, null);
                LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                headerLayout.setLayoutParams(headerLayoutParams);
                RelativeLayout activityLogLayout = row.findViewById(R.id.activity_row_layout);
                TextView textDesc = row.findViewById(R.id.text_act_log_desc);
                TextView textAuthor = row.findViewById(R.id.text_act_log_author);
                TextView textDate = row.findViewById(R.id.text_act_log_date);

                activityLogLayout.setPadding(appdict.dpToPx(8), appdict.dpToPx(8), appdict.dpToPx(8), appdict.dpToPx(8));

                // Html.fromHtml turns markup in the description into styled text instead of
                // showing the tags.
                textDesc.setText(Html.fromHtml(activityLogList.get(loop).getDescription()));
                textAuthor.setText("By " + activityLogList.get(loop).getModified());
                // The date goes through appdict.setTextToTextView instead of a direct setText.
                appdict.setTextToTextView(textDate, activityLogList.get(loop).getCreatedTime());
                sectionLayout.addView(row);
            }

        } else {
            sectionLayout.addView(appdict.getNoInfoTextView());
        }
        contentLayout.removeAllViews();
        contentLayout.addView(headerLayout);
    }

    /**
     * Shows the single attachment as one row whose value is the path and the name joined by a
     * comma. A null attachment shows a fixed "No attachments provided" message instead of the
     * default no-info text.
     */
    private void setAttachmentDetails(LcaAttachment lcaAttachment) {
        LinearLayout sectionLayout;
        WFTextViewNormal headerTitle;
        ImageView collapseImage;
        View headerLayout = inflater.inflate(R.layout.header_layout, null, false);
        headerTitle = headerLayout.findViewById(R.id.detail_contact);
        sectionLayout = headerLayout.findViewById(R.id.detailContent);
        sectionLayout.setBackgroundResource(R.drawable.cardview_layout_bg);
        headerTitle.setText(getResources().getString(R.string.label_attachment_Details));
        collapseImage = headerLayout.findViewById(R.id.collapseImageView);
        collapseImage.setVisibility(View.GONE);
        headerTitle.setPadding(0, 12, 0, 12);

        if (lcaAttachment != null) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("Attachment", lcaAttachment.getPath()+","+lcaAttachment.getAttachmentName());
            appdict.drawRows(map, sectionLayout);
        } else {
            sectionLayout.addView(appdict.getNoInfoTextView("No attachments provided"));
        }
        contentLayout.removeAllViews();
        contentLayout.addView(headerLayout);
    }

    /**
     * Lists the four wage fields in the order they are put. A null object shows the no-info view.
     */
    private void setSalaryInformation(LcaSalaryInformation salaryInformation) {
        LinearLayout sectionLayout;
        WFTextViewNormal headerTitle;
        ImageView collapseImage;
        View headerLayout = inflater.inflate(R.layout.header_layout, null, false);
        headerTitle = headerLayout.findViewById(R.id.detail_contact);
        sectionLayout = headerLayout.findViewById(R.id.detailContent);
        sectionLayout.setBackgroundResource(R.drawable.cardview_layout_bg);
        headerTitle.setText(getResources().getString(R.string.label_salary_information));
        collapseImage = headerLayout.findViewById(R.id.collapseImageView);
        collapseImage.setVisibility(View.GONE);
        headerTitle.setPadding(0, 12, 0, 12);

        if (salaryInformation != null) {

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("Prevailing Wage", salaryInformation.getPrevailingWage());
            map.put("Wage Rate From", salaryInformation.getWageRateFrom());
            map.put("Wage Rate To", salaryInformation.getWageRateTo());
            map.put("Wage Rate Per", salaryInformation.getWageRatePer());
            appdict.drawRows(map, sectionLayout);
        } else {
            sectionLayout.addView(appdict.getNoInfoTextView());
        }
        contentLayout.removeAllViews();
        contentLayout.addView(headerLayout);
    }

    // Expands the tapped section and collapses the one that was open before.
    View.OnClickListener headerLayoutClickListener = new View.OnClickListener() {
        // Opening a card relies on the tracked pair already being set; every builder that attaches
        // this listener sets it on its first card. Tapping an open card only hides it and leaves
        // the pair pointing at it. Example with cards A (open) and B: tapping B hides A and shows
        // B; tapping B again hides B; tapping A then re-hides the already hidden B and shows A.
        @Override
        public void onClick(View v) {
            LinearLayout detailContent = (LinearLayout) v.getTag(R.string.label_table);
            ImageView collapseIcon = (ImageView) v.getTag(R.string.label_image);

            if (detailContent.getVisibility() == View.VISIBLE) {
                detailContent.setVisibility(View.GONE);
                collapseIcon.setSelected(false);
            } else {
                visibleTabLayout.setVisibility(View.GONE);
                collapseClickedView.setSelected(false);

                collapseClickedView = collapseIcon;
                visibleTabLayout = detailContent;

                detailContent.setVisibility(View.VISIBLE);
                collapseIcon.setSelected(true);
            }
        }
    };

    /**
     * Fills the summary header. A null bean leaves the header views as they were.
     */
    public void setLcaDetails(LcaInformationBean lcaInfoBean) {
        TextView label1 = findViewById(R.id.employee_name_label);
        TextView label2 = findViewById(R.id.client_name_label);
        TextView label3 = findViewById(R.id.client_employee_mobile_label);
        // The net-terms row from the shared header layout has no LCA counterpart, so it is always
        // hidden.
        findViewById(R.id.client_netterms_layout).setVisibility(View.GONE);
        if (lcaInfoBean != null) {
            locationNo.setVisibility(View.VISIBLE);
            empStartDate.setVisibility(View.VISIBLE);
            empEndDate.setVisibility(View.VISIBLE);
            status.setVisibility(View.VISIBLE);
            locationNo.setText(lcaInfoBean.getLcaNumber());
            // Both dates go into one line in the form "<start> to <end>", which is why the
            // separate end-date view is hidden just below.
            empStartDate.setText(lcaInfoBean.getEmploymentStartDate() + " to " + lcaInfoBean.getEmploymentEndDate());
            empEndDate.setVisibility(View.GONE);
            // The raw status is mapped through AppDict.setWorkStatus before it is shown.
            status.setText(AppDict.setWorkStatus(LCADetailsActivity.this, lcaInfoBean.getStatus()));
        }
    }

    /**
     * Builds the default section with seven labelled rows. It is drawn right after a reply parses
     * and again each time its drawer entry is tapped.
     */
    private void setLCAInformation(LcaInformationBean lcaInformation) {
        LinearLayout sectionLayout;
        WFTextViewNormal headerTitle;
        ImageView collapseImage;
        View headerLayout = inflater.inflate(R.layout.header_layout, null, false);
        headerTitle = headerLayout.findViewById(R.id.detail_contact);
        sectionLayout = headerLayout.findViewById(R.id.detailContent);
        sectionLayout.setBackgroundResource(R.drawable.cardview_layout_bg);
        headerTitle.setText(getResources().getString(R.string.label_lca_information));
        collapseImage = headerLayout.findViewById(R.id.collapseImageView);
        collapseImage.setVisibility(View.GONE);
        headerTitle.setPadding(0, appdict.dpToPx(8), 0, appdict.dpToPx(8));

        if (lcaInformation != null) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("Lca Number", lcaInformation.getLcaNumber());
            map.put("Status", lcaInformation.getStatus());
            map.put("Job Title", lcaInformation.getJobTitle());
            map.put("Employment Start Date", lcaInformation.getEmploymentStartDate());
            map.put("Employment End Date", lcaInformation.getEmploymentEndDate());
            map.put("Position Requested", lcaInformation.getPositionRequested());
            map.put("Position Used", lcaInformation.getPositionUsed());
            appdict.drawRows(map, sectionLayout);
        } else {
            sectionLayout.addView(appdict.getNoInfoTextView());
        }
        contentLayout.removeAllViews();
        contentLayout.addView(headerLayout);
    }

    /**
     * Every drawer tap moves the highlight and closes the drawer, even before data arrives, but
     * contentLayout is redrawn only once lcaDetailBean is set. Any kept bean has a result object,
     * because lcaDetailsResponse drops a bean without one, so getLcaDetailResult() is not
     * null-checked here. Ids not listed do nothing beyond super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.detail_activity:
                resetSideMenu(v);
                if (lcaDetailBean != null) {
                    setActivityDetails(lcaDetailBean.getLcaDetailResult().getActivity());
                }
                break;

            case R.id.detail_attachement:
                resetSideMenu(v);
                if (lcaDetailBean != null) {
                    setAttachmentDetails(lcaDetailBean.getLcaDetailResult().getAttachment());
                }
                break;

            case R.id.detail_h1b_details:
                resetSideMenu(v);
                if (lcaDetailBean != null) {
                    setLCAH1bDetails(lcaDetailBean.getLcaDetailResult().getH1bDetails());
                }
                break;

            case R.id.detail_lca_info:
                resetSideMenu(v);
                if (lcaDetailBean != null) {
                    setLCAInformation(lcaDetailBean.getLcaDetailResult().getLcaInformation());
                }
                break;

            case R.id.detail_place_of_emp:
                resetSideMenu(v);
                if (lcaDetailBean != null) {
                    setPlaceOfEmploymentDetails(lcaDetailBean.getLcaDetailResult().getPlaceOfEmployment());
                }
                break;

            case R.id.detail_salary_info:
                resetSideMenu(v);
                if (lcaDetailBean != null) {
                    setSalaryInformation(lcaDetailBean.getLcaDetailResult().getSalaryInformation());
                }
                break;

            case R.id.detail_visa_classification:
                resetSideMenu(v);
                if (lcaDetailBean != null) {
                    setVisaClassificationDetails(lcaDetailBean.getLcaDetailResult().getVisaClassification());
                }
                break;
        }
    }

    /**
     * Parsing and the first draw share one catch, so any failure here is logged and shows the
     * parse-error message. A bean without a result object is dropped. Gson returns
     * null for an empty body; the next line then throws, is caught, and lcaDetailBean stays null.
     * If parsing succeeds but drawing fails, lcaDetailBean is still kept, and menu taps will try
     * again.
     */
    private void lcaDetailsResponse(String response){
        try {
            // If the JSON is malformed, fromJson throws before the assignment, so lcaDetailBean
            // keeps its earlier value, which is null after the one request made in onCreate.
            lcaDetailBean = new Gson().fromJson(response, LcaDetailResultBean.class);
            // The header is filled first, then the LCA information section, matching the entry
            // selected in onCreate.
            setLcaDetails(lcaDetailBean.getLcaDetailResult().getLcaInformation());
            setLCAInformation(lcaDetailBean.getLcaDetailResult().getLcaInformation());
        }catch (Exception ex){
            ex.printStackTrace();
            if (lcaDetailBean != null && lcaDetailBean.getLcaDetailResult() == null) {
                lcaDetailBean = null;
            }
            AppDict.showMessage(LCADetailsActivity.this, getResources().getString(R.string.data_parse_error));
        }
    }

    /**
     * Moves the highlight from the active entry to the tapped one. mActiveViewId must name an
     * existing view, which holds because it starts at the LCA information entry and later comes
     * only from tapped entries.
     */
    private void resetSideMenu(View view) {
        ((TextView) findViewById(mActiveViewId)).setSelected(false);
        view.setSelected(true);
        mActiveViewId = view.getId();
        // All drawers close so that the newly drawn section is not hidden behind the menu.
        mDrawerLayout.closeDrawers();
    }
}
