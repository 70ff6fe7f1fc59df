/*
 * Builds a pie chart by stacking one disc view per slice above a plain base circle, all centered
 * in the same area. Callers pass raw proportions and must call calculateSweeps before init, since
 * init reads the percentage sweeps it fills. Each slice view gets the cumulative percentage up to
 * and including its slice. Slices are added from last to first, so views with larger cumulative
 * sweeps sit beneath those with smaller ones.
 */
package com.garledor.app.androidgraphs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class PieChartViewGroup extends ViewGroup {
    Paint paint;
    PieChartBaseCircle baseCircle;
    ProgressPieView pieChart;
    float sweepAngle;
    float[] proportion;
    float[] sweeps;
    int[] colors;
    int widthScreen, heightScreen;
    /**
     * Running total of the proportions; calculateSweeps adds to it.
     */
    float sumOfSweeps = 0;
    float startAngle = -90;
    float deducted = 0;

    public PieChartViewGroup(Context context, float[] proportions) {
        super(context);
        // Seventeen colors, chosen by slice index in init.
        colors = new int[]{Color.parseColor("#22B21D"), Color.parseColor("#0D65B3"), Color.parseColor("#e8521e"), Color.parseColor("#f1c306"), Color.parseColor("#03a182"),
                Color.parseColor("#32b6db"), Color.parseColor("#a956e1"), Color.parseColor("#66d41d"), Color.parseColor("#636363"), Color.parseColor("#fd7d00"),
                Color.parseColor("#286b9f"), Color.parseColor("#a05c9f"), Color.parseColor("#6156d2"), Color.parseColor("#e6b236"), Color.parseColor("#e65f98"), Color.parseColor("#a64149"), Color.parseColor("#4c1999")};
        proportion = proportions;

        sweeps = new float[proportion.length];


    }

    public void init(Context context) {

        // Walking backward adds the base circle first, then views with shrinking cumulative
        // sweeps, so each smaller one is drawn on top.
        for (int i = sweeps.length - 1; i >= 0; i--) {
            if (i == sweeps.length - 1) {
                baseCircle = new PieChartBaseCircle(context);
                addView(baseCircle);
            }
            float angle = 0;
            pieChart = new ProgressPieView(context);
            pieChart.setCustomColor(colors[i]);
            // Sums sweeps from index i down to 0; proportions {1, 3} give sweeps {25, 75}, so 100
            // at i=1 and 25 at i=0.
            for (int k = i; k != -1; k--) {
                angle += sweeps[k];
            }
            pieChart.setToAdd(2 * angle / 100);
            pieChart.animateProgressFill(angle);

            addView(pieChart);
        }

    }

    public void calculateSweeps() {
        for (int i = 0; i < proportion.length; i++) {
            sumOfSweeps += proportion[i];
        }
        for (int i = 0; i < proportion.length; i++) {
            // Each proportion becomes a percentage of the total; an all-zero input gives NaN
            // sweeps.
            sweeps[i] = (100 * proportion[i]) / sumOfSweeps;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        int curWidth, curHeight, curLeft, maxHeight;

        final int childLeft = this.getPaddingLeft();
        final int childTop = this.getPaddingTop();
        final int childRight = this.getMeasuredWidth() - this.getPaddingRight();
        final int childBottom = this.getMeasuredHeight() - this.getPaddingBottom();
        final int childWidth = childRight - childLeft;
        final int childHeight = childBottom - childTop;

        maxHeight = 0;
        curLeft = childLeft;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
                continue;

            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST));
            curWidth = child.getMeasuredWidth();
            curHeight = child.getMeasuredHeight();

            if (curLeft + curWidth >= childRight) {
                curLeft = childLeft;
                maxHeight = 0;
            }

            // Every child is centered in the available area
            int centerX = childLeft + childWidth / 2;
            int halfDiameter = curWidth / 2;
            int centerY = childTop + childHeight / 2;

            // Each child is placed as a square of its measured width around the shared center, so
            // all views overlap.
            child.layout(centerX - halfDiameter, centerY - halfDiameter, centerX + halfDiameter, centerY + halfDiameter);

            if (maxHeight < curHeight)
                maxHeight = curHeight;

            curLeft += curWidth;
        }
    }

}
