/*
 * Parsed search or beauty reply. JsonConvertor sets heads, faces and matchDatas to empty arrays
 * rather than null.
 */
package com.raltelix.android.findhim.constant;

import android.graphics.Rect;

/**
 * 服务器对人脸搜索的应答：原图、头部和人脸矩形（原图坐标）、匹配结果（最相似的在前）
 */
public class MatchResultInfo {
	public ImageInfo srcImage;
	public Rect[] heads;
	public Rect[] faces;
	public Matchdata[] matchDatas;
}
