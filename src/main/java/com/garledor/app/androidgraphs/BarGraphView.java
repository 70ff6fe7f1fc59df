/*
 * Draws a bar chart on a custom view. setYAxisElements picks a rounded scale from the largest
 * value, and setXAxisElements sets how many bar slots span the width. onMeasure turns the margins
 * and the scale into pixel sizes, and onDraw uses them to paint the title, the grid or shaded
 * bands, the y labels, rounded bars with their value labels, and the axes. Both setters are
 * expected before measuring, because scale_max and maxX are divisors there. Presses on the plot
 * pick the nearest bar through setTouchPoint, and onTouch redraws so onDraw can show the picked
 * value above that bar.
 */
package com.garledor.app.androidgraphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.garledor.app.workforce.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BarGraphView extends View implements View.OnTouchListener {

	/**
	 * One percent of the measured width and height, used to turn the margin percentages into
	 * pixels.
	 */
	float widthPx;
	float heightPx;
	Paint linePaint;
	Path borderPath;
	Path graphPath;
	Rect graphRect;
	int graphWidth;
	int graphHeight;
	float maxY;
	float maxX;
	float leftMargin;
	float leftMarginPercent = 10.0f;
	float rightMargin;
	float rightMarginPercent = 0.0f;
	float topMargin;
	float topMarginPercent = 20.0f;
	float bottomMargin;
	float bottomMarginPercent = 15.0f;
	Paint textPaint;

	Paint circlePaint;
	Context context;
	private int backgroundResourceId;
	private int backgroundColor;

	private String[] xAxisElements;
	private float[] yAxisElements;

	Path bgLinePath;
	Paint bgLinePaint;

	/**
	 * Pixels between bar centres along x, and pixels per unit of value along y; onMeasure sets
	 * both.
	 */
	float graphBlockWidth;
	float graphBlockHeight;

	Paint bgPaint;
	Path graphBgPath;
	Paint bgPathPaint;

	Point touchPoint;
	boolean isDown;

	Path touchPath;
	String touchYValueString;
	private int labelFontSize;
	private int titleFontSize;
	private String graphTitle;
	Paint titleTextPaint;
	Paint xaxisLabelPaint;

	private int barWidth;
	Path barPath;
	Paint barPaint;
	private int[] barColors;
	private boolean drawBackgroundBars;
	/**
	 * minLeftMargin is the widest y label plus 20%, increment is the grid step, and scale_max,
	 * five steps up, is the top of the scale.
	 */
	float minLeftMargin;
	float increment;
	float scale_min;
	float scale_max;
	float touchYValue;

	RectF oval;
	Path graphBackGroundPath;

	public BarGraphView(Context context) {
		super(context);
		init(context);
	}

	public BarGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BarGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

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

	public void setLabelFontSize(int fontSize) {
		this.labelFontSize = fontSize;
	}

	public int getTitleFontSize() {
		return titleFontSize;
	}

	public void setTitleFontSize(int fontSize) {
		this.titleFontSize = fontSize;
	}

	public int getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		graphWidth = MeasureSpec.getSize(widthMeasureSpec);
		graphHeight = MeasureSpec.getSize(heightMeasureSpec);
		widthPx = graphWidth / 100.0f;
		heightPx = graphHeight / 100.0f;
		graphRect.set(0, 0, graphWidth, graphHeight);
		leftMargin = leftMarginPercent * widthPx;
		rightMargin = rightMarginPercent * widthPx;
		topMargin = topMarginPercent * heightPx;
		bottomMargin = bottomMarginPercent * heightPx;
		// The left margin grows to fit the widest y label, so a narrow view does not clip the
		// scale numbers.
		if (leftMargin < minLeftMargin)
			leftMargin = minLeftMargin;
		// Example: a height of 400 gives a top margin of 80 and a bottom margin of 60, leaving 260
		// px, so with scale_max 50 each unit is 5.2 px. With 4 labels maxX is 5, so a 500 px width
		// with a left margin of 50 gives 90 px per slot and bar centres 90, 180, 270 and 360 px
		// right of the origin.
		graphBlockHeight = (graphHeight - topMargin - bottomMargin) / scale_max;
		graphBlockWidth = (graphWidth - leftMargin - rightMargin) / maxX;
		// The first division is between ints. For example, 600 px and 20 bars gives 30, and 30 /
		// 1.5 = 20. The width only shrinks, and only when the result is below 30; without labels
		// it stays as it is.
		int barWidth = xAxisElements == null || xAxisElements.length == 0 ? 30
				: (int) (graphWidth / xAxisElements.length / 1.5);
		if (barWidth < 30)
			setBarWidth(barWidth);
	}

	/**
	 * Builds every paint and path once. Label and title sizes come from dimension resources, and
	 * bar colours start as Utils.colors until setBarColors replaces them.
	 */
	private void init(Context context) {
		this.context = context;
		barColors = Utils.colors;
		setBarWidth(30);
		// Runs before any setter, while the resource id and the colour are both still 0, so here
		// the background becomes white.
		drawbackGround();
		graphRect = new Rect();

		linePaint = new Paint();
		linePaint.setColor(0xFFABA9AA);
		linePaint.setStrokeWidth(4.0f);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setStrokeCap(Paint.Cap.ROUND);

		borderPath = new Path();
		graphPath = new Path();

		circlePaint = new Paint();
		circlePaint.setStrokeWidth(2.0f);

		textPaint = new Paint();
		textPaint.setColor(0xFF6C6C6C);
		textPaint.setStrokeWidth(1.0f);
		textPaint.setLinearText(true);
		int fontSz = getResources().getDimensionPixelOffset(
				R.dimen.bar_graph_labels_font_size);
		textPaint.setTextSize(fontSz);
		textPaint.setStrokeJoin(Paint.Join.ROUND);
		textPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setAntiAlias(true);

		bgLinePath = new Path();

		bgLinePaint = new Paint();
		bgLinePaint.setColor(0xFFABA9AA);
		bgLinePaint.setStrokeWidth(1.0f);
		bgLinePaint.setStyle(Paint.Style.STROKE);

		bgPathPaint = new Paint();
		bgPathPaint.setColor(0x22123456);
		bgPathPaint.setStyle(Paint.Style.FILL);
		graphBgPath = new Path();

		touchPath = new Path();

		xaxisLabelPaint = new Paint();
		xaxisLabelPaint.setColor(0xFF6C6C6C);
		xaxisLabelPaint.setStrokeWidth(1.0f);
		xaxisLabelPaint.setLinearText(true);

		int xLabelFontSize = getResources().getDimensionPixelOffset(
				R.dimen.bar_graph_xaxis_labels_font_size);
		xaxisLabelPaint.setTextSize(xLabelFontSize);
		xaxisLabelPaint.setStrokeJoin(Paint.Join.ROUND);
		xaxisLabelPaint.setStrokeCap(Paint.Cap.ROUND);
		xaxisLabelPaint.setAntiAlias(true);
		xaxisLabelPaint.setSubpixelText(true);
		xaxisLabelPaint.setTextAlign(Paint.Align.CENTER);

		titleTextPaint = new Paint();
		titleTextPaint.setColor(0xff000000);
		titleTextPaint.setStrokeWidth(1.0f);
		titleTextPaint.setLinearText(true);
		titleTextPaint.setStrokeJoin(Paint.Join.ROUND);
		titleTextPaint.setStrokeCap(Paint.Cap.ROUND);

		int titleTextSize = getResources().getDimensionPixelOffset(
				R.dimen.bar_graph_title_font_size);
		titleTextPaint.setTextSize(titleTextSize);
		titleTextPaint.setAntiAlias(true);

		barPath = new Path();

		barPaint = new Paint();
		// Light from (1,1,1) gives the bars a raised, embossed look; onDraw replaces barPaint's
		// colour for each bar.
		EmbossMaskFilter emboss = new EmbossMaskFilter(
				new float[] { 1, 1, 1 }, 0.8f, 8, 2f);
		barPaint.setColor(0xFFCECECE);
		barPaint.setMaskFilter(emboss);

		graphBackGroundPath = new Path();
		oval = new RectF();
	}

	public void setYAxisElements(float[] yAxisElements) {
		this.yAxisElements = yAxisElements;
		// Only values above 0 raise maxY; with null, empty or all non-positive input, maxY falls
		// back to 1 so the log below stays defined.
		maxY = 0;
		if (yAxisElements != null) {
			for (int i = 0; i < yAxisElements.length; i++) {
				if (yAxisElements[i] > maxY)
					maxY = yAxisElements[i];
			}
		}
		if (maxY == 0)
			maxY = 1;
		scale_min = 0;

		// round the step up to 1..5 or 10 times a power of ten, five steps per scale
		double baseTen = Math.floor(Math.log10(maxY / 5.0f));
		// Example: maxY 37 gives baseTen 0 and 7.4, which is over 5 and so becomes 10, giving step
		// 10 and scale_max 50. maxY 120 gives baseTen 1 and 2.4, rounded up to 3, giving step 30
		// and scale_max 150.
		increment = (float) (maxY / (5.0 * Math.pow(10.0, baseTen)));
		increment = (float) (increment <= 5.0 ? Math.ceil(increment) : 10.0);
		increment = (float) (increment * Math.pow(10.0, baseTen));
		scale_max = increment * 5;
		// Measures scale_max without trailing zeros, so 150 rather than 150.0, and adds 20% so the
		// widest y label fits left of the axis.
		minLeftMargin = textPaint.measureText(""
				+ new BigDecimal(String.valueOf(scale_max)).stripTrailingZeros().toPlainString());
		minLeftMargin *= 1.2;
		Log.d("left margin", leftMargin + "\n"
				+ textPaint.measureText("" + scale_max) + " "
				+ new BigDecimal(scale_max));
	}

	public void setXAxisElements(String[] xAxisElements) {
		this.xAxisElements = xAxisElements;
		maxX = 0;
		if (xAxisElements != null) {
			// Adds one extra slot so bar i sits at slot i + 1 and neither end bar touches the plot
			// edge; null leaves maxX at 0.
			maxX = xAxisElements.length + 1;
		}
	}

	public int[] getBarColors() {
		return barColors;
	}

	public void setBarColors(int[] barColors) {
		this.barColors = barColors;
	}

	public boolean isDrawBackgroundBars() {
		return drawBackgroundBars;
	}

	public void setDrawBackgroundBars(boolean drawBackgroundBars) {
		this.drawBackgroundBars = drawBackgroundBars;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The title is centred horizontally and drawn halfway down the top margin.
		if (graphTitle != null) {
			float textWdth = titleTextPaint.measureText(graphTitle);
			canvas.drawText(graphTitle, 0, graphTitle.length(), graphWidth / 2
					- textWdth / 2, topMargin / 2, titleTextPaint);
		}
		textPaint.setTextAlign(Paint.Align.CENTER);

		// draw graph background
		graphBackGroundPath.reset();
		// With background bars, each step gets a band that alternates between two greys by step
		// parity, and the top value gets no band because none fits above it. Otherwise a
		// horizontal grid line is drawn at every step, including 0 and scale_max.
		for (float i = 0; i <= scale_max; i += increment) {

			if (isDrawBackgroundBars()) {
				if (i / increment % 2 == 0)
					bgPathPaint.setColor(0xFFF2F2F2);
				else
					bgPathPaint.setColor(0xFFFBFBFB);
				if (i + increment <= scale_max)
					canvas.drawRect(getOrigin().getX(), getOrigin().getY()
							- graphBlockHeight * (i + increment),
							getMaxBoundaries().getX(), getOrigin().getY()
									- graphBlockHeight * i, bgPathPaint);
			} else {

				graphBackGroundPath.moveTo(getOrigin().getX(),
						getOrigin().getY() - graphBlockHeight * i);
				graphBackGroundPath.lineTo(getMaxBoundaries().getX(),
						getOrigin().getY() - graphBlockHeight * i);
			}
		}

		// y axis labels
		textPaint.setTextAlign(Paint.Align.RIGHT);
		for (float i = 0; i <= scale_max; i += increment) {
			if (i <= scale_max) {
				// Whole values print without decimals and others go through roundTwoDecimals; the
				// +5 lowers the baseline so the text sits roughly level with its grid line.
				if (i == (int) i) {
					canvas.drawText("" + (int) i,
							getOrigin().getX() - 10, getOrigin().getY()
									- graphBlockHeight * i + 5, textPaint);
				} else {
					canvas.drawText("" + roundTwoDecimals(i),
							getOrigin().getX() - 10, getOrigin().getY()
									- graphBlockHeight * i + 5, textPaint);
				}
			}
		}
		bgLinePaint.setStrokeWidth(1.0f);
		canvas.drawPath(graphBackGroundPath, bgLinePaint);
		canvas.drawPath(graphBgPath, bgPathPaint);

		canvas.drawPath(graphPath, linePaint);

		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; yAxisElements != null && i < yAxisElements.length; i++) {
			barPath.reset();
			Log.d("graph bar height", "" + (graphBlockHeight * yAxisElements[i]));
			// A bar taller than half its width gets a straight body ending half a width below its
			// top, capped by a semicircle of diameter barWidth. addArc from 0 to -180 degrees
			// sweeps over the upper half. barWidth / 2 is integer division, so a 25 px bar uses
			// 12.
			if (graphBlockHeight * yAxisElements[i] > barWidth /2){
				barPath.addRect(getOrigin().getX() + graphBlockWidth * (i + 1)
						- barWidth / 2, getOrigin().getY() - graphBlockHeight
						* yAxisElements[i] + barWidth / 2,
						getOrigin().getX() + graphBlockWidth * (i + 1)
								+ barWidth / 2, getOrigin().getY(),
						Path.Direction.CW);
				oval.set(getOrigin().getX() + graphBlockWidth * (i + 1)
						- barWidth / 2, getOrigin().getY() - graphBlockHeight
						* yAxisElements[i] + 0, getOrigin().getX()
						+ graphBlockWidth * (i + 1) + barWidth / 2,
						getOrigin().getY() - graphBlockHeight * yAxisElements[i]
						+ barWidth);
				barPath.addArc(oval, 0, -180);
			} else {
				// A shorter bar splits its height: the body covers the lower half and the arc's
				// oval spans the full height, so the cap is half an ellipse, flatter than a
				// semicircle.
				barPath.addRect(getOrigin().getX() + graphBlockWidth * (i + 1)
						- barWidth / 2,
						getOrigin().getY() - graphBlockHeight * yAxisElements[i]+
						 graphBlockHeight * yAxisElements[i] / 2,
						getOrigin().getX() + graphBlockWidth * (i + 1)
								+ barWidth / 2, getOrigin().getY(),
						Path.Direction.CW);
				oval.set(getOrigin().getX() + graphBlockWidth * (i + 1)
						- barWidth / 2, getOrigin().getY() - graphBlockHeight
						* yAxisElements[i] + 0, getOrigin().getX()
						+ graphBlockWidth * (i + 1) + barWidth / 2,
						getOrigin().getY() - graphBlockHeight * yAxisElements[i]
						+ graphBlockHeight * yAxisElements[i]);
				Log.d("oval height", oval.height() + " " + (graphBlockHeight * yAxisElements[i]- barWidth/ 2));
				barPath.addArc(oval, 0, -180);
			}

			// The value label sits half a text height above the bar's top. Colours cycle through
			// barColors, so with 5 colours bar 5 reuses colour 0.
			if (yAxisElements[i] == (int) yAxisElements[i]) {
				canvas.drawText(
						"" + (int) yAxisElements[i],
						getOrigin().getX() + graphBlockWidth * (i + 1),
						getOrigin().getY() - graphBlockHeight
								* yAxisElements[i] - textPaint.getTextSize()
								/ 2, textPaint);
				barPaint.setColor(barColors[i % barColors.length]);
			} else {
				canvas.drawText("" + roundTwoDecimals(yAxisElements[i]),
						getOrigin().getX() + graphBlockWidth * (i + 1),
						getOrigin().getY() - graphBlockHeight
								* yAxisElements[i] - textPaint.getTextSize()
								/ 2, textPaint);
				barPaint.setColor(barColors[i % barColors.length]);
			}

			canvas.drawPath(barPath, barPaint);
		}
		// The axes are drawn after the bars with a 5 px stroke so they cover the bar bases. The
		// x-axis starts half a stroke left of the origin to close the corner with the y-axis.
		bgLinePaint.setStrokeWidth(5.0f);
		bgLinePath.reset();
		// x-axis
		bgLinePath.moveTo(getOrigin().getX()-bgLinePaint.getStrokeWidth()/2,
				getOrigin().getY() - graphBlockHeight * 0);
		bgLinePath.lineTo(getMaxBoundaries().getX(), getOrigin().getY()
				- graphBlockHeight * 0);
		// y-axis
		bgLinePath.moveTo(getOrigin().getX() + graphBlockWidth * 0,
				getOrigin().getY());
		bgLinePath.lineTo(getOrigin().getX() + graphBlockWidth * 0,
				topMargin);
		canvas.drawPath(bgLinePath, bgLinePaint);
		// While a press on a bar is held, the bar's value is drawn one text height above its top.
		if (isDown && touchPoint != null) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			if (touchYValueString != null) {
				canvas.drawText(touchYValueString, touchPoint.getX(),
						getOrigin().getY() - graphBlockHeight * touchYValue
								- textPaint.getTextSize(), textPaint);
			}
			touchPath.reset();
			touchPath.moveTo(touchPoint.getX(), getOrigin().getY());
			touchPath.lineTo(touchPoint.getX(), getMaxBoundaries().getY());
		}
	}

	/**
	 * Locale.US keeps the decimal point a dot so Float.valueOf can parse the text; for example,
	 * 3.14159 becomes 3.14 and 7.5 stays 7.5.
	 */
	float roundTwoDecimals(float d) {
		DecimalFormat twoDForm = new DecimalFormat("#.##",
				DecimalFormatSymbols.getInstance(Locale.US));
		return Float.valueOf(twoDForm.format(d));
	}

	private void drawbackGround() {

		if (getBackgroundResourceId() != 0) {
			setBackgroundResourceId(getBackgroundResourceId());
		} else if (getBackgroundIntColor() != 0) {
			setBackgroundColor(getBackgroundIntColor());
		} else
			setBackgroundColor(Color.WHITE);
	}

	/**
	 * Each percentage must lie from 0 inclusive to 100 exclusive; if any does not, none are
	 * changed and an Exception is thrown. New values take effect at the next onMeasure.
	 */
	public void setMarginPercent(float leftPercent, float topPercent,
			float rightPercent, float bottomPercent) throws Exception {
		// check boundaries
		if (leftPercent >= 0 && leftPercent < 100 && topPercent >= 0
				&& topPercent < 100 && rightPercent >= 0 && rightPercent < 100
				&& bottomPercent >= 0 && bottomPercent < 100) {
			this.leftMarginPercent = leftPercent;
			this.rightMarginPercent = rightPercent;
			this.topMarginPercent = topPercent;
			this.bottomMarginPercent = bottomPercent;
		} else {
			throw new Exception("Boundries exception");
		}

	}

	/**
	 * Bottom-left corner of the plot area in pixels; a new Point is built on each call, and onDraw
	 * calls this many times.
	 */
	public Point getOrigin() {
		return new Point(leftMargin, graphHeight - bottomMargin);
	}

	/**
	 * Top-right corner of the plot area: the right edge less its margin, at the height of the top
	 * margin.
	 */
	public Point getMaxBoundaries() {
		return new Point(graphWidth - rightMargin, topMargin);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// get touched coordinates
		float x = event.getX();
		float y = event.getY();
		Point origin = getOrigin();
		Point maxBoundaries = getMaxBoundaries();

		// Lifting the finger hides the value. A press starts a new selection only when it lands
		// right of the y-axis, left of the plot's right edge, and between the top margin and the
		// bottom of the view, so presses on the x labels count too.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			isDown = false;
		}
		if ((x > origin.getX()) && (x < maxBoundaries.getX())
				&& (y > maxBoundaries.getY())
				&& (y < origin.getY() + bottomMargin)
				&& event.getAction() == MotionEvent.ACTION_DOWN) {
			isDown = true;
			setTouchPoint(x, y);
		}
		// Redraws on every event and returns true, which consumes the gesture so later move and up
		// events keep arriving.
		invalidate();
		return true;
	}

	public void setTouchPoint(float x, float y) {
		touchPoint = new Point(x, y);
		// val is the touch position in slots. Rounding it and subtracting one gives the bar index,
		// and val - intVal leaves an offset from 0.5 to 1.5, accepted within 0.2 of a bar centre.
		// With 90 px slots, x 190 px past the origin gives 2.11, index 1 and offset 1.11, so bar 1
		// is picked; x 225 gives 2.5, index 2 and offset 0.5, so the selection is cleared.
		double val = (x - getOrigin().getX()) / graphBlockWidth;
		int intVal = (int) Math.round(val);
		intVal--;
		val -= intVal;
		Log.d("touch position", "" + val);
		if (val >= 0.8 && val <= 1.2) {
			if (intVal >= 0 && intVal < xAxisElements.length) {
				touchYValueString = "" + yAxisElements[intVal];
				touchYValue = yAxisElements[intVal];
			}
		} else {
			isDown = false;
		}

	}
}
