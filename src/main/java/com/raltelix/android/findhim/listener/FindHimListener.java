/*
 * Starts a search on the edited picture through Progress and its DoProgress step. That step
 * removes every face-rectangle button and empties the shared list. It copies the shown image into
 * the header file, frees the activity's bitmaps and disables find. The file then goes to
 * Util.MacthTwoFaces when pictureIndex is 2, otherwise to Util.FindHim.
 */
package com.raltelix.android.findhim.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.raltelix.android.findhim.BaseProgresser;
import com.raltelix.android.findhim.EditBaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.FindType;
import com.raltelix.android.findhim.ui.MyImageButton;

public class FindHimListener extends BaseProgresser implements View.OnClickListener {
	EditBaseActivity editAct = null;

	public FindHimListener(EditBaseActivity editBaseActivity) {
		super(editBaseActivity);
		editAct = editBaseActivity;
	}

	public void onClick(View v) {
		Progress();
	}
	
	public void DoProgress(){
		for (MyImageButton btn : IDuiMianData.instance.faceRectlist) {
			editAct.editorLayout.removeView(btn);
		}
		IDuiMianData.instance.faceRectlist.clear();
		
		String filename = IDuiMianData.instance.headerFileName;
		Bitmap showBitMap = BitmapFactory
				.decodeFile(IDuiMianData.instance.showFileName);
		Util.SaveBitmap(showBitMap, filename);
		// The decoded bitmap is recycled right after saving and must not be used past here.
		showBitMap.recycle();
		
		editAct.RecycleBitmaps();
		editAct.enableFind = false;
		if (IDuiMianData.instance.pictureIndex != 2) {
			Util.FindHim(editAct,
					FindType.EDITED_PIC, filename);
		} else {
			Util.MacthTwoFaces(editAct,
					FindType.EDITED_PIC, filename);
		}
	}
}
