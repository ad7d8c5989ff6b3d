// Stand-in for the bShare share SDK (com.fenrilin.BShare): a platform list, sign-in by account name, posts kept in memory.
package com.fenrilin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.fenrilin.core.BSResultListener;
import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.PlatformType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BShare {

	private static BShare bshare = null;
	/** 应用登记的登录结果监听 */
	private static BSResultListener authListener = null;
	/** "发出"的分享, 按顺序保存 */
	private static final List<BSShareItem> postedItems = new ArrayList<BSShareItem>();

	/** 每个平台登录的帐号名 */
	private final Map<PlatformType, String> credentials = new EnumMap<PlatformType, String>(PlatformType.class);

	private BShare()
	{
	}

	public static synchronized BShare instance(Context context)
	{
		if (bshare == null)
			bshare = new BShare();
		return bshare;
	}

	public static void setAuthListener(BSResultListener listener)
	{
		authListener = listener;
	}

	public static List<BSShareItem> posted()
	{
		return postedItems;
	}

	public void removeCredential(Context context, PlatformType platform)
	{
		credentials.remove(platform);
	}

	/** 已登录则直接交回帐号名, 否则请用户输入帐号名 */
	public void tryAuthorize(final Context context, final PlatformType platform, final BSResultListener listener)
	{
		if (credentials.containsKey(platform)) {
			authorized(context, platform, true, credentials.get(platform), listener);
			return;
		}
		final EditText account = new EditText(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("登录" + platform.label);
		builder.setView(account);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String name = account.getText().toString().trim();
				boolean ok = name.length() > 0;
				if (ok)
					credentials.put(platform, name);
				authorized(context, platform, ok, name, listener);
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				authorized(context, platform, false, null, listener);
			}
		});
		builder.create().show();
	}

	private void authorized(Context context, PlatformType platform, boolean ok, String name, BSResultListener listener)
	{
		if (authListener != null)
			authListener.onResult(context, platform, ok, name);
		if (listener != null)
			listener.onResult(context, platform, ok, name);
	}

	/** 列出各平台; 选中一个即"发出"分享并保存, 取消则告知未分享 */
	public void showShareList(final Context context, final BSShareItem item, final BSResultListener listener)
	{
		final PlatformType[] platforms = PlatformType.values();
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++)
			names[i] = platforms[i].label;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("分享到");
		builder.setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				BSShareItem post = new BSShareItem(platforms[which], item.title, item.content, item.url);
				post.setImg(item.img);
				postedItems.add(post);
				if (listener != null)
					listener.onResult(context, platforms[which], true, item.content);
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (listener != null)
					listener.onResult(context, null, false, null);
			}
		});
		builder.create().show();
	}
}
