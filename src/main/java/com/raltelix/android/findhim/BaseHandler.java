/*
 * Handler that BaseActivity installs by default: any message whose obj string is non-empty shows
 * MessageDialog.message in a dialog on the activity.
 */
package com.raltelix.android.findhim;

import android.os.Handler;
import android.os.Message;

import com.raltelix.android.findhim.ui.MessageDialog;

public class BaseHandler extends Handler {
    BaseActivity act = null;
    
	public BaseHandler(BaseActivity act) {
		super();
		this.act = act;
	}
	
	@Override
    public void handleMessage(Message msg) {
        String msgType = (String) msg.obj;
        if(msgType.length() > 0){
            MessageDialog.ShowMessage(act, "", MessageDialog.message);
        }
	}
}
