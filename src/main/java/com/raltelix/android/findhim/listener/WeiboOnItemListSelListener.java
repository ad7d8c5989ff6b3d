package com.raltelix.android.findhim.listener;

import android.view.View;
import android.widget.AdapterView;

import com.fenrilin.BShare;
import com.fenrilin.core.PlatformType;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.SettingActivity;
import com.raltelix.android.findhim.share.ShareManager;
import com.raltelix.android.findhim.ui.MessageDialog;

public class WeiboOnItemListSelListener implements AdapterView.OnItemClickListener{


	SettingActivity settingAct = null;
	BShare bshare = null;
	
	public WeiboOnItemListSelListener(SettingActivity settingAct)
	{
		this.settingAct = settingAct;

		// Config is set up before BShare.instance.
		ShareManager.InitConfig(); 
		// 实例化
		bshare = BShare.instance(settingAct);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 未绑定时授权新浪微博（weiboType 0），已绑定时提示取消绑定
		if (IDuiMianData.instance.isWeibo == true)
		{
	    	IDuiMianData.instance.weiboType = 0;
	    	bshare.tryAuthorize(settingAct, PlatformType.SINAMINIBLOG, null);
		}
		else
		{
			MessageDialog.ClearWeibo(settingAct);
		}
	}

}
