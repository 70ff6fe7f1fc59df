/*
 * Draws one filled disc in a single fixed color as a plain circular backdrop. The constructor
 * prepares the paint and rectangle, measuring picks a default size from the screen height, and
 * drawing fills a circle whose diameter is the smaller measured side, anchored at the top-left
 * corner.
 */
package com.garledor.app.androidgraphs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

public class PieChartBaseCircle extends View {
    private static int DEFAULT_VIEW_SIZE;
    private int mViewSize;
    private RectF mInnerRectF;
    Paint paint;
    int widthScreen, heightScreen;

    public PieChartBaseCircle(Context context) {
        super(context);
        drawBaseCircle(context);

    }

    public void drawBaseCircle(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthScreen = metrics.widthPixels;
        heightScreen = metrics.heightPixels;
        Bitmap sourceBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas sourceCanvas = new Canvas(sourceBitmap);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#B2C2B9"));
        mInnerRectF = new RectF();
        // The paint and rectangle must exist before this call because it runs onDraw; the output
        // lands on a local bitmap that is not kept.
        draw(sourceCanvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Under integer division this is twice a quarter of the screen height; for 1920 pixels it
        // gives 960 + 480 - 480 = 960. The field is static, so every instance shares the last
        // value.
        DEFAULT_VIEW_SIZE = heightScreen / 2 + heightScreen / 4 - (heightScreen / 2 - heightScreen / 4);
        int width = resolveSize(DEFAULT_VIEW_SIZE, widthMeasureSpec);
        int height = resolveSize(DEFAULT_VIEW_SIZE, heightMeasureSpec);

        mViewSize = Math.min(width, height);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mInnerRectF.set(0, 0, mViewSize, mViewSize);
        mInnerRectF.centerX();
        mInnerRectF.centerY();
        // A 360-degree sweep with the center included fills the whole disc.
        canvas.drawArc(mInnerRectF, 0, 360, true, paint);
    }
}
