/*
 * Opens StarTypeActivity on click. The Intent is kept in the activity's intent field before it is
 * started.
 */
package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.StarTypeActivity;

public class StarTypeListener implements View.OnClickListener
{
	BaseActivity baseAct = null;
	
	public StarTypeListener(BaseActivity baseAct)
	{
		this.baseAct	= baseAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		baseAct.intent = new Intent(baseAct, StarTypeActivity.class);
		baseAct.startActivity(baseAct.intent);
	}
}
