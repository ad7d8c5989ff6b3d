/*
 * Finishes the given activity on click, so any screen can use this handler for its back button.
 */
package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.BaseActivity;

public class BackListener implements View.OnClickListener{

	BaseActivity baseAct=null;
	
	public BackListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 返回：关闭当前页面，与返回键相同
		baseAct.finish();
	}

}
