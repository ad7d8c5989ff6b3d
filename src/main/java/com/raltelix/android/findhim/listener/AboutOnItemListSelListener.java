/*
 * Handles taps in the about list of SettingActivity. Row 0 delegates to ToAboutViewListener, row 1
 * sets the shared title and the bundled help page and opens AboutViewActivity, and row 2 opens the
 * feedback screen. Other rows do nothing.
 */
package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raltelix.android.findhim.AboutViewActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.SettingActivity;
import com.raltelix.android.findhim.SuggestViewActivity;

public class AboutOnItemListSelListener implements AdapterView.OnItemClickListener{

	SettingActivity settingAct = null;
	
	public AboutOnItemListSelListener(SettingActivity settingAct)
	{
		this.settingAct = settingAct;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0)
		{
			// 关于我们
			new ToAboutViewListener(settingAct, 0).onClick(view);
		}
		else if (position == 1)
		{
			// 操作说明：总的帮助页面
			IDuiMianData.instance.AboutTitle = settingAct.getString(R.string.operate);
			// The page to show is passed through the shared IDuiMianData rather than as an intent
			// extra.
			IDuiMianData.instance.WebPath = "file:///android_asset/html/HelpFile_CNS.html";
			settingAct.intent = new Intent(settingAct, AboutViewActivity.class);
			settingAct.startActivity(settingAct.intent);
		}
		else if (position == 2)
		{
			// 意见反馈
			settingAct.intent = new Intent(settingAct, SuggestViewActivity.class);
			settingAct.startActivity(settingAct.intent);
		}
	}

}
