/*
 * Shows the user's files, grouped by directory, in a list with a right-hand drawer of directory
 * entries and per-file swipe actions. fetchFiles posts the user and company ids and stores the
 * parsed JSON in filesListJson. It then calls setSideMenu to rebuild the drawer and simulates a
 * click on the All Directory entry, which flattens every owner folder into one list. Tapping a
 * drawer entry lists that folder through setFilesList and records currentFolderName and
 * currentFolderId, which the directory share, rename and permission actions in onClick later read.
 * Renaming goes from showFileRenameDialog to renameFile, with the renamingFolder flag choosing
 * file or folder. The result dialog's OK button fetches the list again.
 */
package com.garledor.app.workforce;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.app.workforce.adapters.FilesAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.FileBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.widgets.LoadMoreListView;
import com.garledor.app.workforce.widgets.SwipeListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Drawer and list state lives in the fields below and is rebuilt from filesListJson after each
 * fetch.
 */
public class FilesActivity extends WorkForceActivity {
    /**
     * Counter for the view ids given to generated drawer entries. setSideMenu resets it to 1 and
     * adds one per entry, so a drawer with four entries uses ids 1 to 4.
     */
    int fileId = 1;
    /**
     * Passed to the fetch callback to control its progress display. refreshData clears it for
     * pull-to-refresh, and each successful response sets it back to true.
     */
    boolean showProgress = true;
    /**
     * Static, so it is shared by every instance of this activity; each pull-to-refresh sets it to
     * true.
     */
    public static boolean refreshList = true;
    float currentOffset = 0, currentDegree = 0;
    private final float MENU_BUTTON_ROTATE_ANGLE = 180, MENU_BUTTON_ANIM_TIME = 250;
    WorkForceApplication workApplication;
    @BindView(R.id.empty_view)
    TextView emptyView;
    AppDict appDict;
    CustomizedDialog alertDialog;
    RelativeLayout titleLayout;
    TextView tvDirectoryTitle;
    SwipeListView lvFiles;
    /**
     * Drawer sections for owned folders, shared directories and shared files. setSideMenu keeps
     * each section's first child and replaces the rest.
     */
    LinearLayout ownerDirectoryLayout, sharedDirectoryLayout, sharedFilesLayout;
    LayoutInflater inflater;
    /**
     * Id of the drawer view currently shown as selected; it starts at the All Directory entry and
     * is updated by resetSideMenu.
     */
    private int mActiveViewId;
    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Parsed server response. A top-level key whose value is an array is an owned folder. A key
     * whose value is an object holds named arrays; "shared_file" and "shared_directory" are the
     * keys placed in the drawer.
     */
    JsonObject filesListJson;
    FilesAdapter filesAdapter;
    float screenWidth;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText searchEdit;
    /**
     * Set when a folder is opened and read by the directory share, rename and permission actions
     * in onClick.
     */
    String currentFolderName, currentFolderId;
    /**
     * Chooses folder over file in the rename dialog and request. It is set by the drawer rename
     * action and cleared on cancel or once the request is queued.
     */
    boolean renamingFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files_list);
        ButterKnife.bind(this);
        appDict = new AppDict(this);
        workApplication = (WorkForceApplication) getApplication();
        // Phones are locked to portrait; tablets keep the default orientation behaviour.
        if (!appDict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setActionBar("Files", false);
        setActionBarMenu((ScrollView) findViewById(R.id.menuScroll));
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarBack.setVisibility(View.VISIBLE);
        actionBarHome.setVisibility(View.VISIBLE);
        // The home button toggles the right-hand drawer open or closed.
        actionBarHome.setOnClickListener(v -> {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        // Views must be looked up before fetchFiles, because the response handler uses
        // swipeRefreshLayout, the drawer sections and the list.
        initializeViews();
        fetchFiles();
    }

    public void initializeViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        tvDirectoryTitle = (TextView) findViewById(R.id.tv_directory_title);
        lvFiles = (SwipeListView) findViewById(R.id.list_files);
        ownerDirectoryLayout = (LinearLayout) findViewById(R.id.owner_directory_layout);
        sharedDirectoryLayout = (LinearLayout) findViewById(R.id.shared_directory_layout);
        sharedFilesLayout = (LinearLayout) findViewById(R.id.shared_files_layout);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The All Directory entry starts selected, and its clicks go to this activity's onClick.
        mActiveViewId = R.id.tv_all_directory;
        findViewById(mActiveViewId).setSelected(true);
        findViewById(mActiveViewId).setOnClickListener(this);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Swipe actions take three quarters of the screen width, e.g. 1080 px wide gives 810 px.
        lvFiles.setRightViewWidth((int) (screenWidth * 3 / 4));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.take_a_tour_blue, R.color.color_gray_light, R.color.phone_email_hyperlink_color);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        // Everything arrives in one fetch, so a load-more request is marked complete straight away
        // without loading anything.
        lvFiles.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void loadMoreData() {
                lvFiles.loadMoreComplete();
            }

            @Override
            public void onScrollStopped() {
            }

            @Override
            public void onScrollStart() {
            }
        });
        // The search field is a list header, so it scrolls with the files and disappears with the
        // list when the folder is empty.
        View view = inflater.inflate(R.layout.search_list_item, null);
        lvFiles.addHeaderView(view);
        searchEdit = (EditText) view.findViewById(R.id.searchLayout);
        searchEdit.setHint("Search here...");
        searchEdit.addTextChangedListener(listSearchTextWatcher);
    }


    /**
     * Must run after filesListJson is set. Each entry's label is its key followed by the item
     * count in brackets, e.g. key "Reports" holding three files gives "Reports (3)".
     */
    public void setSideMenu() throws JsonParseException {
        // Ids restart at 1 on every rebuild, so a refresh reuses the same ids for the new entries.
        fileId = 1;
        // Counts down to index 1 so removals don't shift the indexes still to visit, and child 0
        // of each section is kept.
        for (int idx = ownerDirectoryLayout.getChildCount() - 1; idx > 0; idx--) {
            ownerDirectoryLayout.removeViewAt(idx);
        }
        for (int idx = sharedDirectoryLayout.getChildCount() - 1; idx > 0; idx--) {
            sharedDirectoryLayout.removeViewAt(idx);
        }
        for (int idx = sharedFilesLayout.getChildCount() - 1; idx > 0; idx--) {
            sharedFilesLayout.removeViewAt(idx);
        }

        for (Map.Entry<String, JsonElement> entry : filesListJson.entrySet()) {
            // An array at the top level is an owned folder, placed in the owner section.
            if (filesListJson.get(entry.getKey()) instanceof JsonArray) {
                View view = inflater.inflate(R.layout.side_menu_item, null, false);
                view.setPadding(appDict.dpToPx(12), appDict.dpToPx(12), appDict.dpToPx(12), appDict.dpToPx(12));
                ((TextView) view.findViewById(R.id.textItem)).setText(entry.getKey() + " (" + filesListJson.get(entry.getKey()).getAsJsonArray().size() + ")");
                view.setId(fileId);
                // The plain tag holds the JSON key used to find the folder's array again on click;
                // the is_shared tag marks it as owned.
                view.setTag(entry.getKey());
                view.setTag(R.string.is_shared, false);
                // Opening an owned folder unlocks the drawer, so the directory actions become
                // reachable.
                view.setOnClickListener(v -> {
                    TextView tv = (TextView) v;
                    tvDirectoryTitle.setText(tv.getText().toString());
                    resetSideMenu(v);
                    currentFolderName = v.getTag().toString();
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                    setFilesList(filesListJson.getAsJsonArray(currentFolderName));
                });
                ownerDirectoryLayout.addView(view);
                fileId++;
            } else if (filesListJson.get(entry.getKey()) instanceof JsonObject) {
                JsonObject jsonObject = filesListJson.get(entry.getKey()).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry2 : jsonObject.entrySet()) {
                    if (jsonObject.get(entry2.getKey()) instanceof JsonArray) {
                        View view = inflater.inflate(R.layout.side_menu_item, null, false);
                        ((TextView) view.findViewById(R.id.textItem)).setText(entry2.getKey() + " (" + jsonObject.get(entry2.getKey()).getAsJsonArray().size()
                                + ")");
                        view.setId(fileId);
                        view.setTag(R.string.is_shared, true);
                        view.setTag(R.string.shared_object, entry.getKey());
                        view.setTag(entry2.getKey());
                        view.setOnClickListener(v -> {
                            TextView tv = (TextView) v;
                            tvDirectoryTitle.setText(tv.getText().toString());
                            resetSideMenu(v);
                            currentFolderName = v.getTag().toString();
                            // Folders in the shared_file group lock the drawer closed. A shared
                            // directory unlocks it only when its first file has isOwner "1", so an
                            // empty shared directory stays locked.
                            if (v.getTag(R.string.shared_object).toString().equals("shared_file")) {
                                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                            } else {
                                if (filesListJson.getAsJsonObject(v.getTag(R.string.shared_object).toString())
                                        .getAsJsonArray(currentFolderName).size() > 0 &&
                                        filesListJson.getAsJsonObject(v.getTag(R.string.shared_object).toString())
                                                .getAsJsonArray(currentFolderName).get(0).getAsJsonObject().get("isOwner")
                                                .getAsString().equals("1")) {
                                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                                } else {
                                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                                }
                            }
                            // The array is found through both tags: the outer group key, then the
                            // folder key.
                            setFilesList(filesListJson.getAsJsonObject(v.getTag(R.string.shared_object).toString()).getAsJsonArray(currentFolderName));
                        });
                        // Only the shared_file and shared_directory groups are added to a section,
                        // and each section is made visible once it gets an entry. Entries from
                        // other object keys are built but not added, though they still take an id.
                        if (entry.getKey().equals("shared_file")) {
                            sharedFilesLayout.setVisibility(View.VISIBLE);
                            sharedFilesLayout.addView(view);
                        } else if (entry.getKey().equals("shared_directory")) {
                            sharedDirectoryLayout.setVisibility(View.VISIBLE);
                            sharedDirectoryLayout.addView(view);
                        }
                        fileId++;
                    }
                }
            }
        }

        // A child count of 1 means only the kept first child remains, so the section is hidden.
        if (sharedDirectoryLayout.getChildCount() == 1)
            sharedDirectoryLayout.setVisibility(View.GONE);
        if (sharedFilesLayout.getChildCount() == 1)
            sharedFilesLayout.setVisibility(View.GONE);
    }

    /**
     * Posts the user and company ids to the file list endpoint. On success it replaces
     * filesListJson, rebuilds the drawer and shows All Directory.
     */
    public void fetchFiles() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        RetrofitRestClient.getRetrofitApi().filesModule(appDict.GET_FILES_LIST, params).enqueue(new CustomRetrofitCallback<ResponseBody>(this, showProgress) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Restores the default so the next fetch shows progress again after a
                    // pull-to-refresh turned it off.
                    FilesActivity.this.showProgress = true;
                    // Stops the pull-to-refresh spinner whether or not the parse below succeeds.
                    swipeRefreshLayout.setRefreshing(false);
                    JsonParser parser = new JsonParser();
                    filesListJson = null;
                    // The cast throws if the root is not a JSON object; any such error lands in
                    // the catch and shows the parse-error message.
                    filesListJson = (JsonObject) parser.parse(response.body().string());
                    setSideMenu();
                    // Simulating the click resets the selection and list to All Directory after
                    // every fetch, including refreshes and the refetch after a rename.
                    FilesActivity.this.onClick(findViewById(R.id.tv_all_directory));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppDict.showMessage(FilesActivity.this, getResources().getString(R.string.data_parse_error));
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure shows the same data-parse-error message as a bad response.
                AppDict.showMessage(FilesActivity.this, getResources().getString(R.string.data_parse_error));
            }
        });
    }

    /**
     * The fileId parameter is the server id of the file or folder, not the drawer counter field of
     * the same name.
     */
    public void renameFile(String fileName, String fileId) {
        // The endpoint and parameter names both follow renamingFolder: file_name and file_id for
        // files, rename_folder_name and rename_folder_id for folders.
        String url = renamingFolder ? appDict.RENAME_FOLDER : appDict.RENAME_FILE;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", workApplication.getUserId_2());
        params.put("company_id", workApplication.getCompanyId());
        if (!renamingFolder) {
            params.put("file_name", fileName);
            params.put("file_id", fileId);
        } else {
            params.put("rename_folder_name", fileName);
            params.put("rename_folder_id", fileId);
        }

        // renamingFolder is cleared before the response arrives
        final boolean folderRename = renamingFolder;
        RetrofitRestClient.getRetrofitApi().filesModule(url, params).enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject;
                    // File responses carry their message under "file" and folder responses under
                    // "folder". Action 0 makes the message's OK button fetch the list again.
                    if (!folderRename) {
                        jsonObject = new JSONObject(response.body().string());
                        FilesActivity.this.showMessage(jsonObject.getJSONObject("file").getString("message"), 0);
                    } else {
                        jsonObject = new JSONObject(response.body().string());
                        FilesActivity.this.showMessage(jsonObject.getJSONObject("folder").getString("message"), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppDict.showMessage(FilesActivity.this, getResources().getString(R.string.data_parse_error));
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                AppDict.showMessage(FilesActivity.this, getResources().getString(R.string.data_parse_error));
            }
        });
        // Cleared once the request is queued; the callback uses the folderRename copy instead.
        renamingFolder = false;
    }

    /**
     * Turns one folder's array into FileBeans, switches between list and empty view, and gives the
     * list a new adapter with its swipe-action handler.
     */
    public void setFilesList(JsonArray filesList) {
        ArrayList<FileBean> files = new ArrayList<FileBean>();
        FileBean fileBean;
        // The folder id comes from the first file's dir_id, so opening an empty folder leaves
        // currentFolderId at its previous value.
        if (filesList.size() > 0)
            currentFolderId = filesList.get(0).getAsJsonObject().get("dir_id").getAsString();
        for (int i = 0; i < filesList.size(); i++) {
            JsonObject jsonObject = filesList.get(i).getAsJsonObject();
            fileBean = new FileBean();
            fileBean.fileId = jsonObject.get("file_id").getAsString();
            fileBean.dirId = jsonObject.get("dir_id").getAsString();
            fileBean.name = jsonObject.get("original_name").getAsString();
            fileBean.originalName = jsonObject.get("name").getAsString();
            fileBean.createdOn = jsonObject.get("created").getAsString();
            fileBean.createdBy = jsonObject.get("created_name").getAsString();
            fileBean.size = jsonObject.get("filesize").getAsString();
            fileBean.extension = jsonObject.get("extension").getAsString();
            // isOwner becomes true only for a numeric 1; any other number leaves the FileBean's
            // own value.
            if (jsonObject.get("isOwner").getAsInt() == 1)
                fileBean.isOwner = true;
            fileBean.path = jsonObject.get("download").getAsString();
            files.add(fileBean);
        }
        // An empty folder hides the whole refresh layout, search header included, and shows the
        // empty view.
        if (files.isEmpty()) {
            swipeRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        filesAdapter = new FilesAdapter(this, lvFiles.getRightViewWidth(), files, (view, position, fileId, fileName) -> {
            switch (view.getId()) {
                case R.id.rename_file:
                    // Only the last extension is stripped before editing, e.g. "report.v2.pdf"
                    // becomes "report.v2", and a name with no dot is passed whole.
                    showFileRenameDialog(fileName.lastIndexOf(".") < 0 ? fileName : fileName.substring(0, fileName.lastIndexOf(".")), fileId);
                    break;
                // Share, permission and email actions all open FileShareActivity with the file id;
                // the request_for extra tells them apart.
                case R.id.share_file:
                    Intent intent = new Intent(FilesActivity.this, FileShareActivity.class);
                    intent.putExtra("file_id", fileId);
                    intent.putExtra("request_for", "file_share");
                    startActivity(intent);
                    break;
                case R.id.permission_file:
                    intent = new Intent(FilesActivity.this, FileShareActivity.class);
                    intent.putExtra("file_id", fileId);
                    intent.putExtra("request_for", "file_permission");
                    startActivity(intent);
                    break;
                case R.id.email_file:
                    intent = new Intent(FilesActivity.this, FileShareActivity.class);
                    intent.putExtra("file_id", fileId);
                    intent.putExtra("request_for", "email_share");
                    startActivity(intent);
                    break;
            }
            // Closes the swiped row after any action.
            lvFiles.hiddenCurrentView();
        });
        lvFiles.setAdapter(filesAdapter);
    }

    /**
     * Moves the selected state from the previously active drawer view to v and closes the drawer.
     * The null check covers an old id that no view carries any more after a rebuild.
     */
    private void resetSideMenu(View v) {
        if (findViewById(mActiveViewId) != null)
            ((TextView) findViewById(mActiveViewId)).setSelected(false);
        v.setSelected(true);
        mActiveViewId = v.getId();
        mDrawerLayout.closeDrawers();
    }

    /**
     * Lists the files of every top-level array, which are the owned folders; shared groups held in
     * objects are left out. The drawer is locked closed because no single folder is selected.
     */
    public void setAllDirectory() throws JsonParseException {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        Set<Map.Entry<String, JsonElement>> entrySet = filesListJson.entrySet();
        ArrayList<FileBean> files = new ArrayList<FileBean>();
        FileBean fileBean;
        int countItems = 0;
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            if (filesListJson.get(entry.getKey()) instanceof JsonArray) {
                JsonArray filesList = filesListJson.getAsJsonArray(entry.getKey());
                // Adds each folder's size, e.g. folders of 3 and 2 files give "All Directory (5)"
                // on both the drawer entry and the title.
                countItems = countItems + filesList.size();
                for (int i = 0; i < filesList.size(); i++) {
                    JsonObject jsonObject = filesList.get(i).getAsJsonObject();
                    fileBean = new FileBean();
                    fileBean.fileId = jsonObject.get("file_id").getAsString();
                    fileBean.dirId = jsonObject.get("dir_id").getAsString();
                    fileBean.name = jsonObject.get("original_name").getAsString();
                    fileBean.originalName = jsonObject.get("name").getAsString();
                    fileBean.createdOn = jsonObject.get("created").getAsString();
                    fileBean.createdBy = jsonObject.get("created_name").getAsString();
                    fileBean.size = jsonObject.get("filesize").getAsString();
                    fileBean.extension = jsonObject.get("extension").getAsString();
                    if (jsonObject.get("isOwner").getAsInt() == 1)
                        fileBean.isOwner = true;
                    fileBean.path = jsonObject.get("download").getAsString();
                    files.add(fileBean);
                }
            }
        }
        if (files.isEmpty()) {
            swipeRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_all_directory)).setText("All Directory (" + countItems + ")");
        tvDirectoryTitle.setText("All Directory (" + countItems + ")");
        filesAdapter = new FilesAdapter(this, lvFiles.getRightViewWidth(), files, (view, position, fileId, fileName) -> {
            switch (view.getId()) {
                case R.id.rename_file:
                    showFileRenameDialog(fileName.lastIndexOf(".") < 0 ? fileName : fileName.substring(0, fileName.lastIndexOf(".")), fileId);
                    break;
                case R.id.share_file:
                    Intent intent = new Intent(FilesActivity.this, FileShareActivity.class);
                    intent.putExtra("file_id", fileId);
                    intent.putExtra("request_for", "file_share");
                    startActivity(intent);
                    break;
                case R.id.permission_file:
                    intent = new Intent(FilesActivity.this, FileShareActivity.class);
                    intent.putExtra("file_id", fileId);
                    intent.putExtra("request_for", "file_permission");
                    startActivity(intent);
                    break;
                case R.id.email_file:
                    intent = new Intent(FilesActivity.this, FileShareActivity.class);
                    intent.putExtra("file_id", fileId);
                    intent.putExtra("request_for", "email_share");
                    startActivity(intent);
                    break;
            }
            lvFiles.hiddenCurrentView();
        });
        lvFiles.setAdapter(filesAdapter);
    }

    /**
     * Reads renamingFolder to choose the header and hint, so callers set it first. Blank or
     * whitespace-only input shows an error and keeps the dialog open.
     */
    public void showFileRenameDialog(String fName, String fId) {
        // alertDialog is shared with showMessage; whichever dialog was built last is the one the
        // field refers to.
        alertDialog = new CustomizedDialog(this, R.layout.popup_comments);
        TextView tv_header = (TextView) alertDialog.findViewById(R.id.txt_DialogHeader);
        final EditText fileName = (EditText) alertDialog.findViewById(R.id.label_tags);
        TextView btOk = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        TextView btCancel = (TextView) alertDialog.findViewById(R.id.btn_cancel);
        if (!renamingFolder) {
            tv_header.setText("Rename File");
            fileName.setHint("File Name");
        } else {
            tv_header.setText("Rename Directory");
            fileName.setHint("Directory Name");
        }
        fileName.setMinEms(1);
        fileName.setMaxLines(1);
        fileName.setText(fName);
        btOk.setText("Rename");
        btCancel.setOnClickListener(v -> {
            // Cancelling clears the folder flag so a later file rename is not sent as a folder
            // rename.
            renamingFolder = false;
            alertDialog.dismiss();
        });
        btOk.setOnClickListener(v -> {
            String fileNameStr = fileName.getText().toString().trim();
            if (!fileNameStr.equals("")) {
                alertDialog.dismiss();
                renameFile(fileNameStr, fId);
            } else {
                fileName.setError("Required");
            }
        });
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The base activity handles the click first; the cases below cover this screen's own
        // views.
        super.onClick(v);
        switch (v.getId()) {
            // Reached by user taps and by the simulated click after each fetch.
            case R.id.tv_all_directory:
                resetSideMenu(v);
                try {
                    setAllDirectory();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while flattening, such as a missing key, leaves the previous
                    // adapter in place and only resets the title to a zero count.
                    tvDirectoryTitle.setText("All Directory (0)");
                }
                break;
            case R.id.tv_share:
                Intent intent = new Intent(FilesActivity.this, FileShareActivity.class);
                // Directory share and permission pass currentFolderId as share_folder_id, so they
                // act on the most recently opened folder.
                intent.putExtra("share_folder_id", currentFolderId);
                intent.putExtra("request_for", "directory_share");
                startActivity(intent);
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_rename:
                // The flag must be set before the dialog is built, because the dialog reads it for
                // its header.
                renamingFolder = true;
                showFileRenameDialog(currentFolderName, currentFolderId);
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_permissions:
                intent = new Intent(FilesActivity.this, FileShareActivity.class);
                intent.putExtra("share_folder_id", currentFolderId);
                intent.putExtra("request_for", "directory_permission");
                startActivity(intent);
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
        }
    }

    /**
     * Action 0 fetches the list again when OK is pressed, action 1 closes the activity, and any
     * other value only dismisses the dialog.
     */
    private void showMessage(String msg, int action) {
        alertDialog = new CustomizedDialog(this, R.layout.popup_msg);
        ((TextView) alertDialog.findViewById(R.id.label_tags)).setText(msg);
        ((TextView) alertDialog.findViewById(R.id.btn_Dialog_ok)).setOnClickListener(v -> {
            alertDialog.dismiss();
            if (action == 0) {
                fetchFiles();
            } else if (action == 1) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Attached to the search header field; it filters whichever adapter is current.
     */
    TextWatcher listSearchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Every change re-filters the current adapter with the full search text; before the
            // first list arrives there is nothing to filter.
            if (filesAdapter != null)
                filesAdapter.getFilter().filter(arg0.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Pull-to-refresh fetches with the progress display off, since the refresh spinner is already
     * showing.
     */
    public void refreshData() {
        refreshList = true;
        showProgress = false;
        fetchFiles();
    }
}
