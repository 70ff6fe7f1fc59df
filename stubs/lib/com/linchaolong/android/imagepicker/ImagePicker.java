/*
 * Stand-in for linchaolong's ImagePicker: only the members this app calls. It hands on to
 * Android's own intents: ACTION_IMAGE_CAPTURE for the camera, ACTION_GET_CONTENT (image/*) for the
 * gallery and, when cropping is on, "com.android.camera.action.CROP". The activity forwards its
 * results and permission results here, and the picked image reaches the Callback as a file:// Uri
 * of a copy in the app's cache, so callers can read, rename or upload it as a file. When no app
 * can crop, the picked image goes to onCropImage uncropped.
 */
package com.linchaolong.android.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.linchaolong.android.imagepicker.cropper.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImagePicker {

    private static final String TAG = "ImagePicker";
    private static final int REQUEST_CAMERA = 0x5F01;
    private static final int REQUEST_GALLERY = 0x5F02;
    private static final int REQUEST_CROP = 0x5F03;
    private static final int REQUEST_CAMERA_PERMISSION = 0x5F04;

    private CharSequence title;
    private boolean cropImage;

    private Callback callback;
    /** The camera's or crop app's output: where it writes, and the local file it ends up in. */
    private Uri target;
    private File targetFile;
    /** MediaStore rows made for other apps to write into, deleted when a pick is over. */
    private final List<Uri> rows = new ArrayList<>();

    /** Receives the picked (and cropped) image. */
    public abstract static class Callback {

        /** The picked image, a file:// Uri. */
        public abstract void onPickImage(Uri imageUri);

        /** The cropped image, a file:// Uri, when cropping is on. */
        public void onCropImage(Uri imageUri) {
        }

        /** Lets the app set up the crop before it starts. */
        public void cropConfig(CropImage.ActivityBuilder builder) {
        }
    }

    /** Title of the gallery chooser. */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** Whether a picked image goes on to be cropped. */
    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    /**
     * Takes a photo. When the app declares the CAMERA permission and it is not granted yet, it is
     * asked for first and the camera starts from onRequestPermissionsResult once granted.
     */
    public void startCamera(Activity activity, Callback callback) {
        finish(activity);
        this.callback = callback;
        if (needsCameraPermission(activity)) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
            return;
        }
        startOutput(activity, "IMG_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, REQUEST_CAMERA);
    }

    /** Picks an image from the gallery or any other app that offers images. */
    public void startGallery(Activity activity, Callback callback) {
        finish(activity);
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(activity, title == null ? intent : Intent.createChooser(intent, title), REQUEST_GALLERY);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION || callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            startCamera(activity, callback);
        } else {
            finish(activity);
        }
    }

    /** Takes the results of the intents started here and ignores all others. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY && requestCode != REQUEST_CROP) {
            return;
        }
        Callback cb = callback;
        if (resultCode != Activity.RESULT_OK || cb == null
                || (requestCode != REQUEST_GALLERY && targetFile == null)) {
            finish(activity);
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA) {
                Uri image = Uri.fromFile(targetFile);
                Uri source = target;
                try {
                    copy(activity, target, targetFile);
                } catch (IOException e) {
                    Log.i(TAG, "The camera wrote nothing to " + target, e);
                }
                if (targetFile.length() == 0) {
                    // A camera app that ignored EXTRA_OUTPUT and returned only a small picture.
                    Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
                    if (!(thumbnail instanceof Bitmap)) {
                        throw new FileNotFoundException("The camera returned no picture");
                    }
                    try (OutputStream out = new FileOutputStream(targetFile)) {
                        ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    source = image;
                }
                picked(activity, cb, image, source);
            } else if (requestCode == REQUEST_GALLERY) {
                Uri source = data == null ? null : data.getData();
                if (source == null) {
                    finish(activity);
                    return;
                }
                String name = displayName(activity, source);
                File file = new File(directory(activity), name != null ? name : "IMG_" + stamp() + ".jpg");
                picked(activity, cb, copy(activity, source, file), source);
            } else {
                Uri image = Uri.fromFile(targetFile);
                try {
                    copy(activity, target, targetFile);
                } catch (IOException e) {
                    Log.i(TAG, "The crop app wrote nothing to " + target, e);
                }
                if (targetFile.length() == 0) {
                    // A crop app that wrote its result somewhere of its own.
                    if (data == null || data.getData() == null) {
                        throw new FileNotFoundException("The crop app returned no picture");
                    }
                    copy(activity, data.getData(), targetFile);
                }
                finish(activity);
                cb.onCropImage(image);
            }
        } catch (IOException e) {
            Log.w(TAG, "Could not read the picked image", e);
            finish(activity);
        }
    }

    /** Delivers the picked image, then crops {@code source} when cropping is on. */
    private void picked(Activity activity, Callback cb, Uri image, Uri source) {
        cb.onPickImage(image);
        if (!cropImage) {
            finish(activity);
            return;
        }
        CropImage.ActivityBuilder builder = CropImage.activity(source);
        cb.cropConfig(builder);
        startOutput(activity, "CROP_");
        try {
            activity.startActivityForResult(builder.getIntent(target), REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            finish(activity);
            cb.onCropImage(image);
        }
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            finish(activity);
            throw e;
        }
    }

    /**
     * Makes a new local file for another app's output, and a Uri that app may write to: a new
     * MediaStore row, or the file itself where the row is refused (before Android 10 without the
     * storage permission).
     */
    private void startOutput(Activity activity, String prefix) {
        targetFile = new File(directory(activity), prefix + stamp() + ".jpg");
        target = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, targetFile.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            target = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.i(TAG, "No MediaStore row for the output, using a file Uri", e);
        }
        if (target != null) {
            rows.add(target);
        } else {
            target = Uri.fromFile(targetFile);
        }
    }

    /** Forgets the pick in progress and deletes the MediaStore rows it made. */
    private void finish(Context context) {
        for (Uri row : rows) {
            try {
                context.getContentResolver().delete(row, null, null);
            } catch (RuntimeException e) {
                Log.w(TAG, "Could not delete " + row, e);
            }
        }
        rows.clear();
        callback = null;
        target = null;
        targetFile = null;
    }

    /** Copies {@code from} into {@code to} unless it already is that file; returns to's file Uri. */
    private static Uri copy(Context context, Uri from, File to) throws IOException {
        if (!"file".equals(from.getScheme()) || !to.getPath().equals(from.getPath())) {
            try (InputStream in = context.getContentResolver().openInputStream(from);
                 OutputStream out = new FileOutputStream(to)) {
                if (in == null) {
                    throw new FileNotFoundException(from.toString());
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return Uri.fromFile(to);
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                String name = new File(cursor.getString(0)).getName();
                return name.isEmpty() ? null : name;
            }
        } catch (RuntimeException e) {
            Log.i(TAG, "No display name for " + uri, e);
        }
        return "file".equals(uri.getScheme()) ? uri.getLastPathSegment() : null;
    }

    private static File directory(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "image_picker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "Could not make " + dir);
        }
        return dir;
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    private static boolean needsCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested != null && Arrays.asList(requested).contains(Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
