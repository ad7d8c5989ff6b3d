/*
 * Robolectric tests cover the two-face similarity flow opened from MainActivity's btnSimilar. Each
 * picked picture either makes SimilarActivity show a message dialog or starts
 * TwoResultViewActivity with a score. send polls after a pick until an intent starts or a new
 * non-progress dialog shows, returning null in the dialog case. Other tests read
 * SimliarHistoryActivity rows, fed either by real comparisons or by BufferStore records written by
 * hand. A local HttpServer proxy makes only the comparison call fail. The tests share
 * IDuiMianData.instance and the "findhim.server" property, which is restored in finally.
 */
package com.raltelix.android.findhim;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltelix.android.findhim.ui.BufferStore;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SimilarTest extends FindHimTestBase {

	static SimilarActivity openCamera() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.btnSimilar).performClick();
		return open(shadowOf(main).getNextStartedActivity());
	}

	/** Picks a picture; returns the screen the comparison starts, or null once it shows a message. */
	static Intent send(SimilarActivity act, String path) throws InterruptedException {
		// The latest dialog before the pick is remembered, so only a dialog raised by this pick
		// counts as an answer.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		pick(act, path);
		for (int i = 0; i < 400; i++) {
			idle();
			Intent next = shadowOf(act).getNextStartedActivity();
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			// && binds tighter than ||, so this returns on a started intent or on a new dialog
			// other than proDialog. In the dialog case next is null.
			if (next != null || shown != before && shown != act.proDialog)
				return next;
			Thread.sleep(50);
		}
		// About 20 s without either kind of answer fails the test.
		throw new AssertionError("no answer");
	}

	static String score(TwoResultViewActivity result) {
		return ((TextView) result.findViewById(R.id.tworesultscore)).getText().toString();
	}

	/** Two photos of one face each: the first asks for the second, the second gives the score screen. */
	TwoResultViewActivity twoPhotos(SimilarActivity cam) throws Exception {
		// The first photo starts nothing; instead the secondphoto message asks for another.
		assertNull(send(cam, picture("a.jpg", 200, 240, 60, 60, 80, 100)));
		MainActivityTest.assertDialog(cam.getString(R.string.secondphoto));
		return open(send(cam, picture("b.jpg", 240, 200, 90, 40, 90, 110)));
	}

	@Test
	public void twoPhotosShowBothFacesAndScore() throws Exception {
		SimilarActivity cam = openCamera();
		assertEquals(3, IDuiMianData.instance.typeIndex);
		TwoResultViewActivity result = twoPhotos(cam);
		String raw = IDuiMianData.instance.compareResult.score;
		// The shown score is the raw score times 100, truncated. For example, "0.735" becomes
		// 73.5, and the int cast gives 73.
		assertEquals((int) (Float.parseFloat(raw) * 100) + "", score(result));
		// 送去比对的是两张人脸的并排图
		Bitmap sent = BitmapFactory.decodeFile(IDuiMianData.instance.finalFileName);
		assertEquals(sent.getWidth(), result.headerBitMap.getWidth() + result.secondBitMap.getWidth());
		// faceNumber is back at 0 once a comparison completes.
		assertEquals(0, IDuiMianData.faceNumber);
	}

	@Test
	public void shotOfTwoShowsScoreAndHistoryListsEveryPair() throws Exception {
		SimilarActivity cam = openCamera();
		// 两张脸，右边那张肤色深些
		Bitmap bm = BitmapFactory.decodeFile(picture("two.jpg", 300, 200, 30, 50, 80, 100)).copy(Bitmap.Config.ARGB_8888, true);
		// A 90 by 110 block of one opaque colour is painted at x 180, y 40, with stride 90.
		int[] dark = new int[90 * 110];
		Arrays.fill(dark, 0xFFB07040);
		bm.setPixels(dark, 0, 90, 180, 40, 90, 110);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// The edited bitmap is re-encoded as JPEG at quality 95 and passed to shoot as raw bytes.
		bm.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		shoot(cam, jpeg.toByteArray());
		TwoResultViewActivity first = open(awaitStart(cam));
		// For a camera shot, the file sent for comparison is the shot itself.
		assertEquals(IDuiMianData.instance.imageFileName, IDuiMianData.instance.finalFileName);
		TwoResultViewActivity second = twoPhotos(cam);
		idle();
		second.findViewById(R.id.twomore).performClick();
		SimliarHistoryActivity history = open(shadowOf(second).getNextStartedActivity());
		ListAdapter rows = ((ListView) history.findViewById(R.id.similarlist)).getAdapter();
		// Only the digits of each row are kept and both arrays are sorted, so row order is not
		// asserted.
		String[] want = { score(first), score(second) }, listed = new String[rows.getCount()];
		for (int i = 0; i < listed.length; i++)
			listed[i] = ((TextView) rows.getView(i, null, null).findViewById(R.id.simliarscore)).getText().toString().replaceAll("\\D", "");
		Arrays.sort(want);
		Arrays.sort(listed);
		assertArrayEquals(want, listed);
	}

	@Test
	public void historyOpensWithoutItsFolderOrPhotos() throws Exception {
		// Without the history folder, the screen still opens, with zero rows.
		assertEquals(0, rows(Robolectric.buildActivity(SimliarHistoryActivity.class).setup().get()).getCount());
		IDuiMianData d = IDuiMianData.instance;
		new File(d.simliarFileName).mkdirs();
		// The record holds two picture paths that do not exist and a score string.
		new BufferStore().put(new String[] { d.hisSimFileName + "a1", d.hisSimFileName + "a2", "0.735" }, d.simliarFileName + "a.txt");
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		ListAdapter rows = rows(Robolectric.buildActivity(SimliarHistoryActivity.class).setup().get());
		assertEquals(1, rows.getCount());
		// The stored "0.735" is shown as 73.
		assertEquals("配对指数：\n73分", ((TextView) rows.getView(0, null, null).findViewById(R.id.simliarscore)).getText().toString());
	}

	static ListAdapter rows(SimliarHistoryActivity history) {
		return ((ListView) history.findViewById(R.id.similarlist)).getAdapter();
	}

	@Test
	public void wrongFaceCountsAskAgain() throws Exception {
		SimilarActivity cam = openCamera();
		String none = picture("none.jpg", 200, 200), three = picture("three.jpg", 300, 200, 10, 50, 60, 80, 120, 50, 60, 80, 230, 50, 60, 80);
		// The pictures named none and three each get musttwoface as a first photo, and the flow
		// stays at the first step.
		for (String first : new String[] { none, three }) {
			assertNull(send(cam, first));
			MainActivityTest.assertDialog(cam.getString(R.string.musttwoface));
		}
		assertNull(send(cam, picture("a.jpg", 200, 240, 60, 60, 80, 100)));
		// After a good first photo, the pictures named none and two each get secondmusttwoface.
		for (String second : new String[] { none, picture("two.jpg", 300, 200, 30, 50, 80, 100, 180, 40, 90, 110) }) {
			assertNull(send(cam, second));
			MainActivityTest.assertDialog(cam.getString(R.string.secondmusttwoface));
		}
	}

	@Test
	public void noComparisonShowsMatchfails() throws Exception {
		SimilarActivity cam = openCamera();
		assertNull(send(cam, picture("a.jpg", 200, 240, 60, 60, 80, 100)));
		// 服务器照常找人脸，但不给比对结果
		HttpServer refuse = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Requests to /matchtwo get status 500 with no body.
		refuse.createContext("/", x -> {
			byte[] out = new byte[0];
			int code = 500;
			if (!x.getRequestURI().getPath().equals("/matchtwo")) {
				// Every other path, with its query, is forwarded to the test server with the
				// request body copied, and the status and body are relayed back. Calling
				// setDoOutput(true) and writing the body makes HttpURLConnection send a POST.
				HttpURLConnection c = (HttpURLConnection) new URL(server.url() + x.getRequestURI().toString().substring(1)).openConnection();
				c.setDoOutput(true);
				c.getOutputStream().write(x.getRequestBody().readAllBytes());
				code = c.getResponseCode();
				out = c.getInputStream().readAllBytes();
			}
			// A length of -1 tells HttpExchange that no body follows.
			x.sendResponseHeaders(code, out.length > 0 ? out.length : -1);
			x.getResponseBody().write(out);
			x.close();
		});
		refuse.start();
		// The app is pointed at the proxy only for the second photo; the first photo was already
		// handled by the real server.
		System.setProperty("findhim.server", "http://127.0.0.1:" + refuse.getAddress().getPort() + "/");
		try {
			assertNull(send(cam, picture("b.jpg", 240, 200, 90, 40, 90, 110)));
			MainActivityTest.assertDialog(cam.getString(R.string.matchfails));
		} finally {
			System.setProperty("findhim.server", server.url());
			refuse.stop(0);
		}
	}
}
