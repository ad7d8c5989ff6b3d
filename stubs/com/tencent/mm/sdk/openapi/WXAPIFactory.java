// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi): makes a plain IWXAPI that remembers its ids.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
	{
		return new WXApi(appId, checkSignature);
	}

	static class WXApi implements IWXAPI {
		String appId;
		boolean checkSignature;
		String registeredId = null;

		WXApi(String appId, boolean checkSignature)
		{
			this.appId = appId;
			this.checkSignature = checkSignature;
		}

		@Override
		public boolean registerApp(String appId)
		{
			// 记住注册的 id; 没有 id 就算注册失败
			registeredId = appId;
			return appId != null && appId.length() > 0;
		}
	}
}
