/*
 * Turns the keyboard's send action, or Enter, in the share text box into a ready share button. It
 * does not share by itself: it installs a new ShareClickListener on the activity's share button,
 * and the share happens when that button is clicked.
 */
package com.raltelix.android.findhim.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.raltelix.android.findhim.ShareEditActivity;

public class ShareEditOnEditorListener implements TextView.OnEditorActionListener{

	ShareEditActivity seAct = null;
	
	public ShareEditOnEditorListener(ShareEditActivity seAct) {
	
		this.seAct = seAct;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		// The short-circuit means event is read only when actionId is IME_NULL, where a KeyEvent
		// is present. Returning false leaves the editor's own handling in place.
		if (actionId == EditorInfo.IME_ACTION_SEND ||
		(actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
			 	seAct.share.setOnClickListener(new  ShareClickListener(seAct)) ;
	         }
		return false;
	}

}
