package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.BaiduViewActivity;

public class WebForwardListener implements View.OnClickListener{

	BaiduViewActivity baiduAct = null;
	
	public WebForwardListener(BaiduViewActivity baiduAct)
	{
		this.baiduAct = baiduAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 下一页，之后可以后退
		if (baiduAct.baiduWeb.canGoForward())
		{
			baiduAct.baiduWeb.goForward();
			baiduAct.goBack.setEnabled(true);
		}
	}

}
