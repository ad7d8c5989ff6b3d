package com.raltelix.android.findhim.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.StarTypeActivity;

public class TypeItemClickListener implements AdapterView.OnItemClickListener{

	StarTypeActivity typeAct = null;
	Button btnSave = null;
	
	public TypeItemClickListener(StarTypeActivity typeAct, Button btnSave)
	{
		this.typeAct = typeAct;
		this.btnSave = btnSave;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 选中的类型，保存时由SaveTypeListener使用
		IDuiMianData.instance.category = IDuiMianData.instance.categoryItems.get(position);
		IDuiMianData.instance.category_id = IDuiMianData.instance.category_id_Items.get(position);
		typeAct.txtType.setText(typeAct.getString(R.string.type) + ":" + IDuiMianData.instance.category);
		btnSave.setEnabled(true);
	}

}
