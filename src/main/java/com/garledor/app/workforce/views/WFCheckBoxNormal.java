/*
 * Check box whose every constructor applies the regular asset font. The font is loaded once into a
 * static field and reused by all instances of this class, and in the layout editor preview the
 * default typeface is kept instead.
 */
package com.garledor.app.workforce.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class WFCheckBoxNormal extends AppCompatCheckBox {

    public WFCheckBoxNormal(Context context) {
        super(context);
        init(context);
    }

    public WFCheckBoxNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WFCheckBoxNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Null until the first instance is created outside edit mode.
     */
    public static Typeface typeface;

    private void init(Context context) {
        if (!isInEditMode()) {
            if (typeface == null)
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Product Sans Regular.ttf");
            setTypeface(typeface);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
