package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.StarActivity;

public class ToStarListener implements View.OnClickListener{

	BaseActivity baseAct=null;
	
	public ToStarListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 萌星：打开拍照界面
		baseAct.intent = new Intent(baseAct, StarActivity.class);
		baseAct.startActivity(baseAct.intent);
	}

}
