/*
 * Shows the beauty score of a single face. It crops face 0 out of the picture at showFileName and
 * shows the srcImage.beauty score from the shared IDuiMianData results, with the remark
 * Util.AddBeautyPingyu picks for that score. It then wires up the back and share buttons.
 * matchResults and its srcImage are dereferenced directly, so both must be set before onCreate
 * runs.
 */
package com.raltelix.android.findhim;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.ToShareEditListener;

/**
 * 一张人脸的美女打分结果：人脸图片、分数和评语。
 */
public class BeautyResultActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 分享时走一张人脸的分支
		IDuiMianData.instance.beautyIndex = 0;
		RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.beautyresultview, null);

		// Index 0 selects the first head rectangle. The four ratios are passed as they stand; they
		// are the same ones EditBaseActivity.BeautyOf uses for its crops.
		Bitmap head = Util.RectBitmap(this, IDuiMianData.instance.showFileName, 0, 1.25, 1.25, 1.15, 1.15);
		((ImageView) layout.findViewById(R.id.oneimgsrc)).setImageBitmap(head);

		int score = IDuiMianData.instance.matchResults.srcImage.beauty;
		((TextView) layout.findViewById(R.id.onescore)).setText(String.valueOf(score));
		((TextView) layout.findViewById(R.id.beautypingyu)).setText(Util.AddBeautyPingyu(score));

		((Button) layout.findViewById(R.id.oneback)).setOnClickListener(new BackListener(this));
		((Button) layout.findViewById(R.id.oneshare)).setOnClickListener(new ToShareEditListener(this));
		// Ads are added to the layout before setContentView, so they are part of the view that
		// gets shown.
		AddAdsLayout(layout);
		setContentView(layout);
	}
}
