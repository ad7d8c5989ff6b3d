package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.ShareEditActivity;

public class ToShareEditListener implements View.OnClickListener{

	BaseActivity baseAct=null;
	
	public ToShareEditListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 打开分享编辑页面
		baseAct.intent = new Intent(baseAct, ShareEditActivity.class);
		baseAct.startActivity(baseAct.intent);
	}

}
