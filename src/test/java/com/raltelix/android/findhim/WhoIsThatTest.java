/*
 * Robolectric tests that drive the face-matching flow from MainActivity. Each test opens the
 * camera screen, feeds it a picture by picking a file or shooting raw bytes, and follows the
 * started activities to the result screen, the full match list and the web search view. Shared
 * state is read after each step from the IDuiMianData.instance singleton and the findhim.server
 * system property. One test points that property at a different server and restores it afterwards.
 * The other tests check the error messages, pinch zoom, sensor release on destroy and camera
 * switching.
 */
package com.raltelix.android.findhim;

import android.content.Context;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltelix.android.findhim.constant.MatchResultInfo;
import com.raltelix.android.findhim.constant.Matchdata;
import com.raltelix.android.findhim.ui.ListViewAdapter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WhoIsThatTest extends FindHimTestBase {

	DuiMianActivity openCamera() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// Discards any intent MainActivity started during setup, so the read after the click
		// returns the button's intent and not an earlier one.
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.btnDuiMian).performClick();
		return open(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void pickedPictureShowsThreeMatchesBaiduAndMore() throws Exception {
		DuiMianActivity cam = openCamera();
		// Type 0 is the unfiltered search. The face server filters by category and gender only
		// when typeIndex is "1".
		assertEquals(0, IDuiMianData.instance.typeIndex);
		pick(cam, picture("one.jpg", 200, 240, 60, 60, 80, 100));
		Intent next = awaitStart(cam);
		assertEquals(ResultViewActivity.class.getName(), next.getComponent().getClassName());
		ResultViewActivity result = open(next);
		TextView name = (TextView) result.findViewById(R.id.name_result3);
		// Index 2 of matchDatas is the match shown in the name_result3 view.
		String third = IDuiMianData.instance.matchResults.matchDatas[2].person.name;
		assertEquals(third, name.getText().toString());
		name.performClick();
		// assertSame requires the very Bitmap object stored at imgDec index 2, not an equal copy.
		assertSame(result.imgDec.get(2), ((android.graphics.drawable.BitmapDrawable) result.imageDec.getDrawable()).getBitmap());

		result.findViewById(R.id.baidu_result3).performClick();
		BaiduViewActivity baidu = open(shadowOf(result).getNextStartedActivity());
		// The loaded URL must end with the UTF-8 URL-encoded name, so a non-ASCII name appears as
		// percent escapes.
		assertTrue(shadowOf(baidu.baiduWeb).getLastLoadedUrl().endsWith(java.net.URLEncoder.encode(third, "UTF-8")));

		result.findViewById(R.id.onemore).performClick();
		assertEquals(ListViewActivity.class.getName(), awaitStart(result).getComponent().getClassName());
	}

	@Test
	public void moreListsEveryMatchAlsoOneWithoutThumbnail() throws Exception {
		DuiMianActivity cam = openCamera();
		pick(cam, picture("one.jpg", 200, 240, 60, 60, 80, 100));
		ResultViewActivity result = open(awaitStart(cam));
		MatchResultInfo r = IDuiMianData.instance.faceClickMatchResults;
		Matchdata last = r.matchDatas[r.matchDatas.length - 1];
		// Points the last match at a thumbnail the face server does not hold. The name is not an
		// upload and does not match p<number>.jpg, so the server answers 404.
		last.image.name = "gone.jpg";
		last.image.thumbnailUrl = server.url() + "thumb/gone.jpg";
		result.findViewById(R.id.onemore).performClick();
		ListViewActivity list = open(awaitStart(result));
		ListAdapter rows = ((ListView) list.findViewById(R.id.listreuslt)).getAdapter();
		// One row per match, including the one whose thumbnail failed to load.
		assertEquals(r.matchDatas.length, rows.getCount());
		TextView name = (TextView) rows.getView(rows.getCount() - 1, null, null).findViewById(R.id.user_name);
		assertEquals(last.person.name, name.getText().toString());
		// A failed thumbnail must leave no file under savePath.
		assertFalse(new File(IDuiMianData.instance.savePath + "gone.jpg").exists());
		r.matchDatas = new Matchdata[0];
		// A new adapter over an empty matchDatas array reports zero rows.
		assertEquals(0, new ListViewAdapter(list).getCount());
	}

	@Test
	public void cameraShotShowsMatches() throws Exception {
		DuiMianActivity cam = openCamera();
		// shoot takes the picture file's bytes, where pick takes a path or a cursor.
		shoot(cam, java.nio.file.Files.readAllBytes(new java.io.File(picture("shot.jpg", 240, 200, 70, 50, 90, 90)).toPath()));
		assertEquals(ResultViewActivity.class.getName(), awaitStart(cam).getComponent().getClassName());
	}

	@Test
	public void tooSmallPictureAndUnparsableReplyShowMessages() throws Exception {
		DuiMianActivity cam = openCamera();
		pick(cam, picture("small.jpg", 50, 40));
		// The message is toosmallimage with the picture's width and height filled in, here 50 and
		// 40.
		awaitMessage(cam, String.format(cam.getString(R.string.toosmallimage), 50, 40));

		// Port 0 lets the system pick a free port, so the port is read back from getAddress. Every
		// path answers 200 with the 5-byte body "oops!", which is not JSON.
		HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bad.createContext("/", x -> { x.sendResponseHeaders(200, 5); x.getResponseBody().write("oops!".getBytes()); x.close(); });
		bad.start();
		System.setProperty("findhim.server", "http://127.0.0.1:" + bad.getAddress().getPort() + "/");
		try {
			pick(cam, picture("one.jpg", 200, 240, 60, 60, 80, 100));
			awaitMessage(cam, cam.getString(R.string.errordata));
		} finally {
			// Restoring in finally sends later tests to the normal server even when the assertion
			// above fails.
			System.setProperty("findhim.server", server.url());
			bad.stop(0);
		}
	}

	@Test
	public void pickWithoutReadablePictureShowsMessage() throws Exception {
		DuiMianActivity cam = openCamera();
		// With invalid image data disallowed, Robolectric's BitmapFactory decodes non-image bytes
		// to null, so the text file written below yields no picture.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		String none = cam.getString(R.string.noimagemach);
		final boolean[] closed = { false };
		// A cursor with no rows: moveToFirst is false and any getString throws. The message must
		// still appear and the cursor must be closed.
		pick(cam, new BaseCursor() {
			public boolean moveToFirst() { return false; }
			public int getColumnIndex(String column) { return 0; }
			public String getString(int column) { throw new CursorIndexOutOfBoundsException(0, 0); }
			public void close() { closed[0] = true; }
		});
		awaitMessage(cam, none);
		assertTrue(closed[0]);
		File notPicture = new File(cam.getCacheDir(), "note.jpg");
		Files.write(notPicture.toPath(), "not a picture".getBytes());
		pick(cam, notPicture.getPath());
		awaitMessage(cam, none);
	}

	@Test
	public void pinchZoomStepsFromTheStartValueAndDestroyReleasesSensor() throws Exception {
		// Marks camera 0 as zoomable up to 30 and releases it before the activity is built.
		Camera c = Camera.open(0);
		Camera.Parameters p = c.getParameters();
		p.set("zoom-supported", "true");
		p.set("max-zoom", "30");
		c.setParameters(p);
		c.release();
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Registers an accelerometer so the activity has a sensor to listen to, which is checked
		// after the zoom part.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<DuiMianActivity> ctl = Robolectric.buildActivity(DuiMianActivity.class).setup();
		DuiMianActivity cam = ctl.get();
		View root = ((ViewGroup) cam.findViewById(android.R.id.content)).getChildAt(0);
		View.OnTouchListener zoom = shadowOf(root).getOnTouchListener();
		// Zoom starts at 4, so the 5 steps below give 4 + 5 = 9.
		cam.mSeekBar.setProgress(4);
		// 100 px apart spread to 200 over three moves: (200 / 100 - 1) * 5 = 5 steps
		zoom.onTouch(root, touch(0, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 200));
		for (int t = 1; t < 4; t++)
			zoom.onTouch(root, touch(t, MotionEvent.ACTION_MOVE, 50, 250));
		zoom.onTouch(root, touch(4, MotionEvent.ACTION_POINTER_UP | (1 << 8), 50, 250));
		assertEquals(9, cam.mSeekBar.getProgress());

		assertTrue(shadowOf(sm).hasListener(cam.sensorListener));
		// The listener check follows the full teardown, so some stage of pause, stop or destroy
		// has to unregister cam.sensorListener.
		ctl.pause().stop().destroy();
		assertFalse(shadowOf(sm).hasListener(cam.sensorListener));
	}

	@Test
	public void switchCyclesThroughCameras() throws Exception {
		// A default CameraInfo faces back, so camera 0 faces back and camera 1 faces front.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
		DuiMianActivity cam = openCamera();
		// Three clicks with two cameras must open ids 1, 0, 1, so the switch wraps from the last
		// id back to the first.
		int[] expected = { 1, 0, 1 };
		for (int id : expected) {
			cam.findViewById(R.id.btnswitch).performClick();
			idle();
			assertEquals(id, ShadowCamera.getLastOpenedCameraId());
		}
	}
}
