/*
 * Wraps a platform dialog around a caller-supplied layout and routes title and message text into
 * two views found in that layout. The constructor does all setup, so setTitle and setMessage work
 * right after construction. The layout must contain both the header and tags ids, because a view
 * that is not found leaves its field null.
 */
package com.garledor.app.workforce.views;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garledor.app.workforce.R;

/**
 * Dialog built from a layout resource, shown with no platform title bar and a transparent window
 * background, so only the layout's own background shows. setTitle and setMessage fill the
 * layout's txt_DialogHeader and label_tags views.
 */
public class CustomizedDialog extends Dialog {
    TextView mTitle = null;
    TextView mMessage = null;
    View decorView = null;
    Context mContext;
    /**
     * requestWindowFeature must run before setContentView, since the platform rejects feature
     * requests once content has been added; findViewById only finds views after the layout is set.
     */
    public CustomizedDialog(Context context, int layoutRes) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        mTitle = findViewById(R.id.txt_DialogHeader);
        mMessage = findViewById(R.id.label_tags);
        decorView = getWindow().getDecorView();
        decorView.setBackgroundResource(android.R.color.transparent);
    }

    /**
     * The logged height is either a pixel size or a negative layout constant such as match or
     * wrap.
     */
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        Log.d("cmd", "onWindowAttributesChanged Height= " + params.height);
    }

    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.mTitle.setText(title);
    }

    public void setTitle(int titleId) {
        super.setTitle(titleId);
        this.mTitle.setText(mContext.getResources().getString(titleId));
    }

    /**
     * The scrolling movement method lets a message taller than the view's bounded height scroll by
     * touch instead of being cut off.
     */
    public void setMessage(CharSequence message) {
        this.mMessage.setText(message);
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setMessage(int messageId) {
        this.mMessage.setText(mContext.getResources().getString(messageId));
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
