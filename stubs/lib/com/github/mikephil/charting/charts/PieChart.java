/*
 * Stand-in for MPAndroidChart's PieChart: only the members this app calls. It draws the data set's
 * entries as slices (a ring when the hole is on) in the data set's colours, starting at the
 * rotation angle, with each value written on its slice. Dragging turns the pie when rotation is
 * enabled; a tap on a slice highlights it and tells the listener.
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
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {

    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;

    private final Path path = new Path();
    private final RectF oval = new RectF();
    /** Where the pie was last drawn, for taps. */
    private float centerX;
    private float centerY;
    private float radius;
    private float downX;
    private float downY;
    private float downAngle;
    private boolean dragging;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
        invalidate();
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
        invalidate();
    }

    /** Whether centre text is drawn; the app sets no centre text, so there is none to draw. */
    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /** Whether the slices show percentages of the total instead of their values. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas, PieData data) {
        PieDataSet set = data.getDataSet();
        float total = total(set);
        centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The highlighted slice moves out by a fixed 6 dp here, where MPAndroidChart takes the
        // distance from the data set's selection shift.
        float shift = dp(6f);
        radius = Math.max(0f, Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - shift);
        if (set == null || total <= 0f || radius <= 0f) {
            return;
        }
        float outer = radius * getPhaseY();
        float inner = drawHole ? outer * holeRadiusPercent / 100f : 0f;
        Highlight highlight = getHighlight();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dp(12f));
        float start = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = Math.abs(set.getEntryForIndex(i).getY());
            float sweep = value / total * 360f * getPhaseX();
            if (sweep <= 0f) {
                continue;
            }
            float gap = Math.min(sweep / 2f, (float) Math.toDegrees(dp(set.getSliceSpace()) / Math.max(outer, 1f)));
            float mid = (float) Math.toRadians(start + sweep / 2f);
            float dx = 0f;
            float dy = 0f;
            if (highlight != null && (int) highlight.getX() == i) {
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            path.reset();
            oval.set(centerX + dx - outer, centerY + dy - outer, centerX + dx + outer, centerY + dy + outer);
            if (inner > 0f) {
                path.arcTo(oval, start + gap / 2f, sweep - gap, true);
                oval.set(centerX + dx - inner, centerY + dy - inner, centerX + dx + inner, centerY + dy + inner);
                path.arcTo(oval, start + sweep - gap / 2f, -(sweep - gap));
            } else {
                path.moveTo(centerX + dx, centerY + dy);
                path.arcTo(oval, start + gap / 2f, sweep - gap);
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawPath(path, paint);

            // Percent labels always get the " %" suffix in this stub; in MPAndroidChart,
            // setUsePercentValues only turns each value into a percentage, and any suffix comes
            // from the value formatter, such as a PercentFormatter.
            String label = usePercentValues ? format(value / total * 100f) + " %" : format(set.getEntryForIndex(i).getY());
            float labelRadius = inner > 0f ? (inner + outer) / 2f : outer * 0.6f;
            canvas.drawText(label, centerX + dx + (float) Math.cos(mid) * labelRadius,
                    centerY + dy + (float) Math.sin(mid) * labelRadius - (textPaint.ascent() + textPaint.descent()) / 2f,
                    textPaint);
            start += sweep;
        }
        if (inner > 0f) {
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, inner - dp(0.5f), paint);
        }
        textPaint.setColor(Color.DKGRAY);
    }

    private static float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        return total;
    }

    /** Degrees clockwise from 3 o'clock of the point (x, y) around the centre, in [0, 360). */
    private float angleOf(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return angle < 0f ? angle + 360f : angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PieData data = getData();
        if (data == null || radius <= 0f) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downAngle = angleOf(downX, downY) - rotationAngle;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = rotationEnabled;
                    if (dragging && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // The pie stops turning as soon as the finger lifts, unlike MPAndroidChart,
                    // whose drag deceleration by default keeps it spinning after a fling. The
                    // angle also stays in (-360, 360) rather than being normalised to [0, 360) as
                    // MPAndroidChart's rotation angle is.
                    rotationAngle = (angleOf(event.getX(), event.getY()) - downAngle) % 360f;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    tap(data.getDataSet(), event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** Selects the slice under (x, y), or nothing when there is none or it was selected already. */
    private void tap(PieDataSet set, float x, float y) {
        float distance = (float) Math.hypot(x - centerX, y - centerY);
        float inner = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float total = total(set);
        if (set == null || total <= 0f || distance > radius || distance < inner) {
            select(null, null);
            return;
        }
        float angle = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            end += Math.abs(entry.getY()) / total * 360f;
            if (angle < end) {
                Highlight current = getHighlight();
                if (current != null && (int) current.getX() == i) {
                    select(null, null);
                } else {
                    select(entry, new Highlight(i, entry.getY(), 0));
                }
                return;
            }
        }
        select(null, null);
    }
}
