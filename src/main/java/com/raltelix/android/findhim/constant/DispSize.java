/*
 * Plain width and height pair in floats; the empty constructor leaves both at 0.
 */
package com.raltelix.android.findhim.constant;

/**
 * 屏幕或图片区域的尺寸
 */
public class DispSize {
	public float width;
	public float height;

	public DispSize() {
	}

	public DispSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
