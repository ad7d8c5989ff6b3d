/*
 * Marks button 3 as pressed in IDuiMianData, then posts a "switch" message to the activity's
 * handler, which acts on it.
 */
package com.raltelix.android.findhim.listener;

import android.os.Message;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.IDuiMianData;

public class SwitchCameraListener implements View.OnClickListener{

	BaseActivity baseAct = null;
	
	public SwitchCameraListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	@Override
	public void onClick(View v) {
		
		IDuiMianData.instance.buttonIndex = 3;
		
		// Message.obtain takes a message from the system pool. The handler tells it apart by the
		// obj string.
		Message msgToMain = Message.obtain();
		msgToMain.obj ="switch";
		baseAct.handler.sendMessage(msgToMain);
	}
}
