package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.DuiMianActivity;

public class ToDuiMianListener implements View.OnClickListener{

	BaseActivity baseAct=null;
	
	public ToDuiMianListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 我对面：打开拍照界面
		baseAct.intent = new Intent(baseAct, DuiMianActivity.class);
		baseAct.startActivity(baseAct.intent);
	}

}
