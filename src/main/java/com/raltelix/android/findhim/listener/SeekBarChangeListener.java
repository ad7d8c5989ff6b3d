/*
 * Applies the seek bar's progress as the camera zoom when zoom is supported. It first cancels auto
 * focus and sets AutoFocusCallback.isFocused. It then writes the zoom through a fresh Parameters
 * object and lets the activity reset the seek bar's visibility.
 */
package com.raltelix.android.findhim.listener;

import android.hardware.Camera;
import android.widget.SeekBar;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.ui.AutoFocusCallback;

public class SeekBarChangeListener  implements SeekBar.OnSeekBarChangeListener {

	BaseActivity baseAct = null;

	public SeekBarChangeListener(BaseActivity baseActivity){
		baseAct = baseActivity;
	}
	
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (baseAct.mCamera.getParameters().isZoomSupported()) {
				baseAct.mCamera.cancelAutoFocus();
				AutoFocusCallback.isFocused = true;
				Camera.Parameters parameters = baseAct.mCamera.getParameters();
				// Progress is used directly as the zoom index, so the bar's range must stay within
				// the camera's zoom range.
				parameters.setZoom(progress);
				baseAct.mCamera.setParameters(parameters);
				baseAct.ReSetSeekBarVisibility();
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}

}
