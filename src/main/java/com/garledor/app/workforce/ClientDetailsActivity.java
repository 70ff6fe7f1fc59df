/*
 * Shows the detail page for one client or one vendor, chosen by a boolean intent extra. onCreate
 * reads the passed bean, wires the side-menu entries to onClick and calls loadClientDetail. That
 * method posts the record id to the client or vendor detail URL. The JSON reply is parsed into
 * clientDetailBean, the header views are filled, and the business information section is drawn
 * first. Each later menu click rebuilds contentLayout with one section from that parsed result.
 * Collapsible rows share the fields collapseClickedView and visibleLinearLayout, which
 * headerLayoutClickListener uses to keep at most one body open at a time.
 */
package com.garledor.app.workforce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.imageloader.ImageLoader;
import com.garledor.app.workforce.models.CAccountInformation;
import com.garledor.app.workforce.models.CActivity;
import com.garledor.app.workforce.models.CAttachment;
import com.garledor.app.workforce.models.CBusinessInformation;
import com.garledor.app.workforce.models.CBusinessLocationBean;
import com.garledor.app.workforce.models.CIncorporation;
import com.garledor.app.workforce.models.CInvoice;
import com.garledor.app.workforce.models.CJobsBean;
import com.garledor.app.workforce.models.CPrimaryContactInformation;
import com.garledor.app.workforce.models.ClientDetailResult;
import com.garledor.app.workforce.models.ClientDetailTimesheetTask;
import com.garledor.app.workforce.models.ClientsBean;
import com.garledor.app.workforce.models.VendorBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ClientDetailsActivity extends WorkForceActivity
{
    /**
     * Drawer that holds the side menu. actionBarHome opens and closes it from the right edge, and
     * resetSideMenu closes it after a menu pick.
     */
    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    LinearLayout contentLayout;
    /**
     * Side-menu entries. Each view's id is a case in onClick, which draws the matching section
     * into contentLayout.
     */
    TextView commentsDetails, businessInformationDetails, accountInformationDetails, primaryContactInfo, attachmentDetails, timesheetTasksDetails,jobsDetails, detailActivity;
    /**
     * Id of the menu entry currently shown as selected. resetSideMenu looks this id up to clear
     * the old highlight, so it must always name a view in this layout. onCreate seeds it with the
     * business info entry.
     */
    private int mActiveViewId;
    /**
     * Set once from the "isClient" extra. It picks the request URL, the id parameter name, which
     * intent bean is read, which header filler runs and which fields several sections show.
     */
    boolean isFromClient;
    /**
     * Only one of clientDetail and vendorDetail is filled; the other stays null for the activity's
     * lifetime. Both are read from the same "clientDetail" extra key.
     */
    ClientsBean clientDetail;
    VendorBean vendorDetail;
    /**
     * Stays null until the detail response has been parsed. onClick checks it so that menu taps
     * made before the reply only move the highlight.
     */
    ClientDetailResult clientDetailBean;
    /**
     * Id sent to the server, taken from whichever intent bean isFromClient selects.
     */
    String detailId;
    WorkForceApplication workApplication;
    /**
     * paddingBottom is the bottom margin placed under every collapsible row header. It comes from
     * the font_small dimension, already converted to whole pixels.
     */
    int expandCollapseMargin, paddingBottom;
    LayoutInflater inflater;
    /**
     * Arrow of the row whose body is currently open. Each section builder resets it to its first
     * row, and headerLayoutClickListener swaps it on clicks.
     */
    public ImageView collapseClickedView;
    /**
     * Body of the open row, paired with collapseClickedView. The click listener hides this body
     * before it opens another one.
     */
    public LinearLayout visibleLinearLayout;
    public ImageLoader imageLoader;
    /**
     * Helper created per activity; used for device checks, dp conversion, row drawing, phone and
     * text setters and "no info" placeholders.
     */
    AppDict appdict;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_client_tab_view_detail_activity);
        appdict = new AppDict(this);
        // Phones are locked to portrait; on tablets the orientation is left free.
        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Defaults to false, so an intent without the extra takes the vendor path.
        isFromClient = getIntent().getBooleanExtra("isClient", false);
        screenTitle = (TextView) findViewById(R.id.txt_actionbar_title);
        if (isFromClient) {
            screenTitle.setText("Client View");
            setActionBar("Client View", false);
            // The same extra key carries either a ClientsBean or a VendorBean. The cast must match
            // the isClient flag, or a ClassCastException is thrown here.
            clientDetail = (ClientsBean) getIntent()
                    .getSerializableExtra("clientDetail");
        } else {
            setActionBarForVenodrDetail();
            vendorDetail = (VendorBean) getIntent()
                    .getSerializableExtra("clientDetail");
        }

        // The drawer must be found before the toggle and the home button listener refer to it.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle is synced and then has its drawer indicator disabled, so the toolbar shows no
        // drawer icon. actionBarHome opens the menu instead.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,mToolbar,R.string.open_drawer,R.string.close_drawer);
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

        actionBarHome.setVisibility(View.VISIBLE);
        // Opens the right-hand drawer when it is closed and closes it when it is open, so one
        // button serves both directions.
        actionBarHome.setOnClickListener(view -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // getDimension returns pixels as a float; the cast truncates, for example 13.5 becomes 13.
        paddingBottom = (int) getResources().getDimension(R.dimen.font_small);
        imageLoader = new ImageLoader(this);
        workApplication = (WorkForceApplication) getApplication();
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        commentsDetails = (TextView) findViewById(R.id.detail_comments);
        businessInformationDetails = (TextView) findViewById(R.id.detail_business_info);
        accountInformationDetails = (TextView) findViewById(R.id.detail_account_info);
        primaryContactInfo = (TextView) findViewById(R.id.detail_primary_contact);
        attachmentDetails = (TextView) findViewById(R.id.detail_attachement);
        timesheetTasksDetails = (TextView) findViewById(R.id.detail_timesheet_tasks);
        jobsDetails = (TextView) findViewById(R.id.detail_jobs);
        detailActivity = (TextView) findViewById(R.id.detail_activity);


        expandCollapseMargin = (int) getResources().getDimension(
                R.dimen.expand_collapse_layout_margin);
        expandCollapseMargin = appdict.dpToPx(expandCollapseMargin);

        // Every menu entry uses this activity as its listener, so all taps go through onClick
        // below.
        commentsDetails.setOnClickListener(this);
        businessInformationDetails.setOnClickListener(this);
        detailActivity.setOnClickListener(this);
        accountInformationDetails.setOnClickListener(this);
        primaryContactInfo.setOnClickListener(this);
        attachmentDetails.setOnClickListener(this);
        timesheetTasksDetails.setOnClickListener(this);
        jobsDetails.setOnClickListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Business info starts highlighted because it is the first section drawn once the response
        // arrives.
        if (businessInformationDetails != null) {
            mActiveViewId = businessInformationDetails.getId();
            businessInformationDetails.setSelected(true);
        }
        // Vendors have no timesheet tasks entry, so it is hidden on that path. detailId must be
        // set before loadClientDetail reads it.
        if (isFromClient) {
            detailId = clientDetail.getId();
        } else {
            detailId = vendorDetail.id;
            timesheetTasksDetails.setVisibility(View.GONE);
        }

        // Runs last, after every view field is bound, because the response callback draws into
        // those views.
        loadClientDetail(isFromClient);

    }

    /**
     * Builds the form parameters and sends them asynchronously through the shared Retrofit API.
     * For example, a client request carries clientid, the user id key, and companyid. The reply is
     * handed to clientDetailsResponse. Any exception while reading or parsing it, and any
     * transport failure, ends in the same data_parse_error message.
     */
    public void loadClientDetail(boolean isClient) {
        HashMap<String, String> params = new HashMap<>();
        String url = isClient ? appdict.CLIENT_DETAIL_URL : appdict.VENDOR_DETAIL_URL;

        if (isClient) {
            params.put("clientid", detailId);
        } else {
            params.put("vendorid", detailId);
        }
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());
        params.put("companyid", workApplication.getCompanyId());
        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().clientModule(url, params);
        // CustomRetrofitCallback receives this activity. Both overrides call super first so that
        // the base class handling runs before the result is used here.
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                try {
                    // Retrofit returns a null body for non-2xx responses. The NullPointerException
                    // that follows is caught below and shown as the parse error message. The body
                    // stream can be read only once.
                    String results = response.body().string();
                    clientDetailsResponse(results);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    AppDict.showMessage(ClientDetailsActivity.this, getResources().getString(R.string.data_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the same data_parse_error message as a bad reply.
                super.onFailure(call, t);
                AppDict.showMessage(ClientDetailsActivity.this, getResources().getString(R.string.data_parse_error));
            }
        });

    }

    /**
     * Parses the whole reply with Gson into clientDetailBean, which every menu section later
     * reads. The header is filled from the bean passed in the intent, not from the reply. Business
     * information is then drawn as the first visible section. Malformed JSON or a missing result
     * object throws here, and the caller shows the error message.
     */
    private void clientDetailsResponse(String response) throws Exception {

        Gson gson = new Gson();
        clientDetailBean = gson.fromJson(response, ClientDetailResult.class);

        if (isFromClient) {
            setClientDetails(clientDetail);
        } else {
            setVendorDetails(vendorDetail);
        }
        setBusinessInformation(clientDetailBean.getResult().getBusinessInformation());
    }

    /**
     * Draws the jobs section. An outer header_layout holds the title with its arrow hidden, and
     * each consultant gets an inner header_layout whose body holds that consultant's rows. The
     * first consultant starts open and the rest start collapsed. jobsDetailNew itself must be
     * non-null; only its consultant list may be null or empty.
     */
    private void setJobsDetails(CJobsBean jobsDetailNew)
    {
        View convertView = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal tv = (WFTextViewNormal) convertView.findViewById(R.id.detail_contact);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.detailContent);
        convertView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        tv.setText(getResources().getString(R.string.label_jobs));
        tv.setPadding(0,appdict.dpToPx(8),0,appdict.dpToPx(8));

        // A null or empty consultant list shows the "no data" text instead of rows.
        if (!(jobsDetailNew.consultantDetailsBeans == null) && (jobsDetailNew.consultantDetailsBeans.size()>0))
        {
            for (int i = 0; i < jobsDetailNew.consultantDetailsBeans.size(); i++)
            {
                View view = inflater.inflate(R.layout.header_layout, null, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Every branch sets zero margins, so each consultant row is full width with no
                // margin, whatever its position.
                if (i != (jobsDetailNew.consultantDetailsBeans.size() - 1)) {
                    if (i == 0) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, 0, 0);
                    }
                } else {
                    if (i == 0) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, 0, 0);

                    }
                }
                view.setLayoutParams(params);
                RelativeLayout headerLayout = (RelativeLayout) view
                        .findViewById(R.id.personalHeaderLayout);
                ImageView collapseImageView = (ImageView) view.findViewById(R.id.collapseImageView);
                collapseImageView.setVisibility(View.VISIBLE);


                WFTextViewNormal detail_contact = (WFTextViewNormal) view.findViewById(R.id.detail_contact);
                LinearLayout detailContentLayout = (LinearLayout) view.findViewById(R.id.detailContent);

                // Clients see "name (job title) - status", for example "X (Developer) - Active".
                // Vendors see only the consultant name.
                if (isFromClient)
                {
                    detail_contact.setText(jobsDetailNew.consultantDetailsBeans.get(i).consultantName
                            +" ("+jobsDetailNew.consultantDetailsBeans.get(i).jobTitle+")"+" - "+ (jobsDetailNew.consultantDetailsBeans.get(i).jobStatus));

                }
                else
                {
                    detail_contact.setText(jobsDetailNew.consultantDetailsBeans.get(i).consultantName);
                }
                detail_contact.setTextColor(Color.parseColor("#000000"));

                // LinkedHashMap keeps insertion order, so the rows are handed to drawRows in the
                // order of these puts.
                LinkedHashMap<String, String> rowDataList = new LinkedHashMap<>();

                rowDataList.put("Consultant Name", jobsDetailNew.consultantDetailsBeans.get(i).consultantName);
                rowDataList.put("Consultant Type", jobsDetailNew.consultantDetailsBeans.get(i).consultantType);
                rowDataList.put("Supplier", jobsDetailNew.consultantDetailsBeans.get(i).supplier);
                rowDataList.put("Start Date", jobsDetailNew.consultantDetailsBeans.get(i).startDate);
                rowDataList.put("End Date", jobsDetailNew.consultantDetailsBeans.get(i).endDate);
                String  purcahseOrderURL = jobsDetailNew.consultantDetailsBeans.get(i).purchaseOrderPath;
                // A blank or null path stores ",,", giving three empty parts in the same shape. A
                // non-blank path must contain "/", because lastIndexOf returns -1 otherwise and
                // substring(0, -1) throws.
                if (purcahseOrderURL!=null && !purcahseOrderURL.trim().equals(""))
                {
                    // "folder,file,name" triple consumed by drawRows
                    String purcahseOrderURLNew =  AppDict.IMAGE_URL
                            +purcahseOrderURL.substring(0,purcahseOrderURL.lastIndexOf("/"))+","+purcahseOrderURL.substring(purcahseOrderURL.lastIndexOf("/") + 1,purcahseOrderURL.length())+","+jobsDetailNew.consultantDetailsBeans.get(i).purchaseOrder;
                    // Example: path "docs/po/7.pdf" with purchaseOrder "PO-7" gives IMAGE_URL +
                    // "docs/po,7.pdf,PO-7".
                    rowDataList.put("Purchase Order", purcahseOrderURLNew);
                }
                else
                {
                    rowDataList.put("Purchase Order", ",,");
                }

                appdict.drawRows(rowDataList, detailContentLayout);


                // Each header wraps its content and keeps paddingBottom pixels below it, which
                // separates one consultant from the next.
                LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                headerLayoutParams.setMargins(0, 0, 0, paddingBottom);
                headerLayout.setLayoutParams(headerLayoutParams);
                headerLayout.setBackgroundResource(R.drawable.details_item_bg);

                // The first consultant becomes the open row in the shared state, so the first
                // click elsewhere collapses it. Later consultants start hidden with their arrows
                // deselected.
                if (i == 0) {
                    collapseClickedView = collapseImageView;
                    collapseImageView.setSelected(true);
                    visibleLinearLayout = detailContentLayout;
                } else {
                    detailContentLayout.setVisibility(View.GONE);
                    collapseImageView.setSelected(false);
                }
                // View.setTag(int, Object) needs resource ids as keys, and these string resource
                // ids qualify. The listener reads the body and arrow back through the same two
                // keys.
                headerLayout.setTag(R.string.label_table, detailContentLayout);
                headerLayout.setTag(R.string.label_image, collapseImageView);

                headerLayout.setOnClickListener(headerLayoutClickListener);


                ll.addView(view);
            }
        }
        else
        {
            convertView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
            ll.addView(appdict.getNoInfoTextView(getResources().getString(R.string.label_no_data)));

        }
        // Removing the old views first means only the section just built stays on screen.
        contentLayout.removeAllViews();
        contentLayout.addView(convertView);


    }

    /**
     * Draws attachment groups. Each group is a collapsible row titled by its type, and each
     * document in the group becomes a white card inside that row's body. A null list shows "no
     * data". An empty list shows only the section title, because this method has no size check.
     */
    private void setAttachmentDetails(ArrayList<CAttachment> attachmentDetailNew)
    {
        View convertView = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal tv = (WFTextViewNormal) convertView.findViewById(R.id.detail_contact);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.detailContent);
        tv.setText(getResources().getString(R.string.label_attachment_Details));
        convertView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        tv.setPadding(0,appdict.dpToPx(8),0,appdict.dpToPx(8));


        if (attachmentDetailNew!=null)
        {
            // The first group starts open and records itself in the shared accordion state; the
            // rest start collapsed.
            for (int i = 0; i < attachmentDetailNew.size(); i++)
            {
                View view = inflater.inflate(R.layout.header_layout, null, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i != (attachmentDetailNew.size() - 1)) {
                    if (i == 0) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, 0, 0);
                    }
                } else {
                    if (i == 0) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, 0, 0);

                    }
                }
                view.setLayoutParams(params);
                RelativeLayout headerLayout = (RelativeLayout) view
                        .findViewById(R.id.personalHeaderLayout);
                ImageView collapseImageView = (ImageView) view.findViewById(R.id.collapseImageView);
                collapseImageView.setVisibility(View.VISIBLE);

                WFTextViewNormal detail_contact = (WFTextViewNormal) view.findViewById(R.id.detail_contact);
                LinearLayout detailContentLayout = (LinearLayout) view.findViewById(R.id.detailContent);

                detail_contact.setText(attachmentDetailNew.get(i).getType());
                detail_contact.setTextColor(ContextCompat.getColor(this,android.R.color.black));

                        // Each element of getAttachmentDocs is cast to CIncorporation; any other
                        // element type throws ClassCastException.
                        for (int nt = 0; nt < attachmentDetailNew.get(i).getAttachmentDocs().size(); nt++) {
                            LinkedHashMap<String, String> attachmentList = new LinkedHashMap<>();


                            attachmentList.put("Title", ((CIncorporation) attachmentDetailNew.get(i).getAttachmentDocs().get(nt)).getTitle());
                            // Two comma-joined parts, stored name then original name, for example
                            // "a91.pdf,Contract.pdf". Jobs rows instead pass three parts.
                            String values = (((CIncorporation) attachmentDetailNew.get(i).getAttachmentDocs().get(nt)).getAttachmentName())+","+((CIncorporation) attachmentDetailNew.get(i).getAttachmentDocs().get(nt)).getOriginalName();
                            attachmentList.put("Attachment", values);
                            attachmentList.put("Comment", ((CIncorporation) attachmentDetailNew.get(i).getAttachmentDocs().get(nt)).getComment());


                            LinearLayout secondLL = new LinearLayout(this);
                            LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            secondLL.setOrientation(LinearLayout.VERTICAL);
                            secondLL.setBackgroundResource(R.drawable.down_accordian_bg_white);
                            // Both branches give zero margins, so the last document card is laid
                            // out like the others.
                            if (nt != (attachmentDetailNew.get(i).getAttachmentDocs().size() - 1)) {
                                llparams.setMargins(0, 0, 0, 0);
                            } else {
                                llparams.setMargins(0, 0, 0, 0);
                            }
                            secondLL.setLayoutParams(llparams);
                            appdict.drawRows(attachmentList, secondLL);
                            detailContentLayout.addView(secondLL);

                }


                // The background goes on the header only; each document card already got its own
                // background above.
                headerLayout.setBackgroundResource(R.drawable.details_item_bg);
                if (i == 0) {
                    collapseClickedView = collapseImageView;
                    collapseImageView.setSelected(true);
                    visibleLinearLayout = detailContentLayout;
                } else {
                    detailContentLayout.setVisibility(View.GONE);
                    collapseImageView.setSelected(false);
                }

                LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                headerLayoutParams.setMargins(0, 0, 0, paddingBottom);
                headerLayout.setLayoutParams(headerLayoutParams);
                headerLayout.setTag(R.string.label_table, detailContentLayout);
                headerLayout.setTag(R.string.label_image, collapseImageView);
                headerLayout.setOnClickListener(headerLayoutClickListener);

                ll.addView(view);

            }
        }
        else
        {
            ll.addView(appdict.getNoInfoTextView(getResources().getString(R.string.label_no_data)));
        }

        contentLayout.removeAllViews();
        contentLayout.addView(convertView);


    }
    /**
     * Draws timesheet tasks, one collapsible row per task titled by its name, with task name,
     * description and category inside. A null or empty list shows the no-argument placeholder.
     * Only the client path reaches this method, because the menu entry is hidden for vendors.
     */
    private void setTimeSheetTasksDetails(ArrayList<ClientDetailTimesheetTask> timeTaskDetails)
    {
        View convertView = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal tv = (WFTextViewNormal) convertView.findViewById(R.id.detail_contact);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.detailContent);
        tv.setText("Timesheet Tasks");
        convertView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        tv.setPadding(0,appdict.dpToPx(8),0,appdict.dpToPx(8));
        if (timeTaskDetails!=null && timeTaskDetails.size()>0)
        {
            for (int i = 0; i < timeTaskDetails.size(); i++) {

                View view = inflater.inflate(R.layout.header_layout, null, false);
                RelativeLayout headerLayout = (RelativeLayout) view
                        .findViewById(R.id.personalHeaderLayout);
                WFTextViewNormal detail_contact = (WFTextViewNormal) view.findViewById(R.id.detail_contact);
                LinearLayout detailContentLayout = (LinearLayout) view.findViewById(R.id.detailContent);
                ImageView collapseImageView = (ImageView) view.findViewById(R.id.collapseImageView);
                collapseImageView.setVisibility(View.VISIBLE);


                // This background is replaced by details_item_bg further down, so headers end up
                // styled like those in the other sections.
                headerLayout.setBackgroundResource(R.drawable.down_accordian_bg);
                detail_contact.setText(timeTaskDetails.get(i).getTaskName());
                detail_contact.setTextColor(ContextCompat.getColor(this,android.R.color.black));
                LinkedHashMap<String, String> rowDataList = new LinkedHashMap<>();
                rowDataList.put("Task Name",timeTaskDetails.get(i).getTaskName());
                rowDataList.put("Description",timeTaskDetails.get(i).getTaskDescription());
                rowDataList.put("Category",timeTaskDetails.get(i).getTaskCategory());
                appdict.drawRows(rowDataList, detailContentLayout);
                LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                headerLayoutParams.setMargins(0, 0, 0, paddingBottom);
                headerLayout.setLayoutParams(headerLayoutParams);
                headerLayout.setBackgroundResource(R.drawable.details_item_bg);
                // The first task opens and becomes the tracked open row; the rest start collapsed.
                if (i == 0) {
                    collapseClickedView = collapseImageView;
                    collapseImageView.setSelected(true);
                    visibleLinearLayout = detailContentLayout;
                } else {
                    detailContentLayout.setVisibility(View.GONE);
                    collapseImageView.setSelected(false);
                }
                headerLayout.setTag(R.string.label_table, detailContentLayout);
                headerLayout.setTag(R.string.label_image, collapseImageView);
                headerLayout.setOnClickListener(headerLayoutClickListener);

                ll.addView(view);

            }
        }
        else
        {
            ll.addView(appdict.getNoInfoTextView());
        }

        contentLayout.removeAllViews();
        contentLayout.addView(convertView);


    }

    /**
     * Fills the header views with the client's details.
     *
     * @param clientDetail client shown in the header
     */
    private void setClientDetails(ClientsBean clientDetail) {
        // A null bean leaves the header views unchanged. The label shows the business name, the
        // phone view the contact number, and client_name the status. The business_name view shows
        // the email.
        if (clientDetail != null) {
            TextView detail_contact_no = (TextView) findViewById(R.id.employee_name_label);
            TextView employee_name = (TextView) findViewById(R.id.employee_name);
            TextView client_name = (TextView) findViewById(R.id.client_name);
            TextView business_name = (TextView) findViewById(R.id.business_name);
            // Tapping the phone view reaches the employee_name case in onClick, which opens the
            // dialer.
            employee_name.setOnClickListener(this);
            appdict.setTextToTextView(detail_contact_no, clientDetail.getBusinessName());
            appdict.setPhoneTextView(employee_name, clientDetail.getContactNumber());
            appdict.setTextToTextView(client_name, clientDetail.getStatus());
            business_name.setText(clientDetail.getBusinessEmail());

            // The status must be non-null. "Active" in any letter case gets approveColor; every
            // other value gets expenseShapeBgColor.
            if ((clientDetail.getStatus())
                    .equalsIgnoreCase("active")) {
                client_name.setTextColor(ContextCompat.getColor(this,R.color.approveColor));
            } else {
                client_name.setTextColor(ContextCompat.getColor(this,R.color.expenseShapeBgColor));
            }
        }
    }

    /**
     * Fills the header views with the vendor's details.
     *
     * @param clientDetail vendor shown in the header
     */
    private void setVendorDetails(VendorBean clientDetail) {
        // Same header views as the client variant. Here they show the vendor code, primary
        // contact, business name and status.
        if (clientDetail != null) {
            TextView detail_contact_no = (TextView) findViewById(R.id.employee_name_label);
            TextView employee_name = (TextView) findViewById(R.id.employee_name);
            TextView business_name = (TextView) findViewById(R.id.business_name);
            TextView client_name = (TextView) findViewById(R.id.client_name);
            employee_name.setOnClickListener(this);
            appdict.setTextToTextView(detail_contact_no, clientDetail.vendorCode);
            appdict.setPhoneTextView(employee_name, clientDetail.primaryContact);
            appdict.setTextToTextView(business_name, clientDetail.businessName);
            appdict.setTextToTextView(client_name, clientDetail.status);
            // vendor status must be non-null; the case-insensitive match on "active" picks the
            // color exactly as the client header does.
            if (clientDetail.status.equalsIgnoreCase("active")) {
                client_name.setTextColor(ContextCompat.getColor(this,R.color.approveColor));
            } else {
                client_name.setTextColor(ContextCompat.getColor(this,R.color.expenseShapeBgColor));
            }
        }
    }

    /**
     * Draws the activity log as a single card. Each entry inflates activity_log_details with
     * description, author and date, and dividers appear only between entries. A null or empty list
     * shows the placeholder inside the card.
     */
    private void setActivityDetails(ArrayList<CActivity> activitesList)
    {
        View convertView = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal detail_contact = (WFTextViewNormal) convertView.findViewById(R.id.detail_contact);
        LinearLayout detailContentLayout = (LinearLayout) convertView.findViewById(R.id.detailContent);
        detail_contact.setText(getResources().getString(R.string.label_activity));
        detailContentLayout.setBackgroundResource(R.drawable.cardview_layout_bg);
        convertView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        detail_contact.setPadding(0,appdict.dpToPx(8),0,appdict.dpToPx(8));
        // SHOW_DIVIDER_MIDDLE draws dividers only between children, so one entry gets no divider
        // and three entries get two.
        detailContentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        detailContentLayout.setDividerDrawable(getResources().getDrawable(R.drawable.settings_divider));
        if (activitesList!=null && activitesList.size()>0)
        {

            for (int i = 0; i < activitesList.size(); i++)
            {
                View activityView = inflater.inflate(R.layout.activity_log_details, null);
                LinearLayout.LayoutParams activityParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(activityParams);
                RelativeLayout activityRL = (RelativeLayout) activityView.findViewById(R.id.activity_row_layout);
                TextView text_act_log_desc = (TextView) activityView.findViewById(R.id.text_act_log_desc);
                TextView text_act_log_author = (TextView) activityView.findViewById(R.id.text_act_log_author);
                TextView text_act_log_date = (TextView) activityView.findViewById(R.id.text_act_log_date);
                activityRL.setPadding(appdict.dpToPx(8),appdict.dpToPx(8),appdict.dpToPx(8),appdict.dpToPx(8));
                // The description is parsed as HTML, so markup in it is rendered as styled text.
                text_act_log_desc.setText(Html.fromHtml(activitesList.get(i).getDescription()));
                // The author line is "By " followed by the modified value, for example "By X".
                text_act_log_author.setText("By "+activitesList.get(i).getModified());
                appdict.setTextToTextView(text_act_log_date, activitesList.get(i).getCreatedTime());
                detailContentLayout.addView(activityView);
            }

        }
        else
        {
            detailContentLayout.addView(appdict.getNoInfoTextView());
        }

        contentLayout.removeAllViews();
        contentLayout.addView(convertView);
    }

    // Accordion behaviour: opening one section collapses the one that was open
    View.OnClickListener headerLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout detailsCureentlyClickedLL = (LinearLayout) v
                    .getTag(R.string.label_table);
            ImageView detailsCurrentlyClickedImage = (ImageView) v
                    .getTag(R.string.label_image);

            if (detailsCureentlyClickedLL.getVisibility() == View.VISIBLE) {
                detailsCureentlyClickedLL.setVisibility(View.GONE);
                detailsCurrentlyClickedImage.setSelected(false);
            } else {
                visibleLinearLayout.setVisibility(View.GONE);
                collapseClickedView.setSelected(false);
                collapseClickedView = detailsCurrentlyClickedImage;
                visibleLinearLayout = detailsCureentlyClickedLL;
                detailsCureentlyClickedLL.setVisibility(View.VISIBLE);
                detailsCurrentlyClickedImage.setSelected(true);
            }

        }
    };

    /**
     * Draws business information. Inside one outer card it adds up to four collapsible rows:
     * Business Information, which starts open, then Permanent Placement, Invoice Location and
     * Business Location. Each of the last three starts collapsed and appears only when its data is
     * present. A null businessInfo shows only the placeholder.
     */
    private void setBusinessInformation(CBusinessInformation businessInfo) {
        View convertView = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal detail_contact = (WFTextViewNormal) convertView.findViewById(R.id.detail_contact);
        LinearLayout detailContentLayout = (LinearLayout) convertView.findViewById(R.id.detailContent);
        // setPadding takes raw pixels, so this 16 is not scaled by screen density.
        detailContentLayout.setPadding(16, 16, 16, 16);
        detail_contact.setText(getResources().getString(R.string.label_business_info_details));
        convertView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        detail_contact.setPadding(0,appdict.dpToPx(8),0,appdict.dpToPx(8));
        if (businessInfo != null) {

            View businessInfoView = inflater.inflate(R.layout.header_layout, null, false);
            RelativeLayout headerLayout = (RelativeLayout) businessInfoView
                    .findViewById(R.id.personalHeaderLayout);
            WFTextViewNormal detail_contact1 = (WFTextViewNormal) businessInfoView.findViewById(R.id.detail_contact);
            LinearLayout detailContentLayout1 = (LinearLayout) businessInfoView.findViewById(R.id.detailContent);
            ImageView collapseImageView = (ImageView) businessInfoView.findViewById(R.id.collapseImageView);
            collapseImageView.setVisibility(View.VISIBLE);
            detail_contact1.setText("Business Information");
            detail_contact1.setTextColor(ContextCompat.getColor(this,android.R.color.black));
            LinkedHashMap<String, String> businessInformation = new LinkedHashMap<>();
            businessInformation.put("Business Name", businessInfo.getBusinessName());
            // Clients get display name, client code, email, contact number, federal id, website,
            // terms, notice, fax and category. Vendors get vendor code, federal id, website, fax,
            // terms and notice.
            if (isFromClient) {
                businessInformation.put("Business Display Name", businessInfo.getBusinessDisplayName());
                businessInformation.put("Client Code", businessInfo.getClientCode());
                businessInformation.put("Email", businessInfo.getEmail());
                businessInformation.put("Contact Number", businessInfo.getContactNumber());
                businessInformation.put("Federal Id", businessInfo.getFederalId());
                businessInformation.put("Website", businessInfo.getWebsite());

                // TextUtils.isEmpty is true for both null and "", and either one shows "Due on
                // Receipt" instead of a blank.
                if (TextUtils.isEmpty(businessInfo.getNetTerms())) {
                    businessInformation.put("Net Terms", "Due on Receipt");
                } else {
                    businessInformation.put("Net Terms", (businessInfo.getNetTerms()));
                }
                businessInformation.put("Termination Notice", (businessInfo.getTerminationNotice()));
                businessInformation.put("Fax", businessInfo.getFax());
                businessInformation.put("Category", businessInfo.getCategory());

            } else {
                businessInformation.put("Vendor Code", businessInfo.getVendorCode());
                businessInformation.put("Federal Id", businessInfo.getFederalId());
                businessInformation.put("Website", businessInfo.getWebsite());
                businessInformation.put("Fax", businessInfo.getFax());
                if (TextUtils.isEmpty(businessInfo.getNetTerms())) {
                    businessInformation.put("Net Terms", "Due on Receipt");
                } else {
                    businessInformation.put("Net Terms", (businessInfo.getNetTerms()));
                }
                businessInformation.put("Termination Notice", (businessInfo.getTerminationNotice()));
            }
            appdict.drawRows(businessInformation, detailContentLayout1);
            // The business row is recorded as the open one, so opening any later row collapses it.
            collapseClickedView = collapseImageView;
            collapseImageView.setSelected(true);
            visibleLinearLayout = detailContentLayout1;
            LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            headerLayoutParams.setMargins(0, 0, 0, paddingBottom);
            headerLayout.setLayoutParams(headerLayoutParams);
            headerLayout.setBackgroundResource(R.drawable.details_item_bg);

            headerLayout.setTag(R.string.label_table, detailContentLayout1);
            headerLayout.setTag(R.string.label_image, collapseImageView);

            headerLayout.setOnClickListener(headerLayoutClickListener);

            detailContentLayout.addView(businessInfoView);

            if (!(businessInfo.getPermanentPlacement() == null)) {
                View permanentPlacementView = inflater.inflate(R.layout.header_layout, null, false);
                RelativeLayout headerLayout1 = (RelativeLayout) permanentPlacementView
                        .findViewById(R.id.personalHeaderLayout);
                WFTextViewNormal detail_contact2 = (WFTextViewNormal) permanentPlacementView.findViewById(R.id.detail_contact);
                LinearLayout detailContentLayout2 = (LinearLayout) permanentPlacementView.findViewById(R.id.detailContent);
                ImageView collapseImageView1 = (ImageView) permanentPlacementView.findViewById(R.id.collapseImageView);
                collapseImageView1.setVisibility(View.VISIBLE);
                detail_contact2.setText("Permanent Placement");
                detail_contact2.setTextColor(ContextCompat.getColor(this,android.R.color.black));
                LinkedHashMap<String, String> permanentPlacement = new LinkedHashMap<>();
                permanentPlacement.put("Net Terms", (businessInfo.getPermanentPlacement().getPermanentNetTerms()));
                permanentPlacement.put("Commission Type", businessInfo.getPermanentPlacement().getPermanentCommissionType());
                permanentPlacement.put("Commission", businessInfo.getPermanentPlacement().getPermanentCommission());
                appdict.drawRows(permanentPlacement, detailContentLayout2);
                detailContentLayout2.setVisibility(View.GONE);
                collapseImageView1.setSelected(false);
                // The same LayoutParams object is reused from the first header, so every
                // subsection header gets the same wrap size and bottom margin.
                headerLayout1.setLayoutParams(headerLayoutParams);
                headerLayout1.setBackgroundResource(R.drawable.details_item_bg);
                headerLayout1.setTag(R.string.label_table, detailContentLayout2);
                headerLayout1.setTag(R.string.label_image, collapseImageView1);
                headerLayout1.setOnClickListener(headerLayoutClickListener);


                detailContentLayout.addView(permanentPlacementView);


            }
            if (businessInfo.getInvoiceLocation()!= null)
            {


                View invoiceLocationDetailsView = inflater.inflate(R.layout.header_layout, null, false);
                RelativeLayout headerLayout2 = (RelativeLayout) invoiceLocationDetailsView
                        .findViewById(R.id.personalHeaderLayout);
                WFTextViewNormal detail_contact3 = (WFTextViewNormal) invoiceLocationDetailsView.findViewById(R.id.detail_contact);
                LinearLayout detailContentLayout3 = (LinearLayout) invoiceLocationDetailsView.findViewById(R.id.detailContent);
                ImageView collapseImageView2 = (ImageView) invoiceLocationDetailsView.findViewById(R.id.collapseImageView);
                collapseImageView2.setVisibility(View.VISIBLE);
                detail_contact3.setText("Invoice Location");

                detail_contact3.setTextColor(ContextCompat.getColor(this,android.R.color.black));

                LinkedHashMap<String, String> invoiceLocationDetails = new LinkedHashMap<>();
                invoiceLocationDetails.put("Address1", businessInfo.getInvoiceLocation().getAddress());
                invoiceLocationDetails.put("Address2", businessInfo.getInvoiceLocation().getAddress2());
                invoiceLocationDetails.put("City", businessInfo.getInvoiceLocation().getCity());
                invoiceLocationDetails.put("State", businessInfo.getInvoiceLocation().getState());
                invoiceLocationDetails.put("Country", businessInfo.getInvoiceLocation().getCountry());
                invoiceLocationDetails.put("Zip Code", businessInfo.getInvoiceLocation().getZip());

                appdict.drawRows(invoiceLocationDetails, detailContentLayout3);
                detailContentLayout3.setVisibility(View.GONE);
                collapseImageView2.setSelected(false);
                headerLayout2.setLayoutParams(headerLayoutParams);
                headerLayout2.setBackgroundResource(R.drawable.details_item_bg);
                headerLayout2.setTag(R.string.label_table, detailContentLayout3);
                headerLayout2.setTag(R.string.label_image, collapseImageView2);
                headerLayout2.setOnClickListener(headerLayoutClickListener);


                detailContentLayout.addView(invoiceLocationDetailsView);


            }

            // Every location is drawn into one body under a single "Business Location" header
            // rather than one row per location.
            if (businessInfo.getcBusinessLocationBeans()!=null && businessInfo.getcBusinessLocationBeans().size()>0)
            {

                View multipleBusinessLocationView = inflater.inflate(R.layout.header_layout, null, false);
                RelativeLayout headerLayout3 = (RelativeLayout) multipleBusinessLocationView
                        .findViewById(R.id.personalHeaderLayout);
                WFTextViewNormal detail_contact4 = (WFTextViewNormal) multipleBusinessLocationView.findViewById(R.id.detail_contact);
                LinearLayout detailContentLayout4 = (LinearLayout) multipleBusinessLocationView.findViewById(R.id.detailContent);
                ImageView collapseImageView3 = (ImageView) multipleBusinessLocationView.findViewById(R.id.collapseImageView);
                collapseImageView3.setVisibility(View.VISIBLE);
                detail_contact4.setText("Business Location");

                detail_contact4.setTextColor(ContextCompat.getColor(this,android.R.color.black));
                for (int bl = 0; bl <businessInfo.getcBusinessLocationBeans().size() ; bl++) {

                    LinkedHashMap<String, String> businessLocationDetails = new LinkedHashMap<>();
                    businessLocationDetails.put("Address1", ((CBusinessLocationBean) businessInfo.getcBusinessLocationBeans().get(bl)).getAddress());
                    businessLocationDetails.put("Address2", ((CBusinessLocationBean) businessInfo.getcBusinessLocationBeans().get(bl)).getBusinessAddress2());
                    businessLocationDetails.put("City", ((CBusinessLocationBean) businessInfo.getcBusinessLocationBeans().get(bl)).getCity());
                    businessLocationDetails.put("State", ((CBusinessLocationBean) businessInfo.getcBusinessLocationBeans().get(bl)).getStateId());
                    businessLocationDetails.put("Country",((CBusinessLocationBean) businessInfo.getcBusinessLocationBeans().get(bl)).getCountryId());
                    businessLocationDetails.put("Zip Code", (((CBusinessLocationBean) businessInfo.getcBusinessLocationBeans().get(bl)).getZipCode()));

                    appdict.drawRows(businessLocationDetails, detailContentLayout4);
                    // A divider goes between consecutive locations but not after the last, so
                    // three locations get two dividers.
                    if (bl != (businessInfo.getcBusinessLocationBeans().size()-1))
                    {
                    detailContentLayout4.addView(inflater.inflate(R.layout.dark_divider, null, false));
                    }
                }
                detailContentLayout4.setVisibility(View.GONE);
                collapseImageView3.setSelected(false);
                headerLayout3.setLayoutParams(headerLayoutParams);
                headerLayout3.setBackgroundResource(R.drawable.details_item_bg);
                headerLayout3.setTag(R.string.label_table, detailContentLayout4);
                headerLayout3.setTag(R.string.label_image, collapseImageView3);
                headerLayout3.setOnClickListener(headerLayoutClickListener);


                detailContentLayout.addView(multipleBusinessLocationView);

            }
        } else {
            detailContentLayout.addView(appdict.getNoInfoTextView());
        }
        contentLayout.removeAllViews();
        contentLayout.addView(convertView);
    }

    /**
     * Draws account information as two collapsible rows: Account Information, which starts open,
     * then Account Location, which starts collapsed. Clients also get the invoice number and
     * services from the parsed invoice, so getInvoice must be non-null on that path. Whenever
     * accountInfo is non-null, getAccountLocation must also be non-null, because the location row
     * is always built.
     */
    private void setAccountInformation(CAccountInformation accountInfo) {
        View convertView = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal detail_contact = (WFTextViewNormal) convertView.findViewById(R.id.detail_contact);
        LinearLayout detailContentLayout = (LinearLayout) convertView.findViewById(R.id.detailContent);
        detailContentLayout.setPadding(16, 16, 16, 16);
        detail_contact.setText(getResources().getString(R.string.label_account_info_details));
        convertView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        detail_contact.setPadding(0,appdict.dpToPx(8),0,appdict.dpToPx(8));

        if (accountInfo != null) {

            View accInfoView = inflater.inflate(R.layout.header_layout, null, false);
            RelativeLayout headerLayout = (RelativeLayout) accInfoView
                    .findViewById(R.id.personalHeaderLayout);
            WFTextViewNormal detail_contact1 = (WFTextViewNormal) accInfoView.findViewById(R.id.detail_contact);
            LinearLayout detailContentLayout1 = (LinearLayout) accInfoView.findViewById(R.id.detailContent);
            ImageView collapseImageView = (ImageView) accInfoView.findViewById(R.id.collapseImageView);
            collapseImageView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            headerLayoutParams.setMargins(0, 0, 0, paddingBottom);
            headerLayout.setLayoutParams(headerLayoutParams);
            headerLayout.setBackgroundResource(R.drawable.details_item_bg);
            detail_contact1.setText("Account Information");
            detail_contact1.setTextColor(ContextCompat.getColor(this,android.R.color.black));
            LinkedHashMap<String, String> accountInformation = new LinkedHashMap<>();

            // Clients show first, middle and last name; vendors show a single Name. The
            // designation and contact rows after this are common to both.
            if (isFromClient) {
                accountInformation.put("Invoice Number", clientDetailBean.getResult().getInvoice().getInvoiceNumber());
                accountInformation.put("Services", (clientDetailBean.getResult().getInvoice().getService()));
                accountInformation.put("First Name", accountInfo.getFirstName());
                accountInformation.put("Middle Name", accountInfo.getMiddleName());
                accountInformation.put("Last Name", accountInfo.getLastName());
            } else {
                accountInformation.put("Name", accountInfo.getName());
            }
            accountInformation.put("Designation", accountInfo.getAccountDesignation());
            accountInformation.put("Email", accountInfo.getEmailId());
            accountInformation.put("Phone Number", accountInfo.getPhoneNumber());
            accountInformation.put("Mobile Number", accountInfo.getMobileNumber());
            accountInformation.put("Home Phone",accountInfo.getAccountsHomePhone());
            appdict.drawRows(accountInformation, detailContentLayout1);
            // The account row becomes the tracked open row before the location row is added, so
            // that the first header click collapses it.
            collapseClickedView = collapseImageView;
            collapseImageView.setSelected(true);
            visibleLinearLayout = detailContentLayout1;

            headerLayout.setTag(R.string.label_table, detailContentLayout1);
            headerLayout.setTag(R.string.label_image, collapseImageView);

            headerLayout.setOnClickListener(headerLayoutClickListener);

            detailContentLayout.addView(accInfoView);


            View accountLocationView = inflater.inflate(R.layout.header_layout, null, false);
            RelativeLayout headerLayout1 = (RelativeLayout) accountLocationView
                    .findViewById(R.id.personalHeaderLayout);
            WFTextViewNormal detail_contact2 = (WFTextViewNormal) accountLocationView.findViewById(R.id.detail_contact);
            LinearLayout detailContentLayout2 = (LinearLayout) accountLocationView.findViewById(R.id.detailContent);
            ImageView collapseImageView1 = (ImageView) accountLocationView.findViewById(R.id.collapseImageView);
            collapseImageView1.setVisibility(View.VISIBLE);
            headerLayout1.setLayoutParams(headerLayoutParams);
            headerLayout1.setBackgroundResource(R.drawable.details_item_bg);
            detail_contact1.setText("Account Information");
            detail_contact2.setText("Account Location");
            detail_contact2.setTextColor(ContextCompat.getColor(this,android.R.color.black));
            LinkedHashMap<String, String> accountLocation = new LinkedHashMap<>();
            accountLocation.put("Address1",accountInfo.getAccountLocation().getAddress());
            accountLocation.put("Address2",accountInfo.getAccountLocation().getAddress2());
            accountLocation.put("City",accountInfo.getAccountLocation().getCity());
            accountLocation.put("State",accountInfo.getAccountLocation().getState());
            accountLocation.put("Country",accountInfo.getAccountLocation().getCountry());  accountLocation.put("Zip Code", accountInfo.getAccountLocation().getZip());

            appdict.drawRows(accountLocation, detailContentLayout2);
            // The location row starts hidden with its arrow deselected, so it opens only through
            // the click listener.
            detailContentLayout2.setVisibility(View.GONE);
            collapseImageView1.setSelected(false);


            headerLayout1.setTag(R.string.label_table, detailContentLayout2);
            headerLayout1.setTag(R.string.label_image, collapseImageView1);

            headerLayout1.setOnClickListener(headerLayoutClickListener);

            detailContentLayout.addView(accountLocationView);


        } else {
            detailContentLayout.addView(appdict.getNoInfoTextView());
        }

        contentLayout.removeAllViews();
        contentLayout.addView(convertView);

    }

    /**
     * Draws one collapsible row per contact, titled by the representative's name, under a
     * caller-supplied section title. The first contact starts open and the rest start collapsed. A
     * null or empty list shows the placeholder.
     */
    private void setContactInformation(String headerTitle, ArrayList<CPrimaryContactInformation> conatcatInfo)
    {
        View convertView = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal detail_contact = (WFTextViewNormal) convertView.findViewById(R.id.detail_contact);
        LinearLayout detailContentLayout = (LinearLayout) convertView.findViewById(R.id.detailContent);
        detailContentLayout.setPadding(16, 16, 16, 16);
        detail_contact.setText(headerTitle);
        convertView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        detail_contact.setPadding(0,appdict.dpToPx(8),0,appdict.dpToPx(8));
        if (conatcatInfo!=null && conatcatInfo.size()>0)
        {
            for (int i = 0; i <conatcatInfo.size(); i++) {

                View detailHideView = inflater.inflate(R.layout.header_layout, null, false);
                RelativeLayout headerLayout = (RelativeLayout) detailHideView
                        .findViewById(R.id.personalHeaderLayout);
                WFTextViewNormal detail_contact1 = (WFTextViewNormal) detailHideView.findViewById(R.id.detail_contact);
                LinearLayout detailContentLayout1 = (LinearLayout) detailHideView.findViewById(R.id.detailContent);
                ImageView collapseImageView = (ImageView) detailHideView.findViewById(R.id.collapseImageView);
                collapseImageView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                headerLayoutParams.setMargins(0, 0, 0, paddingBottom);
                headerLayout.setLayoutParams(headerLayoutParams);
                headerLayout.setBackgroundResource(R.drawable.details_item_bg);
                detail_contact1.setText("Account Information");
                // The representative name is set last, so it is the text the header shows.
                detail_contact1.setText(conatcatInfo.get(i).getRepresentativeName());
                detail_contact1.setTextColor(ContextCompat.getColor(this,android.R.color.black));
                LinkedHashMap<String, String> contactInformationList = new LinkedHashMap<>();

                contactInformationList.put("Representative Name", conatcatInfo.get(i).getRepresentativeName());
                contactInformationList.put("Designation", conatcatInfo.get(i).getDesignation());
                contactInformationList.put("Work Phone", conatcatInfo.get(i).getWorkPhone());
                contactInformationList.put("Mobile Number", conatcatInfo.get(i).getMobileNumber());

                contactInformationList.put("Email", conatcatInfo.get(i).getEmail());
                appdict.drawRows(contactInformationList, detailContentLayout1);
                // Only the first contact is recorded as open, which keeps the rule of one open
                // body at a time.
                if (i==0)
                {
                    collapseClickedView = collapseImageView;
                    collapseImageView.setSelected(true);
                    visibleLinearLayout = detailContentLayout1;
                }
                else
                {
                    detailContentLayout1.setVisibility(View.GONE);
                    collapseImageView.setSelected(false);
                }




                headerLayout.setTag(R.string.label_table, detailContentLayout1);
                headerLayout.setTag(R.string.label_image, collapseImageView);

                headerLayout.setOnClickListener(headerLayoutClickListener);

                detailContentLayout.addView(detailHideView);

            }

        }
        else
        {
            detailContentLayout.addView(appdict.getNoInfoTextView());
        }
        contentLayout.removeAllViews();
        contentLayout.addView(convertView);
    }

    /**
     * Draws one row holding the invoice's comment inside a card. A null invoice shows the
     * placeholder instead.
     */
    private void setComments(CInvoice comments) {
        View convertView = inflater.inflate(R.layout.header_layout, null, false);
        WFTextViewNormal detail_contact = (WFTextViewNormal) convertView.findViewById(R.id.detail_contact);
        LinearLayout detailContentLayout = (LinearLayout) convertView.findViewById(R.id.detailContent);
        detailContentLayout.setBackgroundResource(R.drawable.cardview_layout_bg);
        detail_contact.setText(getResources().getString(R.string.comments));
        convertView.findViewById(R.id.collapseImageView).setVisibility(View.GONE);
        detail_contact.setPadding(0,appdict.dpToPx(8),0,appdict.dpToPx(8));
        if (comments != null) {
            LinkedHashMap<String, String> commentsList = new LinkedHashMap<>();
            // The key "CommentsClientsVendors" is passed to drawRows as the row key, like the
            // labels used by the other sections.
            commentsList.put("CommentsClientsVendors", comments.getComment());
            appdict.drawRows(commentsList, detailContentLayout);
        } else {
            detailContentLayout.addView(appdict.getNoInfoTextView());
        }

        contentLayout.removeAllViews();
        contentLayout.addView(convertView);
    }

    /**
     * super.onClick runs first so that clicks handled by the base activity still work. Each menu
     * case moves the highlight and closes the drawer, then redraws contentLayout only when the
     * response has already been parsed.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The detail back button closes this screen.
            case R.id.btn_actionbar_detail_back:
                finish();
                break;
            case R.id.detail_comments:
                resetSideMenu(v);
                if (clientDetailBean != null) {
                    setComments(clientDetailBean.getResult().getInvoice());
                }

                break;
            case R.id.detail_business_info:
                resetSideMenu(v);
                if (clientDetailBean != null) {
                    setBusinessInformation(clientDetailBean.getResult().getBusinessInformation());
                }

                break;
            case R.id.detail_account_info:
                resetSideMenu(v);
                if (clientDetailBean != null) {
                    setAccountInformation(clientDetailBean.getResult().getAccountInformation());
                }
                break;
            case R.id.detail_primary_contact:
                resetSideMenu(v);
                if (clientDetailBean != null) {
                    setContactInformation("Contact Information", clientDetailBean.getResult().getPrimaryContactInformation());
                }
                break;
            case R.id.detail_attachement:
                resetSideMenu(v);
                if (clientDetailBean != null) {
                    setAttachmentDetails(clientDetailBean.getResult().getAttachment());
                }

                break;
            case R.id.detail_timesheet_tasks:
                resetSideMenu(v);
                if (clientDetailBean != null) {
                    setTimeSheetTasksDetails(clientDetailBean.getResult().getTimesheetTasks());
                }

                break;
            case R.id.detail_jobs:
                resetSideMenu(v);
                if (clientDetailBean != null) {
                    setJobsDetails(clientDetailBean.getResult().getJobs());
                }

                break;
            case R.id.detail_activity:
                resetSideMenu(v);
                if (clientDetailBean != null) {
                    setActivityDetails(clientDetailBean.getResult().getActivity());
                }
                break;
            case R.id.employee_name:
                // The header's phone: a client's contact number or a vendor's primary contact.
                // ACTION_DIAL only prefills the dialer and places no call.
                String phone = clientDetail != null ? clientDetail.getContactNumber() : vendorDetail.primaryContact;
                // A null or empty number leaves the tap with no effect.
                if (!TextUtils.isEmpty(phone)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + phone)));
                }
                break;

            default:
                break;
        }


    }

    /**
     * Clears the highlight on the entry recorded in mActiveViewId, highlights the tapped view,
     * records its id and closes the drawer. Tapping the current entry again clears it and then
     * selects it, so it stays highlighted. mActiveViewId must name a TextView that findViewById
     * can find, or prevView is null.
     */
    private void resetSideMenu(View v) {
        TextView prevView = (TextView) findViewById(mActiveViewId);
        prevView.setSelected(false);
        v.setSelected(true);
        mActiveViewId = v.getId();
        mDrawerLayout.closeDrawers();
    }
}
