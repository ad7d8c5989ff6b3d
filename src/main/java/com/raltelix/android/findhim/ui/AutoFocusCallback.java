/*
 * Takes a picture once autofocus succeeds, but only when the shared button index is 1 or 2: it
 * stores the sensor angle, records which button asked, and clears the request; isFocused is set
 * true after every callback, whether focus succeeded or not.
 */
package com.raltelix.android.findhim.ui;

import android.hardware.Camera;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.listener.SensorListener;

public class AutoFocusCallback implements Camera.AutoFocusCallback
{
	BaseActivity baseAct = null;
	
	public AutoFocusCallback(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	//是否聚焦
	public static boolean isFocused = true;

	@Override
	public void onAutoFocus(boolean success, Camera camera) 
	{
		if (success) //对焦成功
		{
			int buttonIndex = IDuiMianData.instance.buttonIndex;
			
			if (camera != null && (buttonIndex == 1 || buttonIndex == 2))
			{
				//记录角度并拍照，照片在回调中保存并比对
				baseAct.degree = SensorListener.degree;
				IDuiMianData.instance.pictureIndex = buttonIndex;
				baseAct.mCamera.takePicture(null, null, baseAct.mPicture); 
				
				// Resetting to -1 stops a later focus callback from taking a second picture for
				// the same request.
				IDuiMianData.instance.buttonIndex = -1;
			}
		} 
		isFocused = true;
	}
}
