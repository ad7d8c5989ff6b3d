/*
 * Turns server JSON replies into the plain data types of the constant package, and turns comment
 * data into the XML text that XmlConvetor later reads. Search, beauty and compare replies all use
 * ToImage for srcImage; search and beauty also use ToRects. The reply parsers log any exception
 * and return null, so callers must check for null. ParserToJson instead passes its exceptions on
 * to the caller.
 */
package com.raltelix.android.findhim.common;

import android.graphics.Rect;
import android.util.Log;
import android.util.Xml;

import com.raltelix.android.findhim.constant.CompareData;
import com.raltelix.android.findhim.constant.ImageInfo;
import com.raltelix.android.findhim.constant.MatchResultInfo;
import com.raltelix.android.findhim.constant.Matchdata;
import com.raltelix.android.findhim.constant.Person;

import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * 把服务器的JSON应答转换成常量类型，把评语数据转换成Comments.xml的文本
 */
public class JsonConvertor {

	// getXMLFile.json → Comments.xml：类别、性别、明星和美丽指数的分数段评语
	public static String ParserToJson(JSONObject json) throws Exception {
		// Output shape: a comments root holding categories/category and genders/gender elements,
		// each with an id attribute and the name as text, followed by stars and beauties sections
		// made of band elements with a score attribute and comment children.
		StringWriter writer = new StringWriter();
		XmlSerializer xs = Xml.newSerializer();
		xs.setOutput(writer);
		xs.startDocument("UTF-8", true);
		xs.startTag(null, "comments");
		String[][] items = { { "categories", "category" }, { "genders", "gender" } };
		for (String[] item : items) {
			// getJSONArray throws if a key is missing, which aborts the whole conversion.
			JSONArray array = json.getJSONArray(item[0]);
			xs.startTag(null, item[0]);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				xs.startTag(null, item[1]);
				xs.attribute(null, "id", obj.getString("id"));
				xs.text(obj.getString("name"));
				xs.endTag(null, item[1]);
			}
			xs.endTag(null, item[0]);
		}
		// 分数段按从高到低的顺序写出
		String[][] bands = { { "starComments", "stars" }, { "beautyComments", "beauties" } };
		for (String[] band : bands) {
			JSONArray array = json.getJSONArray(band[0]);
			xs.startTag(null, band[1]);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				xs.startTag(null, "band");
				xs.attribute(null, "score", obj.getString("score"));
				JSONArray comments = obj.getJSONArray("comments");
				for (int j = 0; j < comments.length(); j++) {
					xs.startTag(null, "comment");
					xs.text(comments.getString(j));
					xs.endTag(null, "comment");
				}
				xs.endTag(null, "band");
			}
			xs.endTag(null, band[1]);
		}
		xs.endTag(null, "comments");
		xs.endDocument();
		return writer.toString();
	}

	/**
	 * srcImage is required, and so are each match's image, person.name and score; if any is
	 * missing the method logs and returns null. heads, faces and matchDatas are optional.
	 */
	public static MatchResultInfo ParserSearchData(String reply) {
		try {
			JSONObject json = new JSONObject(reply);
			MatchResultInfo result = new MatchResultInfo();
			result.srcImage = ToImage(json.getJSONObject("srcImage"));
			result.heads = ToRects(json.optJSONArray("heads"));
			result.faces = ToRects(json.optJSONArray("faces"));
			JSONArray matches = json.optJSONArray("matchDatas");
			// A reply without matchDatas yields a zero-length array rather than null, so loops
			// over it simply do nothing.
			result.matchDatas = new Matchdata[matches == null ? 0 : matches.length()];
			for (int i = 0; i < result.matchDatas.length; i++) {
				JSONObject obj = matches.getJSONObject(i);
				Matchdata match = new Matchdata();
				match.image = ToImage(obj.getJSONObject("image"));
				JSONObject person = obj.getJSONObject("person");
				match.person = new Person();
				match.person.name = person.getString("name");
				// sex becomes an empty string when absent.
				match.person.sex = person.optString("sex");
				match.score = obj.getString("score");
				result.matchDatas[i] = match;
			}
			return result;
		} catch (Exception e) {
			Log.e("Exception message: ", "" + e.getMessage(), e);
		}
		return null;
	}

	// 美丽指数的应答与搜索的格式相同（没有匹配结果），srcImage.beauty 即得分
	public static MatchResultInfo ParserToBeauty(String reply) {
		return ParserSearchData(reply);
	}

	/**
	 * Both srcImage and score are required, and score is kept as a string.
	 */
	public static CompareData ParserCompareData(String reply) {
		try {
			JSONObject json = new JSONObject(reply);
			CompareData data = new CompareData();
			data.srcImage = ToImage(json.getJSONObject("srcImage"));
			data.score = json.getString("score");
			return data;
		} catch (Exception e) {
			Log.e("Exception message: ", "" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Missing strings become null and missing numbers become 0, so a beauty of 0 is also what a
	 * reply without a score gives.
	 */
	private static ImageInfo ToImage(JSONObject obj) {
		ImageInfo image = new ImageInfo();
		image.name = obj.optString("name", null);
		image.thumbnailUrl = obj.optString("thumbnailUrl", null);
		image.sharedUrlPrefix = obj.optString("sharedUrlPrefix", null);
		image.beauty = obj.optInt("beauty");
		image.width = obj.optInt("width");
		image.height = obj.optInt("height");
		return image;
	}

	private static Rect[] ToRects(JSONArray array) {
		// A missing array gives a zero-length result, never null.
		Rect[] rects = new Rect[array == null ? 0 : array.length()];
		for (int i = 0; i < rects.length; i++) {
			JSONObject r = array.optJSONObject(i);
			// Rectangles are built from left, top, right and bottom; any missing side becomes 0.
			rects[i] = new Rect(r.optInt("left"), r.optInt("top"), r.optInt("right"),
					r.optInt("bottom"));
		}
		return rects;
	}
}
