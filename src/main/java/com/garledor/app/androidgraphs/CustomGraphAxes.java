/*
 * Draws the frame of a bar chart: the x and y axis lines, a centred title, six y-axis tick values
 * with five grid lines, optional category labels under each bar slot and, once drawTxt is set,
 * each bar's value above it. The constructor only stores geometry the caller has already computed.
 * setxAxisElements, setyAxisElements and init must run before the first onDraw, because init
 * creates the Paints and xLabelY that onDraw reads. Bar slots use the same gap-plus-width spacing
 * as the bars, so labels and values line up with them.
 */
package com.garledor.app.androidgraphs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

public class CustomGraphAxes extends View {

    /**
     * originX/originY are the pixel corner where the axes meet, scale is the value step between
     * ticks, and barLeftMargin is the gap between bar slots.
     */
    float originX, originY, scale, heightScreen, widthScreen, graphMarginTop, graphMarginRight, barLeftMargin, barWidth, barLeftMarginCheck, axesTopY, xLabelY;
    Paint paint, backLinePaint, textPaint, titleTextPaint;
    float[] yAxisElements;
    DisplayMetrics metrics;
    String barValueString, title;
    boolean drawTxt = false, drawXAxisLabels = false;
    String[] xAxisLabels;
    public Bitmap mBitmap;
    public Canvas mCanvas;

    /**
     * leftMargin is stored in both barLeftMargin and barLeftMarginCheck; the boxed Float arguments
     * are unboxed on assignment, so passing null for any of them throws NullPointerException.
     */
    public CustomGraphAxes(Context context, Float axesTopY, Float originY, Float leftMargin, Float scale, Float originX, float graphMarginTop, float graphMarginRight, String title, boolean drawXAxisLabels, float barWidth) {
        super(context);
        this.barWidth = barWidth;
        this.drawXAxisLabels = drawXAxisLabels;
        this.title = title;
        this.graphMarginRight = graphMarginRight;
        this.graphMarginTop = graphMarginTop;
        this.originX = originX;
        this.scale = scale;
        this.barLeftMargin = leftMargin;
        this.barLeftMarginCheck = leftMargin;
        this.axesTopY = axesTopY;
        this.originY = originY;
    }

    public void init(Context context) {

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFABA9AA);
        paint.setStrokeWidth(4);

        backLinePaint = new Paint();
        backLinePaint.setStyle(Paint.Style.FILL);
        backLinePaint.setColor(0xFFABA9AA);

        textPaint = new Paint();
        textPaint.setColor(0xFF6C6C6C);
        textPaint.setStrokeWidth(1.0f);
        textPaint.setLinearText(true);
        textPaint.setTextSize(18);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setAntiAlias(true);

        titleTextPaint = new Paint();
        titleTextPaint.setColor(Color.BLACK);
        titleTextPaint.setStrokeWidth(1.0f);
        titleTextPaint.setLinearText(true);
        titleTextPaint.setStrokeJoin(Paint.Join.ROUND);
        titleTextPaint.setStrokeCap(Paint.Cap.ROUND);
        titleTextPaint.setTextSize(25);
        titleTextPaint.setAntiAlias(true);

        // The baseline for tick labels sits 5 px below the axis line, and each tick label is
        // raised from here by one grid step per index.
        xLabelY = originY + 5;

        metrics = context.getResources().getDisplayMetrics();
        widthScreen = metrics.widthPixels;
        heightScreen = (metrics.heightPixels * 2) / 3;

        mBitmap = Bitmap.createBitmap(30, 120, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // Renders once into the offscreen bitmap, so the Paints above and the title must already
        // be set.
        this.draw(mCanvas);
    }

    public void setxAxisElements(String[] xAxisElements) {
        this.xAxisLabels = xAxisElements;
    }

    public void setyAxisElements(float[] yAxisElements) {
        this.yAxisElements = yAxisElements;
    }

    public float getGraphWidth() {
        // Spans from the y axis to the right margin, measured against the full display width
        // rather than the view's own width.
        return widthScreen - originX - graphMarginRight;
    }

    public float getGraphHeight() {
        return originY - graphMarginTop;
    }

    public float getHeightPerLine() {
        // Five intervals match the five scale steps from 0 up to 5 * scale.
        return getGraphHeight() / 5;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(originX, originY + 2, originX + getGraphWidth(), originY + 2, paint);
        canvas.drawLine(originX, originY + 2, originX, axesTopY, paint);
        float titleWidth = titleTextPaint.measureText(title);
        // Centred horizontally on the display and placed halfway between the top and axesTopY.
        canvas.drawText(title, widthScreen / 2 - (titleWidth / 2), axesTopY / 2, titleTextPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);

        // Tick i shows i * scale, so scale 3 gives 0, 3, 6, 9, 12, 15, with whole values printed
        // without ".0"; grid lines are drawn at steps 1 to 5, the topmost at originY minus the
        // graph height.
        for (int i = 0; i < 6; i++) {
            float currentValue = i * scale + 0f;
            if (currentValue % 1 == 0) {
                canvas.drawText(Integer.toString((int) currentValue), originX - 10, xLabelY - (getHeightPerLine() * i), textPaint);
            } else {
                canvas.drawText(Float.toString(currentValue), originX - 10, xLabelY - (getHeightPerLine() * i), textPaint);
            }
            if (i != 5) {
                canvas.drawLine(originX, originY - (getHeightPerLine() * (i + 1)), originX + getGraphWidth(), originY - (getHeightPerLine() * (i + 1)), backLinePaint);
            }
        }

        textPaint.setTextAlign(Paint.Align.LEFT);
        if (drawXAxisLabels) {
            // The loop is bounded by yAxisElements, so xAxisLabels needs at least that many
            // entries; slot i starts at originX + gap + i * (barWidth + gap).
            for (int i = 0; i < yAxisElements.length; i++) {
                canvas.drawText(xAxisLabels[i], originX + barLeftMargin + (barWidth + barLeftMargin) * i, xLabelY + 20, textPaint);
            }
        }
        if (drawTxt) {
            for (int i = 0; i < yAxisElements.length; i++) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                float currentValue = 0;
                if (scale != 0) {
                    // The full graph height stands for 5 * scale, e.g. height 500, scale 3, value
                    // 12 gives 500 / 15 * 12 = 400, so the text sits at originY - 400, then 5 px
                    // higher and centred over the bar; with scale 0 the text stays on the axis.
                    currentValue = originY - ((getGraphHeight() / (scale * 5)) * yAxisElements[i]);
                } else {
                    currentValue = originY;
                }
                if (yAxisElements[i] % 1 == 0) {
                    barValueString = Integer.toString((int) yAxisElements[i]);
                } else {
                    barValueString = Float.toString(yAxisElements[i]);
                }
                canvas.drawText(barValueString, originX + barLeftMargin + (barWidth + barLeftMargin) * i + barWidth / 2, currentValue - 5, textPaint);
            }
        }

    }

}
