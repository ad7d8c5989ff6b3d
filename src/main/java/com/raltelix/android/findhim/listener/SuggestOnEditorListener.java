/*
 * Sends a suggestion when Enter arrives as IME_NULL. It runs the same checks as
 * SendSuggestListener, so the two must be kept in step for both ways of sending to behave the
 * same. Every path returns false, so the editor's default handling still runs.
 */
package com.raltelix.android.findhim.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.SuggestViewActivity;
import com.raltelix.android.findhim.ui.MessageDialog;

public class SuggestOnEditorListener implements TextView.OnEditorActionListener{

    SuggestViewActivity svAct = null;
	
	public SuggestOnEditorListener(SuggestViewActivity svAct)
	{
		this.svAct = svAct;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		
		// The short-circuit keeps event from being read for other actions, whose event may be
		// absent.
		if (actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) 
        {
    		if (svAct.suggest_Text.getText().toString().equals(""))
    		{
    			MessageDialog.ShowMessage(svAct, null, svAct.getString(R.string.suggest)); 
    		}
    		else
    		{

    			if (svAct.email.getText().toString().equals(""))
    			{
    				IDuiMianData.instance.suggestEmail="123456@xxx.com";
    			}
    			else
    			{
    				if (!svAct.email.getText().toString().matches(".+@.+\\.[a-z]+"))
    				{
    					MessageDialog.ShowMessage(svAct, null, "E-mail格式不符合..."); 
    					return false;
    				}
    				else
    				{
    					IDuiMianData.instance.suggestEmail=svAct.email.getText().toString();
    				}
    			}
    			IDuiMianData.instance.suggestTxt = svAct.suggest_Text.getText().toString();
    			MessageDialog.SendSuggest(svAct);
    		}
		}
		return false;
		
	}
}
