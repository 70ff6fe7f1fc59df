/*
 * Text view that applies the shared regular font from assets and places up to four compound
 * drawables named by its own styleable attributes, following the same steps as the edit text
 * above. Only the constructors that receive an attribute set call init, so a view built from a
 * context alone keeps the default font and gets no drawables. The font is cached in a static field
 * for this class.
 */
package com.garledor.app.workforce.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.garledor.app.workforce.R;

public class DrawableCompatTextView extends AppCompatTextView {
    public DrawableCompatTextView(Context context) {
        super(context);
    }

    public DrawableCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DrawableCompatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Shared by all instances of this class and loaded on first use; it is separate from the other
     * views' cached fonts, so each class loads its own copy.
     */
    public static Typeface typefaceNormal;

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor preview the asset font is not loaded.
        if (!isInEditMode()) {
            if (typefaceNormal == null)
                typefaceNormal = Typeface.createFromAsset(context.getAssets(), "fonts/Product Sans Regular.ttf");
            setTypeface(typefaceNormal);
        }

        if (attrs != null) {
            // Recycled once the drawables are applied, so it must not be read afterwards.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableCompatTextView);

            //get all the "Compound Drawables"
            Drawable left,right, bottom, top;

            //if we're >= version Lollipop (API 21) use the "native" getDrawable() method
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Returns null for any side not given in XML.
                left = a.getDrawable(R.styleable.DrawableCompatTextView_drawableLeftCompat);
                right = a.getDrawable(R.styleable.DrawableCompatTextView_drawableRightCompat);
                bottom = a.getDrawable(R.styleable.DrawableCompatTextView_drawableBottomCompat);
                top = a.getDrawable(R.styleable.DrawableCompatTextView_drawableTopCompat);
            }
            //for older API levels we need to use the AppCompatResources class
            else {
                // A resource id of -1 means the attribute was not set; that side gets null, which
                // the setter treats as no drawable.
                int leftID = a.getResourceId(R.styleable.DrawableCompatTextView_drawableLeftCompat, -1);
                int rightID = a.getResourceId(R.styleable.DrawableCompatTextView_drawableRightCompat, -1);
                int bottomID = a.getResourceId(R.styleable.DrawableCompatTextView_drawableBottomCompat, -1);
                int topID = a.getResourceId(R.styleable.DrawableCompatTextView_drawableTopCompat, -1);
                left = leftID != -1 ? AppCompatResources.getDrawable(context, leftID) : null;
                top = topID != -1 ? AppCompatResources.getDrawable(context, topID) : null;
                right = rightID != -1 ? AppCompatResources.getDrawable(context, rightID) : null;
                bottom = bottomID != -1 ? AppCompatResources.getDrawable(context, bottomID) : null;
            }

            //finally set the "Compound Drawables" to the ones from our XML (using the "native" method)

            setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            a.recycle();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
