/*
 * Pages through star match results on a horizontal fling of more than 120 pixels. A left fling
 * raises srAct.index and a right fling lowers it, clamped to 0..matchNumber-1. It then marks the
 * matching page indicator as focused, shows the result and flips the view. At either end the index
 * is clamped and the method returns without redrawing or flipping. Every callback returns false.
 */
package com.raltelix.android.findhim.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.StarResultActivity;

public class StarOnGestureListener extends GestureDetector.SimpleOnGestureListener {

	StarResultActivity srAct =  null;
	
	public StarOnGestureListener(StarResultActivity srAct){
		this.srAct = srAct;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(e1.getX() - e2.getX() > 120){
			//向左滑动
			srAct.index++;
			// With matchNumber 3 and index 2, a left fling makes 3, which is clamped back to 2
			// with no flip.
			if(srAct.index > srAct.matchNumber-1){
				srAct.index = srAct.matchNumber-1;
				return false;
			}
			// imageViews needs at least matchNumber entries, because the current index is used to
			// look one up. Every other indicator gets the plain background.
			for(int k=0;k<srAct.imageViews.length;k++){
				srAct.imageViews[srAct.index].setBackgroundResource(R.drawable.page_indicator_focuse);
				if(srAct.index != k){
					srAct.imageViews[k].setBackgroundResource(R.drawable.page_indicator);
				}
			}
			srAct.ShowResult();
			srAct.flipper.showNext();
	
		}else if(e2.getX() - e1.getX() > 120){
			//向右滑动
			srAct.index--;
			if(srAct.index < 0){
				srAct.index = 0;
		
				return false;
			}
			for(int k=0;k<srAct.imageViews.length;k++){
				srAct.imageViews[srAct.index].setBackgroundResource(R.drawable.page_indicator_focuse);
				if(srAct.index != k){
					srAct.imageViews[k].setBackgroundResource(R.drawable.page_indicator);
				}
			}
			srAct.ShowResult();
			srAct.flipper.showPrevious();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
