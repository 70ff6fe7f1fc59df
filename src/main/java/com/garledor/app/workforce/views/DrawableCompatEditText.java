/*
 * Edit text that applies a shared regular-weight font from assets and, when inflated from XML,
 * places up to four compound drawables read from its own styleable attributes. The context-only
 * constructor uses the init overload that sets just the font, while the attribute constructors use
 * the overload that also reads the left, top, right and bottom drawables. The font is loaded once
 * and held in a static field shared by every instance of this class.
 */
package com.garledor.app.workforce.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.garledor.app.workforce.R;

public class DrawableCompatEditText extends AppCompatEditText {

    public DrawableCompatEditText(Context context) {
        super(context);
        init(context);
    }

    public DrawableCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DrawableCompatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Cached across all instances of this class; stays null until the first instance is built
     * outside the layout editor.
     */
    public static Typeface typefaceNormal;

    private void init(Context context) {
        // Skipped while rendered in the layout editor preview, so previews fall back to the
        // default font.
        if (!isInEditMode()) {
            if (typefaceNormal == null)
                typefaceNormal = Typeface.createFromAsset(context.getAssets(), "fonts/Product Sans Regular.ttf");
            setTypeface(typefaceNormal);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            if (typefaceNormal == null)
                typefaceNormal = Typeface.createFromAsset(context.getAssets(), "fonts/Product Sans Regular.ttf");
            this.setTypeface(typefaceNormal);
        }

        if (attrs != null) {
            // Read against this view's own styleable set; the array is recycled after the
            // drawables are applied and must not be read after that.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableCompatEditText);

            //get all the "Compound Drawables"
            Drawable left,right, bottom, top;

            //if we're >= version Lollipop (API 21) use the "native" getDrawable() method
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // getDrawable returns null for any attribute not given in XML, so unset sides stay
                // empty.
                left = a.getDrawable(R.styleable.DrawableCompatEditText_drawableLeftCompat);
                right = a.getDrawable(R.styleable.DrawableCompatEditText_drawableRightCompat);
                bottom = a.getDrawable(R.styleable.DrawableCompatEditText_drawableBottomCompat);
                top = a.getDrawable(R.styleable.DrawableCompatEditText_drawableTopCompat);
            }
            //for older API levels we need to use the AppCompatResources class
            else {
                // -1 is the default returned when an attribute is absent, so each missing side
                // ends up as null and shows no drawable, while the left, top, right and bottom
                // order still lines up with the setter call.
                int leftID = a.getResourceId(R.styleable.DrawableCompatEditText_drawableLeftCompat, -1);
                int rightID = a.getResourceId(R.styleable.DrawableCompatEditText_drawableRightCompat, -1);
                int bottomID = a.getResourceId(R.styleable.DrawableCompatEditText_drawableBottomCompat, -1);
                int topID = a.getResourceId(R.styleable.DrawableCompatEditText_drawableTopCompat, -1);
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
