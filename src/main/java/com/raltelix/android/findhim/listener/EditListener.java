/*
 * Switches the editor into edit mode when clicked. It shows the top bar with cancel and done, and
 * dims and disables back, reset, edit and find. It hides every face-rectangle button and attaches
 * a touch listener so the image can be dragged and pinch-zoomed.
 */
package com.raltelix.android.findhim.listener;

import android.view.View;

import com.raltelix.android.findhim.EditBaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.ui.MyImageButton;

public class EditListener implements View.OnClickListener {

	EditBaseActivity editAct = null;

	public EditListener(EditBaseActivity editBaseActivity) {
		editAct = editBaseActivity;
	}

	public void onClick(View v) {
		editAct.topBack.setVisibility(View.VISIBLE);
		editAct.btnCancel.setVisibility(View.VISIBLE);
		editAct.btnDone.setVisibility(View.VISIBLE);
		editAct.btnBack.getBackground().setAlpha(50);
		editAct.btnReset.getBackground().setAlpha(50);
		editAct.btnEdit.getBackground().setAlpha(50);
		editAct.btnFind.getBackground().setAlpha(50);
		editAct.btnBack.setEnabled(false);
		editAct.btnReset.setEnabled(false);
		editAct.btnEdit.setEnabled(false);
		editAct.btnFind.setEnabled(false);

		editAct.btnBack.invalidate();
		editAct.btnReset.invalidate();
		editAct.btnEdit.invalidate();
		editAct.btnFind.invalidate();

		for (MyImageButton btn : IDuiMianData.instance.faceRectlist) {
			btn.setVisibility(View.INVISIBLE);
		}
		// A new listener is built on each click, so it reads the image view's current matrix and
		// minimum scale.
		EditTouchListener editTouchListener = new EditTouchListener(
				editAct.imgView);
		editAct.imgView
				.setOnTouchListener(editTouchListener);
	}
}
