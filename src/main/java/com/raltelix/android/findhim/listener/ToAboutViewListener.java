/*
 * Fills the shared AboutTitle and WebPath for the chosen help page, then starts AboutViewActivity,
 * so both values are set before it launches.
 */
package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.AboutViewActivity;
import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.R;

public class ToAboutViewListener implements View.OnClickListener{

	BaseActivity baseAct= null;
	int index = 0;
	
	public ToAboutViewListener(BaseActivity baseAct, int index)
	{
		this.baseAct = baseAct;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) 
	{
		IDuiMianData.instance.buttonIndex = 4;
		
		// Index 0 uses the about-us title and a help file named by a string resource. Indexes 1 to
		// 3 use fixed pages. Any other index, negatives included, uses the similarity page.
		if (index == 0)
		{
			IDuiMianData.instance.AboutTitle = baseAct.getString(R.string.aboutus);
			IDuiMianData.instance.WebPath = "file:///android_asset/html/" + baseAct.getString(R.string.helpfile);
		}
		else if (index == 1)
		{
			IDuiMianData.instance.AboutTitle = baseAct.getString(R.string.about);
			IDuiMianData.instance.WebPath = "file:///android_asset/html/HelpFile_CNS_WHO.html";
		}
		else if (index == 2)
		{
			IDuiMianData.instance.AboutTitle = baseAct.getString(R.string.about);
			IDuiMianData.instance.WebPath = "file:///android_asset/html/HelpFile_CNS_STAR.html";
		}
		else if (index == 3)
		{
			IDuiMianData.instance.AboutTitle = baseAct.getString(R.string.about);
			IDuiMianData.instance.WebPath = "file:///android_asset/html/HelpFile_CNS_BEAUTY.html";
		}
        else
        {
	        IDuiMianData.instance.AboutTitle = baseAct.getString(R.string.about);
	        IDuiMianData.instance.WebPath = "file:///android_asset/html/HelpFile_CNS_SIMILRITY.html";
        }
		
		baseAct.intent = new Intent(baseAct, AboutViewActivity.class);
		baseAct.startActivity(baseAct.intent);
	}
}
