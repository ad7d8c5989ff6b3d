/*
 * Image data parsed from server replies by JsonConvertor.ToImage, plus a flag set on the client
 * for multi-face beauty selection.
 */
package com.raltelix.android.findhim.constant;

/**
 * 一张图片的信息：缓存文件名、缩略图地址、分享地址前缀、美丽指数和尺寸
 */
public class ImageInfo {
	public String name;
	public String thumbnailUrl;
	public String sharedUrlPrefix;
	public int beauty;
	public int width;
	public int height;
	// 多人美丽指数：EditBaseActivity.list 中选中的为1
	public int flag;
}
