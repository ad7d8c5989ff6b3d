/*
 * Builds the about screen: it inflates a layout, loads the page at the shared data object's
 * WebPath into its web view, and sets the title text from AboutTitle. It then wires the back
 * button to a BackListener, adds the ad area through the base class and shows the result.
 */
package com.raltelix.android.findhim;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelix.android.findhim.listener.BackListener;

public class AboutViewActivity extends BaseActivity
{
	// web显示关于我们
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		ShowAboutView();
	}

	public void ShowAboutView()
	{
		RelativeLayout aboutLayout =
				(RelativeLayout) getLayoutInflater().inflate(R.layout.aboutusview, null);
		// 显示关于我们信息
		WebView webview = (WebView) aboutLayout.findViewById(R.id.aboutusweb);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");

		// 显示网络资源到Web中
		webview.loadUrl(IDuiMianData.instance.WebPath);

		TextView title = (TextView) aboutLayout.findViewById(R.id.txtaboutus);
		title.setText(IDuiMianData.instance.AboutTitle);

		Button aboutback = (Button) aboutLayout.findViewById(R.id.aboutusback);
		aboutback.setOnClickListener(new BackListener(this));
		AddAdsLayout(aboutLayout);

		// The content view is set last, after the ad layout is attached, so the tree shown already
		// holds every change made above.
		this.setContentView(aboutLayout);

	}
}
