package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.BaiduViewActivity;

public class WebBackListener implements View.OnClickListener{

	BaiduViewActivity baiduAct = null;
	
	public WebBackListener(BaiduViewActivity baiduAct)
	{
		this.baiduAct = baiduAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 上一页，之后可以前进
		if (baiduAct.baiduWeb.canGoBack())
		{
			baiduAct.baiduWeb.goBack();
			baiduAct.goForward.setEnabled(true);
		}
	}

}
