/*
 * Fills the match result screen from the first three entries of faceClickMatchResults.matchDatas.
 * It shows the user's source picture, the first match's thumbnail, and, for each of the three
 * matches, a name, sex and percentage. Each name and icon is wired to a listener given that
 * match's index, 0 to 2. All three thumbnails are loaded and kept in imgDec in match order, though
 * only the first is displayed here. Sizes scale from a 320-unit design width, and the vertical
 * spacing of the names comes from measured text heights.
 */
package com.raltelix.android.findhim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.constant.ImageInfo;
import com.raltelix.android.findhim.constant.Matchdata;
import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.BaiduListener;
import com.raltelix.android.findhim.listener.LoadMoreListener;
import com.raltelix.android.findhim.listener.WhoChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 *类名称：ResultViewActivity
 *类描述：头像结果页面
 */
public class ResultViewActivity extends BaseActivity {
	
	/**
	 * 匹配结果图像
	 */
	public ImageView imageDec;

	/**
	 * 匹配结果姓名
	 */
	public TextView txtName;
	/**
	 * Second and third match names, set up like txtName in ShowResultView.
	 */
	public TextView txtName2;
	public TextView txtName3;
	
	/**
	 * Thumbnails of the three matches in match order; an entry is null when ReadOrDownloadBitmap
	 * returned null.
	 */
	public List<Bitmap> imgDec;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.ShowResultView();
	}
	
	/**
	 * 功能: 展示结果界面
	 */
	public void ShowResultView()
	{
		// Requires matchDatas to hold at least three entries, each with image and person set;
		// fewer entries throw ArrayIndexOutOfBoundsException.
		Matchdata matchData = IDuiMianData.instance.faceClickMatchResults.matchDatas[0];
		Matchdata matchData1 = IDuiMianData.instance.faceClickMatchResults.matchDatas[1];
		Matchdata matchData2 = IDuiMianData.instance.faceClickMatchResults.matchDatas[2];
		ImageInfo imgInfo = matchData.image;
		ImageInfo imgInfo2 = matchData1.image;
		ImageInfo imgInfo3 = matchData2.image;
		
		final DispSize dispSize = IDuiMianData.instance.GetDispSize(this);
		
		// On a 480-pixel-wide display this gives a 240 by 277 result image and a 90 by 94 source
		// image. The result layout is 345 high, the source frame 97 by 102, and the bottom margin
		// 37. The int casts truncate.
		final int newImgViewWidth = (int) (dispSize.width * 160.0F / 320.0F);
		final int newImgViewHeight = (int) (dispSize.width * 185.0F / 320.0F);
		
		final int srcImgViewWidth = (int) (dispSize.width * 60.0F / 320.0F);
		final int srcImgViewHeight = (int) (dispSize.width * 63.0F / 320.0F);

		final int newLayoutHeight = (int) (dispSize.width * 230.0F / 320.0F);
		final int newimgLayoutHeight = (int) (dispSize.width * 68.0F / 320.0F);
		final int newimgLayoutWidth = (int) (dispSize.width * 65.0F / 320.0F);

		final int imgMarginBottom = (int) (dispSize.width * 25.0F / 320.0F);

		// UNSPECIFIED specs let measure report each view's natural size before layout; those sizes
		// drive the name spacing below.
		final int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		
		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout resultLayout = (RelativeLayout) inflater.inflate(
				R.layout.resultview, null);// 得到加载view
		
        
		
		RelativeLayout imgLayout = (RelativeLayout) resultLayout
				.findViewById(R.id.rlresult);
		RelativeLayout.LayoutParams imgLayoutPara = (RelativeLayout.LayoutParams) imgLayout
				.getLayoutParams();
		imgLayoutPara.height = newLayoutHeight;
		imgLayout.setLayoutParams(imgLayoutPara);

		LinearLayout imgSrcLayout = (LinearLayout) resultLayout
				.findViewById(R.id.ll_who_src);
		RelativeLayout.LayoutParams imgSrcLayoutPara = (RelativeLayout.LayoutParams) imgSrcLayout
				.getLayoutParams();
		imgSrcLayoutPara.height = newimgLayoutHeight;
		imgSrcLayoutPara.width = newimgLayoutWidth;
		imgSrcLayout.setLayoutParams(imgSrcLayoutPara);

		Bitmap map = null;
		ImageView imageSrc = (ImageView) resultLayout
				.findViewById(R.id.who_src);
		// When isEdit is 0 the header goes through Util.RectBitmap; otherwise the file is decoded
		// as is, and only that decoded bitmap is passed to AddBitmapToRecycleList here.
		if (IDuiMianData.instance.isEdit == 0) {
			map = Util.RectBitmap(this,
					IDuiMianData.instance.headerFileName, 0, 1.25, 1.25, 1.15,
					1.15);
		} else {
			map = BitmapFactory
					.decodeFile(IDuiMianData.instance.headerFileName);
			AddBitmapToRecycleList(map);
		}
		imageSrc.setImageBitmap(map);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageSrc
				.getLayoutParams();
		layoutParams.height = srcImgViewHeight;
		layoutParams.width = srcImgViewWidth;

		imageSrc.setLayoutParams(layoutParams);

		Bitmap bitmap = null;
		Bitmap bitmap2 = null;
		Bitmap bitmap3 = null;
		
		imgDec=new ArrayList<Bitmap>();
		
		imageDec = (ImageView) resultLayout.findViewById(R.id.who_resultPic);
		
		// Only the first match's thumbnail is placed in imageDec; a null result leaves imageDec
		// without a bitmap from this call.
		bitmap = Util.ReadOrDownloadBitmap(imgInfo.name,
				imgInfo.thumbnailUrl);
		if (bitmap != null) {
			imageDec.setImageBitmap(bitmap);
			AddBitmapToRecycleList(bitmap);
		}
		
		bitmap2=Util.ReadOrDownloadBitmap(imgInfo2.name, 
				imgInfo2.thumbnailUrl);
		if(bitmap2!=null)
		{
			AddBitmapToRecycleList(bitmap2);
		}
		
		
		bitmap3=Util.ReadOrDownloadBitmap(imgInfo3.name, 
				imgInfo3.thumbnailUrl);
		
		if(bitmap3!=null)
		{
			AddBitmapToRecycleList(bitmap3);
		}
		
		// Added even when null, so imgDec always has three entries whose positions match
		// matchDatas.
		imgDec.add(bitmap);
		imgDec.add(bitmap2);
		imgDec.add(bitmap3);
		
		
		RelativeLayout.LayoutParams resultparams = (RelativeLayout.LayoutParams) imageDec
				.getLayoutParams();
		resultparams.height = newImgViewHeight;
		resultparams.width = newImgViewWidth;
		resultparams.bottomMargin = imgMarginBottom;
		imageDec.setLayoutParams(resultparams);
		
		Button btnBack = (Button) resultLayout.findViewById(R.id.oneback);
		btnBack.setOnClickListener(new BackListener(this));
		Button toMore = (Button) resultLayout.findViewById(R.id.onemore);
		toMore.setOnClickListener(new LoadMoreListener(this));

		RelativeLayout txtLayout = (RelativeLayout) resultLayout
				.findViewById(R.id.pingyu);
		txtLayout.measure(w, h);
		final int layoutHeight = txtLayout.getMeasuredHeight();

		TextView txtTitleName = (TextView) resultLayout.findViewById(R.id.name);
		txtTitleName.measure(w, h);
		int titleHeight = txtTitleName.getMeasuredHeight();

		txtName = (TextView) resultLayout.findViewById(R.id.name_result);
		txtName.measure(w, h);
		int nameHeight = txtName.getMeasuredHeight();

		// Splits the pingyu layout's leftover height into four gaps around three name rows, less
		// 20 pixels. With layout 200, title 30 and name 30, this gives (200 - 30 - 90 - 20) / 4 =
		// 15.
		int marginHeight = (layoutHeight - titleHeight - nameHeight * 3 - 20) / 4;

		// Concatenating with an empty string turns a null name into the text null instead of
		// throwing.
		txtName.setText("" + matchData.person.name);
		txtName.setTextColor(Color.rgb(255, 255, 255));
		// The index given to each WhoChangeListener is the matchDatas position of the name it sits
		// on.
		txtName.setOnClickListener(new WhoChangeListener(this, 0));
		RelativeLayout.LayoutParams txtparams = (RelativeLayout.LayoutParams) txtName
				.getLayoutParams();
		// The first name sits below the title, so its top margin adds titleHeight (45 in the
		// example above); the other two use the gap alone.
		txtparams.topMargin = marginHeight + titleHeight;
		txtName.setLayoutParams(txtparams);
		
		txtName2 = (TextView) resultLayout.findViewById(R.id.name_result2);
		txtName2.setText("" + matchData1.person.name);
		txtName2.setOnClickListener(new WhoChangeListener(this, 1));
		
		txtparams = (RelativeLayout.LayoutParams) txtName2
				.getLayoutParams();
		txtparams.topMargin = marginHeight;
		txtName2.setLayoutParams(txtparams);
		
		txtName3 = (TextView) resultLayout.findViewById(R.id.name_result3);
		txtName3.setText("" + matchData2.person.name);
		txtName3.setOnClickListener(new WhoChangeListener(this, 2));
		
		txtparams = (RelativeLayout.LayoutParams) txtName3
				.getLayoutParams();
		txtparams.topMargin = marginHeight;
		txtName3.setLayoutParams(txtparams);
		

		// similar
		float score = Float.parseFloat(matchData.score) * 100;
		// Each score string is parsed and multiplied by 100, and the int cast truncates, so 0.857
		// shows as 85%. A non-numeric string makes parseFloat throw NumberFormatException.
		float score2 = Float.parseFloat(matchData1.score) * 100;
		float score3 = Float.parseFloat(matchData2.score) * 100;
		
		TextView txtScore = (TextView) resultLayout
				.findViewById(R.id.similar_result);
		txtScore.setText((int) score + "%");
		
		txtScore = (TextView) resultLayout
				.findViewById(R.id.simliar_result2);
		txtScore.setText((int) score2 + "%");
		
		txtScore = (TextView) resultLayout
				.findViewById(R.id.similar_result3);
		txtScore.setText((int) score3 + "%");

		// sex
		TextView txtSex = (TextView) resultLayout.findViewById(R.id.sex_result);
		txtSex.setText("" + matchData.person.sex);
		
		txtSex = (TextView) resultLayout.findViewById(R.id.sex_result2);
		txtSex.setText("" + matchData1.person.sex);
		
		txtSex = (TextView) resultLayout.findViewById(R.id.sex_result3);
		txtSex.setText("" + matchData2.person.sex);
		
		// baidu
		ImageView baidu = (ImageView) resultLayout
				.findViewById(R.id.baidu_result);
		// Each icon's listener gets the index of its match row, 0 to 2.
		baidu.setOnClickListener(new BaiduListener(this,0));
		
		baidu = (ImageView) resultLayout.findViewById(R.id.baidu_result2);
		baidu.setOnClickListener(new BaiduListener(this,1));
		baidu = (ImageView) resultLayout.findViewById(R.id.baidu_result3);
		baidu.setOnClickListener(new BaiduListener(this,2));
		
		// 添加广告
		AddAdsLayout(resultLayout);
		// Ads are added to the inflated layout before it is set as the content view.
		setContentView(resultLayout);
	}
}
