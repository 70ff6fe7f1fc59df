/*
 * Shows and saves a base URL kept under the "url" key of the default shared preferences. onCreate
 * fills the text field with the stored value, or with AppDict.IMAGE_URL when nothing non-blank is
 * stored. Tapping save writes the field and reads it back; on a match it copies the value into the
 * static AppDict.IMAGE_URL and shows a confirmation dialog whose OK button closes the screen.
 * Phones are held in portrait, while tablets keep free rotation.
 */
package com.garledor.app.workforce;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garledor.app.workforce.views.CustomizedDialog;

public class UrlSettingActivity extends Activity implements View.OnClickListener{

    SharedPreferences sPreference;
    SharedPreferences.Editor editor;
    EditText urlEditText;
    TextView saveBtn;
    AppDict appdict;
    CustomizedDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        appdict = new AppDict(UrlSettingActivity.this);
        sPreference = PreferenceManager.getDefaultSharedPreferences(UrlSettingActivity.this);

        urlEditText = (EditText) findViewById(R.id.urlString);
        saveBtn = (TextView) findViewById(R.id.saveBtn);
        if (!appdict.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // getUrl returns null until a value has been saved, so the null check must come before
        // trim.
        if (getUrl() != null && !getUrl().trim().equals("")) {
            urlEditText.setText(getUrl());
        } else {
            urlEditText.setText(AppDict.IMAGE_URL);
        }

        saveBtn.setOnClickListener(UrlSettingActivity.this);
    }

    /**
     * Null or blank input leaves the stored value as it was. commit still runs in that case and
     * writes synchronously on the calling thread.
     */
    public final void setUrl(String data) {
        //sharedpreference editor for writing data to preferences
        editor = sPreference.edit();
        if (data != null && !data.trim().equals("")) {
            editor.putString("url", data);
        }
        editor.commit();
    }

    public final String getUrl() {
        // The null default means callers get null, not an empty string, when no URL was ever
        // saved.
        return sPreference.getString("url", null);
    }

    private void showMessage(Context context, String msg) {
        alertDialog = new CustomizedDialog(context, R.layout.popup_msg);
        TextView mesage = (TextView) alertDialog.findViewById(R.id.label_tags);
        mesage.setText(msg);

        TextView tv_toast = (TextView) alertDialog.findViewById(R.id.btn_Dialog_ok);
        tv_toast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // finish closes this screen once the message is acknowledged, so a successful save
                // ends the settings flow.
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBtn:
                // The text is saved untrimmed; trim is used only to test whether it is blank.
                String url = urlEditText.getText().toString();
                if (url != null && !url.trim().equals("")) {
                    setUrl(url);
                    // Reading the value back and comparing it to the field, ignoring case,
                    // confirms the commit took effect before IMAGE_URL is replaced. For example,
                    // typing abc stores abc, the read-back equals the field, and the dialog then
                    // shows abc.
                    if (getUrl() != null && getUrl().equalsIgnoreCase(urlEditText.getText().toString())) {
                        AppDict.IMAGE_URL = getUrl();
                        showMessage(UrlSettingActivity.this, "You have successfully set the URL to \n"+getUrl());
                    }
                } else {
                    // Text that is empty after trimming, such as spaces only, is not saved; the
                    // field shows an error instead.
                    urlEditText.setError("Enter url");
                }

                break;
        }
    }
}
