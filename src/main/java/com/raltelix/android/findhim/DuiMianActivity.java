/*
 * Reuses the BeautyActivity capture screen unchanged and only overwrites the shared typeIndex with
 * 0 after the parent's onCreate has run.
 */
package com.raltelix.android.findhim;

import android.os.Bundle;

/**
 * 我对面（typeIndex 0）的拍照界面：与美女拍照界面的相机、按钮和菜单相同，只是类型值为 0。
 */
public class DuiMianActivity extends BeautyActivity {
	private final int typeIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//类型值
		IDuiMianData.instance.typeIndex = typeIndex;
	}
}
