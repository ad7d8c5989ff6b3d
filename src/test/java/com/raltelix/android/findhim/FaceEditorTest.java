package com.raltelix.android.findhim;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FaceEditorTest extends FindHimTestBase {

	EditBaseActivity openEditor() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.btnDuiMian).performClick();
		DuiMianActivity cam = open(shadowOf(main).getNextStartedActivity());
		pick(cam, picture("two.jpg", 200, 240, 20, 40, 60, 80, 120, 120, 60, 80));
		return open(awaitStart(cam));
	}

	@Test
	public void twoFacesThenTapOneShowsItsMatches() throws Exception {
		EditBaseActivity edit = openEditor();
		assertEquals(2, IDuiMianData.instance.faceRectlist.size());
		assertSame(edit.editorLayout, IDuiMianData.instance.faceRectlist.get(1).getParent());
		IDuiMianData.instance.faceRectlist.get(1).performClick();
		assertEquals(ResultViewActivity.class.getName(), awaitStart(edit).getComponent().getClassName());
		assertEquals(1, IDuiMianData.instance.faceClickMatchResults.faces.length);
	}

	static int[] size(String file) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, o);
		return new int[] { o.outWidth, o.outHeight };
	}

	/** Two fingers spread apart around the centre of the view: zoom in. */
	static void pinch(View v) {
		v.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 140));
		v.dispatchTouchEvent(touch(1, SECOND_DOWN, 140, 160));
		v.dispatchTouchEvent(touch(2, MotionEvent.ACTION_MOVE, 100, 200));
		v.dispatchTouchEvent(touch(3, MotionEvent.ACTION_UP, 100, 200));
	}

	static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << 8);

	static float scale(EditBaseActivity edit) {
		float[] m = new float[9];
		edit.imgView.mMatrix.getValues(m);
		return m[0];
	}

	@Test
	public void pinchStopsAtTwiceAndFollowsTheFingersBack() throws Exception {
		EditBaseActivity edit = openEditor();
		edit.btnEdit.performClick();
		View v = edit.imgView;
		float start = scale(edit);
		v.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 140));
		v.dispatchTouchEvent(touch(1, SECOND_DOWN, 140, 160));
		// 20 px apart spread to 100: five times, stopped at twice
		for (int t = 2; t < 4; t++) {
			v.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 100, 200));
			assertEquals(2f, scale(edit), 0.001f);
		}
		// back to 30 px apart: one and a half times the start
		v.dispatchTouchEvent(touch(4, MotionEvent.ACTION_MOVE, 135, 165));
		assertEquals(start * 1.5f, scale(edit), 0.001f);
	}

	@Test
	public void editDoneCancelAndReset() throws Exception {
		EditBaseActivity edit = openEditor();
		String show = IDuiMianData.instance.showFileName;
		edit.btnEdit.performClick();
		assertEquals(View.VISIBLE, edit.btnDone.getVisibility());
		assertFalse(edit.btnFind.isEnabled());
		assertEquals(View.INVISIBLE, IDuiMianData.instance.faceRectlist.get(0).getVisibility());
		pinch(edit.imgView);
		edit.btnCancel.performClick();
		assertArrayEquals(new int[] { 200, 240 }, size(show));
		assertEquals(View.INVISIBLE, edit.topBack.getVisibility());
		assertEquals(View.VISIBLE, IDuiMianData.instance.faceRectlist.get(0).getVisibility());

		edit.btnEdit.performClick();
		pinch(edit.imgView);
		edit.btnDone.performClick();
		int[] cut = size(show);
		assertTrue(cut[0] < 200 && cut[1] < 240);
		assertTrue(edit.btnReset.isEnabled() && edit.btnFind.isEnabled());

		edit.btnReset.performClick();
		assertArrayEquals(new int[] { 200, 240 }, size(show));
		assertFalse(edit.btnReset.isEnabled());
		edit.btnFind.performClick();
		assertEquals(EditBaseActivity.class.getName(), awaitStart(edit).getComponent().getClassName());
	}
}
