/*
 * Opens BeautyActivity on click. The Intent is kept in the activity's intent field before it is
 * started.
 */
package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.BeautyActivity;

public class ToBeautyListener implements View.OnClickListener{

	BaseActivity baseAct=null;
	
	public ToBeautyListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		baseAct.intent =  new Intent(baseAct, BeautyActivity.class);
		baseAct.startActivity(baseAct.intent);
	}

}
