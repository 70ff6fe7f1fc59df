/*
 * Displays the signed-in user's profile and lets the user view, replace and upload their photo.
 * onCreate binds views through ButterKnife and fills every field from the login info held by the
 * application. It then starts a separate sign-in to a Jasper server and saves the session id that
 * comes back in the application. Replacing the photo goes through the image picker: a dialog
 * chooses camera or gallery, the picked image is cropped to a square, and the cropped file is
 * uploaded as multipart data. On success the new server path is stored and the local file is
 * shown. isCropping and the application's resume-from-external-app flag are set while the user is
 * away in the camera, gallery or cropper.
 */
package com.garledor.app.workforce;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.UserBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.views.CircularImageView;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MyProfileActivity extends WorkForceActivity {

    @BindView(R.id.userImage)
    CircularImageView userImageView;

    @BindView(R.id.image_employee_text)
    TextView empTextImage;

    @BindView(R.id.name)
    TextView empName;

    @BindView(R.id.role)
    TextView role;

    @BindView(R.id.employee_id)
    TextView empId;

    @BindView(R.id.email)
    TextView email;

    @BindView(R.id.role_name)
    TextView roleName;

    @BindView(R.id.reporting_manager)
    TextView reportingManager;

    @BindView(R.id.finance_manager)
    TextView financeManager;

    @BindView(R.id.department)
    TextView department;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.company_name)
    TextView companyName;

    @BindView(R.id.img_call)
    ImageView img_call;

    @BindView(R.id.img_mail)
    ImageView img_mail;
    private static final String IMAGE_DIRECTORY_NAME = "Workforce";

    private UserBean userBean;
    private ImagePicker imagePicker = new ImagePicker();
    /**
     * Set by onCropImage and read by uploadFileWithRetrofit, both for the upload part and to show
     * the new photo once the upload succeeds.
     */
    private Uri fileUriForRetrofit;
    private AppDict appdict;
    /**
     * True between onPickImage and onCropImage, while the crop screen covers this activity;
     * onPause reads it.
     */
    private boolean isCropping;
    /**
     * Request code for the storage permission asked for here; any other code in
     * onRequestPermissionsResult goes to the picker.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSIONS = 101;

    static {
        // Lets AppCompat load vector drawables from resources on older platform versions; it runs
        // once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_new);
        ButterKnife.bind(this);
        appdict = new AppDict(this);
        application = (WorkForceApplication) getApplication();
        // The fields are filled synchronously from stored data, and only after that is the Jasper
        // request queued, so the screen never waits on the network.
        setProfileDetails();
        jasperSoftAuthentication();
    }

    /**
     * Reads the user from the application's login info, so that info must already be set before
     * this screen opens.
     */
    private void setProfileDetails() {

        userBean = application.getLoginInfo().getUser();
        String profileImage = application.getProfileImage();
        if (!TextUtils.isEmpty(profileImage)) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.placeholder(R.drawable.no_image);
            requestOptions.error(R.drawable.no_image);
            requestOptions.override(120, 120);
            // The photo is loaded as a bitmap scaled to 120 by 120, with no_image shown while
            // loading and on error.
            Glide.with(this).asBitmap().apply(requestOptions).load(AppDict.IMAGE_URL + profileImage).into(userImageView);

        } else {
            // Without a photo, the initials of the server user name are shown on a circular
            // background and the image view is cleared so only the initials are visible.
            empTextImage.setText(AppDict.getInitials(application.getServerUserName()));
            empTextImage.setBackgroundResource(R.drawable.circular_bg);
            userImageView.setImageBitmap(null);
        }

        empName.setText(getFormattedText(userBean.getUserName()));
        // Role and company name are trimmed after formatting, so a value of "  Manager " shows as
        // "Manager".
        role.setText(getFormattedText(userBean.getRole()).trim());
        // A null or empty company name shows "N/A", like the other fields.
        companyName.setText(getFormattedText(userBean.getCompanyName()).trim());
        email.setText(getFormattedText(userBean.getEmailId()));
        // The employee code is set as it is, without the N/A substitution used by the other
        // fields.
        empId.setText(userBean.getEmpCode());
        roleName.setText(getFormattedText(userBean.getRoleName()));
        department.setText(getFormattedText(userBean.getDeptName()));
        reportingManager.setText(getFormattedText(userBean.getReportingMgrName()));
        financeManager.setText(getFormattedText(userBean.getFinanceMgrName()));
        phone.setText(getFormattedText(userBean.getContactNumber()));
    }

    /**
     * Returns "N/A" for null or "", and otherwise the text unchanged; "  " is not empty here, so
     * it passes through as it is.
     */
    private String getFormattedText(String text){
        return TextUtils.isEmpty(text)?"N/A":text;
    }

    @OnClick({R.id.edit_profile_btn, R.id.qrCodeBtn, R.id.backBtn})
    public void editProfileClicked(View view) {
        // One handler serves three buttons and branches on the id of the clicked view.
        if (view.getId() == R.id.edit_profile_btn) {
            showChoosePicDialog();
        } else if (view.getId() == R.id.qrCodeBtn) {
            Intent qrActivityIntent = new Intent(this, QrCodeDisplayActivity.class);
            qrActivityIntent.putExtra("userBean", userBean);
            startActivity(qrActivityIntent);
        }else if (view.getId() == R.id.backBtn) {
            onBackPressed();
        }
    }

    @OnClick({R.id.userImage, R.id.image_employee_text})
    public void imageClicked() {
        try {
            // Any exception from showing the full-size photo is caught and logged, so a tap never
            // crashes the screen.
            showImageView(application.getProfileImage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showImageView(String url) {
        // With no stored profile image there is nothing to enlarge, so tapping the initials opens
        // no dialog.
        if (TextUtils.isEmpty(url))
            return;
        alertDialog = new CustomizedDialog(this, R.layout.popup_image_view);
        ImageView imageView = alertDialog.findViewById(R.id.imageView);
        alertDialog.setCancelable(true);
        RequestOptions requestOptions = new RequestOptions();
        // Loads the full image with default options into a cancellable dialog, without the 120 by
        // 120 limit used for the thumbnail.
        Glide.with(this).load(AppDict.IMAGE_URL + url).apply(requestOptions).into(imageView);
        alertDialog.show();
    }

    public void showChoosePicDialog() {
        imagePicker.setTitle("Pick Image");
        // Enabling cropping means a picked image goes through cropConfig and arrives in
        // onCropImage instead of being used directly.
        imagePicker.setCropImage(true);
        alertDialog = new CustomizedDialog(this, R.layout.popup_image_picker);
        alertDialog.setCancelable(true);
        TextView captureText = alertDialog.findViewById(R.id.txt_capture_image);
        TextView pickerText = alertDialog.findViewById(R.id.txt_image_picker);
        TextView cancelText = alertDialog.findViewById(R.id.txt_cancel);

        // One listener serves all three dialog entries; each entry closes the dialog before
        // acting.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.txt_capture_image:
                    alertDialog.cancel();
                    // The flag is set before the camera opens, so returning from the external app
                    // is marked as such.
                    application.setAppResumeFromExternalApp(true);
                    imagePicker.startCamera(MyProfileActivity.this, imagePickerCallback);
                    break;
                case R.id.txt_image_picker:
                    alertDialog.cancel();
                    // A true result means the permission was missing and has just been requested;
                    // return leaves the listener without opening the gallery on this tap.
                    if (checkStoragePermission()) {
                        return;
                    }
                    application.setAppResumeFromExternalApp(true);
                    imagePicker.startGallery(MyProfileActivity.this, imagePickerCallback);
                    break;
                case R.id.txt_cancel:
                    alertDialog.cancel();
                    break;
            }
        };
        captureText.setOnClickListener(listener);
        pickerText.setOnClickListener(listener);
        cancelText.setOnClickListener(listener);

        alertDialog.show();
    }

    /**
     * Returns true only on Android 6.0 or later when read storage access is not granted, after
     * asking for it. Older versions grant permissions at install time, so they always get false.
     */
    private boolean checkStoragePermission() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            boolean result = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_STORAGE_PERMISSIONS);
                return true;
            }
        }
        return false;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSIONS) {
            if (grantResults.length > 0) {
                int check_granted = grantResults[0];

            }
        }
        else {
            // Any other request code is taken to belong to the picker and forwarded to it.
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the picker, so the camera, gallery and crop
        // results can reach imagePickerCallback.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    ImagePicker.Callback imagePickerCallback = new ImagePicker.Callback() {

        @Override
        public void onPickImage(Uri imageUri) {
            // The picked image now goes on to the crop screen; isCropping stays true until
            // onCropImage.
            isCropping = true;
        }

        @Override
        public void onCropImage(Uri fileUri) {
            isCropping = false;
            fileUriForRetrofit = fileUri;
            // The cropped file is uploaded as soon as it arrives, with no extra confirmation step.
            uploadFileWithRetrofit();
        }

        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            // The crop is a fixed 1:1 square, requested at 640 by 640, with guidelines off and
            // multi-touch disabled.
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(640, 640)
                    .setAspectRatio(1, 1);
        }

    };

    private void uploadFileWithRetrofit() {
        HashMap<String,RequestBody> params = new HashMap<>();
        // User and company ids are sent as separate text parts next to the file part named
        // uploaded_file.
        params.put("userid", appdict.createRequestPartFromString(application.getUserId_2()));
        params.put("companyid", appdict.createRequestPartFromString(application.getCompanyId()));

        Call<ResponseBody> uploadImage = RetrofitRestClient.getRetrofitApi().uploadProfilePhoto(
                appdict.SAVE_PROFILE_IMAGE, params, appdict.createFilePart(fileUriForRetrofit, "uploaded_file"));

        uploadImage.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves the body null for unsuccessful HTTP responses, so this
                    // branch covers server errors.
                    if (response.body() == null) {
                        Toast.makeText(application, "Failed to upload image", Toast.LENGTH_SHORT).show();
                        // The base callback is called here because the return skips the call at
                        // the end of the method.
                        super.onResponse(call, response);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Success is the string "1", compared without regard to case; any other status
                    // shows the server's message in an alert.
                    if (jsonObject.getString("responsestatus").equalsIgnoreCase("1")) {
                        Toast.makeText(application, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // Stores the server's new path, so later loads and the enlarged view use
                        // the uploaded image.
                        application.setProfileImage(jsonObject.getString("image_path"));
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.centerCrop();
                        requestOptions.override(120, 120);
                        // Shows the local cropped file instead of fetching the uploaded copy back
                        // from the server.
                        Glide.with(MyProfileActivity.this)
                                .applyDefaultRequestOptions(requestOptions)
                                .load(fileUriForRetrofit).into(userImageView);

                    } else {
                        appdict.showAlert(MyProfileActivity.this, "Workforce", jsonObject.getString("message"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(application, "Failed to upload image", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(application, "Failed to upload image", Toast.LENGTH_SHORT).show();
                }
                // Reached after success, server rejection and parse errors alike.
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(application, "Failed to upload image", Toast.LENGTH_SHORT).show();
                super.onFailure(call, t);

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*
        * If user is cropping then set AppResumeFromExternalApp to true
        * */
        if (isCropping) {
            application.setAppResumeFromExternalApp(true);
        }
    }

    /**
     * Signs in to the Jasper server with form-style credentials and saves the session id it
     * returns in the application.
     */
    private void jasperSoftAuthentication() {
        HashMap<String, String> credentialsMap = new HashMap<String, String>() {
            {
                put("j_username", "demo_user");
                put("j_password", "YOUR_JASPER_PASSWORD");
            }
        };
        Call<ResponseBody> loginCall = RetrofitRestClient.getJasperApi().login(credentialsMap);
        loginCall.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                /*
                 * Once the user is successfully authenticated then user should be redirected to a URL */
                if (!response.isSuccessful()) {

                    /*
                    * Code 302 denotes that request responded back Found
                    * */
                    if (response.code() == 302) {
                        String location = response.headers().get("Location");
                        // Takes the text after the last ';' in the Location header and keeps the
                        // part after '=', so "/home;jsessionid=ABC123" gives "ABC123".
                        String sessionId = location.substring(location.lastIndexOf(";")+1,location.length()).trim().split("=")[1];
                        Log.d("test", "Jasper JSessionId received");
                        application.saveJasperSessionId(sessionId);
                    }
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
            }
        });
    }
}
