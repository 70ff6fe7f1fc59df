/*
 * Text view that applies the bold font file from assets from every constructor. The typeface is
 * created on the first instance and cached in a static field, so later instances reuse it; the
 * layout editor preview skips loading and shows the default font.
 */
package com.garledor.app.workforce.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class WFTextViewBold extends AppCompatTextView {

    public WFTextViewBold(Context context) {
        super(context);
        init(context);
    }

    public WFTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WFTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all instances; it is separate from the regular-font caches in the other views.
     */
    public static Typeface typefaceBold;

    private void init(Context context) {
        if (!isInEditMode()) {
            if (typefaceBold == null)
                typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Product Sans Bold.ttf");
            setTypeface(typefaceBold);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
