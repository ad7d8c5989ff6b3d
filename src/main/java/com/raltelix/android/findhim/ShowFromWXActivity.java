/*
 * Shows a shared result passed in an intent extra: an image, a score drawn as score images, and a
 * back button. The showmsg_extinfo extra is split on commas into an image part and a score. A
 * missing or malformed extra, or a score that cannot be parsed, finishes the activity before any
 * content view is set. Score images are prepared in onCreate before the view is built.
 */
package com.raltelix.android.findhim;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.listener.BackListener;

public class ShowFromWXActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IDuiMianData.instance.SetScoreImage(getResources());
		
		 initView();
	}
	
	private void initView() {
		DispSize dispSize = IDuiMianData.instance.GetDispSize(this);
		// The score image's left margin scales at 35 px per 320 px of width: for example, 480 wide
		// gives 52.5, truncated to 52.
		int marginleft = (int) (dispSize.width * 35.0F / 320.0F);
		
		RelativeLayout wxlayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.show_from_wx, null);
		
		// Extra info is "<image>,<score>"
		String extInfo = getIntent().getStringExtra("showmsg_extinfo");
		if (extInfo == null) {
			finish();
			return;
		}
		
		String[] parts = extInfo.split(",");
		// Needs at least two parts and a non-empty first part; any parts after the second are
		// ignored.
		if (parts.length < 2 || parts[0].length() == 0) {
			finish();
			return;
		}
		
		ImageView result_img = (ImageView) wxlayout.findViewById(R.id.showfromwx_image);
		ImageView score_img = (ImageView) wxlayout.findViewById(R.id.scoreimgView1);
		RelativeLayout.LayoutParams score_lp = (RelativeLayout.LayoutParams) score_img.getLayoutParams();  
		score_lp.leftMargin = marginleft;
		score_img.setLayoutParams(score_lp);
		
		// Reads the bitmap using both the whole extra and the image part, then passes it to
		// AddBitmapToRecycleList before showing it.
		Bitmap result_bitmap = Util.ReadOrDownloadBitmap(extInfo, parts[0]);                  
		this.AddBitmapToRecycleList(result_bitmap);
		result_img.setImageBitmap(result_bitmap);
		
		String strScore = parts[1];
		float score;
		try {
			score = Float.parseFloat(strScore.trim());
		} catch (NumberFormatException e) {
			finish();
			return;
		}
		// Scores above 1 are taken as percentages: "85" becomes 0.85, while "0.9" and "1" stay 0.9
		// and 1.0.
		if(score > 1.0f){
			score = score / 100;
		}
		strScore = String.valueOf(score);
		
		Util.AddScoreBitmap(wxlayout, strScore);
		
		Button back = (Button) wxlayout.findViewById(R.id.showwxback);
		back.setOnClickListener(new BackListener(this));
		setContentView(wxlayout);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the activity; repeats from a held key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
