/*
 * Builds one expense entry form: an expense type spinner, amount, comments, a date held inside the
 * trip range kept in AddTripFragment's static calendars, and an optional attachment. Tapping the
 * attachment image opens a dialog offering camera, gallery image or any document; each choice asks
 * for permission first, then starts an activity whose result onActivityResult turns into
 * imagePath, imageFileName and, for images, base64Image plus a thumbnail. Expense types come from
 * the static list AddExpenseFragmentActivity.expenseTypeItems, which getExpenseType fills from the
 * server while it is still null. The host must call validate before reading the public form
 * fields, because validate is what copies the inputs into them.
 */
package com.garledor.app.workforce.fragements;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garledor.app.workforce.AddExpenseFragmentActivity;
import com.garledor.app.workforce.AppDict;
import com.garledor.app.workforce.R;
import com.garledor.app.workforce.WorkForceActivity;
import com.garledor.app.workforce.WorkForceApplication;
import com.garledor.app.workforce.adapters.ExpensesSpinnerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.models.ExpenseTypes;
import com.garledor.app.workforce.models.ExpenseTypesItems;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Clicks from the date field, the attachment image and both buttons all go through one onClick
 * switch keyed on view id.
 */
public class AddExpenseFormFragment extends Fragment implements View.OnClickListener {

    public Spinner spinnerExp;
    EditText editAmount, editComments;
    TextView editStartDate;
    /**
     * These three request codes are distinct, so onActivityResult can tell camera, gallery and
     * document results apart.
     */
    final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 50;
    final int PICK_FILE_RESULT_CODE = 100;
    final int PICK_DOC_FILE_RESULT_CODE = 150;
    TextView saveExpense, cancelExpense, docFromSdcard;
    ImageView imgAttachment, currencyImage;
    ExpensesSpinnerAdapter expenseTypeAdapter;
    /**
     * Filled partly by validate and partly by the attachment handlers; the host reads them after
     * validate returns true.
     */
    public String expenseType, amount, expenseDate, comments, expenseFilename, uploadFileKey,
            imagePath, imageFileName, base64Image, doc_path;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT; the camera result itself is read back
     * through the static path field.
     */
    Uri fileUri = null;
    /**
     * Stays null until a date is picked, and validate rejects null or empty. The format is year,
     * month and day joined by dashes without zero padding, so month index 2 and day 5 end in
     * "-3-5".
     */
    String startDateYMD = null;
    /**
     * Holds the picked date; validate compares it against the trip's start and end calendars.
     */
    Calendar startCalender;
    final String dialogTag = "CALDROID_DIALOG_FRAGMENT";
    WorkForceApplication workApplication;
    AppDict appdict;

    public AddExpenseFormFragment() {
    }

    private static final String IMAGE_DIRECTORY_NAME = "Expense Pics";

    /**
     * Type 1 gives an IMG_ timestamp .jpg name and type 2 a VID_ timestamp .mp4 name inside
     * Pictures/Expense Pics; any other type, or a folder that cannot be created, returns null. The
     * timestamp has one-second resolution, so two calls within the same second produce the same
     * name.
     */
    private static File getOutputMediaFile(int type) {
        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {

            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");

        } else {
            return null;
        }
        // Recorded statically so that onActivityResult can find the file the camera wrote, since
        // that result carries no path of its own.
        path = mediaFile.getAbsolutePath();
        return mediaFile;
    }

    /**
     * Shared by every instance and overwritten by each getOutputMediaFile call; null until the
     * first call succeeds.
     */
    static String path;
    static final int FLAG = 1;

    /**
     * Decodes in two passes: the first reads only the bounds, the second decodes with a
     * power-of-two sample size. For a 4000x3000 image with dimens 100, the loop halves four times
     * (to 250x187, scale 16) and stops because 187/2 is below 100. A missing file, an I/O error or
     * an OutOfMemoryError returns null, and so does an undecodable file.
     */
    public static Bitmap reduceImageDimensions(String uri, int dimens) {
        Bitmap resizedBitmap = null;
        try {
            File file = new File(uri);
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The bounds pass consumes the stream, which is why a second FileInputStream is opened
            // for the real decode.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
            int width = o.outWidth;
            int length = o.outHeight;
            int widthTmp = width, lengthTmp = length;
            int scale = 1;
            while (true) {
                // Halving stops as soon as either side would drop below dimens, so the shorter
                // side stays at or above dimens when it started that large.
                if ((widthTmp / 2 < dimens) || (lengthTmp / 2 < dimens)) {
                    break;
                }
                widthTmp /= 2;
                lengthTmp /= 2;
                scale *= 2;
            }
            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The decoder samples by this factor; the loop only ever produces powers of two, so
            // the value is used exactly.
            o2.inSampleSize = scale;
            FileInputStream fis2 = new FileInputStream(file);
            resizedBitmap = BitmapFactory.decodeStream(fis2, null, o2);
            fis2.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // too large to decode; no bitmap is returned
            resizedBitmap = null;
        }
        return resizedBitmap;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout params set near the end of this method are the
        // ones the view keeps.
        View sub_view = inflater.inflate(R.layout.expense_sub_form_layout_new, null);
        workApplication = (WorkForceApplication) getActivity().getApplication();

        ((WorkForceActivity) getActivity()).setActionBarTitle("Add Expense");

        // Instance used for server URLs and Toast messages in the expense type request.
        appdict = new AppDict(getActivity());

        //Getting Controls
        spinnerExp = (Spinner) sub_view.findViewById(R.id.spinner_ExpType);
        editAmount = (EditText) sub_view.findViewById(R.id.edit_Amount);
        editComments = (EditText) sub_view.findViewById(R.id.edit_comments);

        editStartDate = (TextView) sub_view.findViewById(R.id.edit_fromDate);
        editStartDate.setOnClickListener(this);
        currencyImage = (ImageView) sub_view.findViewById(R.id.exp_image);
        imgAttachment = (ImageView) sub_view.findViewById(R.id.attachmentImg);
        imgAttachment.setOnClickListener(this);

        // GMT is used here and in startDateMethod so the picked date and the picker's starting
        // date share one time zone.
        startCalender = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());

        saveExpense = (TextView) sub_view.findViewById(R.id.btn_Save);
        cancelExpense = (TextView) sub_view.findViewById(R.id.btn_cancel);
        cancelExpense.setOnClickListener(this);
        saveExpense.setOnClickListener(this);

        // Arguments must be supplied; "position" selects the currency badge background.
        Bundle args = getArguments();
        boolean isFirst = args.getBoolean("Is_first");
        int position = args.getInt("position");
        changeCurrencyBg(position);

        // The fetched list is kept statically on the activity, so later forms reuse it instead of
        // requesting it again.
        if (AddExpenseFragmentActivity.expenseTypeItems == null) {
            getExpenseType();
        } else {
            expenseTypeAdapter = new ExpensesSpinnerAdapter(getActivity(), R.layout.spinner_row, AddExpenseFragmentActivity.expenseTypeItems);
            spinnerExp.setAdapter(expenseTypeAdapter);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 20);
        sub_view.setLayoutParams(lp);
        return sub_view;
    }

    /**
     * Cycles through four backgrounds by position modulo 4; for example, position 5 gives 1 and
     * exp_circular_bg_2. A negative position yields a negative remainder that matches no case, and
     * before onCreateView currencyImage is null, so nothing changes in either case.
     */
    public void changeCurrencyBg(int position) {
        int i = position % 4;
        if (currencyImage != null) {
            switch (i) {
                case 0:
                    currencyImage.setBackgroundResource(R.drawable.exp_circular_bg_1);
                    break;
                case 1:
                    currencyImage.setBackgroundResource(R.drawable.exp_circular_bg_2);
                    break;
                case 2:
                    currencyImage.setBackgroundResource(R.drawable.exp_circular_bg_3);
                    break;
                case 3:
                    currencyImage.setBackgroundResource(R.drawable.exp_circular_bg);
                    break;
            }
        }
    }

    /**
     * Checks type, amount and date in that order and stops at the first failure with a message.
     * Only when all pass does it copy the inputs into the public fields and return true.
     */
    public boolean validate() {
        // An item id of 0 counts as no choice; index 0 of the list holds the "Select Expense Type"
        // placeholder inserted in expenseTypesResponse.
        if (spinnerExp.getSelectedItemId() == 0) {
            AppDict.showMessage(getActivity(), "Select expense type");
            return false;
        }

        if (editAmount.getText().length() == 0) {
            editAmount.setError("Required");
            return false;
        }
        if (startDateYMD == null || startDateYMD.equals("")) {
            editStartDate.setError("Select Expense Date");
            return false;
        } else {
            // The trip bounds come from AddTripFragment's static calendars, so those must be set
            // before this runs.
            if (startCalender.before(AddTripFragment.startCalender)) {
                editStartDate.setError("Expense Date cannot be before Trip Start Date");
                return false;
            } else if (startCalender.after(AddTripFragment.endCalendar)) {
                editStartDate.setError("Expense Date cannot be after Trip End Date");
                return false;
            }
        }
        amount = editAmount.getText().toString().trim();
        comments = editComments.getText().toString();
        // Indexes the shared list by spinner position, which assumes the adapter shows that same
        // list in the same order.
        expenseType = "" + AddExpenseFragmentActivity.expenseTypeItems.get(spinnerExp.getSelectedItemPosition()).getExpenseId();
        expenseDate = startDateYMD;
        // A non-null imagePath marks an attachment. A name such as "ExpenseImage/<timestamp>.jpg"
        // becomes "<timestamp>.jpg", and the upload key becomes "<timestamp>".
        if (imagePath != null) {
            expenseFilename = imageFileName;

            // Cuts after the first slash; the names built by imageConversion and fileConversion
            // contain exactly one.
            if (expenseFilename.contains("/")) {
                int lastIndex = expenseFilename.indexOf("/");
                expenseFilename = expenseFilename.substring(lastIndex + 1);
            }

            uploadFileKey = getFileNameWithoutExtension(expenseFilename);
        } else {
            expenseFilename = "";
            uploadFileKey = "";
        }

        return true;
    }

    /**
     * For example, "scan.page1.png" gives "scan".
     */
    private String getFileNameWithoutExtension(String imageFileName) {
        // Everything from the first dot on is dropped; a name without a dot is kept whole.
        int dot = imageFileName.indexOf(".");
        return dot < 0 ? imageFileName : imageFileName.substring(0, dot);
    }

    /**
     * The authority is the package name plus ".fileprovider", which has to match a FileProvider
     * declared for the app.
     */
    public Uri getOutputMediaFileUri(int type) {
        return FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", getOutputMediaFile(type));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_fromDate:
            case R.id.chooseFromDate:
                startDateMethod();
                break;

            case R.id.btn_Save:
                break;

            // A new picker dialog is built on every tap; its option views are stored in fields so
            // the permission callback can relabel them.
            case R.id.attachmentImg:
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.popup_image_picker, null);
                builder.setView(dialogView);
                fromCamera = (TextView) dialogView.findViewById(R.id.txt_capture_image);
                fromSdcard = (TextView) dialogView.findViewById(R.id.txt_image_picker);
                docFromSdcard = (TextView) dialogView.findViewById(R.id.txt_doc_picker);
                docFromSdcard.setVisibility(View.VISIBLE);

                // shouldShowRequestPermissionRationale is false both when the user chose never to
                // be asked again and before the first request, so the settings hint may also
                // appear on first use.
                boolean cameraRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                boolean sdCardRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

                boolean cameraPermission = (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                boolean sdCardPermission = (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                if (!cameraRationale && !cameraPermission)
                    fromCamera.setText("From Camera(Grant Permission from settings)");

                if (!sdCardRationale && !sdCardPermission) {
                    fromSdcard.setText("From SD Card(Grant Permission from settings)");
                    docFromSdcard.setText("Documents From SD Card(Grant Permission from settings)");
                }
                final TextView cancel = (TextView) dialogView.findViewById(R.id.txt_cancel);
                // Kept in a field so the inner listener and onRequestPermissionsResult can close
                // it after launching a picker.
                alert = builder.create();
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        switch (view.getId()) {
                            case R.id.txt_capture_image:
                                // IsCamera and IsDoc record which option was chosen, so
                                // onRequestPermissionsResult knows which picker to open once
                                // permission arrives.
                                IsCamera = true;
                                // checkPermissions only starts an asynchronous request; the check
                                // right after succeeds only if permission was already held, and
                                // otherwise onRequestPermissionsResult carries on.
                                checkPermissions(Manifest.permission.CAMERA);

                                if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // start the image capture Intent
                                    fileUri = getOutputMediaFileUri(1);
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                    startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                                    alert.cancel();
                                }
                                break;
                            case R.id.txt_image_picker:
                                IsCamera = false;
                                IsDoc = false;

                                checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

                                if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                    // Picks from the shared images collection; the chosen item's
                                    // content URI comes back to onActivityResult.
                                    Intent intent = new Intent(Intent.ACTION_PICK,
                                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    intent.setType("image/*");
                                    // With no app to handle the pick, the error is only logged and
                                    // the dialog still closes.
                                    try {
                                        startActivityForResult(intent, PICK_FILE_RESULT_CODE);
                                    } catch (android.content.ActivityNotFoundException ex) {
                                        Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                                    }

                                    alert.cancel();
                                }

                                break;

                            case R.id.txt_doc_picker:
                                IsCamera = false;
                                IsDoc = true;

                                checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

                                if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    // Accepts any MIME type, so the result may be a document or an
                                    // image; onActivityResult branches on the file extension.
                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    intent.setType("*/*");

                                    try {
                                        startActivityForResult(intent, PICK_DOC_FILE_RESULT_CODE);
                                    } catch (android.content.ActivityNotFoundException ex) {
                                        Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                                    }
                                    alert.cancel();
                                }

                                break;
                            case R.id.txt_cancel:
                                alert.cancel();
                                break;
                        }
                    }
                };
                fromCamera.setOnClickListener(listener);
                fromSdcard.setOnClickListener(listener);
                docFromSdcard.setOnClickListener(listener);
                cancel.setOnClickListener(listener);
                alert.show();

                break;

            // Pops the back stack only when it holds an entry.
            case R.id.btn_cancel:

                if (getFragmentManager().getBackStackEntryCount() > 0)
                    getFragmentManager().popBackStack();
                break;
        }
    }

    TextView fromCamera, fromSdcard;
    AlertDialog alert;

    /**
     * Separate codes let onRequestPermissionsResult tell a camera request from a storage request.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST = 2;
    private static final int STORAGE_PERMISSIONS_REQUEST = 3;

    /**
     * Returns without doing anything when the permission is already held; otherwise it requests it
     * with CAMERA_PERMISSIONS_REQUEST for the camera and STORAGE_PERMISSIONS_REQUEST for anything
     * else.
     */
    public void checkPermissions(String Permission) {

        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Permission);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Permission);

            // PERMISSION_DENIED; however, if 'showRationale' is false, it means the permission has been denied with the "Never ask again" checked.
            String[] Per_arr = new String[]{Permission};
            if (Permission.equals(Manifest.permission.CAMERA)) {
                requestPermissions(Per_arr, CAMERA_PERMISSIONS_REQUEST);
            } else {
                requestPermissions(Per_arr, STORAGE_PERMISSIONS_REQUEST);
            }
            return;
        }
    }

    boolean IsCamera = false, IsDoc = false;

    /**
     * Re-labels the dialog options when the permission can no longer be requested, then, on a
     * grant, launches the picker the user originally chose. Because grantResults is checked for
     * exactly one entry, it matches the single permission requested in checkPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // On a grant this repeats the camera launch from the dialog listener, creating a fresh
            // output file and URI.
            case CAMERA_PERMISSIONS_REQUEST: {
                boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                if (!showRationale)
                    fromCamera.setText("From Camera(Grant Permission from settings)");
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // start the image capture Intent
                    fileUri = getOutputMediaFileUri(1);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                    alert.cancel();
                }
                break;

            }
            case STORAGE_PERMISSIONS_REQUEST: {
                // A storage result that arrives while IsCamera is set leaves the labels alone and
                // launches nothing.
                if (IsCamera) {
                } else {
                    boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

                    if (!showRationale) {
                        fromSdcard.setText("From SD Card(Grant Permission from settings)");
                        docFromSdcard.setText("Documents From SD Card(Grant Permission from settings)");

                    }
                }
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (IsCamera) {

                    } else {
                        if (IsDoc) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("*/*");
                            try {
                                startActivityForResult(intent, PICK_DOC_FILE_RESULT_CODE);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                            }
                            alert.cancel();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            try {
                                startActivityForResult(intent, PICK_FILE_RESULT_CODE);
                            } catch (android.content.ActivityNotFoundException ex) {
                                Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                            }
                            alert.cancel();
                        }

                        // After a grant the option labels drop the settings hint.
                        fromSdcard.setText("From SD Card");
                        docFromSdcard.setText("Documents From SD Card");
                    }
                }
                break;
            }
        }
    }

    /**
     * Opens a date picker on today's date in GMT, limited to the trip range. The callback stores
     * the choice in startCalender and startDateYMD and shows it in the app's own date format.
     */
    public void startDateMethod() {
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                (view, year1, monthOfYear, dayOfMonth) -> {
                    // Calendar.set with year, month and day keeps the current time of day, so
                    // startCalender carries that time into the before and after checks in
                    // validate.
                    Calendar c_temp = Calendar.getInstance();
                    c_temp.set(year1, monthOfYear, dayOfMonth);
                    startCalender.setTime(c_temp.getTime());

                    // The month is zero-based in Calendar, hence the +1.
                    startDateYMD = startCalender.get(Calendar.YEAR) + "-"
                            + (startCalender.get(Calendar.MONTH) + 1) + "-"
                            + startCalender.get(Calendar.DAY_OF_MONTH);

                    SimpleDateFormat mdformat = new SimpleDateFormat(workApplication.getDateFormat(), Locale.getDefault());
                    editStartDate.setText(mdformat.format(startCalender.getTime()));
                }, year, month, day);

        datePickerDialog.setTitle("Select date");
        // Reads AddTripFragment's static calendars, so the trip dates must be set before the
        // picker opens.
        datePickerDialog.getDatePicker().setMinDate(AddTripFragment.startCalender.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(AddTripFragment.endCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Each successful result sets imagePath and the file name fields and updates the thumbnail;
     * image sources also set base64Image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed pickers leave the current attachment untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The picture was written to the file passed as EXTRA_OUTPUT
                if (path != null) {
                    super.onActivityResult(requestCode, resultCode, null);
                    // A 100-pixel decode feeds the thumbnail, while imageConversion decodes the
                    // same file separately at 200 for upload.
                    Bitmap bitmap = reduceImageDimensions(path, 100);
                    imageConversion(path);
                    imagePath = path;
                    // extractThumbnail centre-crops to 100x100; a null bitmap leaves the previous
                    // thumbnail in place.
                    Bitmap bt_freezeFrame = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
                    if (bt_freezeFrame != null) {
                        imgAttachment.setImageBitmap(bt_freezeFrame);
                    }
                }
            } else if (requestCode == PICK_FILE_RESULT_CODE) {
                if (data == null) {
                    return;
                }

                Uri selectedImageUri = data.getData();

                // Reads the file system path from the DATA column; the methods after this work
                // only on a path, not on the content URI.
                Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor == null) {
                    return;
                }
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                imagePath = "";
                imagePath = cursor.getString(0);
                cursor.close();
                // A null path leaves imagePath null, so validate treats the form as having no
                // attachment.
                if (imagePath == null) {
                    return;
                }
                imageConversion(imagePath);
                Bitmap bitmap = reduceImageDimensions(imagePath, 100);
                Bitmap bt_freezeFrame = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);

                imgAttachment.setImageBitmap(bt_freezeFrame);

            } else if (requestCode == PICK_DOC_FILE_RESULT_CODE) {
                if (data == null) {
                    return;
                }

                Uri dataUri = data.getData();

                Cursor cursor = getActivity().getContentResolver().query(dataUri, new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                } else {
                    imagePath = "";
                    return;
                }
                doc_path = "";
                // moveToFirst above is unchecked, so the count guard keeps getString off an empty
                // cursor.
                doc_path = cursor.getCount() > 0 ? cursor.getString(0) : null;
                cursor.close();
                if (doc_path == null) {
                    return;
                }

                imagePath = doc_path;
                // Only lowercase .png and .jpg endings get image treatment; every other file,
                // including .jpeg, keeps only a generated name and a generic file icon.
                if (doc_path.endsWith(".png") || doc_path.endsWith(".jpg")) {
                    imageConversion(doc_path);
                    Bitmap bitmap = reduceImageDimensions(doc_path, 100);
                    Bitmap bt_freezeFrame = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
                    imgAttachment.setImageBitmap(bt_freezeFrame);
                } else {
                    fileConversion(doc_path);
                    imgAttachment.setImageResource(R.drawable.file_img_icon);
                }

            }
        }
    }

    /**
     * Decodes with a 200-pixel minimum side, re-encodes as JPEG at quality 70 and stores Base64
     * without padding. The name is always "ExpenseImage/" plus a timestamp and ".jpg", whatever
     * the source format. If decoding fails, nothing is written to the stream before encoding.
     */
    public void imageConversion(final String imagePath) {
        imageFileName = "";
        base64Image = "";

        Bitmap bitmap = reduceImageDimensions(imagePath, 200);

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        if (bitmap != null)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bao);
        String time = "ExpenseImage/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        imageFileName = time;
        base64Image = Base64.encodeToString(bao.toByteArray(), Base64.NO_PADDING);
    }

    /**
     * Keeps everything from the first dot of the base name onward as the extension; for example,
     * "report.final.pdf" gives "ExpenseFiles/<timestamp>.final.pdf". A name with no dot gets no
     * extension.
     */
    public void fileConversion(final String imagePath) {
        imageFileName = "";
        String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        String time = "ExpenseFiles/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())
                + (name.contains(".") ? name.substring(name.indexOf(".")) : "");
        imageFileName = time;
    }

    /**
     * Sends the company and user ids asynchronously; parsing happens in the callback on success,
     * and any parse or network failure shows the same data error message.
     */
    public void getExpenseType() {

        HashMap<String, String> params = new HashMap<>();
        params.put(AppDict.KEY_COMPANY_ID, workApplication.getCompanyId());
        params.put(AppDict.KEY_USER_ID, workApplication.getUserId_2());

        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().expenseModule(appdict.GET_EXPENSE_TYPE_URL, params);
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(getActivity()) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for non-success HTTP codes, so the catch below
                    // also handles those responses.
                    String jsonString = response.body().string();
                    expenseTypesResponse(jsonString);

                } catch (Exception e) {
                    e.printStackTrace();
                    AppDict.showMessage(getActivity(), getResources().getString(R.string.data_parse_error));
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                AppDict.showMessage(getActivity(), getResources().getString(R.string.data_parse_error));

            }
        });
    }

    /**
     * A response status of 1 means success. The placeholder is then inserted at index 0 of the
     * shared list itself, which is what validate's id-0 check and its index lookup depend on.
     * Other statuses show the server's message; malformed JSON or a missing result shows the parse
     * error.
     */
    private void expenseTypesResponse(String jsonString) {
        try {
            JSONObject jobj = new JSONObject(jsonString);
            // Building a JSONObject first makes a body that is not a JSON object fail here and
            // land in the catch.
            ExpenseTypes expenseTypes = new Gson().fromJson(jobj.toString(), ExpenseTypes.class);

            if (expenseTypes.getResult().getResponseStatus() == 1) {
                AddExpenseFragmentActivity.expenseTypeItems = expenseTypes.getExpenseTypes();

                if (AddExpenseFragmentActivity.expenseTypeItems != null) {
                    AddExpenseFragmentActivity.expenseTypeItems.add(0, new ExpenseTypesItems("Select Expense Type"));
                    expenseTypeAdapter = new ExpensesSpinnerAdapter(getActivity(), R.layout.spinner_row, AddExpenseFragmentActivity.expenseTypeItems);
                    spinnerExp.setAdapter(expenseTypeAdapter);
                }
            } else {
                appdict.showMessage(expenseTypes.getResult().getMessage(), Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            appdict.showMessage(getResources().getString(R.string.data_parse_error), Toast.LENGTH_LONG);
        }

    }
}
