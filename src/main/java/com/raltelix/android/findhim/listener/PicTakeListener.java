/*
 * On click, if a camera is open, records this button's index in IDuiMianData and captures. With
 * the back camera it only posts a FOCUS_QUERY message and leaves capture to that path. Otherwise
 * it stores the sensor degree, calls takePicture with mPicture at once, and resets buttonIndex to
 * -1.
 */
package com.raltelix.android.findhim.listener;

import android.hardware.Camera;
import android.os.Message;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.IDuiMianData;

public class PicTakeListener implements View.OnClickListener {

	BaseActivity baseAct = null;
	int buttonIndex = -1;

	public PicTakeListener(BaseActivity baseActivity, int index) {
		baseAct = baseActivity;
		buttonIndex = index;
	}

	public void onClick(View v) {
		if (baseAct.mCamera != null) {
			IDuiMianData.instance.buttonIndex = buttonIndex;
			IDuiMianData.instance.pictureIndex = buttonIndex;
			if (baseAct.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
				baseAct.isFirst = false;
				// FOCUS_QUERY triggers auto focus in the activity's handler
				baseAct.handler
						.removeMessages(baseAct.FOCUS_QUERY);
				Message message = baseAct.handler
						.obtainMessage(baseAct.FOCUS_QUERY);
				message.obj = "autofocue";
				baseAct.handler.sendMessage(message);
			} else {
				baseAct.degree = SensorListener.degree;
				IDuiMianData.instance.pictureIndex = buttonIndex;
				baseAct.mCamera.takePicture(null, null, baseAct.mPicture);
				IDuiMianData.instance.buttonIndex = -1;
			}
		}
	}
}
