/*
 * Draws five stars in a row and turns a touch or drag into a whole-star rating. Each star is 24dp,
 * with a third of that as the gap. The constructor fixes the sizes and paints. onMeasure asks for
 * the row's size plus padding. onTouchEvent maps the touch x to a count that setStarRating clamps
 * before redrawing. onDraw fills each star whose index is below the rating and outlines the rest.
 */
package com.obvivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars for rating; touching or dragging along it sets the rating in whole stars
 * (1 to 5).
 */
public class StarBarView extends View {

	private static final int STARS = 5;
	private final Paint solid = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint hollow = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int starSize;
	private final int space;
	private float starRating;

	public StarBarView(Context context) {
		this(context, null);
	}

	public StarBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		starSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		space = starSize / 3;
		solid.setColor(0xFFFFB300);
		hollow.setColor(0xFFBDBDBD);
		hollow.setStyle(Paint.Style.STROKE);
		hollow.setStrokeWidth(starSize / 12f);
	}

	public float getStarRating() {
		return starRating;
	}

	public void setStarRating(float starRating) {
		// Clamps to 0..5, so 7 becomes 5 and -1 becomes 0; fractions are kept, and since onDraw
		// fills star i when i < rating, 2.3 fills three stars.
		this.starRating = Math.max(0, Math.min(STARS, starRating));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At density 2 the star is 48px and the gap 16px, so the width is 5*48 + 4*16 = 304px plus
		// padding.
		int width = getPaddingLeft() + STARS * starSize + (STARS - 1) * space + getPaddingRight();
		int height = getPaddingTop() + starSize + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			float x = event.getX() - getPaddingLeft();
			// Each star and the gap after it span starSize+space; ceil gives the span holding x,
			// so with 48px stars and 16px gaps, x=70 gives 70/64=1.09, which becomes 2, and x=60
			// gives 1. Flooring x at 1 makes a touch on the left padding give one star, and a
			// touch past the end is clamped to 5.
			setStarRating((float) Math.ceil(Math.max(x, 1) / (starSize + space)));
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < STARS; i++) {
			float left = getPaddingLeft() + i * (starSize + space);
			canvas.drawPath(star(left, getPaddingTop()), i < starRating ? solid : hollow);
		}
	}

	private Path star(float left, float top) {
		Path path = new Path();
		float cx = left + starSize / 2f;
		float cy = top + starSize / 2f;
		for (int i = 0; i < 10; i++) {
			double angle = Math.PI / 2 + i * Math.PI / 5;
			// Ten points 36° apart starting straight up, alternating between the outer radius
			// (half the size) and the inner one (a fifth); y subtracts the sine because screen y
			// grows downward.
			float r = i % 2 == 0 ? starSize / 2f : starSize / 5f;
			float x = cx + (float) (r * Math.cos(angle));
			float y = cy - (float) (r * Math.sin(angle));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
		return path;
	}
}
