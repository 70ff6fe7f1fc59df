/*
 * Shows either a web page or an HTML string passed in the launching intent inside a WebView, and,
 * for files opened from the file list, adds a right-hand drawer of file actions. onCreate reads
 * the intent extras into fields first, then builds the toolbar, drawer and WebView, because
 * setActionBar and the WebView client read those fields. Drawer taps go through onClick either to
 * FileShareActivity or to the rename dialog. A confirmed name goes to renameFile, which starts a
 * FilesTask, and the task's onPostExecute shows the message from the server reply. Downloads
 * started inside the page are handed to another app through a view intent.
 */
package com.garledor.app.workforce;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.tasks.WorkForceTaskNew;
import com.garledor.app.workforce.views.CustomizedDialog;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WebViewActivity extends WorkForceActivity implements OnClickListener {
    WebView webView;
    AppDict appDict;
    /**
     * webdata holds the HTML shown when no link is given; it is only set when the description
     * extra is present.
     */
    String desc, announceTitle, webdata;
    ProgressBar progress;
    boolean notification, isFromFiles, isOwner;
    LayoutInflater inflater;
    /**
     * When non-null, this URL is loaded at start and is also where the first intercepted
     * navigation is sent.
     */
    String link = null;
    DrawerLayout mDrawerLayout;
    Handler handler;
    private Toolbar mToolbar;
    ImageView actionBarBack, actionBarDetailBack, actionBarHome;
    private WebViewClient client;
    WorkForceApplication workApplication;
    String fileId, fileName;
    boolean shouldSetTitle = false;
    /**
     * The last drawer slide offset and the icon angle it produced, carried between onDrawerSlide
     * calls so each animation starts where the previous one ended.
     */
    float currentOffset = 0, currentDegree = 0;
    private final float MENU_BUTTON_ROTATE_ANGLE = 180f;
    private final float MENU_BUTTON_ANIM_TIME = 250f;
    private static final int CLICK_ON_URL = 2;

    @SuppressLint({"SetJavaScriptEnabled", "RtlHardcoded"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragement_webview);

        desc = getIntent().getStringExtra("description");
        notification = getIntent().getBooleanExtra("notification",
                false);
        announceTitle = getIntent().getStringExtra("announcetitle");
        link = getIntent().getStringExtra("link");
        String title = getIntent().getStringExtra("title");
        shouldSetTitle = getIntent().getBooleanExtra("should_set_title", false);
        getIntent().getBooleanExtra("isDoc", false);
        isFromFiles = getIntent().getBooleanExtra("is_from_files", false);
        fileId = getIntent().getStringExtra("file_id");
        fileName = getIntent().getStringExtra("file_name");
        isOwner = getIntent().getBooleanExtra("is_owner", false);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        appDict = new AppDict(this);
        workApplication = (WorkForceApplication) getApplication();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        webView = (WebView) findViewById(R.id.webView1);
        TextView txtTitle = (TextView) findViewById(R.id.txt_Title_app);

        progress = (ProgressBar) findViewById(R.id.progressBar1);
        handler = new Handler();
        // Must run after mDrawerLayout is found and isFromFiles is read, because setActionBar
        // locks the drawer based on that flag.
        setActionBar();
        // Phones are held in portrait; only tablets may rotate.
        if (!appDict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (fileName != null) {
            // strip the extension, if there is one
            int dotIndex = fileName.lastIndexOf(".");
            // lastIndexOf keeps inner dots, so "report.final.pdf" becomes "report.final"; a name
            // with no dot is left unchanged.
            if (dotIndex >= 0) {
                fileName = fileName.substring(0, dotIndex);
            }
        }

        if (desc != null)
            webdata = desc;
        // Both titles may be set; when notification is true and announceTitle is non-null, it is
        // applied second and replaces the plain title.
        if (shouldSetTitle) {
            if (title != null)
                txtTitle.setText(title);
            if (notification && announceTitle != null)
                txtTitle.setText(announceTitle);
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        // Non-owners keep only the email action in the drawer.
        if (!isOwner) {
            findViewById(R.id.tv_share).setVisibility(View.GONE);
            findViewById(R.id.tv_rename).setVisibility(View.GONE);
            findViewById(R.id.tv_permissions).setVisibility(View.GONE);
        }

        client = new WebViewClient() {
            // The flag lives in this one client instance, so only the first intercepted navigation
            // is redirected to link; later ones load their own URL.
            boolean isChecked = false;

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the first redirect goes back to the original link
                if (!isChecked && link != null) {
                    view.loadUrl(link);
                    isChecked = true;
                } else {
                    view.loadUrl(url);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        };

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The icon turns half a turn as the drawer opens fully, so a slide offset of 0.5
                // gives 90 degrees.
                final float degree = MENU_BUTTON_ROTATE_ANGLE * slideOffset;

                RotateAnimation rotateAnim = new RotateAnimation(currentDegree,  //start
                        degree,                                                  //destination
                        Animation.RELATIVE_TO_SELF, 0.5f,                        //pivot:center
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // Duration scales with how far the drawer moved since the last callback: going
                // from 0.2 to 0.5 gives 250 × 0.3 = 75 ms.
                rotateAnim.setDuration((long) (MENU_BUTTON_ANIM_TIME * Math.abs(currentOffset - slideOffset)));
                rotateAnim.setInterpolator(new LinearInterpolator());
                rotateAnim.setFillAfter(true);                               //so that we don't need to remember the rotation status

                actionBarHome.startAnimation(rotateAnim);

                // Saved only after the animation starts, so the next call begins from this angle
                // and offset.
                currentOffset = slideOffset;
                currentDegree = degree;
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        final WebSettings settings = webView.getSettings();
        webView.setWebViewClient(client);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With no link, the description string is rendered as HTML; otherwise the URL is loaded.
        if (link == null) {
            webView.loadData(webdata, "text/html",
                    "utf-8");
        } else {
            webView.loadUrl(link);
        }

        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The MIME type is guessed from the URL's file name, and the URL is handed to any app
            // that can view that type.
            i.setDataAndType(Uri.parse(url), URLConnection.guessContentTypeFromName(url));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                AppDict.showMessage(WebViewActivity.this, "No app found to open this file");
            }
        });

    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_left:
                finish();
                break;
            case R.id.btn_actionbar_right:
                // The right-hand button toggles the drawer: it opens the drawer if closed,
                // otherwise closes it.
                if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                else
                    mDrawerLayout.closeDrawers();
                break;
            // The share, email and permission actions all open FileShareActivity with the same
            // file id; only the request_for value tells that screen which action to take.
            case R.id.tv_share:
                Intent i = new Intent(this, FileShareActivity.class);
                i.putExtra("file_id", fileId);
                i.putExtra("request_for", "file_share");
                startActivity(i);
                mDrawerLayout.closeDrawers();
                break;
            case R.id.tv_email:
                i = new Intent(this, FileShareActivity.class);
                i.putExtra("file_id", fileId);
                i.putExtra("request_for", "email_share");
                startActivity(i);
                mDrawerLayout.closeDrawers();
                break;
            case R.id.tv_permissions:
                i = new Intent(this, FileShareActivity.class);
                i.putExtra("file_id", fileId);
                i.putExtra("request_for", "file_permission");
                startActivity(i);
                mDrawerLayout.closeDrawers();
                break;
            case R.id.tv_rename:
                // Passes the name with its extension already stripped in onCreate.
                showFileRenameDialog(fileName, fileId);
                mDrawerLayout.closeDrawers();
                break;
        }
    }

    public void setActionBar() {
        application = (WorkForceApplication) getApplication();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView txtActionBarTitle = (TextView) findViewById(R.id.txt_actionbar_title);
        ImageView actionBarTitle = (ImageView) findViewById(R.id.iv_actionbar_title);
        actionBarBack = (ImageView) findViewById(R.id.btn_actionbar_left);
        actionBarDetailBack = (ImageView) findViewById(R.id.btn_actionbar_detail_back);
        actionBarHome = (ImageView) findViewById(R.id.btn_actionbar_right);

        txtActionBarTitle.setText("");
        actionBarTitle.setImageResource(R.drawable.header_logo);
        actionBarBack.setOnClickListener(this);
        // Only file views get the drawer button; other views hide it and lock the drawer closed,
        // so a swipe cannot open it either.
        if (isFromFiles) {
            actionBarHome.setImageResource(R.drawable.m_plus_icon);
            actionBarHome.setOnClickListener(this);
        } else {
            actionBarHome.setVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        actionBarDetailBack.setVisibility(View.GONE);
    }

    public void showFileRenameDialog(String name, String fileId) {
        // The comment popup layout is reused here as a single-line rename form.
        final CustomizedDialog alertDialog = new CustomizedDialog(this, R.layout.popup_comments);

        TextView heading = (TextView) alertDialog.findViewById(R.id.txt_DialogHeader);
        final EditText editFileName = (EditText) alertDialog.findViewById(R.id.label_tags);

        TextView btnOk = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btnCancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);

        heading.setText("Rename File");
        editFileName.setHint("File Name");
        editFileName.setMinEms(1);
        editFileName.setMaxLines(1);
        editFileName.setText(name);
        btnOk.setText("Rename");

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = editFileName.getText().toString().trim();
                // A blank or all-space name sets an error on the field and leaves the dialog open;
                // only a non-empty name dismisses it and starts the rename.
                if (!fileName.equals("")) {
                    alertDialog.dismiss();
                    renameFile(fileName, fileId);
                } else {
                    editFileName.setError("Required");
                }
            }
        });
        alertDialog.show();
    }

    public void renameFile(String fileName, String fileId) {
        // The request carries the signed-in user and company ids with the new name and the file
        // id.
        HashMap<String, String> hMap = new HashMap<String, String>();
        hMap.put("user_id", workApplication.getUserId_2());
        hMap.put("company_id", workApplication.getCompanyId());
        hMap.put("file_name", fileName);
        hMap.put("file_id", fileId);
        try {
            FilesTask taks = new FilesTask(this, appDict.RENAME_FILE, hMap, null);
            // The task type picks the branch in onPostExecute that parses the reply; it must be
            // set before execute.
            taks.setTaskType("rename_file");
            taks.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class FilesTask extends WorkForceTaskNew {
        public String taskType;

        public FilesTask(Context context, String wsMethodName, HashMap<String, String> hashmap, ArrayList<FileDetailsBean> filesList) {
            super(context, wsMethodName, hashmap, filesList);
            // Progress is shown from construction, before the request starts.
            setProgressBarVisibility(true);
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        @Override
        protected void onPostExecute(String result) {
            // The parent handles the result first, then this class reads the rename reply.
            super.onPostExecute(result);
            try {
                if (taskType.equals("rename_file")) {
                    // The reply must be a JSON object holding a "file" object with a "message"
                    // string; a missing key or bad JSON throws and is caught below, so no message
                    // is shown.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("file");
                    AppDict.showMessage(WebViewActivity.this, object.getString("message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
