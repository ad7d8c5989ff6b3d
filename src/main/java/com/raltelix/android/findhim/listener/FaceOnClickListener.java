/*
 * Handles a click on one detected face. The click calls BaseProgresser's Progress, and DoProgress
 * supplies the work: it crops the face at index from the shown image, saves it to the header file
 * and passes that file to Util.MatchFaces. When at least one match returns, typeIndex picks the
 * screen: 0 opens ResultViewActivity, 1 opens StarResultActivity, and both set isEdit to 1.
 */
package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.raltelix.android.findhim.BaseProgresser;
import com.raltelix.android.findhim.EditBaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.ResultViewActivity;
import com.raltelix.android.findhim.StarResultActivity;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.MatchResultInfo;

public class FaceOnClickListener extends BaseProgresser implements View.OnClickListener {

	int index = -1;
	public FaceOnClickListener(EditBaseActivity eBaseActivity,int index) {
		super(eBaseActivity);
		this.index = index;
	}

	public void onClick(View v) {
		Progress();
	}

	@Override
	public void DoProgress(){
		Bitmap headBmp = Util.RectBitmap(baseAct,
				IDuiMianData.instance.showFileName, index, 1.0d, 1.0d, 1.0d, 1.0d);
		String filename = IDuiMianData.instance.headerFileName;
		Util.SaveBitmap(headBmp, filename);
		MatchResultInfo uploadResultInfo = Util.MatchFaces(baseAct, filename);
		// Stored even when null, so later screens see the outcome of the latest click.
		IDuiMianData.instance.faceClickMatchResults = uploadResultInfo;
		if (uploadResultInfo != null) {
			if ((uploadResultInfo.matchDatas.length > 0)) {
				if(IDuiMianData.instance.typeIndex == 0){
					IDuiMianData.instance.isEdit = 1;
					baseAct.intent = new Intent(baseAct, ResultViewActivity.class);
				}else if(IDuiMianData.instance.typeIndex == 1){
					IDuiMianData.instance.isEdit = 1;
					baseAct.intent = new Intent(baseAct, StarResultActivity.class);
				}
				baseAct.startActivity(baseAct.intent);
			}
		}
	}
		
}
