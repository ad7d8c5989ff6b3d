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
		MotionEvent.PointerProperties[] pp = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		pp[1].id = 1;
		float[][] steps = { { 140, 160 }, { 100, 200 } };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			float[] s = steps[i < 2 ? 0 : 1];
			MotionEvent.PointerCoords[] pc = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			pc[0].x = s[0]; pc[0].y = 180; pc[1].x = s[1]; pc[1].y = 180;
			v.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], i == 0 ? 1 : 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		}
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
