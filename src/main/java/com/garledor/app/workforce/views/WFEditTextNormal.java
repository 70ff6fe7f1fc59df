/*
 * Edit text whose three constructors all route through init to apply the regular asset font. The
 * font is read from assets only once and then reused by every later instance; the layout editor
 * preview keeps the default typeface.
 */
package com.garledor.app.workforce.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class WFEditTextNormal extends AppCompatEditText {

    public WFEditTextNormal(Context context) {
        super(context);
        init(context);
    }

    public WFEditTextNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WFEditTextNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Stays null until an instance is built outside edit mode.
     */
    public static Typeface typefaceNormal;

    private void init(Context context) {
        if (!isInEditMode()) {
            if (typefaceNormal == null)
                typefaceNormal = Typeface.createFromAsset(context.getAssets(), "fonts/Product Sans Regular.ttf");
            setTypeface(typefaceNormal);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
