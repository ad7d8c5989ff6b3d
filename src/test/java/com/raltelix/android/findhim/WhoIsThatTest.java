package com.raltelix.android.findhim;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WhoIsThatTest extends FindHimTestBase {

	DuiMianActivity openCamera() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.btnDuiMian).performClick();
		return open(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void pickedPictureShowsThreeMatchesBaiduAndMore() throws Exception {
		DuiMianActivity cam = openCamera();
		assertEquals(0, IDuiMianData.instance.typeIndex);
		pick(cam, picture("one.jpg", 200, 240, 60, 60, 80, 100));
		Intent next = awaitStart(cam);
		assertEquals(ResultViewActivity.class.getName(), next.getComponent().getClassName());
		ResultViewActivity result = open(next);
		TextView name = (TextView) result.findViewById(R.id.name_result3);
		String third = IDuiMianData.instance.matchResults.matchDatas[2].person.name;
		assertEquals(third, name.getText().toString());
		name.performClick();
		assertSame(result.imgDec.get(2), ((android.graphics.drawable.BitmapDrawable) result.imageDec.getDrawable()).getBitmap());

		result.findViewById(R.id.baidu_result3).performClick();
		BaiduViewActivity baidu = open(shadowOf(result).getNextStartedActivity());
		assertTrue(shadowOf(baidu.baiduWeb).getLastLoadedUrl().endsWith(java.net.URLEncoder.encode(third, "UTF-8")));

		result.findViewById(R.id.onemore).performClick();
		assertEquals(ListViewActivity.class.getName(), awaitStart(result).getComponent().getClassName());
	}

	@Test
	public void cameraShotShowsMatches() throws Exception {
		DuiMianActivity cam = openCamera();
		shoot(cam, java.nio.file.Files.readAllBytes(new java.io.File(picture("shot.jpg", 240, 200, 70, 50, 90, 90)).toPath()));
		assertEquals(ResultViewActivity.class.getName(), awaitStart(cam).getComponent().getClassName());
	}

	@Test
	public void tooSmallPictureAndUnparsableReplyShowMessages() throws Exception {
		DuiMianActivity cam = openCamera();
		pick(cam, picture("small.jpg", 50, 40));
		awaitMessage(cam, String.format(cam.getString(R.string.toosmallimage), 50, 40));

		HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bad.createContext("/", x -> { x.sendResponseHeaders(200, 5); x.getResponseBody().write("oops!".getBytes()); x.close(); });
		bad.start();
		System.setProperty("findhim.server", "http://127.0.0.1:" + bad.getAddress().getPort() + "/");
		try {
			pick(cam, picture("one.jpg", 200, 240, 60, 60, 80, 100));
			awaitMessage(cam, cam.getString(R.string.errordata));
		} finally {
			System.setProperty("findhim.server", server.url());
			bad.stop(0);
		}
	}

	@Test
	public void switchCyclesThroughCameras() throws Exception {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
		DuiMianActivity cam = openCamera();
		int[] expected = { 1, 0, 1 };
		for (int id : expected) {
			cam.findViewById(R.id.btnswitch).performClick();
			idle();
			assertEquals(id, ShadowCamera.getLastOpenedCameraId());
		}
	}
}
