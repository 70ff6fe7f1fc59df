/*
 * Reports an image attachment at a list position and an amount edit.
 */
package com.garledor.app.workforce.callback;

import android.widget.ImageView;

public interface ExpenseBillsCallbackInterface {
    void onAdapterImageAttachment(ImageView iv, int pos);
    void onAmountEdited();
}
