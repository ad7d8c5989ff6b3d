/*
 * One star remark with the score of its band, both as strings read from Comments.xml.
 */
package com.raltelix.android.findhim.constant;

/**
 * 明星评语：分数段和评语
 */
public class Star {
	public String score;
	public String comment;
}
