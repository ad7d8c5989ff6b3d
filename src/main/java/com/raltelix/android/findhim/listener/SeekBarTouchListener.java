/*
 * Shows, hides and moves a SeekBar from touches on a view. A one-finger press flips the bar and
 * the zoom text between visible and invisible, and a two-finger pinch changes the bar's progress
 * by how far the fingers spread. ACTION_POINTER_DOWN must come first: it records the starting
 * spacing and progress and switches mode to ZOOM, so ACTION_MOVE does nothing until then.
 * ACTION_POINTER_UP sets the final value and ends the pinch.
 */
package com.raltelix.android.findhim.listener;

import android.graphics.PointF;
import android.hardware.Camera;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.raltelix.android.findhim.BaseActivity;

public class SeekBarTouchListener implements View.OnTouchListener{

	BaseActivity baseAct = null;
	SeekBar seekBar = null;
	Camera mCamera = null;
	
	public SeekBarTouchListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;   //需要这个Activity调用ReSetSeekBarVisibility函数
		this.seekBar = baseAct.mSeekBar; //需要这个Activity的SeekBar
		this.mCamera = baseAct.mCamera; //需要这个Activity的mCamera
		baseAct.ReSetSeekBarVisibility();
	}
		
	
	/**
	 * Finger spacing when the pinch began, used as the divisor in ACTION_MOVE. Whenever mode is
	 * ZOOM it is over 10, because mode only becomes ZOOM when that same spacing passes the 10
	 * check.
	 */
	float dist = 1f;
	int mode = NONE;
	float max;
	int zoom;
	// The bar's value when the pinch began; each step of the pinch is relative to it.
	int oldPro;
	PointF mid = new PointF();
	static final int NONE = 0;
	static final int ZOOM = 1;
	static final float MAX_SCALE = 1.0f;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
					// A press toggles the bar and the zoom text together, so they always share one
					// visibility.
					int visibility = seekBar.getVisibility();
					if (visibility == View.VISIBLE)
					{
						visibility = View.INVISIBLE;
					}
					else
					{
						visibility = View.VISIBLE;
					}
					baseAct.txtZoom.setVisibility(visibility);
					seekBar.setVisibility(visibility);
					
					break;
		case MotionEvent.ACTION_UP:
					baseAct.ReSetSeekBarVisibility();
					break;

		case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					baseAct.ReSetSeekBarVisibility();
					// Commits the last computed step, so the bar keeps the pinch result after the
					// second finger lifts.
					seekBar.setProgress(zoom+oldPro);
					break;

		case MotionEvent.ACTION_POINTER_DOWN:
					dist = spacing(event);
					oldPro = seekBar.getProgress();
					// Resetting zoom means a second finger lifted before any move leaves the bar
					// at oldPro.
					zoom = 0;
					baseAct.txtZoom.setVisibility(View.VISIBLE);
					seekBar.setVisibility(View.VISIBLE);
					if (spacing(event) > 10f) {
						midPoint(mid, event);
						mode = ZOOM;
					}
					break;

		case MotionEvent.ACTION_MOVE:
					if (mode == ZOOM) {
						float newDist = spacing(event);
						if (newDist > 10f) {
							// Each doubling of the spacing adds 5 steps. Starting 100 px apart,
							// 200 px gives (2-1)*5 = 5, and 50 px gives -2.5, which becomes -2
							// because the int cast truncates toward zero.
							zoom = (int) ((newDist / dist - 1) * 5);
							seekBar.setProgress(zoom + oldPro);
						}
					}
					break;
		}

		// Returning true consumes every event, so this listener receives the rest of each gesture.
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}
