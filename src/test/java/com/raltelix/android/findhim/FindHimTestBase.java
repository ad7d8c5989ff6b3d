package com.raltelix.android.findhim;

import android.os.Environment;
import android.os.Looper;

import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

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
}
