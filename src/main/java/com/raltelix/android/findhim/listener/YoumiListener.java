package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.MainActivity;

import net.youmi.android.AdManager;

public class YoumiListener implements View.OnClickListener{

	MainActivity mainAct = null;
	
	public YoumiListener(MainActivity mainAct)
	{
		this.mainAct = mainAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 有米广告按钮: 显示推荐应用
		AdManager.showOffers(mainAct);
	}
}
