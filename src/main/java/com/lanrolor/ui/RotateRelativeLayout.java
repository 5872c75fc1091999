/*
 * Relative layout that lays out and draws its children turned by a multiple of a quarter turn, set
 * in degrees through setOrientation. For odd orientation indexes, measure and layout swap width
 * and height. rotateMeasureMent then builds rotMatrix, which maps touch points from screen into
 * child space, and invMatrix, its inverse, which turns drawing and dirty rectangles. An
 * orientation change fades the view out, applies the new index after the fade's duration, relays
 * out and fades back in.
 */
package com.lanrolor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class RotateRelativeLayout extends RelativeLayout implements Rotatable {
	public RotateRelativeLayout(Context context) {
		super(context);
	}

	public RotateRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Matrix invMatrix = new Matrix();
	private Matrix rotMatrix = new Matrix();
	private RectF newRectF = new RectF();

	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		// Below API 16 the pressed state is passed to the children each time the drawable state
		// refreshes.
		if (Build.VERSION.SDK_INT < 16) {
			dispatchSetPressed(isPressed());
		}
	}

	/**
	 * Selection requests, including those passed down from a parent, are ignored; setSelectedEx is
	 * the way to change this view's selected state.
	 */
	@Override
	public void setSelected(boolean isSelected) {
	}

	@Override
	public void dispatchSetSelected(boolean isSelected) {
		super.dispatchSetSelected(isSelected);
	}

	public void setSelectedEx(boolean isSelected) {
		super.setSelected(isSelected);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (isInEditMode()) {
			super.dispatchDraw(canvas);
		} else {
			canvas.save();
			canvas.concat(invMatrix);
			super.dispatchDraw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A copy carries the rotated coordinates so the caller's event keeps its own; the copy is
		// recycled after dispatch.
		MotionEvent mv = MotionEvent.obtain(ev);
		float pts[] = new float[2];
		pts[0] = mv.getX();
		pts[1] = mv.getY();
		rotMatrix.mapPoints(pts);
		mv.setLocation(pts[0], pts[1]);
		boolean ret = super.dispatchTouchEvent(mv);
		mv.recycle();
		return ret;
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		return super.dispatchTrackballEvent(event);
	}

	@Override
	public ViewParent invalidateChildInParent(final int[] location,
			final Rect dirty) {
		// Moves the child's dirty rectangle into this view's coordinates, turns it with invMatrix,
		// rounds it outward so partly covered pixels are included, and invalidates that area.
		dirty.offset(location[0], location[1]);
		newRectF.set(dirty);
		invMatrix.mapRect(newRectF);
		newRectF.roundOut(dirty);
		invalidate(dirty);
		return super.invalidateChildInParent(location, dirty);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// For odd indexes the bounds are passed with horizontal and vertical values swapped,
		// matching the swapped measure.
		if (diffOrientationWithScreen_Inverse(m_nCurrentOrientation) % 2 > 0) {
			super.onLayout(changed, t, l, b, r);
		} else {
			super.onLayout(changed, l, t, r, b);
		}
	}

	@Override
	protected void onMeasure(final int widthSpec, final int heightSpec) {
		if (diffOrientationWithScreen_Inverse(m_nCurrentOrientation) % 2 > 0) {
			super.onMeasure(heightSpec, widthSpec);
		} else {
			super.onMeasure(widthSpec, heightSpec);
		}
		rotateMeasureMent();
	}

	protected void rotateMeasureMent() {
		int nOrientation = diffOrientationWithScreen_Inverse(m_nCurrentOrientation);
		// Children were measured with swapped specs, so swapping the measured size back gives this
		// view a size along the parent's own axes.
		if ((nOrientation % 2) > 0) {
			setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
		}
		rotMatrix.reset();
		switch (nOrientation) {
		case 0: {
			rotMatrix.setRotate(0);
			rotMatrix.postTranslate(0, 0);
			break;
		}
		case 1: {
			// Each case rotates and then translates so the rotated content lands back in positive
			// coordinates; a 90-degree turn sends (x, y) to (-y, x), and adding the measured
			// height keeps x from going negative.
			rotMatrix.setRotate(90);
			rotMatrix.postTranslate(getMeasuredHeight(), 0);
			break;
		}
		case 2: {
			rotMatrix.setRotate(180);
			rotMatrix.postTranslate(getMeasuredWidth(), getMeasuredHeight());
			break;
		}
		case 3: {
			rotMatrix.setRotate(270);
			rotMatrix.postTranslate(0, getMeasuredWidth());
			break;
		}
		}
		invMatrix = new Matrix(rotMatrix);
		rotMatrix.invert(invMatrix);
	}

	/**
	 * Quarter-turn index from setOrientation, read through diffOrientationWithScreen_Inverse in
	 * measure and layout, so a stored 1 is handled as 3.
	 */
	private int m_nCurrentOrientation = 0;

	@Override
	public void setOrientation(final int nOrientation) {
		int newOrientation = 0;
		// Turns degrees into an index counted the opposite way: 90 gives 3, 270 gives 1 and 180
		// gives 2, while 0 and values that are not multiples of 90 give 0.
		switch (Math.abs(-nOrientation + 360) % 360) {
		case 90:
			newOrientation = 1;
			break;
		case 180:
			newOrientation = 2;
			break;
		case 270:
			newOrientation = 3;
			break;
		}
		if (m_nCurrentOrientation != newOrientation && newOrientation != -1) {
			final int nSetOrientation = newOrientation;
			Animation ani = AnimationUtils.loadAnimation(getContext(),
					android.R.anim.fade_out);
			startAnimation(ani);
			ani.getDuration();
			// The new index takes effect only after the fade-out's duration, so the layout turns
			// while hidden and the fade-in follows.
			postDelayed(new Runnable() {
				public void run() {
					m_nCurrentOrientation = nSetOrientation;
					requestLayout();
					invalidate();
					Animation ani = AnimationUtils.loadAnimation(getContext(),
							android.R.anim.fade_in);
					startAnimation(ani);
				}
			}, ani.getDuration());
		}
	}

	/**
	 * Wraps an index from -4 to -1 into 0 to 3 by adding four; other values pass through
	 * unchanged.
	 */
	public static int diffOrientationWithScreen(int nOrientation) {
		if (nOrientation < 0)
			nOrientation += 4;
		return nOrientation;
	}

	/**
	 * Gives the index for the opposite direction: 1 and 3 swap, while 0 and 2 stay the same.
	 */
	public static int diffOrientationWithScreen_Inverse(int nOrientation) {
		return (4 - diffOrientationWithScreen(nOrientation)) % 4;
	}
}
