package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.SettingActivity;

public class ToHelpListener implements View.OnClickListener{

	BaseActivity baseAct=null;
	
	public ToHelpListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 显示帮助（设置页面）
		baseAct.intent = new Intent(baseAct, SettingActivity.class);
		baseAct.startActivity(baseAct.intent);
	}

}
