package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.HistoryViewActivity;

public class ToHistoryListener implements View.OnClickListener{

	BaseActivity baseAct=null;
	
	public ToHistoryListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 打开明星历史记录
		baseAct.intent = new Intent(baseAct, HistoryViewActivity.class);
		baseAct.startActivity(baseAct.intent);
	}

}
