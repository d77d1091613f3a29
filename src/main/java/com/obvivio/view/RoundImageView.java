package com.obvivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to a circle, with a ring of the outside border colour and
 * thickness around it (the selected car in the list of my cars gets a red ring).
 */
public class RoundImageView extends ImageView {

	private final Path circle = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderOutsideColor = Color.WHITE;
	private int borderOutsideThickness = 0;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setBorderOutsideColor(int color) {
		borderOutsideColor = color;
		invalidate();
	}

	public void setBorderOutsideThickness(int thickness) {
		borderOutsideThickness = thickness;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		circle.reset();
		circle.addCircle(centerX, centerY, radius - borderOutsideThickness, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
		if (borderOutsideThickness > 0) {
			borderPaint.setColor(borderOutsideColor);
			borderPaint.setStrokeWidth(borderOutsideThickness);
			canvas.drawCircle(centerX, centerY, radius - borderOutsideThickness / 2f, borderPaint);
		}
	}
}
