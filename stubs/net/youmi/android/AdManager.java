// Stand-in for the Youmi ad SDK's AdManager (net.youmi.android): keeps the init settings, shows a placeholder offer.
package net.youmi.android;

import android.app.AlertDialog;
import android.content.Context;

public class AdManager {

	public static String appId = null;
	public static String appSecret = null;
	public static int requestInterval = 0;
	public static boolean testMode = false;

	public static void init(Context context, String appId, String appSecret, int requestInterval, boolean testMode)
	{
		AdManager.appId = appId;
		AdManager.appSecret = appSecret;
		AdManager.requestInterval = requestInterval;
		AdManager.testMode = testMode;
	}

	/** 显示推荐应用: 这里只是一个广告占位对话框 */
	public static void showOffers(Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("有米广告");
		builder.setMessage("这里是广告占位, 没有真实的广告内容。");
		builder.setPositiveButton(android.R.string.ok, null);
		builder.create().show();
	}
}
