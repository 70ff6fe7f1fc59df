/*
 * Stand-in for the image picker's CropImage: only its ActivityBuilder, which the app's
 * ImagePicker.Callback.cropConfig configures, and activity(Uri), which ImagePicker uses to make
 * one. The builder's settings become the extras of the system crop intent
 * "com.android.camera.action.CROP".
 */
package com.linchaolong.android.imagepicker.cropper;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public final class CropImage {

    public static final String CROP_ACTION = "com.android.camera.action.CROP";

    private CropImage() {
    }

    /** A builder for cropping the image at {@code source}. */
    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    public static final class ActivityBuilder {

        private final Uri source;
        private boolean multiTouchEnabled = true;
        private CropImageView.Guidelines guidelines;
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private int requestedWidth;
        private int requestedHeight;
        private int aspectRatioX;
        private int aspectRatioY;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            this.multiTouchEnabled = multiTouchEnabled;
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        /** The size in pixels of the cropped image. */
        public ActivityBuilder setRequestedSize(int width, int height) {
            this.requestedWidth = width;
            this.requestedHeight = height;
            return this;
        }

        /** Fixes the crop window's aspect ratio. */
        public ActivityBuilder setAspectRatio(int x, int y) {
            this.aspectRatioX = x;
            this.aspectRatioY = y;
            return this;
        }

        /**
         * The system crop intent for the source image, writing the result to {@code output}. The
         * crop app is allowed to read the source and write the output.
         */
        public Intent getIntent(Uri output) {
            Intent intent = new Intent(CROP_ACTION);
            intent.setDataAndType(source, "image/*");
            intent.putExtra("crop", "true");
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                intent.putExtra("aspectX", aspectRatioX);
                intent.putExtra("aspectY", aspectRatioY);
            }
            if (requestedWidth > 0 && requestedHeight > 0) {
                intent.putExtra("outputX", requestedWidth);
                intent.putExtra("outputY", requestedHeight);
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
            }
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", "JPEG");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            ClipData uris = ClipData.newRawUri("crop", source);
            uris.addItem(new ClipData.Item(output));
            intent.setClipData(uris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return intent;
        }
    }
}
