/*
 * Text view that sets the regular asset font from every constructor. The first instance outside
 * the layout editor creates the typeface and stores it statically, and each later instance reuses
 * that object instead of reading the asset again.
 */
package com.garledor.app.workforce.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class WFTextViewLight extends AppCompatTextView {

    public WFTextViewLight(Context context) {
        super(context);
        init(context);
    }

    public WFTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WFTextViewLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Null until the first non-preview instance loads the font.
     */
    public static Typeface typefaceLight;

    private void init(Context context) {
        if (!isInEditMode()) {
            if (typefaceLight == null)
                typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Product Sans Regular.ttf");
            setTypeface(typefaceLight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
