package com.raltelix.android.findhim.share;

import android.content.Context;
import android.os.Message;

import com.fenrilin.core.BSResultListener;
import com.fenrilin.core.PlatformType;

/**
 * 分享结果回调: 把结果作为消息转给 ShareMessageHandler。
 * what 为 1 表示分享成功, obj 为分享到的平台。
 */
public class ShareHandler implements BSResultListener {

	ShareMessageHandler handler = null;

	public ShareHandler(ShareMessageHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onResult(Context context, PlatformType platform, boolean ok, String text)
	{
		Message msg = handler.obtainMessage(ok ? 1 : 0, platform);
		handler.sendMessage(msg);
	}
}
