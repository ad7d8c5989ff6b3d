/*
 * On click, passes the resource id of a bundled background, or 0, together with path to
 * MessageDialog.ChooseBg.
 */
package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.ui.MessageDialog;

public class ChooseBgListener implements View.OnClickListener{

	BaseActivity baseAct = null;
	int index = 0;
	String path = null;
	
	/**
	 * index: 1 restores the default background, 2 the first and 3 the second bundled picture.
	 */
	public ChooseBgListener(BaseActivity baseAct, int index, String path)
	{
		this.baseAct = baseAct;
		this.index = index;
		this.path = path;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 程序自带图片的资源id
		int id = 0;
		if (index == 1 || index == 2)
		{
			id = R.drawable.bg1;
		}
		else if (index == 3)
		{
			id = R.drawable.bg2;
		}
		MessageDialog.ChooseBg(baseAct, id, path);
	}

}
