package com.raltelix.android.findhim.share;

import android.os.Handler;
import android.os.Message;

import com.fenrilin.core.PlatformType;
import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.ui.MessageDialog;

/**
 * 在分享的画面上显示分享结果。
 */
public class ShareMessageHandler extends Handler {

	BaseActivity baseAct = null;

	public ShareMessageHandler(BaseActivity baseAct)
	{
		super();
		this.baseAct = baseAct;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			MessageDialog.ShowMessage(baseAct, "", "已分享到" + ((PlatformType) msg.obj).label);
		}
		else
		{
			MessageDialog.ShowMessage(baseAct, "", "分享已取消");
		}
	}
}
