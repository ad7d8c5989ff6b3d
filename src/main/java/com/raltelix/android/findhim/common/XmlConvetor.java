/*
 * Keeps a local Comments.xml filled from the server and loads it into the shared IDuiMianData
 * lists. writeToXml stores the text from Util.Get2Sever under xmlFile. Each getter clears its
 * target lists and then calls ReadXml, which walks the file with a pull parser. getStar_Resource
 * fills categories, genders and star bands and comments; getBeauty_Resource fills only beauty
 * bands and comments. A missing or broken file is logged, and the lists keep whatever was read
 * before the failure.
 */
package com.raltelix.android.findhim.common;

import android.util.Log;
import android.util.Xml;

import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.MainActivity;
import com.raltelix.android.findhim.constant.Beautydata;
import com.raltelix.android.findhim.constant.Star;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 从服务器取得评语数据写入Comments.xml，再读出类别、性别和评语
 */
public class XmlConvetor {

	public static void writeToXml() {
		String xml = Util.Get2Sever();
		// 没有取到数据时保留原来的文件
		if (xml == null || xml.length() == 0) {
			return;
		}
		try {
			// The whole file is replaced in one write.
			FileOutputStream out = new FileOutputStream(IDuiMianData.instance.xmlFile
					+ "Comments.xml");
			out.write(xml.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			Log.e("Exception message: ", "" + e.getMessage(), e);
		}
	}

	// 类别、性别和明星评语
	public static void getStar_Resource(MainActivity act) {
		IDuiMianData data = IDuiMianData.instance;
		data.categoryItems.clear();
		data.category_id_Items.clear();
		data.genderItems.clear();
		data.gender_id_Items.clear();
		data.star_score.clear();
		data.star_Comments.clear();
		// Categories and genders are only read together with stars, which is why they are cleared
		// only here.
		ReadXml("stars");
	}

	// 美丽指数评语
	public static void getBeauty_Resource(MainActivity act) {
		IDuiMianData.instance.beauty_score.clear();
		IDuiMianData.instance.beauty_Comments.clear();
		ReadXml("beauties");
	}

	// 读Comments.xml；section 为 "stars" 时也读类别和性别
	private static void ReadXml(String section) {
		IDuiMianData data = IDuiMianData.instance;
		boolean star = section.equals("stars");
		// parent is the last stars or beauties section opened, so band and comment tags are kept
		// only inside the requested section.
		String parent = "";
		// score carries the last band's value forward to the comments after it; for example, band
		// score 80 followed by two comments gives two entries, both scored 80.
		String score = "";
		try {
			FileInputStream in = new FileInputStream(data.xmlFile + "Comments.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if (tag.equals("stars") || tag.equals("beauties")) {
					parent = tag;
				} else if (star && tag.equals("category")) {
					data.category_id_Items.add(parser.getAttributeValue(null, "id"));
					// nextText leaves the parser on the end tag, and the loop's next call
					// continues from there.
					data.categoryItems.add(parser.nextText());
				} else if (star && tag.equals("gender")) {
					data.gender_id_Items.add(parser.getAttributeValue(null, "id"));
					data.genderItems.add(parser.nextText());
				} else if (parent.equals(section) && tag.equals("band")) {
					score = parser.getAttributeValue(null, "score");
					if (star) {
						data.star_score.add(score);
					} else {
						data.beauty_score.add(score);
					}
				} else if (parent.equals(section) && tag.equals("comment")) {
					if (star) {
						Star s = new Star();
						s.score = score;
						s.comment = parser.nextText();
						data.star_Comments.add(s);
					} else {
						Beautydata b = new Beautydata();
						b.beauty_score = score;
						b.beauty_comment = parser.nextText();
						data.beauty_Comments.add(b);
					}
				}
			}
			in.close();
		} catch (Exception e) {
			Log.e("Exception message: ", "" + e.getMessage(), e);
		}
	}
}
