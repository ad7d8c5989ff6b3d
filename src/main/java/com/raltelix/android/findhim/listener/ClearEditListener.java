/*
 * Clears the static edit field of ShareEditActivity on click.
 */
package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.ShareEditActivity;

public class ClearEditListener implements View.OnClickListener{

	ShareEditActivity seAct = null;
	
	public ClearEditListener(ShareEditActivity seAct)
	{
		this.seAct = seAct;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 清空分享内容，字数由EditWatchListener更新
		ShareEditActivity.mEditText.setText("");
	}

}
