package com.raltelix.android.findhim.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 设置页面的圆角列表（圆角由布局背景给出）
 */
public class CornerListView extends ListView {

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
