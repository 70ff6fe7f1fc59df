/*
 * Text view whose constructors each call init, which applies the regular font file from assets.
 * The typeface is created once per class and cached statically for every later instance; in the
 * layout editor preview no font is loaded.
 */
package com.garledor.app.workforce.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class WFTextViewMedium extends AppCompatTextView {

    public WFTextViewMedium(Context context) {
        super(context);
        init(context);
    }

    public WFTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WFTextViewMedium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Cached only for this class; the other views keep their own copies.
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
