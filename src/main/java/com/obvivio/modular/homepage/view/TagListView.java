/*
 * Lays out one CheckBox per Tag in rows that wrap when the next box would pass the right padding.
 * setTags rebuilds the children from a list and ties each box's check changes back to its Tag, so
 * the Tag's checked state follows the box. onMeasure and onLayout walk the children with the same
 * wrapping rule and the same gap, so the rows measured are the rows placed. onLayout relies on the
 * sizes onMeasure stored in each child.
 */
package com.obvivio.modular.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods attributes as tags, laid out left to right and wrapped onto new lines. Each tag is a
 * check box showing its title, checked state, background and side drawables; tapping it toggles
 * the tag's checked state.
 */
public class TagListView extends ViewGroup {

	/**
	 * Tags in child order, kept in this view's own list, but the Tag objects are the caller's and
	 * get their checked state written when a box is toggled.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	/**
	 * Gap in pixels between tags on a row and between rows: 8dp converted once with the display
	 * density, e.g. 16px at density 2.
	 */
	private final int spacing;

	public TagListView(Context context) {
		this(context, null);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	}

	public void setTags(List<Tag> tags) {
		// Old boxes and tags are dropped first, so a second call replaces the tags instead of
		// appending to them.
		removeAllViews();
		mTags.clear();
		mTags.addAll(tags);
		for (final Tag tag : mTags) {
			CheckBox view = new CheckBox(getContext());
			view.setText(tag.getTitle());
			view.setChecked(tag.isChecked());
			// An id of 0 means no background, so the box keeps its default one.
			if (tag.getBackgroundResId() != 0) {
				view.setBackgroundResource(tag.getBackgroundResId());
			}
			// A 0 id for either side leaves that side without a drawable.
			view.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
			view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					// Each listener captures its own final tag, so toggling one box changes only
					// that Tag.
					tag.setChecked(isChecked);
				}
			});
			addView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With an exact or at-most width the row limit is that width less the right padding; with
		// an unspecified or zero width there is no limit and every tag stays on one row.
		int maxRight = width > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
				? width - getPaddingRight() : Integer.MAX_VALUE;
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each tag is measured at its natural size, so a tag wider than the row is not shrunk.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Wraps only when the row already holds a tag, so an over-wide tag gets a row of its
			// own. E.g. width 300, paddings 10, spacing 16, tags 120 wide: x goes 10, 146, 282;
			// the third tag needs 402 > 290 and wraps.
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			// x keeps the spacing after each tag, so widest includes one trailing gap.
			x += child.getMeasuredWidth() + spacing;
			widest = Math.max(widest, x);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The last row is not followed by spacing, only by the bottom padding.
		int height = y + lineHeight + getPaddingBottom();
		setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The limit comes from the bounds actually given, so rows match onMeasure only when the
		// view gets the width it measured for.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			// Each child is placed at its measured size; tags on a row share a top edge.
			child.layout(x, y, x + w, y + child.getMeasuredHeight());
			x += w + spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}
