package com.raltelix.android.findhim.share;

import android.content.Context;

import com.fenrilin.BShare;
import com.fenrilin.core.BSResultListener;
import com.fenrilin.core.PlatformType;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.SettingActivity;

/**
 * 分享配置: 在 BShare.instance 之前调用, 登记微博登录结果的处理。
 */
public class ShareManager {

	public static void InitConfig()
	{
		BShare.setAuthListener(new BSResultListener() {
			@Override
			public void onResult(Context context, PlatformType platform, boolean ok, String name) {
				if (!ok)
					return;
				// 登录成功: 记下昵称, isWeibo/isTXWeibo 为 false 表示已绑定
				if (platform == PlatformType.SINAMINIBLOG)
				{
					IDuiMianData.instance.isWeiboBind = true;
					IDuiMianData.instance.weibo_nickName = name;
					IDuiMianData.instance.isWeibo = false;
				}
				else if (platform == PlatformType.QQMB)
				{
					IDuiMianData.instance.isTXWeiboBind = true;
					IDuiMianData.instance.txweibo_nickName = name;
					IDuiMianData.instance.isTXWeibo = false;
				}
				// 设置画面上立即显示绑定的帐号
				if (context instanceof SettingActivity)
					((SettingActivity) context).showBind();
			}
		});
	}
}
