/*
 * Relative layout that sizes itself to a width-to-height ratio, 16:9 unless changed, and measures
 * its children at exactly that size. onMeasure fits the ratio inside the offered space minus
 * padding. When parent limit is on, it can instead grow to the full offered width or to the
 * parent's height. A registered listener is told each resulting size change.
 */
package com.lanrolor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class PreviewFrameLayout extends RelativeLayout {
	public PreviewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAspectRatio(16.0 / 9.0);
	}

	public interface OnSizeChangedListener {
		void onSizeChanged(int width, int height);
	}

	private double mAspectRatio;
	private boolean mParentLimit;
	private OnSizeChangedListener mListener;

	/**
	 * Ignores ratios that are not positive or that match the current one; returns true only when a
	 * new ratio was stored and a relayout requested.
	 */
	public boolean setAspectRatio(double ratio) {
		boolean isChanged = false;
		if (ratio > 0.0 && mAspectRatio != ratio) {
			mAspectRatio = ratio;
			requestLayout();
			isChanged = true;
		}
		return isChanged;
	}

	public void setParentLimit(boolean isParentLimit) {
		if (isParentLimit != mParentLimit) {
			mParentLimit = isParentLimit;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int previewWidth = MeasureSpec.getSize(widthSpec);
		int previewHeight = MeasureSpec.getSize(heightSpec);
		int parentHeight = 0;
		if (getParent() != null) {
			// The parent's last laid-out height, used only for the portrait stretch below; it is
			// zero before the parent has been laid out.
			parentHeight = ((View) getParent()).getHeight();
		}

		// Get the padding of the border background.
		int hPadding = getPaddingLeft() + getPaddingRight();
		int vPadding = getPaddingTop() + getPaddingBottom();

		previewWidth -= hPadding;
		previewHeight -= vPadding;

		// With no usable height, the height is derived from the width; width 1600 at 16:9 gives
		// 900.
		if (previewHeight <= 0) {
			previewHeight = (int) (previewWidth / mAspectRatio);
		} else if (previewWidth > (int) (previewHeight * mAspectRatio + 0.5)) {
			previewWidth = (int) (previewHeight * mAspectRatio + 0.5);
			if (mParentLimit) {
				// A landscape ratio widens back to the full offered width and recomputes the
				// height from it, which may exceed the offered height.
				if (mAspectRatio >= 1
						&& previewWidth < MeasureSpec.getSize(widthSpec)) {
					previewWidth = MeasureSpec.getSize(widthSpec);
					previewHeight = (int) (previewWidth / mAspectRatio);
				} else if (mAspectRatio < 1
						&& previewWidth <= MeasureSpec.getSize(widthSpec)
						&& previewHeight < parentHeight) {
					// Portrait: stretch to the parent's height
					previewHeight = parentHeight;
					previewWidth = (int) (previewHeight * mAspectRatio + 0.5);
				}
			}
		} else {
			// Otherwise the width is the limiting side and the height follows from it, rounded.
			previewHeight = (int) (previewWidth / mAspectRatio + 0.5);
		}

		// Add the padding of the border.
		previewWidth += hPadding;
		previewHeight += vPadding;

		// Ask children to follow the new preview dimension.
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(previewWidth,
						MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(previewHeight,
						MeasureSpec.EXACTLY));
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (mListener != null) {
			mListener.onSizeChanged(w, h);
		}
	}
}
