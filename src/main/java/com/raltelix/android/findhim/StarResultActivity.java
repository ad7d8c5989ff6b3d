/*
 * Shows up to five face-match results for one user photo: the user's picture on one side, a
 * ViewFlipper of matched thumbnails on the other, and the name, percentage score, comment and page
 * dots for the current match. ShowResultView builds the whole screen once from
 * IDuiMianData.instance.faceClickMatchResults. It fills the static commentList so that entry i,
 * flipper child i and matchDatas[i] line up. Touches go to a GestureDetector, and ShowResult
 * re-reads the match at the index field to refresh the text and listeners. Building the screen
 * also posts a message whose handler saves the top match and both pictures to the history store.
 */
package com.raltelix.android.findhim;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.constant.ImageInfo;
import com.raltelix.android.findhim.constant.Matchdata;
import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.BaiduListener;
import com.raltelix.android.findhim.listener.StarOnGestureListener;
import com.raltelix.android.findhim.listener.ToHistoryListener;
import com.raltelix.android.findhim.listener.ToShareEditListener;
import com.raltelix.android.findhim.ui.BufferStore;

import java.util.ArrayList;
import java.util.List;

public class StarResultActivity extends BaseActivity {
	/**
	 * Static, so it outlives the activity; ShowResultView clears it before refilling, so entry i
	 * always belongs to match i of the current results.
	 */
	public static List<String> commentList = new ArrayList<String>();
	/**
	 * Match score scaled to 0-100, e.g. "0.87" becomes 87.0; the history handler also reads this
	 * field when it writes the record.
	 */
	public float Score;
	/**
	 * Position of the match currently shown; ShowResult reads it, and each BaiduListener captures
	 * its value when created.
	 */
	public int index = 0;
	public int matchNumber;
	/**
	 * Defaults to 0; ShowResultView takes the first name and score from matchDatas at this index.
	 */
	public int number;
	public TextView txtScore, txtName, txtpingyu;
	public ViewFlipper flipper;
	public GestureDetector detector;
	public Button btnShare;
	public ImageView[] imageViews;
	Matchdata matchData;
	RelativeLayout resultLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The detector must exist before any touch reaches onTouchEvent, which forwards every
		// event to it.
		detector = new GestureDetector(this, new StarOnGestureListener(this));
		ShowResultView();
	}
	/**
	 * 小明星页面显示
	 */
	public void ShowResultView() {
		// Needs at least one match, since matchDatas[number] and commentList.get(0) below are read
		// without a length check.
		matchNumber = IDuiMianData.instance.faceClickMatchResults.matchDatas.length;
		// 最多显示5个匹配结果
		if (matchNumber > 5) {
			matchNumber = 5;
		}
		matchData = IDuiMianData.instance.faceClickMatchResults.matchDatas[number];
		DispSize dispSize = IDuiMianData.instance.GetDispSize(this);
		// Sizes scale from a 320-unit reference width to the screen width; on a 480-pixel-wide
		// screen the square picture is 130*480/320 = 195 pixels and the layout height 235*480/320
		// = 352 after truncation.
		int newImgViewWidth = (int) (dispSize.width * 130.0 / 320.0);
		int newImgViewHeight = (int) (dispSize.width * 130.0 / 320.0);
		int newImgViewLeft = (int) (dispSize.width * 13.0 / 320.0);
		int newImgViewBottom = (int) (dispSize.width * 16.0 / 320.0);
		int newImgViewRight = (int) (dispSize.width * 19.0 / 320.0);
		int ImgLayoutHeight = (int) (dispSize.width * 235.0 / 320.0);
		int nameBottom = (int) (dispSize.width * 6.0 / 320.0);
		int nameLeft = (int) (dispSize.width * 170.0 / 320.0);
		int scoreTop = (int) (dispSize.width * 61.0 / 320.0);
		LayoutInflater inflater = getLayoutInflater();
		resultLayout = (RelativeLayout) inflater.inflate(R.layout.star_resultview, null);
		RelativeLayout imgLayout = (RelativeLayout) resultLayout.findViewById(R.id.rlresult);
		LayoutParams imgLayoutPara = (LayoutParams) imgLayout.getLayoutParams();
		imgLayoutPara.height = ImgLayoutHeight;
		imgLayout.setLayoutParams(imgLayoutPara);
		ViewGroup group = (ViewGroup) resultLayout.findViewById(R.id.viewGroup);
		// The score string is a fraction, so "0.876" gives 87.6, shown as 87% because the int cast
		// truncates.
		Score = Float.parseFloat(matchData.score);
		Score *= 100;
		txtScore = (TextView) resultLayout.findViewById(R.id.oneresultScore);
		txtScore.setText((int) Score + "%");
		LayoutParams scorePara = (LayoutParams) txtScore.getLayoutParams();
		scorePara.topMargin = scoreTop;
		txtScore.setLayoutParams(scorePara);
		txtName = (TextView) resultLayout.findViewById(R.id.oneresultName);
		txtName.setText(matchData.person.name + "");
		LayoutParams namePara = (LayoutParams) txtName.getLayoutParams();
		namePara.bottomMargin = nameBottom;
		namePara.leftMargin = nameLeft;
		txtName.setLayoutParams(namePara);
		txtpingyu = (TextView) resultLayout.findViewById(R.id.txtpingyu);
		txtpingyu.bringToFront();
		Bitmap headerBitMap;
		// With isEdit 0 the header picture is cropped through Util.RectBitmap with the given
		// factors; otherwise the file is decoded as it is and registered with the base class
		// recycle list.
		if (IDuiMianData.instance.isEdit == 0) {
			headerBitMap = Util.RectBitmap(this, IDuiMianData.instance.headerFileName, 0, 1.25, 1.25, 1.15, 1.15);
		} else {
			headerBitMap = BitmapFactory.decodeFile(IDuiMianData.instance.headerFileName);
			super.AddBitmapToRecycleList(headerBitMap);
		}
		ImageView imageSrc = (ImageView) resultLayout.findViewById(R.id.oneimgsrc);
		imageSrc.setImageBitmap(headerBitMap);
		RelativeLayout.LayoutParams srcparams = (android.widget.RelativeLayout.LayoutParams) imageSrc.getLayoutParams();
		srcparams.width = newImgViewWidth;
		srcparams.height = newImgViewHeight;
		srcparams.bottomMargin = newImgViewBottom;
		srcparams.leftMargin = newImgViewLeft;
		imageSrc.setLayoutParams(srcparams);
		flipper = (ViewFlipper) resultLayout.findViewById(R.id.starGroup);
		// The list is static, so clearing it matters: entries from an earlier screen would
		// otherwise shift every index.
		if (commentList.size() > 0) {
			commentList.clear();
		}
		int i;
		// Each pass adds the comment for match i and the flipper page for match i, which keeps the
		// two in the same order.
		for (i = 0; i < matchNumber; i++) {
			float score = 100 * Float.parseFloat(IDuiMianData.instance.faceClickMatchResults.matchDatas[i].score);
			commentList.add(Util.AddPingyu((int) score));
			// GetImageView overwrites the matchData field, so the name and score above must be set
			// before this loop; afterwards matchData points at the last match added.
			flipper.addView(GetImageView(i));
		}
		// One 20-by-20 indicator for each shown match; only the first starts with the focused
		// drawable, to match the flipper's first page.
		imageViews = new ImageView[matchNumber];
		for (i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator_focuse);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
			group.addView(imageViews[i]);
		}
		txtpingyu.setText(commentList.get(0));
		RelativeLayout.LayoutParams resultparams = (android.widget.RelativeLayout.LayoutParams) flipper.getLayoutParams();
		resultparams.width = newImgViewWidth;
		resultparams.height = newImgViewHeight;
		resultparams.rightMargin = newImgViewRight;
		flipper.setLayoutParams(resultparams);
		btnShare = (Button) resultLayout.findViewById(R.id.oneshare);
		btnShare.setOnClickListener(new ToShareEditListener(this));
		Button back = (Button) resultLayout.findViewById(R.id.oneback);
		back.setOnClickListener(new BackListener(this));
		Button tohistory = (Button) resultLayout.findViewById(R.id.history);
		tohistory.setOnClickListener(new ToHistoryListener(this));
		// sendMessage queues the message rather than handling it inline, so the history save runs
		// after this method and reads the Score field as it is at that time.
		handler = new StarHistoryHandler(this);
		Message message = Message.obtain();
		message.obj = "starhistory";
		handler.sendMessage(message);
		super.AddAdsLayout(resultLayout);
		setContentView(resultLayout);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the gesture detector's result decides whether the activity consumes the touch.
		return detector.onTouchEvent(event);
	}

	/**
	 * Builds one flipper page by reading or downloading the thumbnail of match number and
	 * registers the bitmap for recycling. Each call replaces the flipper click listener with one
	 * built from the current index field, which is 0 during setup.
	 */
	private View GetImageView(int number) {
		ImageView imageView = new ImageView(this);
		matchData = IDuiMianData.instance.faceClickMatchResults.matchDatas[number];
		ImageInfo imgInfo = matchData.image;
		Bitmap thumbnailBmp = Util.ReadOrDownloadBitmap(imgInfo.name, imgInfo.thumbnailUrl);
		imageView.setImageBitmap(thumbnailBmp);
		flipper.setOnClickListener(new BaiduListener(this, index));
		super.AddBitmapToRecycleList(thumbnailBmp);
		return imageView;
	}

	/**
	 * @功能 匹配人物信息显示
	 */
	public void ShowResult() {
		// Runs with index already moved to the new match; the choice is also stored as starIndex
		// on the shared data.
		matchData = IDuiMianData.instance.faceClickMatchResults.matchDatas[index];
		IDuiMianData.instance.starIndex = index;
		txtName.setText(matchData.person.name + "");
		btnShare.setOnClickListener(new ToShareEditListener(this));
		Score = Float.parseFloat(matchData.score);
		Score *= 100;
		txtScore.setText((int) Score + "%");
		// commentList.get(index) is valid only while index stays below matchNumber, which is the
		// list's size.
		txtpingyu.setText(commentList.get(index));
		// The flipper listener is rebuilt because BaiduListener receives index as a value at
		// construction, so the old one would still point at the previous match.
		flipper.setOnClickListener(new BaiduListener(this, index));
	}
	/**
	 * 小明星历史数据保存。
	 *
	 */
	class StarHistoryHandler extends BaseHandler {

		public StarHistoryHandler(BaseActivity act) {
			super(act);
		}

		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void handleMessage(Message msg) {
			String message = (String) msg.obj;
			// Reference comparison with ==; it matches because ShowResultView sends the same
			// string literal, which Java interns.
			if (message != null && message == "starhistory") {
				BufferStore bs = new BufferStore();
				String file = IDuiMianData.instance.faceClickMatchResults.srcImage.name;
				// The record always takes the name and picture of the top match, matchDatas[0],
				// and pairs them with whatever the Score field holds at that moment.
				ImageInfo imgInfo = IDuiMianData.instance.faceClickMatchResults.matchDatas[0].image;
				ImageInfo UserimgInfo = IDuiMianData.instance.faceClickMatchResults.srcImage;
				Bitmap srcImg = Util.ReadOrDownloadBitmap(UserimgInfo.name, UserimgInfo.thumbnailUrl);
				AddBitmapToRecycleList(srcImg);
				Bitmap ImgResult = Util.ReadOrDownloadBitmap(imgInfo.name, imgInfo.thumbnailUrl);
				AddBitmapToRecycleList(ImgResult);
				// One history file per source image base name, its two pictures under their image
				// names; a repeat run on the same image writes the same paths.
				String path = IDuiMianData.instance.historyFileName + Util.getFileNameNoEx(file) + ".txt" + "/";
				String srcImagepath = IDuiMianData.instance.hisImageFileName + UserimgInfo.name;
				String resultImagepath = IDuiMianData.instance.hisImageFileName + imgInfo.name;
				String[] history = {IDuiMianData.instance.faceClickMatchResults.matchDatas[0].person.name, String.valueOf(Score), srcImagepath, resultImagepath};
				// Both pictures are written to the history image folder before the record that
				// names their paths is stored.
				Util.SaveBitmap(srcImg, srcImagepath);
				Util.SaveBitmap(ImgResult, resultImagepath);
				bs.put(history, path);
			}
		}
	}
}
