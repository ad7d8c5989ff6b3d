/*
 * Opens ListViewActivity on click through BaseProgresser's Progress and the DoProgress hook,
 * keeping the intent on the activity's intent field.
 */
package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.BaseProgresser;
import com.raltelix.android.findhim.ListViewActivity;

public class LoadMoreListener extends BaseProgresser implements View.OnClickListener {

	public LoadMoreListener(BaseActivity baseActivity) {
		super(baseActivity);
	}

	public void onClick(View v) {
		Progress();
	}

	@Override
	public void DoProgress() {
		baseAct.intent = new Intent(baseAct, ListViewActivity.class);
		baseAct.startActivity(baseAct.intent);
	}

}
