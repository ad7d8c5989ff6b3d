package com.raltelix.android.findhim;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.raltelix.android.findhim.listener.SensorListener;
import com.raltelix.android.findhim.ui.CameraPictureCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import facematch.FaceServer;

/**
 * Starts the face-server stand-in once, mounts the phone's storage and gives every test fresh
 * app data paths (IDuiMianData keeps the paths it was made with).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FindHimTestBase {
	static FaceServer server;

	@Before
	public void setUpPhone() throws Exception {
		if (server == null) {
			server = FaceServer.start();
			System.setProperty("findhim.server", server.url());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BaseActivity.cacheDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
		Constructor<IDuiMianData> c = IDuiMianData.class.getDeclaredConstructor();
		c.setAccessible(true);
		IDuiMianData.instance = c.newInstance();
		IDuiMianData.faceNumber = 0;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static final int SKIN = 0xFFE0AC69, BACK = 0xFF2040A0;

	/** A JPEG of w x h on a blue background with a skin-coloured patch (a face) per x,y,w,h. */
	static String picture(String name, int w, int h, int... faces) throws Exception {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(BACK);
		for (int i = 0; i < faces.length; i += 4) {
			int[] px = new int[faces[i + 2] * faces[i + 3]];
			java.util.Arrays.fill(px, SKIN);
			bm.setPixels(px, 0, faces[i + 2], faces[i], faces[i + 1], faces[i + 2], faces[i + 3]);
		}
		File f = new File(Environment.getExternalStorageDirectory(), name);
		FileOutputStream out = new FileOutputStream(f);
		bm.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return f.getPath();
	}

	/** Picks the picture at path from the gallery, as the camera screen's photos button asks. */
	static void pick(BaseActivity act, final String path) {
		pick(act, new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public int getColumnIndex(String column) { return 0; }
			public String getString(int column) { return path; }
			public void close() { }
		});
	}

	/** Picks from the gallery, whose provider answers with this cursor. */
	static void pick(BaseActivity act, BaseCursor cursor) {
		act.findViewById(R.id.photos).performClick();
		Intent request = shadowOf(act).getNextStartedActivityForResult().intent;
		shadowOf(act).getNextStartedActivity();
		Uri uri = Uri.parse("content://gallery/" + cursor.hashCode());
		shadowOf(act.getContentResolver()).setCursor(uri, cursor);
		shadowOf(act).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** Shoots with the back camera as a user would; the camera hands over these JPEG bytes, the phone held sideways. */
	static void shoot(BaseActivity cam, final byte[] jpeg) {
		cam.mPicture = new CameraPictureCallback(cam) {
			public void onPictureTaken(byte[] data, Camera camera) {
				super.onPictureTaken(jpeg, camera);
			}
		};
		SensorListener.degree = 0;
		cam.findViewById(R.id.oneface).performClick();
		idle();
		shadowOf(cam.mCamera).invokeAutoFocusCallback(true, cam.mCamera);
	}

	/** A touch event at this time with one finger per x, all at y 180. */
	static MotionEvent touch(long time, int action, float... xs) {
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xs[i];
			pc[i].y = 180;
		}
		return MotionEvent.obtain(0, time, action, xs.length, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Waits for the worker thread of a search: the next screen started, or null after 20 s. */
	static Intent awaitStart(Activity act) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			idle();
			Intent next = shadowOf(act).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(50);
		}
		return null;
	}

	/** Waits until the app shows this message in a dialog, and that no screen was started. */
	static void awaitMessage(Activity act, String message) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage())))
				break;
			Thread.sleep(50);
		}
		MainActivityTest.assertDialog(message);
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	/** Builds the activity that an intent of the app starts. */
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}
}
