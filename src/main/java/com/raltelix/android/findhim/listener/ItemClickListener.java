/*
 * Keeps at most one list row selected and ties the share button to it. Tapping a new row
 * highlights it, clears the previous row, enables sharing and records the position in
 * IDuiMianData. Tapping the selected row again clears it and disables sharing.
 */
package com.raltelix.android.findhim.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.raltelix.android.findhim.IDuiMianData;

public class ItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * A value of -1 means no row is selected.
	 */
	int lastPosition = -1;
	Button lstShare;
	ToShareEditListener shareBtnListener;

	public ItemClickListener(Button lstShare,
			ToShareEditListener shareBtnListener) {
		this.lstShare = lstShare;
		this.shareBtnListener = shareBtnListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (lastPosition == position) {
			view.setBackgroundColor(Color.TRANSPARENT);
			lstShare.setEnabled(false);
			lstShare.getBackground().setAlpha(50);
			lastPosition = -1;
		} else {
			if (lastPosition != -1) {
				// The adapter's item at that position is cast and treated as the row's view.
				View lastView = (View) parent.getItemAtPosition(lastPosition);
				lastView.setBackgroundColor(Color.TRANSPARENT);
			}
			view.setBackgroundColor(0xff88f150);
			lstShare.setEnabled(true);
			lstShare.getBackground().setAlpha(255);
			lastPosition = position;
			IDuiMianData.instance.position = position;
		}
		parent.invalidate();
		lstShare.invalidate();
	}

}
