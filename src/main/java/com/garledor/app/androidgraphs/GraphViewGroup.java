/*
 * Builds an animated bar chart as a ViewGroup, with one CustomGraphAxes child followed by one
 * CustomBarGraph child per value. setGraphMargins, setYElements, setXElements (when labels are
 * shown) and setTitle must be called before init, because init derives the bar width, the gaps and
 * the tick scale from those fields and passes them to every child. All bars start the same
 * slide-up animation; when it ends, the listener turns on value text in the axes and redraws it.
 * onLayout places the children from the top edge, and the bars are stretched down to the x axis
 * line.
 */
package com.garledor.app.androidgraphs;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.garledor.app.workforce.R;

public class GraphViewGroup extends ViewGroup implements Animation.AnimationListener {
    CustomBarGraph barGraph;
    CustomGraphAxes axes;
    String[] xAxisElements;
    float[] yAxisElements;
    /**
     * Pixel geometry filled by setGraphMargins and init; leftMarginCheck keeps the fixed gap while
     * barLeftMargin advances bar by bar.
     */
    float barWidth, barLeftMargin, leftMarginCheck, heightScreen, widthScreen,
            graphMarginLeft, graphMarginRight, graphMarginTop, graphMarginBottom, scale, axesTopY, axesBottmY;
    /**
     * Running maximum of the values; it starts at 0, so input that is all zero or negative leaves
     * it at 0.
     */
    float largest = 0;
    Context context;
    String title;
    Animation animation;
    boolean drawBarTxt = true, drawXAxisLabels = false;
    RelativeLayout relativeLayout;
    View toInflateView;
    /**
     * Indexed by bar position, so it needs at least as many entries as there are values.
     */
    int[] colors = Utils.colors;


    public GraphViewGroup(Context context) {
        super(context);
        this.context = context;
    }

    public void init() {
        animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        animation.setAnimationListener(this);
        //graphs calculation part
        graphYValues();
        barWidth = widthScreen / 20;
        // n bars plus n + 1 equal gaps fill the graph width, e.g. width 900, barWidth 54 and 4
        // bars give (900 - 216) / 5 = 136.8 px.
        barLeftMargin = (getGraphWidth() - barWidth * yAxisElements.length) / (yAxisElements.length + 1);
        leftMarginCheck = barLeftMargin;
        // finding highest value and equally dividing it in five parts
        getScale();
        //graphs initialization
        axes = new CustomGraphAxes(context, axesTopY, axesBottmY, leftMarginCheck, scale, graphMarginLeft, graphMarginTop, graphMarginRight, title, drawXAxisLabels, barWidth);
        axes.setxAxisElements(xAxisElements);
        axes.setyAxisElements(yAxisElements);
        axes.init(context);
        for (int i = 0; i < yAxisElements.length; i++) {
            if (i == 0) {
                // Added only once and first, so the axes is child 0, which onLayout lays out
                // differently; with no values it is never added.
                addView(axes);
            }
            barGraph = new CustomBarGraph(context, yAxisElements[i], colors[i], scale, graphMarginLeft, axesBottmY, graphMarginTop, barLeftMargin, barWidth);
            barGraph.setFlatDesign(true);
            addView(barGraph);
            barGraph.startAnimation(animation);
            // Moves to the next slot, so bar i starts at gap + i * (barWidth + gap), matching the
            // label positions in the axes.
            barLeftMargin = barLeftMargin + barWidth + leftMarginCheck;
        }

    }


    public void setXElements(String[] xElements) {
        this.xAxisElements = xElements;
    }

    public void setYElements(float[] yElements) {
        this.yAxisElements = yElements;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void graphYValues() {
        axesTopY = graphMarginTop;
        // The x axis sits at the chart height minus the bottom margin.
        axesBottmY = heightScreen - graphMarginBottom;
    }

    public float getGraphWidth() {
        return widthScreen - graphMarginLeft - graphMarginRight;
    }

    public float getGraphheight() {
        return heightScreen - graphMarginTop - graphMarginBottom;
    }


    /**
     * Picks a step so that five steps cover the largest value: if it is at most 1 or a multiple of
     * 5, largest / 5 (20 gives 4, 0.8 gives 0.16); if it is at most 5 otherwise, 1 (3 gives ticks
     * 0 to 5); otherwise floor(largest / 5) + 1 (12 gives 3, top tick 15).
     */
    public void getScale() {
        for (int i = 0; i < yAxisElements.length; i++) {
            if (yAxisElements[i] > largest) {
                largest = yAxisElements[i];
            }
        }
        if (largest <= 1 || largest % 5 == 0) {
            scale = largest / 5;
        } else {
            if (largest <= 5) {
                scale = 1;
            } else {
                scale = (int) (largest / 5) + 1;
            }
        }
    }

/* @param percentages must be at least 0 and below 100 */

    public void setGraphMargins(float leftPer, float topPer, float rightPer, float bottomPer) throws Exception {
        // checking conditions for set margins
        if (leftPer >= 0 && leftPer < 100 && topPer >= 0 && topPer < 100 && rightPer >= 0 && rightPer < 100 && bottomPer >= 0 && bottomPer < 100) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            widthScreen = metrics.widthPixels;
            // Chart height is half the display height, and margins are percentages of the width or
            // of that height, e.g. a display 1920 px tall gives 960, and topPer 10 gives a 96 px
            // top margin.
            heightScreen = (metrics.heightPixels * 2) / 4;
            graphMarginLeft = (leftPer * widthScreen) / 100;
            graphMarginTop = (topPer * heightScreen) / 100;
            graphMarginRight = (rightPer * widthScreen) / 100;
            graphMarginBottom = (bottomPer * heightScreen) / 100;
        } else {
            // Any percentage outside [0, 100) leaves every margin field unchanged.
            throw new Exception("Boundries exception");
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // One Animation object is shared by every bar, so its end enables value text in the axes
        // for all bars at once.
        if (drawBarTxt) {
            axes.drawTxt = true;
            axes.invalidate();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int curLeft = getPaddingLeft();
        int curTop = getPaddingTop();
        int maxBottom = 0;
        final int maxWidth = getMeasuredWidth() - getPaddingRight();
        final int maxHeight = getMeasuredHeight() - getPaddingBottom();
        int childHeightMeasureSpec;
        int childWidthMeasureSpec;
        // AT_MOST specs limit each child to the padded space.
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight
                - curTop, MeasureSpec.AT_MOST);
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth
                - curLeft, MeasureSpec.AT_MOST);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(childWidthMeasureSpec,
                        childHeightMeasureSpec);
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                // Wraps back to the left padding when the next child would reach the right edge.
                if (curLeft + childWidth >= maxWidth) {
                    curLeft = getPaddingLeft();
                    maxBottom = 0;
                }
                // all children are laid out from the top edge; bars extend down to the x axis
                if (i == 0) {
                    // The axes child keeps its measured height.
                    child.layout(curLeft, 0,
                            curLeft + childWidth, childHeight);
                } else {
                    child.layout(curLeft, 0,
                            curLeft + childWidth, (int) axesBottmY);
                }
                if (maxBottom < childHeight) {
                    maxBottom = childHeight;

                }
                curLeft += childWidth;
            }
        }
    }
}
