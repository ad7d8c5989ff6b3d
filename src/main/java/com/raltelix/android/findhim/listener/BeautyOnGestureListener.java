/*
 * Pages through the per-face beauty results of MultiBeautyActivity. A fling of more than 120 px
 * moves the shared static index i by one and clamps it to the piclist range. On a real move it
 * updates the dots, remark and score and flips the ViewFlipper. pylist and scorelist are read at
 * the same index, so they must stay aligned with piclist.
 */
package com.raltelix.android.findhim.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltelix.android.findhim.MultiBeautyActivity;
import com.raltelix.android.findhim.R;

/**
 * Horizontal flings longer than 120px page through the scored faces.
 */
public class BeautyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

	MultiBeautyActivity mbAct = null;
	
	public BeautyOnGestureListener(MultiBeautyActivity mbAct){
		this.mbAct = mbAct;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int number = MultiBeautyActivity.piclist.size();
		if(e1.getX() - e2.getX() > 120){
			//向左滑动
			MultiBeautyActivity.i++;
			// Example with 3 faces: at i = 2 a left fling makes i 3, which is set back to 2, and
			// nothing else changes.
			if(MultiBeautyActivity.i > number-1){
				MultiBeautyActivity.i = number-1;
				return false;
			}
			ShowResult();
			mbAct.flipper.showNext();
		}else if(e2.getX() - e1.getX() > 120){
			//向右滑动
			MultiBeautyActivity.i--;
			if(MultiBeautyActivity.i < 0){
				MultiBeautyActivity.i = 0;
				return false;
			}
			ShowResult();
			mbAct.flipper.showPrevious();
		}
		// Always returns false, so the fling is reported as not consumed.
		return false;
	}

	// 更新圆点、评语和分数
	private void ShowResult(){
		int i = MultiBeautyActivity.i;
		// Only the dot at index i gets the focused drawable; all the others are reset.
		for(int k=0;k<mbAct.imageViews.length;k++){
			if(i == k){
				mbAct.imageViews[k].setBackgroundResource(R.drawable.page_indicator_focuse);
			}else{
				mbAct.imageViews[k].setBackgroundResource(R.drawable.page_indicator);
			}
		}
		mbAct.txtPingyu.setText(MultiBeautyActivity.pylist.get(i));
		mbAct.txtScore.setText(String.valueOf(MultiBeautyActivity.scorelist.get(i)));
	}

}
