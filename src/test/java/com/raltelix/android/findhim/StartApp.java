/*
 * Builds MainActivity through Robolectric's full lifecycle and prints each visible view that has
 * an app resource id or text, indented by depth, then names the activity it started next, if any.
 */
package com.raltelix.android.findhim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches MainActivity as the phone would, against the
 * face-server stand-in, and prints the screen that shows.
 */
public class StartApp extends FindHimTestBase {

	@Test
	public void start() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		System.out.println("== MainActivity (face server " + System.getProperty("findhim.server") + ")");
		print(main.getWindow().getDecorView(), "");
		// Null when MainActivity started no activity.
		Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null)
			System.out.println("== then starts " + next.getComponent().getClassName());
	}

	static void print(View v, String indent) {
		// Returning before the child loop skips the whole subtree of a hidden or gone view.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Only ids in the app's own 0x7f package are looked up by name. This leaves out
		// View.NO_ID, framework ids such as 0x01020002 >>> 24 = 0x01, and generated ids, which
		// have no entry name.
		String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		if (!id.isEmpty() || !text.isEmpty())
			System.out.println(indent + id + " " + v.getClass().getSimpleName() + text);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
