/*
 * Commits the pending category and gender to the shared IDuiMianData, updates StarActivity's type
 * button and closes the activity. An empty gender keeps the previous one. An empty category falls
 * back to the 娱乐 label and keeps the old value. The button shows the category followed by ♂ for 男,
 * ♀ for 女, and nothing for any other gender.
 */
package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.StarActivity;

public class SaveTypeListener implements View.OnClickListener {

	BaseActivity baseAct = null;

	public SaveTypeListener(BaseActivity baseActivity) {
		baseAct = baseActivity;
	}

	public void onClick(View v) {
		// This early label uses the old categoryItem and is overwritten below.
		StarActivity.btnType.setText(IDuiMianData.instance.categoryItem);
		// An empty gender keeps the current item and value.
		if (IDuiMianData.instance.gender.equals("")) {
			IDuiMianData.instance.genderItem = IDuiMianData.instance.genderItem;
			IDuiMianData.instance.genderValue = IDuiMianData.instance.genderValue;
		} else {
			IDuiMianData.instance.genderItem = IDuiMianData.instance.gender;
			IDuiMianData.instance.genderValue = IDuiMianData.instance.gender_id;
		}

		if (IDuiMianData.instance.category.equals("")) {
			IDuiMianData.instance.categoryItem = "娱乐";
			IDuiMianData.instance.categoryValue = IDuiMianData.instance.categoryValue;
		} else {
			IDuiMianData.instance.categoryItem = IDuiMianData.instance.category;
			IDuiMianData.instance.categoryValue = IDuiMianData.instance.category_id;
		}

		if (IDuiMianData.instance.genderItem.equals("男")) {
			StarActivity.btnType.setText(IDuiMianData.instance.categoryItem
					+ "♂");
		} else if (IDuiMianData.instance.genderItem.equals("女")) {
			StarActivity.btnType.setText(IDuiMianData.instance.categoryItem
					+ "♀");
		} else
			StarActivity.btnType.setText(IDuiMianData.instance.categoryItem);

		baseAct.finish();
	}
}
