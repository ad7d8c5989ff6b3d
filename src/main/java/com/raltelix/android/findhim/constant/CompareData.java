/*
 * Result of comparing two faces, filled by JsonConvertor.ParserCompareData from the server reply.
 */
package com.raltelix.android.findhim.constant;

/**
 * 两张人脸的比较结果：相似度（小数字符串）和原图
 */
public class CompareData {
	public String score;
	public ImageInfo srcImage;
}
