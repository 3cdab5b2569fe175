/*
 * Draws a circular progress indicator with three layers: a full background ring, a coloured arc
 * growing clockwise from the top, and a centred percentage label. The XML constructor reads sizes
 * and colours from styled attributes, and initPaints then builds both paints and the arc radius
 * from them. setProgress turns a 0 to 100 value into a sweep angle and label text and asks for a
 * redraw. draw then paints all three layers around the view's current centre.
 */
package com.zalronor.app.view;

import android.graphics.Color;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zalronor.app.R;

public class CircleProgress extends View
{
	private int circleColor;
	private int arcColor;
	private int textColor;
	private int textSize;

	private TextPaint textPaint;
	private Paint ringPaint;

	private int circleRadius;
	private int strokeWidth;
	private float ringRadius;
	private float sweepAngle = 0.0f;
	private String progressText = "0%";

	private float centerX;
	private float centerY;

	public CircleProgress(Context context)
	{
		// No attributes are read here, so radius, stroke width, colours and text size keep their
		// zero field values when initPaints runs.
		super(context);
		initPaints();
	}

	public CircleProgress(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);

		TypedArray customAttributes = context.obtainStyledAttributes(
				attributeSet, R.styleable.CircleProgress);

		int indexCustomCircleRadius = R.styleable.CircleProgress_circleRadius;
		// getInt reads plain integers, so radius, stroke width and text size are used as pixels
		// exactly as written; each default applies only when the attribute is absent.
		circleRadius = customAttributes.getInt(indexCustomCircleRadius, 90);

		int indexCustomStrokeWidth = R.styleable.CircleProgress_strokeWidth;
		strokeWidth = customAttributes.getInt(indexCustomStrokeWidth, 40);

		int indexCustomTextColor = R.styleable.CircleProgress_textColor;
		textColor = customAttributes.getColor(indexCustomTextColor,
				Color.BLACK);

		int indexCustomArcColor = R.styleable.CircleProgress_arcColor;
		arcColor = customAttributes.getColor(indexCustomArcColor,
				-20722 /* Default Orange */);

		int indexCustomCircleColor = R.styleable.CircleProgress_circleColor;
		circleColor = customAttributes.getColor(indexCustomCircleColor,
				-10066330 /* Default Grey */);

		int indexCustomTextSize = R.styleable.CircleProgress_textSize;
		textSize = customAttributes.getInt(indexCustomTextSize, 45);

		// Recycled only after every attribute is read; the TypedArray must not be touched after
		// this.
		customAttributes.recycle();

		initPaints();
	}

	private void initPaints()
	{
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Style.STROKE);

		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Align.CENTER);

		// Puts the arc path on the middle of the stroke so its inner edge sits at circleRadius;
		// with integer division 90 + 40 / 2 gives 110, and a stroke of 41 also gives 110.
		ringRadius = circleRadius + strokeWidth / 2;
	}

	/**
	 * set the number of Progress
	 * 
	 * @param progress
	 */
	public final void setProgress(int progress)
	{
		// The cast comes before the division so 50 gives 0.5 * 360 = 180 degrees instead of 0;
		// values are not clamped, so 150 gives 540.
		sweepAngle = (float) progress / 100 * 360;
		progressText = String.valueOf(progress) + "%";
		invalidate();
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Recomputed on every draw from the current size; integer division truncates, so a width
		// of 301 gives 150.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;

		FontMetrics textPaintFontMetrics = textPaint.getFontMetrics();
		float textHeight = textPaintFontMetrics.bottom
				- textPaintFontMetrics.top;
		// Centres the text box vertically: with height 200, top -40 and bottom 10 the box is 50
		// high, the offset is 75 and the baseline is 200 - 75 - 10 = 115.
		float textVerticalOffset = (getHeight() - textHeight) / 2;
		float baseline = getHeight() - textVerticalOffset
				- textPaintFontMetrics.bottom;

		// bg circle
		ringPaint.setColor(circleColor);
		ringPaint.setStrokeWidth(strokeWidth);
		// Same radius as ringRadius and the same stroke width, so the arc lies exactly over this
		// background ring.
		canvas.drawCircle(centerX, centerY, this.circleRadius + strokeWidth / 2,
				ringPaint);

		// ring
		ringPaint.setColor(arcColor);
		RectF rect = new RectF(centerX - ringRadius, centerY - ringRadius,
				centerX + ringRadius, centerY + ringRadius);

		// A start of -90 degrees is the top of the circle, a positive sweep runs clockwise, and
		// useCenter false draws only the stroked outline.
		canvas.drawArc(rect, -90, this.sweepAngle, false, ringPaint);

		// text
		float textTop = baseline;
		// Half the width is the text's horizontal middle because textPaint is centre aligned.
		canvas.drawText(this.progressText, getWidth() / 2, textTop, textPaint);

	}
}
