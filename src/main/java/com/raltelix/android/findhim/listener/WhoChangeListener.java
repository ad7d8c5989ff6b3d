package com.raltelix.android.findhim.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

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
		
		// 选中的名字变白，其他名字用选中前的颜色
		TextView[] names = {rvAct.txtName, rvAct.txtName2, rvAct.txtName3};
		if (names[k].getCurrentTextColor() != Color.rgb(255, 255, 255))
		{
			for (int j = 0; j < names.length; j++)
			{
				if (j != k)
					names[j].setTextColor(names[k].getTextColors());
			}
			names[k].setTextColor(Color.rgb(255, 255, 255));
		}
	}

}
