/*
 * Robolectric tests cover the star-lookalike search. The steps are choosing a category and gender
 * in StarTypeActivity, searching a picture, paging StarResultActivity by flings, and reading the
 * saved history. start launches MainActivity and drains its first intent. band maps a comment back
 * to its score range through star_Comments. shown sums up the visible page as "page name score
 * band". Other tests call Util.MatchFaces directly with the category and gender values in
 * IDuiMianData, check Util.AddPingyu's score bands, and round-trip BufferStore records that
 * HistoryViewActivity lists.
 */
package com.raltelix.android.findhim;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.MatchResultInfo;
import com.raltelix.android.findhim.constant.Star;
import com.raltelix.android.findhim.ui.BufferStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StarTest extends FindHimTestBase {

	static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		shadowOf(main).getNextStartedActivity();
		return main;
	}

	/** The score band of a star comment, as loaded at start. */
	static String band(CharSequence comment) {
		// A linear search compares the text of each star comment; it returns null when none
		// matches.
		for (Star s : IDuiMianData.instance.star_Comments)
			if (s.comment.equals(comment.toString()))
				return s.score;
		return null;
	}

	/**
	 * A down, a midway move and an up at y 100, spread over 40 ms. A from greater than to is a
	 * leftward swipe, which moves to the next page.
	 */
	static void fling(StarResultActivity act, float from, float to) {
		long t = SystemClock.uptimeMillis();
		act.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		act.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		act.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 100, 0));
	}

	static String shown(StarResultActivity r) {
		return r.flipper.getDisplayedChild() + " " + r.txtName.getText() + " " + r.txtScore.getText() + " " + band(r.txtpingyu.getText());
	}

	@Test
	public void chooseTypeSearchFlingAndFindHistory() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.btnStar).performClick();
		StarActivity cam = open(shadowOf(main).getNextStartedActivity());
		Button type = (Button) cam.findViewById(R.id.btnType);
		assertEquals("娱乐", type.getText().toString());
		type.performClick();
		StarTypeActivity chooser = open(shadowOf(cam).getNextStartedActivity());
		ListView types = (ListView) chooser.findViewById(R.id.typelist), sexes = (ListView) chooser.findViewById(R.id.sexlist);
		assertEquals(3, types.getAdapter().getCount());
		assertEquals("女", sexes.getAdapter().getItem(1));
		// Type row 1 and sex row 0 select 体育 and 男.
		shadowOf(types).performItemClick(1);
		shadowOf(sexes).performItemClick(0);
		assertEquals("类型:体育 性别:男", chooser.txtType.getText() + " " + chooser.txtSex.getText());
		chooser.findViewById(R.id.typeSave).performClick();
		// Saving shows the choice on the button as the type plus ♂ and finishes the chooser.
		assertEquals("体育♂", type.getText().toString());
		assertTrue(chooser.isFinishing());

		// 体育、男：只有赵天宇和王志强，按颜色相近排序
		pick(cam, picture("star.jpg", 200, 240, 60, 60, 80, 100));
		StarResultActivity result = open(awaitStart(cam));
		idle();
		// Two matches give two flipper pages and two indicator dots.
		assertEquals(2, result.flipper.getChildCount());
		assertEquals(2, ((ViewGroup) result.findViewById(R.id.viewGroup)).getChildCount());
		assertEquals("0 赵天宇 85% 80-90", shown(result));
		fling(result, 300, 50);
		assertEquals("1 王志强 68% 60-80", shown(result));
		// The indicator of the current page uses page_indicator_focuse.
		assertEquals(R.drawable.page_indicator_focuse, shadowOf(result.imageViews[1].getBackground()).getCreatedFromResId());
		// A further leftward fling on the last page keeps index at 1.
		fling(result, 300, 50);
		assertEquals(1, result.index);
		result.flipper.performClick();
		// Clicking the page opens a uri that ends with the URL-encoded name of the star on page 1.
		assertTrue(shadowOf(result).getNextStartedActivity().getStringExtra("uri").endsWith("%E7%8E%8B%E5%BF%97%E5%BC%BA"));
		// Two rightward flings bring the view back to page 0.
		fling(result, 50, 300);
		fling(result, 50, 300);
		assertEquals("0 赵天宇 85% 80-90", shown(result));
		result.btnShare.performClick();
		assertEquals(ShareEditActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

		result.findViewById(R.id.history).performClick();
		HistoryViewActivity his = open(shadowOf(result).getNextStartedActivity());
		ListView list = (ListView) his.findViewById(R.id.similarlist);
		// The search above left exactly one history row.
		assertEquals(1, list.getAdapter().getCount());
		View row = (View) list.getAdapter().getItem(0);
		assertEquals("最相似的人：\n赵天宇", ((TextView) row.findViewById(R.id.result_name)).getText().toString());
		assertEquals("相似度：85%", ((TextView) row.findViewById(R.id.result_score)).getText().toString());
		for (int id : new int[] { R.id.user_Img, R.id.result_Img })
			assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap());
		// 历史图片按用户图片和最相似者的图片命名
		MatchResultInfo r = IDuiMianData.instance.faceClickMatchResults;
		// The history folder holds two files, named after the user's picture and the top match's
		// picture.
		String[] names = { r.srcImage.name, r.matchDatas[0].image.name }, saved = new File(IDuiMianData.instance.hisImageFileName).list();
		java.util.Arrays.sort(names);
		java.util.Arrays.sort(saved);
		assertArrayEquals(names, saved);
	}

	@Test
	public void commentFollowsScoreBand() {
		start();
		// Bands have an inclusive upper and an exclusive lower bound: 91 to 100 give 90-100, 81 to
		// 90 give 80-90, 61 to 80 give 60-80. All other values fall to 0-60, including the
		// out-of-range 101 and -5.
		int[] scores = { 100, 91, 90, 81, 80, 61, 60, 0, 101, -5 };
		String[] bands = { "90-100", "90-100", "80-90", "80-90", "60-80", "60-80", "0-60", "0-60", "0-60", "0-60" };
		for (int i = 0; i < scores.length; i++)
			assertEquals("score " + scores[i], bands[i], band(Util.AddPingyu(scores[i])));
	}

	@Test
	public void searchKeepsChosenCategoryAndGenderAndResultShowsFiveAtMost() throws Exception {
		MainActivity act = start();
		IDuiMianData d = IDuiMianData.instance;
		String pic = picture("star.jpg", 200, 240, 60, 60, 80, 100);
		// With typeIndex 1, category "3" and gender "2" narrow the result to two names. Clearing
		// the gender widens it to four.
		d.typeIndex = 1;
		d.categoryValue = "3";
		d.genderValue = "2";
		assertEquals("[吴雅婷, 郑美玲]", names(Util.MatchFaces(act, pic)));
		d.genderValue = "";
		assertEquals("[吴雅婷, 孙明杰, 张建国, 郑美玲]", names(Util.MatchFaces(act, pic)));

		// 服务器给出多于五个匹配时只显示前五个
		d.categoryValue = "";
		d.matchResults = d.faceClickMatchResults = Util.MatchFaces(act, pic);
		assertEquals(10, d.matchResults.matchDatas.length);
		// The copy puts a real picture at headerFileName before StarResultActivity is built.
		Files.copy(new File(pic).toPath(), new File(d.headerFileName).toPath());
		StarResultActivity result = Robolectric.buildActivity(StarResultActivity.class).setup().get();
		// Of the 10 matches, only the first five get a page and an indicator.
		assertEquals(5, result.flipper.getChildCount());
		assertEquals(5, result.imageViews.length);
	}

	static String names(MatchResultInfo r) {
		// The TreeSet sorts the names and drops duplicates, so result order does not affect the
		// comparison.
		java.util.TreeSet<String> n = new java.util.TreeSet<String>();
		for (com.raltelix.android.findhim.constant.Matchdata m : r.matchDatas)
			n.add(m.person.name);
		return n.toString();
	}

	@Test
	public void bufferStoreReadsBackEachRecordAndHistoryListsThemAll() throws Exception {
		IDuiMianData d = IDuiMianData.instance;
		// Before the history folder exists, the list has zero rows.
		assertEquals(0, ((ListView) Robolectric.buildActivity(HistoryViewActivity.class).setup().get().findViewById(R.id.similarlist)).getAdapter().getCount());
		new File(d.historyFileName).mkdirs();
		String pic = picture("p.jpg", 60, 60);
		// Record b holds an empty field and a field with a space, and both must come back
		// unchanged.
		String[] a = { "周晓雨", "91.5", pic, pic }, b = { "林一凡", "70", "", "x y" };
		BufferStore bs = new BufferStore();
		bs.put(a, d.historyFileName + "a.txt");
		bs.put(b, d.historyFileName + "b.txt");
		assertArrayEquals(a, bs.get(d.historyFileName + "a.txt"));
		assertArrayEquals(b, bs.get(d.historyFileName + "b.txt"));
		// A file that does not exist reads back as an empty array.
		assertEquals(0, bs.get(d.historyFileName + "none.txt").length);
		HistoryViewActivity his = Robolectric.buildActivity(HistoryViewActivity.class).setup().get();
		// Both records written above are listed.
		assertEquals(2, ((ListView) his.findViewById(R.id.similarlist)).getAdapter().getCount());
	}
}
