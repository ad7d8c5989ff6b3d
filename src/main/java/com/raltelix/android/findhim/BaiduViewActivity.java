/*
 * Shows a web page inside the app. The URL comes from the launching intent's "uri" extra.
 * JavaScript is on, while saving passwords, saving form data and zoom are off. A WebViewClient
 * lets the web view handle the first link itself, then loads each later link explicitly, enabling
 * back and disabling forward. Both buttons start disabled and get listeners constructed with this
 * activity.
 */
package com.raltelix.android.findhim;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.WebBackListener;
import com.raltelix.android.findhim.listener.WebForwardListener;

// 百度百科例实现
@SuppressLint("SetJavaScriptEnabled")
public class BaiduViewActivity extends BaseActivity
{

	public WebView baiduWeb;
	public Button goBack;
	public Button goForward;
	/**
	 * Counts the links the client has seen; it only ever moves from 0 to 1, marking that the first
	 * link was let through.
	 */
	public int i = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ShowBaike();
	}

	public void ShowBaike()
	{
		RelativeLayout baiduLayout =
				(RelativeLayout) getLayoutInflater().inflate(R.layout.baiduview, null);

		// 返回按钮的处理
		Button baiduBack = (Button) baiduLayout.findViewById(R.id.baidu_back);
		baiduBack.setOnClickListener(new BackListener(this));

		Bundle bundle = this.getIntent().getExtras();
		baiduWeb = (WebView) baiduLayout.findViewById(R.id.baidu_web);
		baiduWeb.getSettings().setDefaultTextEncodingName("UTF-8");
		baiduWeb.getSettings().setSavePassword(false);
		baiduWeb.getSettings().setSaveFormData(false);
		baiduWeb.getSettings().setJavaScriptEnabled(true);
		baiduWeb.getSettings().setSupportZoom(false);
		// getExtras returns null when the intent carries no extras, so this activity must be
		// started with a "uri" string.
		String uri = bundle.getString("uri");
		// 显示网络资源到Web中
		baiduWeb.loadUrl(uri);

		// 设置返回按钮
		goBack = (Button) baiduLayout.findViewById(R.id.web_back);
		// 设置下一页按钮
		goForward = (Button) baiduLayout.findViewById(R.id.web_forward);

		// 加载页面处理
		baiduWeb.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{

				// 第一次跳转交给WebView自己处理
				if (i == 0)
				{
					i++;
					// Returning false lets the web view load this first URL on its own.
					return false;
				} else
				{

					goBack.setEnabled(true);
					goForward.setEnabled(false);
				}

				// Returning true after loadUrl tells the web view that this link is already
				// handled here.
				view.loadUrl(url);
				return true;
			}
		});
		// Back stays disabled until the client sees a second link.
		goBack.setEnabled(false);
		goBack.setOnClickListener(new WebBackListener(this));

		goForward.setEnabled(false);
		goForward.setOnClickListener(new WebForwardListener(this));

		setContentView(baiduLayout);
	}

}
