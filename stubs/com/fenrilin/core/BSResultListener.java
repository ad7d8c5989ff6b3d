// Stand-in for the bShare SDK's result callback (com.fenrilin.core): tells the outcome of a share or a sign-in.
package com.fenrilin.core;

import android.content.Context;

public interface BSResultListener {

	/**
	 * platform: 选中的平台 (取消分享时为 null); ok: 是否成功;
	 * text: 登录成功时为昵称, 分享成功时为分享的内容
	 */
	void onResult(Context context, PlatformType platform, boolean ok, String text);
}
