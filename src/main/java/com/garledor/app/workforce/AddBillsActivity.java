/*
 * Lets a user enter one or more expense bills for a trip, attach an image or document to each,
 * watch a running total and submit everything as one multipart request. onCreate reads the trip
 * and currency JSON from the intent in updateUI, then builds a recycler adapter over the bills
 * kept in the application, or over a single blank Expense. The adapter calls back into
 * onAdapterImageAttachment and onAmountEdited. An attachment goes through a dialog to the camera,
 * the gallery or a document picker, and its result reaches either imagePickerCallback or
 * onActivityResult. Both write into the bill at adapterPosition through setFileBeanProperties,
 * using the shared fields attachmentImageView, adapterPosition, IsCamera, IsDoc and imageFileName,
 * which must be set before the result arrives. Submit validates the bills, stamps the currency on
 * each, serializes the list with Gson and posts it with the attachment files.
 */
package com.garledor.app.workforce;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garledor.app.workforce.adapters.ExpenseBillsRecyclerAdapter;
import com.garledor.app.workforce.adapters.ExpensesSpinnerAdapter;
import com.garledor.app.workforce.callback.CustomRetrofitCallback;
import com.garledor.app.workforce.callback.ExpenseBillsCallbackInterface;
import com.garledor.app.workforce.models.CurrencyItem;
import com.garledor.app.workforce.models.DelegateItemBean;
import com.garledor.app.workforce.models.Expense;
import com.garledor.app.workforce.models.FileDetailsBean;
import com.garledor.app.workforce.models.TripBean;
import com.garledor.app.workforce.models.UserBean;
import com.garledor.app.workforce.retrofit.RetrofitRestClient;
import com.garledor.app.workforce.utils.CurrencyUtil;
import com.garledor.app.workforce.views.CustomizedDialog;
import com.garledor.app.workforce.views.WFTextViewBold;
import com.garledor.app.workforce.views.WFTextViewLight;
import com.garledor.app.workforce.views.WFTextViewNormal;
import com.google.gson.Gson;
import com.linchaolong.android.imagepicker.ImagePicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements ExpenseBillsCallbackInterface so each bill row can report attachment taps and amount
 * edits back to this screen.
 */
public class AddBillsActivity extends WorkForceActivity implements ExpenseBillsCallbackInterface {

    @BindView(R.id.expense_modeTv)
    WFTextViewLight expenseModeTv;
    @BindView(R.id.expenses_list_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_empName)
    WFTextViewBold textEmpName;
    @BindView(R.id.trip_detailsTv)
    WFTextViewLight tripDetailsTv;
    @BindView(R.id.from_to_date)
    WFTextViewLight fromToDate;
    @BindView(R.id.client_approvedTv)
    WFTextViewLight clientApprovedTv;
    @BindView(R.id.text_Amount)
    WFTextViewBold textAmount;
    @BindView(R.id.expense_btn_info)
    ImageView expenseBtnInfo;
    @BindView(R.id.trip_expense_status)
    WFTextViewBold tripExpenseStatus;

    @BindView(R.id.btn_actionbar_left)
    ImageView btnActionbarLeft;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_actionbar_title)
    WFTextViewNormal txtActionbarTitle;

    @BindView(R.id.btn_pay)
    ImageView btnPay;
    @BindView(R.id.btn_reject)
    ImageView btnReject;
    @BindView(R.id.btn_approve)
    ImageView btnApprove;
    @BindView(R.id.btn_edit)
    ImageView btnEdit;

    /**
     * Created in setRecyclerAdapter; its getBills() list is the one that validation, the total,
     * the attachments and submit all read and write.
     */
    private ExpenseBillsRecyclerAdapter expenseBillsRecyclerAdapter;
    private WorkForceApplication workForceApplication;
    private UserBean user;
    private CurrencyItem currencyItem;
    private TripBean tripBean;
    private FragmentManager supportFragmentManager;
    /**
     * currencyCode is the part of the currency name before "(", and currencySymbol is the prefix
     * shown in front of the total.
     */
    private String currencySymbol, currencyCode;
    private AppDict appdict;
    /**
     * Path of the last picked document, set in onActivityResult and passed to
     * setFileBeanProperties.
     */
    public String imagePath;

    /**
     * The bill row's image view handed over by the adapter; its parent LinearLayout's second child
     * is the TextView that shows the file name, and pick results write to both.
     */
    private ImageView attachmentImageView;
    private ImagePicker imagePicker = new ImagePicker();
    /**
     * Index into the adapter's bills list; each attachment option sets it before launching, so a
     * later result lands on the right bill.
     */
    public int adapterPosition;
    static final int FLAG = 1;
    /**
     * Request codes for permission requests; onRequestPermissionsResult picks its branch by them.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST = 2;
    private static final int STORAGE_PERMISSIONS_REQUEST = 3;
    /**
     * Request code that separates document picks from ImagePicker's own requests in
     * onActivityResult.
     */
    final int PICK_DOC_FILE_RESULT_CODE = 150;
    /**
     * Name produced by imageConversion, fileConversion or the picker callback, and read by
     * setFileBeanProperties to build the bill's file name and upload key.
     */
    public String imageFileName;
    /**
     * JPEG bytes of the last converted image as Base64, filled by imageConversion.
     */
    public String base64Image;
    public String doc_path;
    /**
     * Record which dialog option was chosen, so the permission result and the picker callback know
     * whether a camera, gallery or document action is pending.
     */
    boolean IsCamera = false;
    boolean IsDoc = false;
    TextView fromCamera;
    TextView fromSdcard;
    TextView docFromSdcard;
    /**
     * The attachment dialog, kept so the permission result can close it after launching the
     * picker.
     */
    AlertDialog alert;


    /**
     * Decodes the file twice: first only its bounds, then with a power-of-two sample size, doubled
     * while both halved sides stay at or above REQUIRED_SIZE. For a 4000x3000 image and 100, the
     * scale goes 1, 2, 4, 8, 16 and stops, because 3000/16/2 is 93, so about a 250x187 bitmap is
     * decoded. Returns null on an IOException or OutOfMemoryError.
     */
    public static Bitmap reduceImageDimensions(String path, int REQUIRED_SIZE) {
        Bitmap bm = null;
        try {
            File f = new File(path.toString());

            /************ Decode image size only ************/
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds, only outWidth and outHeight are filled and no pixel memory
            // is allocated.
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(f);
            try {
                // This decode uses up the stream, so the second pass opens a new FileInputStream.
                BitmapFactory.decodeStream(in, null, o);
            } finally {
                in.close();
            }

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE)
            {
                scale *= 2;
            }

            /************Decode actual aspect ratio of the image ************/
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // inSampleSize divides each side, so a scale of 16 keeps one pixel in 16 along each
            // axis.
            o2.inSampleSize = scale;
            FileInputStream in2 = new FileInputStream(f);
            try {
                bm = BitmapFactory.decodeStream(in2, null, o2);
            } finally {
                in2.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch(OutOfMemoryError e){
            bm = null;
        }
        return bm;
    }

    /**
     * The order of steps matters: views are bound before use, the user is loaded before updateUI
     * shows its name, and updateUI sets tripBean and currencyCode before setRecyclerAdapter passes
     * them to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bills);
        ButterKnife.bind(this);
        setActionBarDetail("Add Expenses");

        appdict = new AppDict(this);
        // Phones are locked to portrait, while tablets may rotate.
        if(!appdict.isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initLayoutManager();
        workForceApplication = (WorkForceApplication) getApplication();
        user = workForceApplication.getLoginInfo().getUser();
        supportFragmentManager = getSupportFragmentManager();

        updateUI();

        try {
            setRecyclerAdapter();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The shared bills list is cleared before leaving, so the next time this screen opens it
        // starts from a single blank bill and not the old entries.
        actionBarBack.setOnClickListener(v ->{
            workForceApplication.clearBillsList();
            finish();
        });
    }

    /**
     * Reuses the bills stored in the application, which editExpense saves when it leaves, or else
     * starts a list with one blank Expense. The adapter is wrapped in an alpha adapter and then a
     * scale animation adapter. The expBillsTypes extra feeds both the spinner adapter and the
     * bills adapter.
     */
    private void setRecyclerAdapter() throws ParseException {
        ArrayList<Expense> expenseBillsList = workForceApplication.getExpenseBillsList();
        Log.e("Bill List", "" + expenseBillsList);

        ArrayList expBillsTypesList = (ArrayList) getIntent().getSerializableExtra("expBillsTypes");
        ExpensesSpinnerAdapter expTypesAdapter = new ExpensesSpinnerAdapter(this, R.layout.spinner_row, expBillsTypesList);

        if (expenseBillsList != null) {
            expenseBillsRecyclerAdapter = new ExpenseBillsRecyclerAdapter(mRecyclerView, this, expTypesAdapter, supportFragmentManager, workForceApplication, expenseBillsList, expBillsTypesList, currencyCode, tripBean);
            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(expenseBillsRecyclerAdapter);
            ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
            mRecyclerView.setAdapter(scaleAdapter);
        } else {
            ArrayList<Expense> list = new ArrayList<>();
            list.add(new Expense());

            expenseBillsRecyclerAdapter = new ExpenseBillsRecyclerAdapter(mRecyclerView, this, expTypesAdapter, supportFragmentManager, workForceApplication, list, expBillsTypesList, currencyCode, tripBean);
            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(expenseBillsRecyclerAdapter);
            ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
            mRecyclerView.setAdapter(scaleAdapter);
        }
    }

    /**
     * Parses the tripBean and currencyItem extras as JSON, so both extras must be present and
     * valid. The currency name must contain "(": "USD(Dollar)" gives the code "USD".
     */
    private void updateUI() {
        Gson gson = new Gson();
        tripBean = gson.fromJson(getIntent().getStringExtra("tripBean"), TripBean.class);

        currencyItem = gson.fromJson(getIntent().getStringExtra("currencyItem"), CurrencyItem.class);
        currencyCode = currencyItem.getCurrencyName().substring(0, currencyItem.getCurrencyName().indexOf("("));

        CurrencyUtil currencyUtil = new CurrencyUtil();
        // USD and INR get fixed symbols. Any other code that CurrencyUtil maps to "$" is shown by
        // its code instead, which keeps it apart from USD, and the rest use CurrencyUtil's symbol.
        if (currencyCode.equalsIgnoreCase("USD")) {
            currencySymbol = "$";
        } else if (currencyCode.equalsIgnoreCase("INR")) {
            currencySymbol = "₹";
        } else if(currencyUtil.getCurrencySymbol(currencyCode).equals("$")){
            currencySymbol = currencyCode;
        } else{
            currencySymbol = currencyUtil.getCurrencySymbol(currencyCode);
        }

        textEmpName.setText(user.getUserName());
        tripDetailsTv.setText(tripBean.getTripDetails());
        fromToDate.setText(formatDate(tripBean.getFromDate()) + " - " + formatDate(tripBean.getToDate()));
        clientApprovedTv.setText(tripBean.getClientApproved());
        expenseModeTv.setText(tripBean.getExpense_details().getName());
        // The total starts at zero, and onAmountEdited recomputes it as bills change.
        textAmount.setText(currencySymbol+"0");
    }

    /**
     * Parses an English MM/dd/yyyy string and reformats it as dd MMM yy, a two-digit day, a short
     * month name and a two-digit year. If parsing fails it returns "N/A".
     */
    private String formatDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",Locale.ENGLISH);
        Date date;
        String str = "N/A";
        try {
            date = sdf.parse(dateStr);
            sdf = new SimpleDateFormat("dd MMM yy",Locale.ENGLISH);
            str = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * A LinearLayoutManager lays the bills out as a single scrolling list.
     */
    private void initLayoutManager() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Only RESULT_OK results are handled. The document request is processed here, and every other
     * code goes to imagePicker, which ends in imagePickerCallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK){

            // Every other request code is handed to imagePicker.
            if (requestCode == PICK_DOC_FILE_RESULT_CODE) {
                if (data == null) {
                    return;
                }
                Uri uri;
                Uri contentURI = data.getData();
                uri = contentURI;

                // A content URI whose authority starts with "com.google" is copied into a local
                // file by getDriveFile. Other URIs are resolved through the DATA column of a
                // content query.
                if( data.getData().getAuthority().startsWith("com.google")){
                    doc_path = getDriveFile(data);
                    imagePath = doc_path;
                }  else  {
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();

                        doc_path= "";
                        // An empty cursor gives a null doc_path, and the check below then ends
                        // handling without touching the bill.
                        doc_path = cursor.getCount() > 0 ? cursor.getString(0) : null;
                        cursor.close();
                        imagePath = doc_path;
                    }else{
                        imagePath = "";
                    }
                }


                if (doc_path == null) {
                    return;
                }
                ((TextView)((LinearLayout)attachmentImageView.getParent()).getChildAt(1)).setText(imagePath.substring(imagePath.lastIndexOf("/")+1, imagePath.length()));


                // The extension check is case-sensitive. Images are compressed to Base64 and shown
                // as a 100x100 thumbnail, and any other file gets a timestamped name and a generic
                // file icon.
                if(doc_path.endsWith(".png") || doc_path.endsWith(".jpg") || doc_path.endsWith(".jpeg")){
                    imageConversion(doc_path);
                    Bitmap thumbImage = ThumbnailUtils.extractThumbnail(reduceImageDimensions(doc_path,100), 100, 100);
                    attachmentImageView.setImageBitmap(thumbImage);
                }else{
                    fileConversion(doc_path);
                    attachmentImageView.setImageResource(R.drawable.file_img_icon);
                }
                // Stores the new name, key and path on the bill at adapterPosition.
                setFileBeanProperties(imagePath);
                return;
            }
            // Hands camera and gallery results to imagePicker, which parses them and calls
            // imagePickerCallback.
            imagePicker.onActivityResult(this, requestCode, resultCode, data);

        }
    }


    /**
     * Reads the display name from the content resolver, keeps only its last path segment and
     * copies the stream into a file of that name under AppDict.DOWNLOAD_FILE_DESTINATION. It
     * returns the new path, or null when the name resolves outside that directory or when any
     * exception occurs.
     */
    private String getDriveFile(Intent data){

        try{
            Uri uri = data.getData();

            ContentResolver cr = getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            String fileName = "";
            String dest_file_path;
            File file;
            int bytesRead;
            // The copy buffer is 1 MiB, which is 1,048,576 bytes read per step at most.
            int maxBufferSize = 1 * 1024 * 1024;
            byte[] buffers = new byte[maxBufferSize];

            try {
                fileName = cursor.getString(nameIndex);
            } finally {
                cursor.close();
            }
            InputStream selectedFileInputStream = getContentResolver().openInputStream(uri);
            if (fileName != null) {
                // File.getName keeps only the last segment, so a display name "a/b.pdf" becomes
                // "b.pdf".
                fileName = new File(fileName).getName();
            }

            StringBuffer sbuffer = new StringBuffer();
            sbuffer.append(AppDict.DOWNLOAD_FILE_DESTINATION);
            sbuffer.append(File.separator);
            sbuffer.append(fileName);
            dest_file_path = sbuffer.toString();
            file = new File(dest_file_path);
            String baseDir = new File(String.valueOf(AppDict.DOWNLOAD_FILE_DESTINATION)).getCanonicalPath();
            // Adding the separator to the base directory requires a strict child path: a name of
            // ".." resolves to the parent directory and is rejected, with the input stream closed
            // first.
            if (!file.getCanonicalPath().startsWith(baseDir + File.separator)) {
                selectedFileInputStream.close();
                return null;
            }
            FileOutputStream output = null;
            try {
                // createNewFile does nothing if the file exists, and FileOutputStream then
                // truncates it, so a same-named earlier copy is overwritten.
                file.createNewFile();
                output = new FileOutputStream(file);

                while ((bytesRead = selectedFileInputStream.read(buffers)) != -1) {
                    output.write(buffers, 0, bytesRead);
                }

                output.flush();
            } finally {
                if (output != null) {
                    output.close();
                }
                selectedFileInputStream.close();
            }
            return dest_file_path;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * For a non-null path, the file name is imageFileName with everything up to its first "/"
     * removed, and the upload key is that name up to its first dot: "ExpenseFiles/X.pdf" gives
     * "X.pdf" and "X". A null path clears all three fields to "". imageFileName must be set before
     * a non-null path arrives.
     */
    public void setFileBeanProperties(String path){
        if(path != null){
            String newFile =imageFileName;

            if(imageFileName.contains("/"))
                newFile =imageFileName.substring(imageFileName.indexOf("/")+1);

            expenseBillsRecyclerAdapter.getBills().get(adapterPosition).setExpenseFilename(newFile);
            expenseBillsRecyclerAdapter.getBills().get(adapterPosition).setUploadFileKey(getFileNameWithoutExtension(newFile));
            expenseBillsRecyclerAdapter.getBills().get(adapterPosition).setImagePath(path);
        }else{
            expenseBillsRecyclerAdapter.getBills().get(adapterPosition).setExpenseFilename("");
            expenseBillsRecyclerAdapter.getBills().get(adapterPosition).setUploadFileKey("");
            expenseBillsRecyclerAdapter.getBills().get(adapterPosition).setImagePath("");
        }
    }

    /**
     * Cuts at the first dot, so "a.b.pdf" gives "a", and a name without a dot comes back
     * unchanged.
     */
    private String getFileNameWithoutExtension(String fileName){
        if(fileName.contains("."))
            return fileName.substring(0,fileName.indexOf("."));
        else
            return fileName;
    }


    /**
     * Decodes the image with REQUIRED_SIZE 200, compresses it as JPEG at quality 70 and
     * Base64-encodes it without padding. If decoding returns null, nothing is written to the
     * stream. The name is "expense_" plus the timestamp plus ".jpg".
     */
    public void imageConversion(String path){
        imageFileName = "";
        base64Image = "";
        Bitmap bitm = reduceImageDimensions(path, 200);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if(bitm  != null){
            bitm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        }

        // The timestamp has one-second resolution, so two conversions in the same second produce
        // the same name.
        String  timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());


        imageFileName = "expense_"+timeStamp + ".jpg";

        base64Image = Base64.encodeToString(baos.toByteArray(), Base64.NO_PADDING);

    }

    /**
     * The "ExpenseFiles/" prefix is removed again by setFileBeanProperties when it builds the
     * bill's file name.
     */
    public void fileConversion(String path){
        imageFileName = "";
        String  timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The extension is taken from the first dot in the file name, so "/sdcard/doc.v2.pdf"
        // gives ".v2.pdf". A name without a dot gets no extension.
        String name = new File(path).getName();
        imageFileName = "ExpenseFiles/"+timeStamp + (name.contains(".") ? name.substring(name.indexOf(".")) : "");
    }


    /**
     * Stores the row's image view before the dialog opens, because every pick result later writes
     * its thumbnail and name there. The soft keyboard is hidden so the dialog is not covered.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onAdapterImageAttachment(ImageView imageView , int position) {

        attachmentImageView = imageView;
        AppDict.hideSoftKeyboard(this);
        onAttachmentClicked(position);
    }

    /**
     * Adds up every bill's amount, skipping empty ones and ones that end in "." while the user is
     * still typing. For "10", "2.5" and "3.", the total is 12.5.
     */
    @Override
    public void onAmountEdited() {
        double amt = 0.0;
        for(Expense bills: expenseBillsRecyclerAdapter.getBills()){
            amt += (!TextUtils.isEmpty(bills.getAmount().trim()) && bills.getAmount().trim().charAt(bills.getAmount().trim().length()-1)!= '.' ? Double.parseDouble(bills.getAmount()) : 0);
        }
        textAmount.setText(currencySymbol+String.valueOf(amt));
    }


    /**
     * Builds a cancelable dialog with camera, gallery, document and cancel entries, all served by
     * one listener that switches on the view id. Each option sets adapterPosition first. If
     * checkPermissions has to request a permission, the action continues in
     * onRequestPermissionsResult.
     */
    public void onAttachmentClicked(int position) {

        imagePicker.setTitle("Pick Image");
        imagePicker.setCropImage(false);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflator.inflate(R.layout.popup_image_picker, null);
        alertDialogBuilder.setView(layout);

        fromCamera = (TextView) layout.findViewById(R.id.txt_capture_image);
        fromSdcard = (TextView) layout.findViewById(R.id.txt_image_picker);
        docFromSdcard = (TextView) layout.findViewById(R.id.txt_doc_picker);
        docFromSdcard.setVisibility(View.VISIBLE);
        TextView cancel = (TextView) layout.findViewById(R.id.txt_cancel);

        alert = alertDialogBuilder.create();

        View.OnClickListener listener = v -> {

            Intent intent = null;
            switch(v.getId()){
                case R.id.txt_cancel:
                    alert.cancel();
                    break;

                case R.id.txt_capture_image:

                    // IsDoc is left as it is here; the picker callback tests IsCamera first, so a
                    // leftover IsDoc does not affect camera results.
                    IsCamera = true;
                    // Set before the permission check so a picker started from the permission result targets this bill
                    AddBillsActivity.this.adapterPosition = position;
                    if(checkPermissions(Manifest.permission.CAMERA)) {
                        // The flag is set on the application before handing control to an external
                        // activity.
                        application.setAppResumeFromExternalApp(true);
                        imagePicker.startCamera(AddBillsActivity.this, imagePickerCallback);
                    }
                    alert.cancel();
                    break;

                case R.id.txt_image_picker:

                    IsCamera = false;
                    IsDoc = false;
                    AddBillsActivity.this.adapterPosition = position;
                    if(checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE))

                        try {
                            application.setAppResumeFromExternalApp(true);
                            imagePicker.startGallery(AddBillsActivity.this, imagePickerCallback); } catch (ActivityNotFoundException e) { Toast.makeText(workForceApplication, getResources().getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
                        }

                    alert.cancel();
                    break;


                case R.id.txt_doc_picker:

                    IsCamera = false;
                    IsDoc = true;
                    AddBillsActivity.this.adapterPosition = position;
                    if(checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Uri theUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        intent = new Intent(Intent.ACTION_GET_CONTENT,theUri);
                        intent.setType("*/*");
                        try {
                            application.setAppResumeFromExternalApp(true);
                            startActivityForResult(intent, PICK_DOC_FILE_RESULT_CODE);
                        } catch (ActivityNotFoundException e) {
                            // The flag is reset when no activity can take the request, since the
                            // app is not leaving.
                            application.setAppResumeFromExternalApp(false);
                            Toast.makeText(workForceApplication, getResources().getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
                        }
                    }

                    alert.cancel();
                    break;
            }
        };

        fromCamera.setOnClickListener(listener);
        fromSdcard.setOnClickListener(listener);
        docFromSdcard.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        alert.show();

    }

    /**
     * Returns true when the permission is already granted. Otherwise it requests the permission
     * with the camera or storage request code and returns false, so the caller waits for
     * onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissions(String permission) {
        int result = ContextCompat.checkSelfPermission(this, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (permission.equals(Manifest.permission.CAMERA))
                ActivityCompat.requestPermissions(this, new String[]{permission}, CAMERA_PERMISSIONS_REQUEST);
            else
                ActivityCompat.requestPermissions(this, new String[]{permission}, STORAGE_PERMISSIONS_REQUEST);
            return false;
        } else {
            return true;
        }
    }

    /**
     * For camera it relabels the option when no rationale should be shown, and starts the camera
     * if the single result is granted. Storage results are ignored while IsCamera is set;
     * otherwise a grant launches the document picker or the gallery according to IsDoc and
     * restores both labels.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST:
                boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                if (!showRationale) {
                    // shouldShowRequestPermissionRationale returns false after a denial with
                    // "don't ask again", so the label points the user to the system settings.
                    fromCamera.setText("From Camera(Grant Permission from settings)");
                }
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imagePicker.startCamera(this, imagePickerCallback);
                    alert.cancel();
                }
                return;
            case STORAGE_PERMISSIONS_REQUEST:
                if(!IsCamera){
                    boolean showRationale1 = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!showRationale1) {
                        fromSdcard.setText("From SD Card(Grant Permission from settings)");
                        docFromSdcard.setText("Documents From SD Card(Grant Permission from settings)");
                    }
                    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if(IsDoc){
                            Uri theUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT,theUri);
                            intent.setType("*/*");
                            try {
                                application.setAppResumeFromExternalApp(true);
                                startActivityForResult(intent, PICK_DOC_FILE_RESULT_CODE);

                            } catch (ActivityNotFoundException e) {
                                Log.e("tag", "No activity can handle picking a file. Showing alternatives.");
                                application.setAppResumeFromExternalApp(false);
                                Toast.makeText(workForceApplication, getResources().getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
                            }
                            alert.cancel();
                        }else{
                            try {
                                application.setAppResumeFromExternalApp(true);
                                imagePicker.startGallery(this, imagePickerCallback); } catch (ActivityNotFoundException e) { application.setAppResumeFromExternalApp(false); Toast.makeText(workForceApplication, getResources().getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
                            }
                            alert.cancel();
                        }
                        fromSdcard.setText("From SD Card");
                        docFromSdcard.setText("Documents From SD Card");
                    }
                }

                break;
        }
    }

    /**
     * Runs only when validateBills passes: it stamps the currency id and full currency name on
     * every bill, serializes the list to JSON and posts it.
     */
    @OnClick(R.id.btn_submit)
    public void onSubmitClicked() {
        if (validateBills()) {
            ArrayList<Expense> expenseBills = expenseBillsRecyclerAdapter.getBills();

            for (int i = 0; i < expenseBills.size(); i++) {
                Expense eb = expenseBills.get(i);
                eb.setExpenseDate(eb.getExpenseDate());
                eb.setCurrencyId(String.valueOf(currencyItem.getCurrencyId()));
                eb.setCurrencyType(currencyItem.getCurrencyName());
            }

            Gson gson = new Gson();
            String expenseBillsStr = gson.toJson(expenseBills);

            postData(expenseBillsStr);

            Log.e("Params ", "" + expenseBillsRecyclerAdapter.getBills().toString());
        }
    }

    /**
     * Stops at the first bill that fails and shows one message for it. A type of "0" means no type
     * was selected, and "Select Date" is the placeholder for a missing date. An empty list passes.
     */
    private boolean validateBills() {
        boolean isOk = true;
        for (Expense bills : expenseBillsRecyclerAdapter.getBills()) {
            if (bills.getExpenseType().trim().equals("0")) {
                isOk = false;
                AppDict.showMessage(this, "Select expense type");
                break;
            }
            if (TextUtils.isEmpty(bills.getAmount().trim())) {
                isOk = false;
                AppDict.showMessage(this, "Enter amount");
                break;
            }
            if (TextUtils.isEmpty(bills.getExpenseDate()) || bills.getExpenseDate().equalsIgnoreCase("Select Date")) {
                isOk = false;
                AppDict.showMessage(this, "Select expense date");
                break;
            }
        }
        return isOk;
    }


    /**
     * Mode 0 gives a Yes/Cancel dialog, and Yes discards the bills and closes the screens.
     */
    @OnClick(R.id.btn_cancel)
    public void cancelExpense(){
        showMessage("Are you sure, you want to cancel adding the Expense?",0);
    }

    /**
     * Saves the current bills in the application so setRecyclerAdapter can restore them when this
     * screen is opened again. overridePendingTransition after finish sets the exit animation.
     */
    @OnClick(R.id.btn_edit)
    public void editExpense(){
        workForceApplication.setExpenseBillsList(expenseBillsRecyclerAdapter.getBills());
        finish();

        overridePendingTransition(R.anim.enter_add_expense_activity, R.anim.exit_add_bills_activity);

    }


    /**
     * Adds a blank bill only when every existing bill passes validation.
     */
    @OnClick(R.id.btn_add_bill)
    public void onAddBillClicked() {
        if (validateBills())
            expenseBillsRecyclerAdapter.addItem(new Expense());
    }

    /**
     * A second add button with the same behavior as onAddBillClicked.
     */
    @OnClick(R.id.add_Bill)
    public void onAddBillClicked1() {
        if (validateBills())
            expenseBillsRecyclerAdapter.addItem(new Expense());
    }


    /**
     * Shows a dialog that cannot be cancelled. Mode 1 shows a single Ok button, used for the
     * server's reply, and any other mode shows Yes and Cancel. In both modes the confirm button
     * clears the bills and finishes this activity and any AddExpenseFragmentActivity instance
     * still held in its static field.
     */
    public void showMessage(String text, final int mode) {

        final CustomizedDialog dialog = new CustomizedDialog(this, R.layout.popup_msg);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.label_tags)).setText(text);
        TextView yes = (TextView) dialog.findViewById(R.id.btn_Dialog_ok);
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_3);

        if(mode == 1)
        {
            yes.setText("Ok");
            cancel.setVisibility(View.GONE);

        }
        else {
            yes.setText("Yes");
            cancel.setText("Cancel");
            cancel.setVisibility(View.VISIBLE);

            cancel.setOnClickListener(v -> dialog.dismiss());
        }

        yes.setOnClickListener(v -> {
            dialog.dismiss();
            workForceApplication.clearBillsList();
            finish();
            if (AddExpenseFragmentActivity.addExpenseFragmentActivity != null)
                AddExpenseFragmentActivity.addExpenseFragmentActivity.finish();
        });

        dialog.show();
    }

    /**
     * Clears the shared bills so a later visit does not show the discarded entries.
     */
    @Override
    public void onBackPressed() {
        workForceApplication.clearBillsList();
        super.onBackPressed();
    }

    //Retrofit
    private void postData(String expenseBillsStr) {
        // isSelf decides whether emp_id is this user's id or the empId extra, which defaults to
        // -1.
        boolean IsSelfExpense = getIntent().getBooleanExtra("isSelf", false);
        //create a map of data to pass along
        HashMap<String, RequestBody> map = new HashMap<>();

        // Each text field becomes a RequestBody part keyed by its form name.
        map.put(AppDict.KEY_USER_ID, appdict.createRequestPartFromString(workForceApplication.getUserId_2()));
        map.put(AppDict.KEY_COMPANY_ID, appdict.createRequestPartFromString(workForceApplication.getCompanyId()));
        map.put("source_type", appdict.createRequestPartFromString("_android"));
        map.put("trip_details", appdict.createRequestPartFromString(tripBean.getTripDetails()));
        map.put("trip_date", appdict.createRequestPartFromString(AppDict.formatSubmitBillDate(tripBean.getFromDate())));
        map.put("to_date", appdict.createRequestPartFromString(AppDict.formatSubmitBillDate(tripBean.getToDate())));
        map.put("mode_of_payment", appdict.createRequestPartFromString(String.valueOf(tripBean.getExpense_details().getId())));
        if (IsSelfExpense)
            map.put("emp_id", appdict.createRequestPartFromString(workForceApplication.getUserId_2()));
        else
            map.put("emp_id", appdict.createRequestPartFromString(String.valueOf(getIntent().getIntExtra("empId", -1))));

        // A positive expenseJobId sends client_approved "1" with the job id. A missing extra gives
        // -1 and sends "2" with an empty job.
        int expenseJobId = getIntent().getIntExtra("expenseJobId", -1);
        if(expenseJobId>0){
            map.put("client_approved", appdict.createRequestPartFromString("1"));
            map.put("expense_jobs", appdict.createRequestPartFromString(String.valueOf(expenseJobId)));
        }else{
            map.put("client_approved", appdict.createRequestPartFromString("2"));
            map.put("expense_jobs", appdict.createRequestPartFromString(""));

        }

        map.put("expense_details", appdict.createRequestPartFromString(expenseBillsStr));
        map.put("expenseCode", appdict.createRequestPartFromString(tripBean.getExpenseCode()));

        // The delegateItem extra must hold valid JSON, since its id and flow id are read right
        // away.
        DelegateItemBean delegateBean = new Gson().fromJson(getIntent().getStringExtra("delegateItem"), DelegateItemBean.class);
        map.put("expense_type", appdict.createRequestPartFromString(String.valueOf(delegateBean.getId())));
        map.put("expense_flow_type", appdict.createRequestPartFromString(delegateBean.getFlowId()));

        ArrayList<MultipartBody.Part> files = new ArrayList<>();

        File file;
        Uri file_uri;
        FileDetailsBean fileBean;
        // Only bills whose image path is not null add a file part. The file type is chosen from
        // the name's suffix: "jpg" gives image, "txt" or "html" gives text, and anything else
        // gives application.
        for(Expense expense : expenseBillsRecyclerAdapter.getBills()){
            if(expense.getImagePath()!=null) {
                fileBean = new FileDetailsBean();
                fileBean.setUploadKey(expense.getUploadFileKey());
                fileBean.setFilepath(expense.getImagePath());

                if(expense.getExpenseFilename().endsWith("jpg"))
                    fileBean.setFiletype("image");
                else if(expense.getExpenseFilename().endsWith("txt") || expense.getExpenseFilename().endsWith("html") )
                    fileBean.setFiletype("text");
                else
                    fileBean.setFiletype("application");

                file = new File(expense.getImagePath());
                file_uri = Uri.fromFile(file);
                // Each file part is keyed by the bill's upload key, which is the name the server
                // gets in place of the file.
                files.add(appdict.createFilePart(file_uri, fileBean.getUploadKey()));
            }
        }

        //finally, execute the request
        Call<ResponseBody> call = RetrofitRestClient.getRetrofitApi().postExpensesData(appdict.SUBMIT_EXPENSE, map, files);
        // On a response, the body is parsed as JSON and result.message is shown in the mode 1
        // dialog, whose Ok closes the screens. Any parse error, including an empty body, shows an
        // error toast instead. The parent callback runs afterwards.
        call.enqueue(new CustomRetrofitCallback<ResponseBody>(this) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    JSONObject objResp = obj.getJSONObject("result");
                    AddBillsActivity.this.showMessage(objResp.getString("message"),1);
                } catch (Exception e) {
                    e.printStackTrace();
                    AddBillsActivity.this.appdict.showMessage("Error Adding Expense.\nTry again later", Toast.LENGTH_SHORT);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The parent callback runs first, then the error is logged and the user is told to
                // try again.
                super.onFailure(call, t);
                // handle execution failures
                t.printStackTrace();
                AddBillsActivity.this.appdict.showMessage("Error Adding Expense.\nTry again later", Toast.LENGTH_SHORT);
            }
        });
    }

    ImagePicker.Callback imagePickerCallback  =  new ImagePicker.Callback() {
        @Override
        public void onPickImage(Uri imagePath) {
            String path;
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.override(100, 100);

            File fileSave = new File(imagePath.toString().replace("file://", ""));

            if(IsCamera){


                String  timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                imageFileName = "expense"+timeStamp+ ".jpg";

                File f = new File(fileSave.getPath().substring(0, fileSave.getPath().lastIndexOf("/")), imageFileName);
                // The rename keeps the directory and changes only the file name, so the path
                // stored on the bill points at the new name.
                fileSave.renameTo(f);
                fileSave = f;

                path = fileSave.getPath();
                Glide.with(AddBillsActivity.this)
                        .applyDefaultRequestOptions(requestOptions)
                        .load(fileSave)
                        .into(attachmentImageView);

            }else if(!IsDoc){
                path = fileSave.getPath();
                imageFileName = fileSave.getName();
                Glide.with(AddBillsActivity.this)
                        .applyDefaultRequestOptions(requestOptions)
                        .load(fileSave)
                        .into(attachmentImageView);
            }else{
                // A pending document action clears the bill's attachment fields through the null
                // path.
                path = null ;
            }

            ((TextView)((LinearLayout)attachmentImageView.getParent()).getChildAt(1)).setText(imageFileName);
            // Writes the name, key and path onto the bill at adapterPosition, or clears them when
            // path is null.
            setFileBeanProperties(path);
        }
    };
}
