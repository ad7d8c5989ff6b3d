// Stand-in for the Youmi ad SDK's banner view (net.youmi.android.AdView): a plain placeholder banner.
package net.youmi.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context)
	{
		super(context);
		setText("广告位 (占位)");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
		setGravity(Gravity.CENTER);
	}
}
