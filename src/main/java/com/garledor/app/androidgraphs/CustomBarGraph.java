/*
 * Draws one bar as its own view. The constructor converts a value to the y of the bar's top on a
 * five-step scale. init sets up an embossed or flat fill and renders once into a 50 by 100 bitmap,
 * and onDraw builds the bar shape from the stored coordinates.
 */
package com.garledor.app.androidgraphs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class CustomBarGraph extends View {

	float barWidth;
	float barMarginLeft;
	float graphMarginTop;
	float originX;
	float originY;
	float scale;
	int barColor;
	public Bitmap mBitmap;
	public Canvas mCanvas;
	boolean flatDesign;
	String graphValue;
	Paint paint;
	float heightUpto;
	RectF oval;
	Path barPath;
	boolean drawOval;

	public boolean isDrawOval() {
		return drawOval;
	}

	public void setDrawOval(boolean drawOval) {
		this.drawOval = drawOval;
	}

	public boolean isFlatDesign() {
		return flatDesign;
	}

	public void setFlatDesign(boolean flatDesign) {
		this.flatDesign = flatDesign;
	}

	public CustomBarGraph(Context context, Float val, int barColor,
			float scale, float originX, float originY, float graphMarginTop,
			float barMarginLeft, float barWidth) {

		super(context);

		this.barWidth = barWidth;
		this.barMarginLeft = barMarginLeft;
		this.graphMarginTop = graphMarginTop;
		this.originX = originX;
		this.originY = originY;
		this.scale = scale;
		this.graphValue = "" + val;
		// getGraphHeight reads originY and graphMarginTop, so both must be assigned first.
		// Example: originY 400 and a top margin of 100 give 300 px; scale 10 means a top of 50, so
		// val 20 puts the top at 400 - 6 * 20 = 280. Scale 0 gives a bar of no height.
		if (scale != 0)
			this.heightUpto = originY
					- ((this.getGraphHeight() / (scale * 5)) * val);
		else
			heightUpto = originY;
		this.barColor = barColor;
		init(context);
	}

	public void init(Context context) {
		paint = new Paint();
		EmbossMaskFilter emboss = new EmbossMaskFilter(
				new float[] { 1, 1, 1 }, 0.8f, 8, 2f);
		if (!isFlatDesign())
			paint.setMaskFilter(emboss);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(barColor);
		barPath = new Path();
		oval = new RectF();
		mBitmap = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		draw(mCanvas);

	}

	public float getGraphHeight() {
		return originY - graphMarginTop;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A rounded cap is a semicircle of diameter barWidth over a body that starts half a width
		// lower. A zero-height bar still gets a 3 px stub so it stays visible.
		if (heightUpto != originY && isDrawOval()) {
			barPath.addRect(originX + barMarginLeft, heightUpto + barWidth / 2,
					originX + barMarginLeft + barWidth, originY, Path.Direction.CW);
			oval.set(originX + barMarginLeft, heightUpto, originX
					+ barMarginLeft + barWidth, heightUpto + barWidth);
			barPath.addArc(oval, 0, -180);
		} else if (heightUpto != originY) {
			barPath.addRect(originX + barMarginLeft, heightUpto, originX
					+ barMarginLeft + barWidth, originY, Path.Direction.CW);
		} else
			barPath.addRect(originX + barMarginLeft, (heightUpto - 3), originX
					+ barMarginLeft + barWidth, originY, Path.Direction.CW);

		canvas.drawPath(barPath, paint);

	}
}
