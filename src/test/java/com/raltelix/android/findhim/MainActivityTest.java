package com.raltelix.android.findhim;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.Button;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends FindHimTestBase {

	@Test
	public void startShowsMenuFetchesDataAndHelpOnce() {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		int[] ids = { R.id.btnDuiMian, R.id.btnStar, R.id.btnBeauty, R.id.btnSimilar, R.id.youmi, R.id.help };
		for (int id : ids) {
			Button b = (Button) act.findViewById(id);
			assertTrue(b.isShown() && b.hasOnClickListeners());
		}
		IDuiMianData d = IDuiMianData.instance;
		assertTrue(new File(d.xmlFile + "Comments.xml").exists());
		assertEquals("娱乐", d.categoryItems.get(0));
		assertEquals(d.categoryItems.size(), d.category_id_Items.size());
		assertEquals(2, d.genderItems.size());
		assertEquals(4, d.star_score.size());
		assertEquals(4, d.beauty_score.size());
		assertEquals(8, d.star_Comments.size());
		assertEquals(SettingActivity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		// 第二次启动不再显示帮助
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void noNetworkShowsDialog() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertDialog(act.getString(R.string.confirmconnect));
		assertNull(act.findViewById(R.id.btnDuiMian));
	}

	@Test
	public void noStorageShowsDialog() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertDialog(act.getString(R.string.confirmsdcard));
		assertNull(act.findViewById(R.id.btnDuiMian));
	}

	static void assertDialog(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
	}
}
