package com.raltelix.android.findhim.ui;

import android.content.Context;
import android.widget.ImageButton;

/**
 * 编辑页面上的人脸框按钮，位置由编辑页面设定
 */
public class MyImageButton extends ImageButton {

	public MyImageButton(Context context) {
		super(context);
	}
}
