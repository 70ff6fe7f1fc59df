/*
 * Builds the request body from the field map and file list, sends it on the background thread
 * through the OkHttp client that RetrofitRestClient shares, and returns the raw response text. The
 * body is multipart when at least one file is usable and a URL-encoded form otherwise. The dialog
 * made in onPreExecute is the only state shared with onPostExecute, which dismisses it.
 */
package com.garledor.app.workforce.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.garledor.app.workforce.R;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CustomizedDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts its fields, and the files of the list under their upload keys, to a server address in the
 * background, and hands the answer's text to onPostExecute (null when the call failed). Shows a
 * loading dialog meanwhile unless the progress bar is turned off.
 */
public class WorkForceTaskNew extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final String url;
    private final HashMap<String, String> params;
    private final ArrayList<FileDetailsBean> files;
    /**
     * Read only in onPreExecute, so it must be set before execute() to matter.
     */
    private boolean progressBarVisible = true;
    private CustomizedDialog progress;

    public WorkForceTaskNew(Context context, String url, HashMap<String, String> params,
                            ArrayList<FileDetailsBean> files) {
        this.context = context;
        this.url = url;
        // A null map becomes empty so body() can loop without checks; files may stay null.
        this.params = params == null ? new HashMap<>() : params;
        this.files = files;
    }

    public void setProgressBarVisibility(boolean visible) {
        progressBarVisible = visible;
    }

    @Override
    protected void onPreExecute() {
        // With any other context, or a finishing Activity, no dialog is made and progress stays
        // null.
        if (progressBarVisible && context instanceof Activity && !((Activity) context).isFinishing()) {
            progress = new CustomizedDialog(context, R.layout.popup_progress);
            progress.setCancelable(false);
            progress.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            Request request = new Request.Builder().url(url).post(body()).build();
            // The response is closed after string() reads the whole body, and an error status
            // still returns its body text rather than null.
            try (Response response = RetrofitRestClient.getOkHttpClient().newCall(request).execute()) {
                return response.body() == null ? null : response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private RequestBody body() {
        boolean hasFiles = false;
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files != null) {
            for (FileDetailsBean file : files) {
                // An entry is skipped if it is null, has no path or its file no longer exists, so
                // two entries with one deleted file upload only the other.
                if (file != null && !TextUtils.isEmpty(file.getFilepath()) && new File(file.getFilepath()).exists()) {
                    File upload = new File(file.getFilepath());
                    String type = TextUtils.isEmpty(file.getFiletype()) ? "application/octet-stream" : file.getFiletype();
                    multipart.addFormDataPart(file.getUploadKey(), upload.getName(),
                            RequestBody.create(MediaType.parse(type), upload));
                    hasFiles = true;
                }
            }
        }
        // With no usable file the fields go out as a plain form; in both branches a null value is
        // sent as "".
        if (hasFiles) {
            for (Map.Entry<String, String> field : params.entrySet()) {
                multipart.addFormDataPart(field.getKey(), field.getValue() == null ? "" : field.getValue());
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : params.entrySet()) {
            form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        return form.build();
    }

    @Override
    protected void onPostExecute(String response) {
        // progress is null when no dialog was shown.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
