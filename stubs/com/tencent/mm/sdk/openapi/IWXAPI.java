// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): only the member the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/** 向微信注册应用 id, 返回是否注册成功 */
	boolean registerApp(String appId);
}
