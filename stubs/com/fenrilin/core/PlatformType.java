// Stand-in for the bShare SDK's PlatformType (com.fenrilin.core): the share platforms the app names.
package com.fenrilin.core;

public enum PlatformType {
	SINAMINIBLOG("新浪微博"),
	QQMB("腾讯微博"),
	KAIXIN("开心网"),
	QZONE("QQ空间"),
	SOHUMINIBLOG("搜狐微博");

	/** 列表里显示的名字 */
	public final String label;

	PlatformType(String label)
	{
		this.label = label;
	}
}
