package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.ResultViewActivity;

public class WhoChangeListener implements View.OnClickListener{

	ResultViewActivity rvAct = null;
	int k = 0;
	
	public WhoChangeListener(ResultViewActivity rvAct, int k)
	{
		this.rvAct = rvAct;
		this.k = k;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 显示第k个匹配结果的图像
		rvAct.imageDec.setImageBitmap(rvAct.imgDec.get(k));
	}

}
