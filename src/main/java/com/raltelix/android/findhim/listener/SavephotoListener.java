/*
 * Toggles the shared isSave setting when the first row is tapped. It mirrors the setting in the
 * adapter's check state and refreshes the list; other rows do nothing.
 */
package com.raltelix.android.findhim.listener;

import android.view.View;
import android.widget.AdapterView;

import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.SettingActivity;

public class SavephotoListener implements AdapterView.OnItemClickListener {

	SettingActivity setAct;

	public SavephotoListener(SettingActivity settingActivity) {
		setAct = settingActivity;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (position == 0) {
			if (IDuiMianData.instance.isSave) {
				setAct.spAdapter.setListCheckStatus(false);
				IDuiMianData.instance.isSave = false;
				setAct.spAdapter.notifyDataSetChanged();
			} else {
				setAct.spAdapter.setListCheckStatus(true);
				IDuiMianData.instance.isSave = true;
				setAct.spAdapter.notifyDataSetChanged();
			}
		}
	}
}
