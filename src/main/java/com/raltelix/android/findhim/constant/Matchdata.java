/*
 * One parsed match from a search reply, built in JsonConvertor.ParserSearchData.
 */
package com.raltelix.android.findhim.constant;

/**
 * 一个匹配结果：人物图片、人物信息和相似度（"0.876" 这样的小数字符串）
 */
public class Matchdata {
	public ImageInfo image;
	public Person person;
	public String score;
}
