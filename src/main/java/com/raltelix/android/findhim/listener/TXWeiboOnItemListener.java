/*
 * Handles taps on the Tencent weibo item in settings. ShareManager.InitConfig runs before
 * BShare.instance, in the same order Share uses. A tap starts QQMB authorization with weiboType 1
 * when isTXWeibo is true, and otherwise opens the ClearTXWeibo dialog. The position and id are not
 * read, so every item acts the same.
 */
package com.raltelix.android.findhim.listener;

import android.view.View;
import android.widget.AdapterView;

import com.fenrilin.BShare;
import com.fenrilin.core.PlatformType;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.SettingActivity;
import com.raltelix.android.findhim.share.ShareManager;
import com.raltelix.android.findhim.ui.MessageDialog;

public class TXWeiboOnItemListener implements AdapterView.OnItemClickListener{


	SettingActivity settingAct = null;
	BShare bshare = null;
	
	public TXWeiboOnItemListener(SettingActivity settingAct)
	{
		this.settingAct = settingAct;

		ShareManager.InitConfig(); 
		// 实例化
		bshare = BShare.instance(settingAct);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (IDuiMianData.instance.isTXWeibo == true)
		{
	    	IDuiMianData.instance.weiboType = 1;
	    	bshare.tryAuthorize(settingAct, PlatformType.QQMB, null);
		}
		else
		{
			MessageDialog.ClearTXWeibo(settingAct);
		}
	}

}
