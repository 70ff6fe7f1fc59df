package com.garledor.app.androidgraphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * A filled pie wedge starting at the top and running clockwise, sized like PieChartBaseCircle so
 * the two line up in PieChartViewGroup. Progress is a percentage of the full circle, and
 * animateProgressFill grows it to its target by toAdd each frame.
 */
public class ProgressPieView extends View {
    private static final float START_ANGLE = -90;
    private static final int FRAME_DELAY = 16;

    private int mViewSize;
    private RectF mInnerRectF;
    Paint paint;
    int heightScreen;
    float progress;
    float targetProgress;
    float toAdd = 1;

    public ProgressPieView(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        heightScreen = metrics.heightPixels;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        mInnerRectF = new RectF();
    }

    public void setCustomColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The step, in percent, added to the progress on each animation frame.
     */
    public void setToAdd(float toAdd) {
        this.toAdd = toAdd;
    }

    /**
     * Fills the wedge from 0 up to the given percentage, one toAdd step per frame.
     */
    public void animateProgressFill(float percent) {
        targetProgress = percent;
        progress = 0;
        removeCallbacks(fillStep);
        post(fillStep);
    }

    private final Runnable fillStep = new Runnable() {
        @Override
        public void run() {
            progress = Math.min(progress + toAdd, targetProgress);
            invalidate();
            if (progress < targetProgress) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Same size as PieChartBaseCircle, about half the screen height.
        int defaultSize = 2 * (heightScreen / 4);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        mViewSize = Math.min(width, height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mInnerRectF.set(0, 0, mViewSize, mViewSize);
        canvas.drawArc(mInnerRectF, START_ANGLE, 360 * progress / 100, true, paint);
    }
}
