/*
 * Restores the editor to the unedited image. It clears every face-rectangle button, disables reset
 * and enables find with matching opacity. It then reloads the original image file, writes it over
 * the shown-image file and displays it. Detaching the touch listener stops drag and zoom until
 * edit mode is entered again.
 */
package com.raltelix.android.findhim.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.raltelix.android.findhim.EditBaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.ui.MyImageButton;

public class ResetListener implements View.OnClickListener {

	EditBaseActivity editAct = null;

	public ResetListener(EditBaseActivity editBaseActivity) {
		editAct = editBaseActivity;
	}

	public void onClick(View v) {
		editAct.enableReset = false;
		editAct.enableFind = true;
		for (MyImageButton btn : IDuiMianData.instance.faceRectlist) {
			editAct.editorLayout.removeView(btn);
		}
		IDuiMianData.instance.faceRectlist.clear();
		
		editAct.btnReset.setEnabled(editAct.enableReset);
		editAct.btnFind.setEnabled(editAct.enableFind);
		editAct.btnReset.getBackground().setAlpha(
				editAct.enableReset ? 255 : 50);
		editAct.btnFind.getBackground().setAlpha(
				editAct.enableFind ? 255 : 50);
		editAct.btnReset.invalidate();
		editAct.btnFind.invalidate();
		Bitmap bitMap = BitmapFactory
				.decodeFile(IDuiMianData.instance.imageFileName);
		Util.SaveBitmap(bitMap, IDuiMianData.instance.showFileName);
		editAct.imgView.setImageBitmap(bitMap);
		editAct.imgView.setOnTouchListener(null);
		// Old bitmaps are freed before the new one is registered, so the new bitmap is not
		// recycled in this pass.
		editAct.RecycleBitmaps();
		editAct.AddBitmapToRecycleList(bitMap);
	}
}
