/*
 * Records the tapped gender in IDuiMianData, shows it on the star type screen and enables the save
 * button.
 */
package com.raltelix.android.findhim.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.StarTypeActivity;

public class SexItemClickListener implements AdapterView.OnItemClickListener{

	StarTypeActivity typeAct = null;
	Button btnSave = null;
	
	public SexItemClickListener(StarTypeActivity typeAct, Button btnSave)
	{
		this.typeAct = typeAct;
		this.btnSave = btnSave;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 选中的性别，保存时由SaveTypeListener使用
		IDuiMianData.instance.gender = IDuiMianData.instance.genderItems.get(position);
		IDuiMianData.instance.gender_id = IDuiMianData.instance.gender_id_Items.get(position);
		typeAct.txtSex.setText(typeAct.getString(R.string.sex) + ":" + IDuiMianData.instance.gender);
		// Save stays disabled until a gender has been chosen.
		btnSave.setEnabled(true);
	}

}
