/*
 * Person of a match; sex is empty when the reply omits it.
 */
package com.raltelix.android.findhim.constant;

/**
 * 匹配到的人物：姓名和性别
 */
public class Person {
	public String name;
	public String sex;
}
