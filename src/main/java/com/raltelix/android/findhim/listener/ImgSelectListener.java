package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.IDuiMianData;

public class ImgSelectListener implements View.OnClickListener {

	BaseActivity baseAct = null;

	public ImgSelectListener(BaseActivity baseActivity) {
		baseAct = baseActivity;
	}

	public void onClick(View v) {
		// Index 0 marks the gallery as the source. The request code has to match the activity's
		// result handling.
		IDuiMianData.instance.buttonIndex = 0;
		IDuiMianData.instance.pictureIndex = 0;
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		baseAct.startActivityForResult(i, baseAct.RESULT_LOAD_IMAGE);
	}
}
