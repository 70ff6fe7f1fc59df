/*
 * Stand-in for MPAndroidChart's LineChart: only the members this app calls. It draws each line
 * data set as a line through its entries (x across, y up) with a circle on each value, in the data
 * set's colours, inside axes whose labels show the x and y ranges; the y range is the one fixed on
 * the left axis, or else the data's. The legend (colour and label of each data set) is drawn
 * centred below. A tap highlights the nearest value and tells the listener. Drag, scale and zoom
 * settings are only kept.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {

    private static final int LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private boolean highlightPerTapEnabled = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean pinchZoom;

    private final Path path = new Path();
    /** Where the values were last drawn and the ranges they were drawn for, for taps. */
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Whether the area behind the lines is filled light grey. */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Only stored: this stub never drags, scales or zooms, while MPAndroidChart's LineChart uses
     * this flag and the three setters below to turn its drag, scale, double-tap zoom and pinch
     * zoom gestures on or off.
     */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    @Override
    protected void drawData(Canvas canvas, LineData data) {
        List<ILineDataSet> sets = data.getDataSets();
        if (!ranges(sets)) {
            return;
        }
        textPaint.setTextSize(dp(10f));
        float labelHeight = textPaint.descent() - textPaint.ascent();
        float space = dp(6f);
        float legendHeight = drawLegend(null, sets);
        // Room for the y labels (half of the top one sticks out above the area) and the x labels.
        float xLabelHalf = Math.max(textPaint.measureText(format(xMin)), textPaint.measureText(format(xMax))) / 2f;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(getPaddingLeft() + (axisLeft.isEnabled() ? widestYLabel() + space : Math.max(space, xLabelHalf)),
                getPaddingTop() + (xBottom ? labelHeight / 2f : labelHeight + space),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? widestYLabel() + space : Math.max(space, xLabelHalf)),
                getHeight() - getPaddingBottom() - legendHeight - (xBottom ? labelHeight + space : labelHeight / 2f));
        if (content.width() <= 0f || content.height() <= 0f) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawAxes(canvas, labelHeight);
        drawLegend(canvas, sets);

        canvas.save();
        canvas.clipRect(content.left - dp(5f), content.top - dp(5f), content.right + dp(5f), content.bottom + dp(5f));
        Highlight highlight = getHighlight();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            int count = (int) Math.ceil(set.getEntryCount() * getPhaseX());
            path.reset();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(toX(e.getX()), toY(e.getY()));
                } else {
                    path.lineTo(toX(e.getX()), toY(e.getY()));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(toX(e.getX()), toY(e.getY()), dp(set.getCircleRadius()), paint);
            }
            if (highlight != null && highlight.getDataSetIndex() == s) {
                paint.setStrokeWidth(dp(1f));
                paint.setColor(Color.rgb(255, 187, 115));
                float hx = toX(highlight.getX());
                float hy = toY(highlight.getY());
                canvas.drawLine(hx, content.top, hx, content.bottom, paint);
                canvas.drawLine(content.left, hy, content.right, hy, paint);
            }
        }
        canvas.restore();
    }

    /** Finds the x and y ranges; false when there is nothing to draw. */
    private boolean ranges(List<ILineDataSet> sets) {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return false;
        }
        if (!Float.isNaN(axisLeft.getAxisMinimum())) {
            yMin = axisLeft.getAxisMinimum();
        }
        if (!Float.isNaN(axisLeft.getAxisMaximum())) {
            yMax = axisLeft.getAxisMaximum();
        }
        if (xMax == xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        return true;
    }

    private float toX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toY(float y) {
        float shown = yMin + (y - yMin) * getPhaseY();
        return content.bottom - (shown - yMin) / (yMax - yMin) * content.height();
    }

    private float widestYLabel() {
        float widest = 0f;
        for (int i = 0; i < LABEL_COUNT; i++) {
            widest = Math.max(widest, textPaint.measureText(format(yMin + (yMax - yMin) * i / (LABEL_COUNT - 1))));
        }
        return widest;
    }

    /** The axis lines and the evenly spaced x and y labels. */
    private void drawAxes(Canvas canvas, float labelHeight) {
        // Only the axis lines and labels are drawn here, without the grid lines that
        // MPAndroidChart draws across the chart by default.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(Color.GRAY);
        textPaint.setColor(Color.DKGRAY);
        float space = dp(4f);
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLine = bottom ? content.bottom : content.top;
        canvas.drawLine(content.left, xLine, content.right, xLine, paint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LABEL_COUNT; i++) {
            float x = xMin + (xMax - xMin) * i / (LABEL_COUNT - 1);
            float baseline = bottom ? content.bottom + space - textPaint.ascent() : content.top - space - textPaint.descent();
            canvas.drawText(format(x), toX(x), baseline, textPaint);
        }
        for (int i = 0; i < LABEL_COUNT; i++) {
            float y = yMin + (yMax - yMin) * i / (LABEL_COUNT - 1);
            float py = content.bottom - (y - yMin) / (yMax - yMin) * content.height() + labelHeight / 3f;
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(y), content.left - space, py, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format(y), content.right + space, py, textPaint);
            }
        }
        if (axisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
    }

    /**
     * Lays out the legend, a colour square and label for each labelled data set, in centred lines
     * at the bottom, and draws it unless {@code canvas} is null. Returns its height.
     */
    private float drawLegend(Canvas canvas, List<ILineDataSet> sets) {
        Legend legend = getLegend();
        Paint legendPaint = new Paint(textPaint);
        legendPaint.setTextSize(dp(legend.getTextSize()));
        legendPaint.setTextAlign(Paint.Align.LEFT);
        legendPaint.setColor(Color.DKGRAY);
        float form = dp(legend.getFormSize());
        float gap = dp(4f);
        float xSpace = dp(legend.getXEntrySpace());
        float lineHeight = Math.max(form, legendPaint.descent() - legendPaint.ascent());
        float lineSpace = dp(legend.getYEntrySpace());
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // Each line: index of its first data set, index after its last one, its width.
        List<float[]> lines = new ArrayList<>();
        float[] line = null;
        for (int i = 0; i < sets.size(); i++) {
            String label = sets.get(i).getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            float width = form + gap + legendPaint.measureText(label);
            if (line == null || line[2] + xSpace + width > maxWidth) {
                line = new float[] {i, i + 1, width};
                lines.add(line);
            } else {
                line[1] = i + 1;
                line[2] += xSpace + width;
            }
        }
        float height = lines.size() * lineHeight + Math.max(0, lines.size() - 1) * lineSpace;
        if (canvas == null) {
            return height;
        }
        float top = getHeight() - getPaddingBottom() - height;
        paint.setStyle(Paint.Style.FILL);
        for (float[] l : lines) {
            float x = getPaddingLeft() + (maxWidth - l[2]) / 2f;
            for (int i = (int) l[0]; i < (int) l[1]; i++) {
                String label = sets.get(i).getLabel();
                if (label == null || label.isEmpty()) {
                    continue;
                }
                paint.setColor(sets.get(i).getColor());
                canvas.drawRect(x, top + (lineHeight - form) / 2f, x + form, top + (lineHeight + form) / 2f, paint);
                canvas.drawText(label, x + form + gap,
                        top + (lineHeight - legendPaint.descent() - legendPaint.ascent()) / 2f, legendPaint);
                x += form + gap + legendPaint.measureText(label) + xSpace;
            }
            top += lineHeight + lineSpace;
        }
        return height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LineData data = getData();
        if (!touchEnabled || data == null || content.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            if (highlightPerTapEnabled) {
                tap(data.getDataSets(), event.getX(), event.getY());
            }
        }
        return true;
    }

    /** Selects the value drawn nearest (x, y), or nothing when that one was selected already. */
    private void tap(List<ILineDataSet> sets, float x, float y) {
        // Any tap selects the nearest value however far away it lands, while MPAndroidChart
        // ignores a tap that is farther from every value than its maximum highlight distance.
        Entry nearest = null;
        int nearestSet = -1;
        double best = Double.MAX_VALUE;
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                double d = Math.hypot(toX(e.getX()) - x, toY(e.getY()) - y);
                if (d < best) {
                    best = d;
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        Highlight current = getHighlight();
        if (nearest == null || (current != null && current.getDataSetIndex() == nearestSet
                && current.getX() == nearest.getX() && current.getY() == nearest.getY())) {
            select(null, null);
        } else {
            select(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
        }
    }
}
