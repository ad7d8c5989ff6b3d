/*
 * Turns one- and two-finger touches on an ImageEditorView into drag and pinch-zoom transforms. On
 * finger down each gesture copies the matrix into savedMatrix, and every move rebuilds the
 * transform from that copy, so moves do not compound. After every event the matrix is pushed to
 * the view, and CheckView clamps the zoom between the view's minimum scale and MAX_SCALE before
 * re-centering.
 */
package com.raltelix.android.findhim.listener;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.raltelix.android.findhim.ui.ImageEditorView;

public class EditTouchListener implements View.OnTouchListener {
	/**
	 * This is the same object as the view's mMatrix, so edits here also change the view's own
	 * matrix.
	 */
	Matrix matrix = null;
	Matrix savedMatrix = new Matrix();
	ImageEditorView mImageView;

	float dist = 1f;
	float minScaleR;// 最小缩放比例
	float curScaleR;// 当前缩放比例

	static final float MAX_SCALE = 2.0f;
	PointF prev = new PointF();
	PointF mid = new PointF();
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	Bitmap bmp;

	public EditTouchListener(ImageEditorView view) {
		mImageView = view;
		matrix = mImageView.mMatrix;
		minScaleR = mImageView.minScaleR;
		curScaleR = minScaleR;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Masking strips the pointer-index bits, so a second finger's down and up events reach the
		// POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			prev.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			dist = spacing(event);
			// Zoom starts only when the fingers are more than 10 pixels apart; closer pinches
			// leave the mode unchanged.
			if (spacing(event) > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - prev.x, event.getY()
						- prev.y); // create the transformation in the matrix
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// Each move restarts from the pinch's savedMatrix; CheckView caps the scale.
					matrix.set(savedMatrix);
					// The factor is relative to the spacing at pinch start: fingers moving from
					// 100 to 150 pixels apart give 1.5.
					float tScale = newDist / dist;
					matrix.postScale(tScale, tScale, mid.x, mid.y);
				}
			}
			break;
		}

		mImageView.setImageMatrix(matrix);
		CheckView();
		return true;
	}

	// Determine the space between the first two fingers
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// Calculate the mid point of the first two fingers
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** 处理缩放，平移 **/
	private void CheckView() {

		float p[] = new float[9];
		matrix.getValues(p);
		// Scale bounds are enforced only during a pinch; p[0] is the matrix's x-scale entry.
		if (mode == ZOOM) {
			// 缩放控制
			if (p[0] < minScaleR) {
				// Below the minimum, the matrix is replaced by a pure scale of minScaleR.
				matrix.setScale(minScaleR, minScaleR);
				curScaleR = minScaleR;
			} else if (p[0] > MAX_SCALE) {
				// Over the cap the scale is brought back to MAX_SCALE around the pinch midpoint.
				matrix.postScale(MAX_SCALE / p[0], MAX_SCALE / p[0], mid.x, mid.y);
				curScaleR = MAX_SCALE;
			} else {
				curScaleR = p[0];
			}
		}
		// Runs after drags as well, so the view can reposition the image on every event.
		mImageView.center();
	}
}
