/*
 * Stand-in for the image picker's CropImageView: only the members this app calls, the two enums
 * its crop settings take. No crop view is shown here: cropping is handed on to the system's crop
 * activity (see CropImage.ActivityBuilder).
 */
package com.linchaolong.android.imagepicker.cropper;

public class CropImageView {

    private CropImageView() {
    }

    /** When crop guidelines are shown. */
    public enum Guidelines {
        OFF
    }

    /** The shape of the crop window. */
    public enum CropShape {
        RECTANGLE
    }
}
