/*
 * Shows the similarity score between two photos side by side, each picture scaled to the same
 * width while keeping its own aspect ratio. ShowTwoResultView decodes both images from the file
 * names in IDuiMianData.instance, sizes the views against the screen width, wires the back, share
 * and more buttons, and posts a message. Its handler then writes both bitmaps and the raw score as
 * a history record keyed by the source image's base name.
 */
package com.raltelix.android.findhim;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.CompareData;
import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.ToShareEditListener;
import com.raltelix.android.findhim.listener.ToSimliarHistoryListener;
import com.raltelix.android.findhim.ui.BufferStore;

/**
* @功能 两人分值比较结果信息界面显示
*
*/

public class TwoResultViewActivity extends BaseActivity {
	/**
	 * The shared compare result is read once in ShowTwoResultView; the history handler later uses
	 * its srcImage name and score.
	 */
	CompareData compareResults;
	/**
	 * Kept as fields so the history handler can save them after the screen is built.
	 */
	Bitmap headerBitMap, secondBitMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the static face counter to 0 on every entry; the check only skips the write when
		// the counter is already 0.
		if (IDuiMianData.faceNumber != 0) {
			IDuiMianData.faceNumber = 0;
		}
		ShowTwoResultView();
	}
	/**
	 * @功能 两人分值比较结果信息界面显示
	 */
	public void ShowTwoResultView() {
		compareResults = IDuiMianData.instance.compareResult;
		DispSize dispSize = IDuiMianData.instance.GetDispSize(this);
		// Measures scale from a 320-unit reference width: on a 480-pixel screen each picture is
		// 70*480/320 = 105 pixels wide and the image area is 297*480/320 = 445 high.
		int newImgViewWidth = (int) (dispSize.width * 70.0f / 320.0f);
		int newImgViewLeft = (int) (dispSize.width * 48.0f / 320.0f);
		int newImgViewRight = (int) (dispSize.width * 48.0f / 320.0f);
		int newImgViewBottom = (int) (dispSize.width * 100.0f / 320.0f);
		int newTxtViewTop = (int) (dispSize.width * 10.0f / 320.0f);
		int imgLayoutHeight = (int) (dispSize.width * 297.0f / 320.0f);
		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout resultLayout = (RelativeLayout) inflater.inflate(R.layout.twoview, null);
		RelativeLayout imgLayout = (RelativeLayout) resultLayout.findViewById(R.id.rlresult);
		LayoutParams layoutPara = (LayoutParams) imgLayout.getLayoutParams();
		layoutPara.height = imgLayoutHeight;
		imgLayout.setLayoutParams(layoutPara);
		// Both files must decode, because the width and height calls on each result have no null
		// check.
		headerBitMap = BitmapFactory.decodeFile(IDuiMianData.instance.userFileName);
		int bmpWidth = headerBitMap.getWidth();
		int bmpHeight = headerBitMap.getHeight();
		// The height keeps the picture's aspect ratio at the new width; a 600x800 bitmap at width
		// 105 gives 105*800/600 = 140.
		int newHeight = (int) ((newImgViewWidth * bmpHeight * 1.0) / bmpWidth);
		secondBitMap = BitmapFactory.decodeFile(IDuiMianData.instance.compareFileName);
		int bmpWidth2 = secondBitMap.getWidth();
		int bmpHeight2 = secondBitMap.getHeight();
		int newHeight2 = (int) ((newImgViewWidth * bmpHeight2 * 1.0) / bmpWidth2);
		ImageView imageSrc = (ImageView) resultLayout.findViewById(R.id.twoimgview);
		imageSrc.setImageBitmap(headerBitMap);
		RelativeLayout.LayoutParams srcPara = (android.widget.RelativeLayout.LayoutParams) imageSrc.getLayoutParams();
		srcPara.width = newImgViewWidth;
		srcPara.height = newHeight;
		srcPara.leftMargin = newImgViewLeft;
		srcPara.bottomMargin = newImgViewBottom;
		imageSrc.setLayoutParams(srcPara);
		ImageView imageSec = (ImageView) resultLayout.findViewById(R.id.secondimgview);
		imageSec.setImageBitmap(secondBitMap);
		RelativeLayout.LayoutParams secPara = (android.widget.RelativeLayout.LayoutParams) imageSec.getLayoutParams();
		secPara.width = newImgViewWidth;
		secPara.height = newHeight2;
		secPara.rightMargin = newImgViewRight;
		secPara.bottomMargin = newImgViewBottom;
		imageSec.setLayoutParams(secPara);
		Button btnBack = (Button) resultLayout.findViewById(R.id.twoback);
		btnBack.setOnClickListener(new BackListener(this));
		Button btnShare = (Button) resultLayout.findViewById(R.id.twoshare);
		btnShare.setOnClickListener(new ToShareEditListener(this));
		Button btnMore = (Button) resultLayout.findViewById(R.id.twomore);
		btnMore.setOnClickListener(new ToSimliarHistoryListener(this));
		// Unlike the star screen, the score is shown as a bare number and truncated: "0.734" gives
		// 73.
		float Score = Float.parseFloat(compareResults.score) * 100;
		TextView txtScore = (TextView) resultLayout.findViewById(R.id.tworesultscore);
		txtScore.setText((int) Score + "");
		LayoutParams txtPara = (LayoutParams) txtScore.getLayoutParams();
		txtPara.topMargin = newTxtViewTop;
		txtScore.setLayoutParams(txtPara);
		// The message is queued, so saving runs after the screen is set up rather than inside this
		// call.
		handler = new SimHistoryHandler(this);
		Message message = Message.obtain();
		message.obj = "simhistory";
		handler.sendMessage(message);
		super.AddAdsLayout(resultLayout);
		setContentView(resultLayout);
	}
	/**
	 * 分值历史数据保存。
	 *
	 */
	class SimHistoryHandler extends BaseHandler {

		public SimHistoryHandler(BaseActivity act) {
			super(act);
		}

		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void handleMessage(Message msg) {
			String message = (String) msg.obj;
			// Identity comparison with ==; it matches the interned "simhistory" literal sent
			// above.
			if (message != null && message == "simhistory") {
				BufferStore bs = new BufferStore();
				// The record and both picture paths come from the source image's base name, so
				// comparing the same image again writes to the same places; the two pictures get
				// the suffixes 1 and 2.
				String path = IDuiMianData.instance.simliarFileName + Util.getFileNameNoEx(compareResults.srcImage.name) + ".txt";
				String user1path = IDuiMianData.instance.hisSimFileName + Util.getFileNameNoEx(compareResults.srcImage.name) + "1" + "/";
				Util.SaveBitmap(headerBitMap, user1path);
				String user2path = IDuiMianData.instance.hisSimFileName + Util.getFileNameNoEx(compareResults.srcImage.name) + "2" + "/";
				Util.SaveBitmap(secondBitMap, user2path);
				// The history stores the score as the raw fraction string, not the 0-100 value
				// shown on screen.
				String[] history = {user1path, user2path, compareResults.score};
				bs.put(history, path);
				// The bitmaps go to the recycle list only after both SaveBitmap calls have used
				// them.
				AddBitmapToRecycleList(headerBitMap);
				AddBitmapToRecycleList(secondBitMap);
			}
		}
	}
}
