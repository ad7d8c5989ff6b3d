// Stand-in for the bShare SDK's BSShareItem (com.fenrilin.core): what one share carries.
package com.fenrilin.core;

public class BSShareItem {

	public final PlatformType platform;
	public final String title;
	public final String content;
	public final String url;
	public byte[] img = null;

	public BSShareItem(PlatformType platform, String title, String content, String url)
	{
		this.platform = platform;
		this.title = title;
		this.content = content;
		this.url = url;
	}

	public void setImg(byte[] img)
	{
		this.img = img;
	}
}
