/*
 * Runs one processing step for a BaseActivity: re-saves the image from the stored intent, sends
 * imageFileName to Util.MacthTwoFaces when typeIndex is 3 or to Util.FindHim otherwise, then
 * resets buttonIndex to -1.
 */
package com.raltelix.android.findhim;

import android.content.Intent;

import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.FindType;

public class Progresser extends BaseProgresser {

	Intent proIntent = null;
	public Progresser(BaseActivity baseAct, Intent intent) {
		super(baseAct);
		proIntent = intent;
	}

	@Override
	public void DoProgress() {
		baseAct.ReSaveImage(proIntent);
		if (IDuiMianData.instance.typeIndex != 3) {
			Util.FindHim(baseAct, FindType.PICTURE,
					IDuiMianData.instance.imageFileName);
		} else {
			Util.MacthTwoFaces(baseAct, FindType.PICTURE,
					IDuiMianData.instance.imageFileName);
		}
		IDuiMianData.instance.buttonIndex = -1;
		
		
	}

}
