package com.raltelix.android.findhim;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrilin.BShare;
import com.raltelix.android.findhim.common.ServerConnector;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.Beautydata;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BeautyTest extends FindHimTestBase {

	Intent search(String pic) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.btnBeauty).performClick();
		BeautyActivity cam = open(shadowOf(main).getNextStartedActivity());
		pick(cam, pic);
		return awaitStart(cam);
	}

	static String text(BaseActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Whether comment is one of the comments of band k (0 is the top band). */
	static boolean inBand(String comment, int k) {
		for (Beautydata b : IDuiMianData.instance.beauty_Comments)
			if (b.beauty_comment.equals(comment))
				return b.beauty_score.equals(IDuiMianData.instance.beauty_score.get(k));
		return false;
	}

	@Test
	public void oneFaceShowsScoreAndComment() throws Exception {
		Intent next = search(picture("one.jpg", 200, 240, 60, 60, 80, 100));
		assertEquals(BeautyResultActivity.class.getName(), next.getComponent().getClassName());
		BeautyResultActivity result = open(next);
		int score = IDuiMianData.instance.matchResults.srcImage.beauty;
		assertEquals("" + score, text(result, R.id.onescore));
		assertTrue(inBand(text(result, R.id.beautypingyu), score > 90 ? 0 : score > 80 ? 1 : score > 60 ? 2 : 3));
		assertNotNull(((ImageView) result.findViewById(R.id.oneimgsrc)).getDrawable());
		assertEquals(0, IDuiMianData.instance.beautyIndex);
	}

	@Test
	public void commentBands() {
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		int[][] cases = { { 100, 0 }, { 91, 0 }, { 90, 1 }, { 81, 1 }, { 80, 2 }, { 61, 2 }, { 60, 3 }, { 0, 3 }, { 101, 3 } };
		for (int[] c : cases)
			assertTrue("" + c[0], inBand(Util.AddBeautyPingyu(c[0]), c[1]));
	}

	Intent twoFaces() throws Exception {
		return search(picture("two.jpg", 200, 240, 20, 40, 60, 80, 120, 120, 60, 80));
	}

	@Test
	public void findEnabledOnlyWhileAFaceIsChosen() throws Exception {
		Intent next = twoFaces();
		EditBaseActivity edit = open(next);
		assertEquals(2, EditBaseActivity.mlist.size());
		assertFalse(edit.btnFind.isEnabled());
		EditBaseActivity.mlist.get(1).performClick();
		assertTrue(edit.btnFind.isEnabled());
		assertEquals(1, EditBaseActivity.list.get(1).flag);
		edit.btnEdit.performClick();
		edit.btnCancel.performClick();
		assertTrue(edit.btnFind.isEnabled());
		EditBaseActivity.mlist.get(1).performClick();
		assertFalse(edit.btnFind.isEnabled());
		assertEquals(0, EditBaseActivity.list.get(1).flag);

		EditBaseActivity.mlist.get(0).performClick();
		edit = open(next);
		assertEquals(0, EditBaseActivity.ImageNum);
		assertFalse(edit.btnFind.isEnabled());
	}

	static void fling(BaseActivity act, float from, float to) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int k = 0; k < 3; k++)
			act.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, actions[k], from + (to - from) * k / 2, 150, 0));
	}

	@Test
	public void twoFacesChooseBothSwipeAndShare() throws Exception {
		EditBaseActivity edit = open(twoFaces());
		EditBaseActivity.mlist.get(0).performClick();
		EditBaseActivity.mlist.get(1).performClick();
		edit.btnFind.performClick();
		MultiBeautyActivity multi = open(shadowOf(edit).getNextStartedActivity());
		assertEquals(2, multi.flipper.getChildCount());
		fling(multi, 250, 50);
		assertEquals(1, MultiBeautyActivity.i);
		assertEquals(1, multi.flipper.getDisplayedChild());
		assertEquals("" + EditBaseActivity.list.get(1).beauty, multi.txtScore.getText().toString());
		assertEquals(MultiBeautyActivity.pylist.get(1), multi.txtPingyu.getText().toString());
		assertEquals(R.drawable.page_indicator_focuse, shadowOf(multi.imageViews[1].getBackground()).getCreatedFromResId());

		multi.findViewById(R.id.oneshare).performClick();
		ShareEditActivity share = open(shadowOf(multi).getNextStartedActivity());
		share.share.performClick();
		// 等分享列表出现，选第一个平台
		int n = BShare.posted().size();
		for (int k = 0; k < 400 && BShare.posted().size() == n; k++) {
			idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d != share.proDialog && d.isShowing())
				shadowOf(d).clickOnItem(0);
			Thread.sleep(50);
		}
		String url = BShare.posted().get(n).url;
		String shared = url.substring(url.indexOf("url=") + 4);
		assertEquals(EditBaseActivity.list.get(1).sharedUrlPrefix + EditBaseActivity.list.get(1).name, shared);
		assertNotNull(ServerConnector.GetBitmapFromServer(shared));
	}
}
