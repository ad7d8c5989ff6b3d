/*
 * Marks or unmarks one face thumbnail on click. Comparing this listener's flag with the shared
 * IDuiMianData flag picks the direction. Marking sets the list entry's flag, raises the
 * thumbnail's opacity and increments the shared ImageNum; unmarking reverses all three. Find stays
 * enabled only while ImageNum is above zero.
 */
package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.EditBaseActivity;
import com.raltelix.android.findhim.IDuiMianData;

public class MultiBeautyListener extends BaseActivity implements
		View.OnClickListener {
	EditBaseActivity editAct;

	int index = -1;
	int flag = 0;

	public MultiBeautyListener(EditBaseActivity editBaseActivity, int index) {
		editAct = editBaseActivity;
		this.index = index;
	}

	public void onClick(View v) {
		if (flag != IDuiMianData.instance.flag) {
			EditBaseActivity.list.get(index).flag = 1;
			flag = 1;
			EditBaseActivity.mlist.get(index).getBackground().setAlpha(200);
			EditBaseActivity.ImageNum++;
		} else {
			EditBaseActivity.list.get(index).flag = 0;
			flag = 0;
			EditBaseActivity.mlist.get(index).getBackground().setAlpha(128);
			EditBaseActivity.ImageNum--;
		}
		if (EditBaseActivity.ImageNum > 0) {
			editAct.btnFind.setEnabled(true);
			editAct.btnFind.getBackground().setAlpha(255);
		} else {
			editAct.btnFind.setEnabled(false);
			editAct.btnFind.getBackground().setAlpha(50);
		}

		EditBaseActivity.mlist.get(index).invalidate();
	}
}
