/*
 * Lists where the picture used for a search comes from.
 */
package com.raltelix.android.findhim.constant;

/**
 * 查找图片的来源：拍照、相册、编辑后的图片
 */
public enum FindType {
	CAMERA, PICTURE, EDITED_PIC
}
