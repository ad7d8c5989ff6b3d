/*
 * Runs a subclass's DoProgress on a new background thread behind the activity's non-cancelable
 * loading dialog, then reports through the activity's handler. MessageDialog.message is the shared
 * channel: cleared before the work, set from any exception, and its being non-empty decides
 * whether the handler message carries "message" or an empty obj.
 */
package com.raltelix.android.findhim;

import android.os.Message;
import android.util.Log;

import com.raltelix.android.findhim.ui.MessageDialog;

public abstract class BaseProgresser {
	public BaseActivity baseAct = null;
	
	public abstract void DoProgress();

	public BaseProgresser(BaseActivity baseAct) {
		super();
		this.baseAct = baseAct;
	}

	public void Progress(){
		baseAct.intent = null;
		baseAct.proDialog.show();
		baseAct.proDialog.setContentView(R.layout.loading);

		new Thread() {
			public void run() {
				try {
					MessageDialog.message = "";
					DoProgress();
				} catch (Exception e) {
					if(e != null)
						Log.e("Exception message: ", e.getMessage(), e);
					
					// An exception without a message is shown by its name.
					MessageDialog.message = e.getMessage() != null ? e.getMessage() : e.toString();
				} finally {
					// Dismissal and notification sit in finally, so they run whether DoProgress
					// succeeds or throws.
					baseAct.proDialog.dismiss();
					// notify the handler, with "message" if there is a message to show
					Message message = Message.obtain();
					if(MessageDialog.message != null && MessageDialog.message.length() > 0){
						message.obj = "message";
					}else{
						message.obj = "";
					}
					baseAct.handler.sendMessage(message);
				}
			}
		}.start();
	}
}
