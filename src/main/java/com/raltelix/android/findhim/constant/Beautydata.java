/*
 * Holds one beauty remark with the score of its band, both as the strings read from Comments.xml.
 */
package com.raltelix.android.findhim.constant;

/**
 * 美丽指数评语：分数段和评语
 */
public class Beautydata {
	public String beauty_score;
	public String beauty_comment;
}
