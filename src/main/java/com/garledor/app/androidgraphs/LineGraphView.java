package com.garledor.app.androidgraphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garledor.app.workforce.R;

/**
 * This class renders line graphs Custom View
 */
public class LineGraphView extends View implements View.OnTouchListener {

    /**
     * Margins percent
     */
    float leftMarginPercent = 10;
    float rightMarginPercent = 0;
    float topMarginPercent = 20;
    float bottomMarginPercent = 15;

    /**
     * Margins in pixels
     */
    float leftMargin, rightMargin, topMargin, bottomMargin;

    float maxX;
    float maxY;
    float[] yAxisElements;
    String[] xAxisElements;

    // Y-axis scale limits and step between grid lines
    float scale_min;
    float scale_max;
    float increment;

    // Height of graph view
    int graphHeight;
    // Witdh of graph view
    int graphWidth;
    // Height of one unit on Y-axis
    float graphBlockHeight;
    // width of every block on X-axis
    float graphBlockWidth;

    float widthPx;
    float heightPx;

    Rect graphRect;

    Path graphPath;
    Path bgLinePath;
    Path graphBgPath;
    Paint linePaint;
    Paint bgLinePaint;
    Paint textPaint;
    Paint bgPaint;
    Paint bgPathPaint;
    Path borderPath;

    Path touchPath;

    /**
     * Text to display when user touches the graph
     */
    String touchYValueString;
    float touchYValue;
    boolean isDown;

    Paint circlePaint;

    Context context;

    // Title of graph
    private String graphTitle;
    Paint titleTextPaint;

    /**
     * Labels font sizes
     */
    private int labelFontSize;
    private int titleFontSize;

    /**
     * Background color or background image can be set separately
     */
    private int backgroundColor;
    private int backgroundResourceId;

    public LineGraphView(Context context) {
        super(context);
        init(context);
    }

    public LineGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int getBackgroundResourceId() {
        return backgroundResourceId;
    }

    public void setBackgroundResourceId(int backgroundResourceId) {
        this.backgroundResourceId = backgroundResourceId;
    }

    public int getBackgroundIntColor() {
        return backgroundColor;
    }

    public void setBackgroundIntColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getGraphTitle() {
        return graphTitle;
    }

    public void setGraphTitle(String graphTitle) {
        this.graphTitle = graphTitle;
    }

    public int getLabelFontSize() {
        return labelFontSize;
    }

    public void setLabelFontSize(int labelFontSize) {
        this.labelFontSize = labelFontSize;
        textPaint.setTextSize(labelFontSize);
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
        titleTextPaint.setTextSize(titleFontSize);
    }

    /**
     * Converts the margin percentages to pixels and sizes one block on each axis. It uses
     * scale_max and maxX, so both data setters must run before measuring, and margin changes take
     * effect only here. Example: a 1000 x 500 view gives leftMargin 100, topMargin 100 and
     * bottomMargin 75, so graphBlockHeight is 325 / scale_max. With 4 labels maxX is 5, so the 900
     * px plot width gives 180 px blocks.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get width & height from the parent layout
        graphWidth = MeasureSpec.getSize(widthMeasureSpec);
        graphHeight = MeasureSpec.getSize(heightMeasureSpec);
        // One percent of width & height in pixels
        widthPx = graphWidth / 100f;
        heightPx = graphHeight / 100f;

        graphRect.set(0, 0, graphWidth, graphHeight);

        leftMargin = leftMarginPercent * widthPx;
        rightMargin = rightMarginPercent * widthPx;
        topMargin = topMarginPercent * heightPx;
        bottomMargin = bottomMarginPercent * heightPx;

        // calculate height of one unit on Y-axis
        graphBlockHeight = scale_max > 0 ? ((graphHeight - topMargin - bottomMargin) / scale_max) : 0;
        //assume that every block contains at most 1 labels
        graphBlockWidth = ((graphWidth - leftMargin - rightMargin) / maxX);

    }

    /**
     * Builds the paints and paths once; every draw reuses them.
     */
    private void init(Context context) {
        this.context = context;

        /**
         * Set up background giving priority to the background resource,
         * then the background color
         */
        drawbackGround();

        graphRect = new Rect();

        // This paint draws the graph line
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);

        borderPath = new Path();

        // Path of the graph line
        graphPath = new Path();

        circlePaint = new Paint();
        circlePaint.setStrokeWidth(2);
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(1);
        textPaint.setLinearText(true);
        textPaint.setTextSize(15);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setAntiAlias(true);

        bgLinePath = new Path();
        bgLinePaint = new Paint();
        bgLinePaint.setColor(0x44FFFFFF);
        bgLinePaint.setStrokeWidth(1);
        bgLinePaint.setStyle(Paint.Style.STROKE);

        bgPathPaint = new Paint();
        bgPathPaint.setColor(0x22123456);
        bgPathPaint.setStyle(Paint.Style.FILL);

        graphBgPath = new Path();

        touchPath = new Path();

        // This copies textPaint, so the size 25 applies only to the title.
        titleTextPaint = new Paint(textPaint);
        titleTextPaint.setTextSize(25);

        this.setOnTouchListener(this);
    }

    /**
     * Function to set data elements on Y-axis
     *
     * @param yAxisElements array of items on y-axis
     */
    public void setYAxisElements(float[] yAxisElements) {
        this.yAxisElements = yAxisElements;

        // Starting at 0 means negative values never raise maxY. A null or all non-positive array
        // leaves it at 0.
        maxY = 0f;
        // find maximum element on Y-axis to set x-axis labels scaling max and
        // min
        // default min is 0
        // default max is maximum y-axis element
        if (yAxisElements != null) {
            for (int i = 0; i < yAxisElements.length; i++) {
                if (yAxisElements[i] > maxY) {
                    maxY = yAxisElements[i];
                }
            }
        }

        scale_min = 0;

        // Picks a round step so five steps reach at least maxY. Example: maxY 137 gives power 1,
        // scaleValue 2.74, which is ceiled to 3, so increment is 30 and scale_max 150. scaleValue
        // lies in [1, 10), and above 5 it becomes 10, so maxY 40 gives increment 10 and scale_max
        // 50. With maxY 0 the logarithm is negative infinity, power becomes Integer.MIN_VALUE, and
        // increment and scale_max both end at 0.
        int power = (int) Math.floor(Math.log10(maxY / 5f));
        double scaleValue = maxY / (5f * Math.pow(10, power));
        increment = (float) scaleValue;

        if (increment <= 5) {
            increment = (float) Math.ceil(increment);
        } else {
            increment = 10;
        }

        increment = (float) (increment * Math.pow(10, power));

        scale_max = increment * 5f;
    }

    /**
     * Function for setting labels on X-axis
     *
     * @param xAxisElements array of items on x-axis
     */
    public void setXAxisElements(String[] xAxisElements) {
        this.xAxisElements = xAxisElements;
        maxX = 0f;
        if (xAxisElements != null) {
            // The extra slot keeps the last point one block from the right edge. A null array
            // leaves maxX at 0.
            maxX = xAxisElements.length + 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the title of graph
        if (graphTitle != null) {
            // Centered horizontally, with the baseline halfway down the top margin.
            float titleWidth;
            titleWidth = titleTextPaint.measureText(graphTitle);
            canvas.drawText(graphTitle, 0, graphTitle.length(),
                    (graphWidth / 2) - (titleWidth / 2), topMargin / 2,
                    titleTextPaint);
        }

        graphPath.reset();
        graphBgPath.reset();
        bgLinePath.reset();
        if (yAxisElements == null || yAxisElements.length == 0 || xAxisElements == null) {
            return;
        }

        // set the path starting at leftMargin
        graphPath.moveTo(getOrigin().getX() + graphBlockWidth, getOrigin()
                .getY() - graphBlockHeight * yAxisElements[0]);

        // Draw graph line path
        for (int i = 0; i < yAxisElements.length; i++) {
            // Point i sits i + 1 blocks right of the origin. y is subtracted because screen y
            // grows downward.
            graphPath.lineTo(getOrigin().getX() + graphBlockWidth * (i + 1),
                    getOrigin().getY() - graphBlockHeight * yAxisElements[i]);
        }

        /**
         * For background
         */
        graphBgPath.moveTo(getOrigin().getX() + graphBlockWidth, getOrigin()
                .getY());
        // The fill polygon starts on the axis under the first point and follows the data. It is
        // closed along the axis after the label loop.
        for (int i = 0; i < yAxisElements.length; i++) {
            graphBgPath.lineTo(getOrigin().getX() + graphBlockWidth * (i + 1),
                    getOrigin().getY() - graphBlockHeight * yAxisElements[i]);
        }

        // DRAW x-axis elements as labels in rotation
        for (int i = 0; i < yAxisElements.length; i++) {
            // This indexes xAxisElements with the y count, so there must be at least
            // yAxisElements.length labels.
            float size = textPaint.measureText(xAxisElements[i]);
            // rotate the canvas on center of the text to draw
            canvas.save();

            // Draw the label slanted
            canvas.rotate(-60, getOrigin().getX() + graphBlockWidth * (i + 1),
                    getOrigin().getY() + heightPx * bottomMarginPercent / 2);
            // Each label is centered on the pivot half a bottom margin below the axis and rotated
            // -60 degrees about it. restore undoes the rotation before the next label.
            canvas.drawText(xAxisElements[i],
                    (getOrigin().getX() + graphBlockWidth * (i + 1) - size / 2),
                    getOrigin().getY() + heightPx * bottomMarginPercent / 2,
                    textPaint);
            canvas.restore();
        }

        // Drops to the axis under the last point, then runs back to the first, closing the fill
        // area.
        graphBgPath.lineTo(getOrigin().getX() + graphBlockWidth
                * (yAxisElements.length), getOrigin().getY());
        graphBgPath.lineTo(getOrigin().getX() + graphBlockWidth,
                getOrigin().getY());

        /**
         * To draw the grid
         */
        float gridValue = scale_min;
        // Lines run from 0 up to scale_max inclusive, and the break stops anything above the top
        // of the scale. With increment 30 and scale_max 150 there are six lines.
        while (gridValue < scale_max + yAxisElements.length) {
            if (gridValue > scale_max) {
                break;
            }
            // Fractional grid values are labelled truncated to whole numbers.
            int gridVal = (int) gridValue;
            bgLinePath.moveTo(this.getOrigin().getX(), getOrigin().getY()
                    - graphBlockHeight * gridValue);
            bgLinePath.lineTo(this.getMaxBoundaries().getX(), getOrigin()
                    .getY() - graphBlockHeight * gridValue);

            // Draw text here for y-axis
            String valueToPrint = "" + gridVal;
            // The label sits in the middle of the left margin. The +5 lowers its baseline toward
            // the grid line.
            canvas.drawText(valueToPrint,
                    this.getOrigin().getX() - leftMargin / 2,
                    this.getOrigin().getY() - graphBlockHeight * gridValue + 5,
                    textPaint);

            // A non-positive step would never reach the end of the scale
            if (!(increment > 0)) {
                break;
            }
            gridValue += increment;
        }

        // Vertical lines at each label position, from the axis up to the top margin.
        for (int i = 0; i < xAxisElements.length; i++) {
            bgLinePath.moveTo(this.getOrigin().getX() + graphBlockWidth
                    * (i + 1), this.getOrigin().getY());
            bgLinePath.lineTo(this.getOrigin().getX() + graphBlockWidth
                    * (i + 1), topMargin);
        }

        /**
         * To draw the background fills
         */
        canvas.drawPath(graphBgPath, bgPathPaint);

        /**
         * For line graph
         */
        canvas.drawPath(graphPath, linePaint);
        // The grid is drawn after the fill and the line, so it shows over both.
        canvas.drawPath(bgLinePath, bgLinePaint);

        /**
         * For filled circles
         */
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xff2787DB);
        // A filled dot, then a white outline, both radius 5, at each data point.
        for (int i = 0; i < yAxisElements.length; i++) {
            canvas.drawCircle(getOrigin().getX() + graphBlockWidth * (i + 1),
                    getOrigin().getY() - graphBlockHeight * yAxisElements[i],
                    5, circlePaint);
        }

        /**
         * For circle outlines
         */
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.WHITE);
        for (int i = 0; i < yAxisElements.length; i++) {
            canvas.drawCircle(getOrigin().getX() + graphBlockWidth * (i + 1),
                    getOrigin().getY() - graphBlockHeight * yAxisElements[i],
                    5, circlePaint);
        }

        /**
         * For touch point
         */
        if (isDown && touchPoint != null && touchYValueString != null) {
            // The value bubble is a TextView built on each draw and turned into a bitmap through
            // its drawing cache. It is measured and laid out here because it is never attached to
            // a window.
            TextView textView = new TextView(context);
            textView.setText("" + touchYValueString);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.count_shape);
            textView.setDrawingCacheEnabled(true);
            textView.setPadding(10, 10, 10, 10);
            textView.setGravity(Gravity.CENTER);
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

            // Centered on the touch x, with its bottom edge at the selected value's height.
            canvas.drawBitmap(textView.getDrawingCache(), touchPoint.getX() - (textView.getWidth() / 2), getOrigin().getY() - graphBlockHeight * touchYValue - textView.getHeight(), linePaint);

            textView.setDrawingCacheEnabled(false);

            touchPath.reset();

            touchPath.moveTo(touchPoint.getX(), getOrigin().getY());
            touchPath.lineTo(touchPoint.getX(), this.getMaxBoundaries().getY());
            canvas.drawPath(touchPath, linePaint);
        }
    }

    /**
     * Used to set background resource id as color or drawable image as
     * background
     */
    private void drawbackGround() {
        if (getBackgroundResourceId() != 0) {
            setBackgroundResourceId(getBackgroundResourceId());
        } else if (getBackgroundIntColor() != 0) {
            setBackgroundColor(getBackgroundIntColor());
        } else {
            // init calls this before any setter can run, so this default color is the one applied
            // at construction.
            setBackgroundColor(0xff2484D8);
        }
    }

    /**
     * Used to set margin percent in the graph
     */
    public void setMarginPercent(float leftMarginPercent, float topMarginPercent,
                                 float rightMarginPercent, float bottomMarginPercent) throws Exception {

        // Every percent must lie in [0, 100). Otherwise nothing changes and an exception is
        // thrown. New values apply at the next onMeasure.
        if (leftMarginPercent >= 0 && leftMarginPercent < 100f
                && topMarginPercent >= 0 && topMarginPercent < 100f
                && rightMarginPercent >= 0 && rightMarginPercent < 100f
                && bottomMarginPercent >= 0 && bottomMarginPercent < 100f) {

            this.leftMarginPercent = leftMarginPercent;
            this.rightMarginPercent = rightMarginPercent;
            this.topMarginPercent = topMarginPercent;
            this.bottomMarginPercent = bottomMarginPercent;

        } else {
            throw new Exception("Boundries exception");
        }
    }

    /**
     * Function to get point of origin of graph on screen
     *
     * @return Point
     */
    public Point getOrigin() {
        // Bottom-left corner of the plot area in view pixels.
        return new Point(leftMargin, graphHeight - bottomMargin);
    }

    /**
     * Function to get max point on the graph on screen
     *
     * @return Point
     */
    public Point getMaxBoundaries() {
        // Top-right corner of the plot area in view pixels.
        return new Point(graphWidth - rightMargin, topMargin);
    }


    /**
     * Instance of touch point
     */
    Point touchPoint;

    /**
     * It detects the touch event on the graph
     *
     * @param view     is implicit
     * @param motEvent is implicit
     * @return boolean
     */
    @Override
    public boolean onTouch(View view, MotionEvent motEvent) {
        float evX = motEvent.getX();
        float evY = motEvent.getY();

        Point originPoint = getOrigin();
        Point maxPoint = getMaxBoundaries();
        // A release hides the bubble wherever it happens.
        if (MotionEvent.ACTION_UP == motEvent.getAction()) {
            isDown = false;
        }

        // Touches count between the side margins and from the top margin down to the bottom of the
        // view, so the label strip is included.
        if (evX > originPoint.getX() && evX < maxPoint.getX()
                && evY > maxPoint.getY()
                && evY < originPoint.getY() + bottomMargin) {
            switch (motEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDown = true;
                    setTouchPoint(evX, evY);
                    break;

                case MotionEvent.ACTION_MOVE:
                    isDown = true;
                    setTouchPoint(evX, evY);
                    break;
            }
        }
        // Every event triggers a redraw. Returning true keeps the move and up events coming to
        // this listener.
        invalidate();
        return true;
    }

    /**
     * Used in onTouch() to set touch point on the graph
     *
     * @param evX is graph position x
     * @param evY is graph position y
     */
    public void setTouchPoint(float evX, float evY) {
        touchPoint = new Point(evX, evY);

        // Measured in blocks from the origin. Point i sits at block i + 1, so rounding and
        // subtracting 1 picks the nearest point. Example: 400 px with 180 px blocks is 2.22,
        // giving index 1.
        double tempNumX = (evX - getOrigin().getX()) / graphBlockWidth;

        int touchXValueIndex = (int) Math.round(tempNumX) - 1;
        int floorXValueIndex = (int) Math.floor(tempNumX);
        int ceilLimitXValue = (int) Math.ceil(tempNumX);

        // Outside the data the previous label and value are kept. yAxisElements must be at least
        // as long as xAxisElements.
        if (touchXValueIndex >= 0 && touchXValueIndex < xAxisElements.length) {
            touchYValueString = xAxisElements[touchXValueIndex] + "\n"
                    + yAxisElements[touchXValueIndex];
            touchYValue = yAxisElements[touchXValueIndex];
        }
    }

}
