package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.SimilarActivity;

public class ToSimilarListener implements View.OnClickListener{

	BaseActivity baseAct=null;
	
	public ToSimilarListener(BaseActivity baseAct)
	{
		this.baseAct = baseAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 相似度：打开拍照界面
		baseAct.intent = new Intent(baseAct, SimilarActivity.class);
		baseAct.startActivity(baseAct.intent);
	}

}
