/*
 * Handles taps in the settings list of SettingActivity. Row 0 opens the background chooser and row
 * 1 asks through MessageDialog to clear the history. Other rows do nothing.
 */
package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raltelix.android.findhim.BackGroundActivity;
import com.raltelix.android.findhim.SettingActivity;
import com.raltelix.android.findhim.ui.MessageDialog;

public class SettingOnItemListSelListener implements AdapterView.OnItemClickListener{

	SettingActivity settingAct = null;
	
	public SettingOnItemListSelListener(SettingActivity settingAct)
	{
		this.settingAct = settingAct;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0)
		{
			// 更换背景
			settingAct.intent = new Intent(settingAct, BackGroundActivity.class);
			// The intent is stored in the activity's intent field before it is started.
			settingAct.startActivity(settingAct.intent);
		}
		else if (position == 1)
		{
			// 清除历史记录
			MessageDialog.ClearHistory(settingAct);
		}
	}

}
