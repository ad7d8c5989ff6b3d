/*
 * Checks the suggestion form when it is clicked and sends it. Empty suggestion text shows the
 * suggest message. A blank e-mail gets a default address. A filled one must match the pattern.
 * Only then are both values stored in IDuiMianData and MessageDialog.SendSuggest is called.
 */
package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.SuggestViewActivity;
import com.raltelix.android.findhim.ui.MessageDialog;

public class SendSuggestListener implements View.OnClickListener{

	SuggestViewActivity svAct = null;
	
	public SendSuggestListener(SuggestViewActivity svAct)
	{
		this.svAct = svAct;
	}
	
	@Override
	public void onClick(View v) {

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
					return;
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

}
