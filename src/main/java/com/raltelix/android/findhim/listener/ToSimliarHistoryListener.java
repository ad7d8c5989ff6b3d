package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.SimliarHistoryActivity;

public class ToSimliarHistoryListener implements View.OnClickListener{

	BaseActivity baseAct=null;
	
	public ToSimliarHistoryListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 打开相似度历史记录
		baseAct.intent = new Intent(baseAct, SimliarHistoryActivity.class);
		baseAct.startActivity(baseAct.intent);
	}

}
