/*
 * Builds a swipeable result screen from the entries of EditBaseActivity.list whose flag is 1. Each
 * such entry adds a decoded picture to a ViewFlipper and a page-indicator dot. It also fills the
 * matching slot in four static parallel lists: file path, score, comment text and share prefix.
 * onCreate sets beautyIndex and creates the gesture detector before ShowBeautyView runs, and
 * onTouchEvent hands every touch to that detector. Sizes are scaled from a 320-unit design width
 * to the actual display width.
 */
package com.raltelix.android.findhim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.BeautyOnGestureListener;
import com.raltelix.android.findhim.listener.ToShareEditListener;

import java.util.ArrayList;
import java.util.List;

public class MultiBeautyActivity extends BaseActivity {	
	
	public ViewFlipper flipper;
	public TextView txtPingyu;
	public TextView txtScore;
	public Button btnShare;
	public GestureDetector detector;
	public String result;				//评语
	public ImageView[] imageViews;
	
	/**
	 * Static, so these lists outlive any one instance; ShowBeautyView clears and rebuilds them on
	 * each call, and the same position in each list refers to the same picture.
	 */
	public static List<Integer> scorelist=null;
	public static List<String> piclist=null;
	public static List<String> sharelist=null;
	public static List<String> pylist=null;				//评语
	/**
	 * Current picture position; reset to 0 in ShowBeautyView, so the first score shown is
	 * scorelist.get(0).
	 */
	public static int i=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IDuiMianData.instance.beautyIndex = 1;
		
		// Created before ShowBeautyView so the detector exists before any touch reaches
		// onTouchEvent.
		detector=new GestureDetector(this, new BeautyOnGestureListener(this));
		this.ShowBeautyView();
	}

	
	public void ShowBeautyView()
	{
		// Drops state left by an earlier call before the lists are rebuilt below.
		if(i!=0)
		{
			i=0;
		}
		if(scorelist!=null)
		{
			scorelist=null;
		}
		if(piclist!=null)
		{
			piclist=null;
		}
		if(sharelist!=null)
		{
			sharelist=null;
		}
		if(pylist!=null)
		{
			pylist=null;
		}
		
		final DispSize dispSize = IDuiMianData.instance.GetDispSize(this);
		
		// Each size is the display width times a value over 320. On a 640-pixel-wide display the
		// flipper becomes 250 by 360, with left margin 80 and bottom margin 50, score margins of
		// 60, and a 500-high result layout.
		final int newImgViewWidth = (int) (dispSize.width * 125.0 / 320.0);
		final int newImgViewHeight = (int) (dispSize.width * 180.0 / 320.0);
		final int newImgViewLeft = (int) (dispSize.width * 40.0 / 320.0);
		final int newImgViewBottom = (int) (dispSize.width * 25.0 / 320.0);
		final int txtViewRight = (int) (dispSize.width * 30.0 / 320.0);
		final int txtViewTop = (int) (dispSize.width * 30.0 / 320.0);
		final int layoutHeight = (int) (dispSize.width * 250.0 / 320.0);
		
		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout relativelayout = (RelativeLayout)inflater.inflate(R.layout.beauty_multiresultview, null);
		
		RelativeLayout imgLayout = (RelativeLayout)relativelayout.findViewById(R.id.rlresult);
		RelativeLayout.LayoutParams layoutPara = (RelativeLayout.LayoutParams)imgLayout.getLayoutParams();
		layoutPara.height = layoutHeight;
		imgLayout.setLayoutParams(layoutPara);
		
		ViewGroup group = (ViewGroup)relativelayout.findViewById(R.id.viewGroup);
		
		txtPingyu=(TextView)relativelayout.findViewById(R.id.beautypingyu);
		txtScore=(TextView)relativelayout.findViewById(R.id.onescore);
		
		Button btnBack=(Button)relativelayout.findViewById(R.id.oneback);
		btnBack.setOnClickListener(new BackListener(this));
		btnShare=(Button)relativelayout.findViewById(R.id.oneshare);
		
		
		flipper=(ViewFlipper)relativelayout.findViewById(R.id.oneimgsrc);
		
		scorelist=new ArrayList<Integer>();
		piclist=new ArrayList<String>();
		sharelist=new ArrayList<String>();
		pylist=new ArrayList<String>();
		
		
		// Only entries with flag 1 are kept, so list positions and flipper children match each
		// other but not the indexes of EditBaseActivity.list.
		for(int j=0;j<EditBaseActivity.list.size();j++)
		{
			if(EditBaseActivity.list.get(j).flag==1)
			{
				String filename = IDuiMianData.instance.savePath+EditBaseActivity.list.get(j).name;
				piclist.add(filename);
				int score=EditBaseActivity.list.get(j).beauty;
				
				// Scores below 10 are raised by 57 before the comment is chosen and stored, so a
				// score of 3 becomes 60; scores of 10 and up pass through unchanged.
				if(score<10)
				{
					score+=57;
				}
				
				result=Util.AddBeautyPingyu(score);
				pylist.add(result);
				scorelist.add(score);
				sharelist.add(EditBaseActivity.list.get(j).sharedUrlPrefix);
				flipper.addView(GetImageView(filename));			
				
			}
		}
		
		 // One 20 by 20 indicator per picture; only the first starts with the focused drawable,
		 // matching the flipper's first child.
		 imageViews = new ImageView[piclist.size()];
		 for(int z=0;z<piclist.size();z++)
		 {
			 ImageView imageView = new ImageView(this);
             imageView.setLayoutParams(new RelativeLayout.LayoutParams(20, 20));
             imageView.setPadding(20, 0, 20, 0);
             imageViews[z] = imageView;
             if (z == 0) {
                 imageViews[z]
                         .setBackgroundResource(R.drawable.page_indicator_focuse);
             } else {
                 imageViews[z]
                         .setBackgroundResource(R.drawable.page_indicator);
             }
             group.addView(imageViews[z]);
		 }
		 
		 // Requires at least one flagged entry: with none, pylist.get(0) throws
		 // IndexOutOfBoundsException.
		 txtPingyu.setText(pylist.get(0));
		txtScore.setText(String.valueOf(scorelist.get(i)));
		
		RelativeLayout.LayoutParams srcparams = (RelativeLayout.LayoutParams) flipper
				.getLayoutParams();
		srcparams.height = newImgViewHeight;
		srcparams.width = newImgViewWidth;
		srcparams.leftMargin = newImgViewLeft;

		srcparams.bottomMargin = newImgViewBottom;
		flipper.setLayoutParams(srcparams);
		
		RelativeLayout.LayoutParams txtparams = (RelativeLayout.LayoutParams) txtScore
				.getLayoutParams();
		txtparams.rightMargin = txtViewRight;
		txtparams.topMargin = txtViewTop;
		txtScore.setLayoutParams(txtparams);
		
		//按钮监听
		this.btnShare.setOnClickListener(new ToShareEditListener(this));
		
		AddAdsLayout(relativelayout);
		setContentView(relativelayout);
		
	}
	
	/**
	 * Decodes the file at full size; decodeFile returns null for an unreadable file, which leaves
	 * the view without an image. The bitmap is passed to AddBitmapToRecycleList.
	 */
	private View GetImageView(String fileName) {
		ImageView image = new ImageView(this);
		Bitmap headerBitMap = BitmapFactory.decodeFile(fileName);
		image.setImageBitmap(headerBitMap);
		AddBitmapToRecycleList(headerBitMap);
		return image;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	
}
