/*
 * Robolectric tests run the sharing flow through to the posted item. One path starts from a chosen
 * row of the face-search result list, one from a two-face camera comparison, and the rest build
 * ShareEditActivity against a result written by hand into IDuiMianData.instance. The share helper
 * clicks the share button and polls until BShare.posted() grows, choosing the first row whenever
 * the 分享到 chooser is up, so each test reads only the item that its own click produced. Assertions
 * cover the posted text, link and thumbnail, the record on server.shares(), and WXshareUrl in the
 * same "url,score" shape that the wx tests hand to ShowFromWXActivity.
 */
package com.raltelix.android.findhim;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrilin.BShare;
import com.fenrilin.core.BSShareItem;
import com.raltelix.android.findhim.constant.CompareData;
import com.raltelix.android.findhim.constant.ImageInfo;
import com.raltelix.android.findhim.constant.MatchResultInfo;
import com.raltelix.android.findhim.constant.Matchdata;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends FindHimTestBase {

	/** Taps share, waits for the platform list, chooses its first platform; gives what was posted. */
	static BSShareItem share(ShareEditActivity edit) throws InterruptedException {
		// n is the count before the click, so the loop stops once exactly one more item exists,
		// and get(n) returns that new item.
		int n = BShare.posted().size();
		edit.findViewById(R.id.share).performClick();
		// At most 400 rounds of idling plus a 50 ms sleep; if nothing is posted in that time,
		// get(n) below throws and fails the test.
		for (int i = 0; i < 400 && BShare.posted().size() == n; i++) {
			idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Only the dialog titled 分享到 is clicked. Any other latest dialog is left alone and the
			// loop just sleeps.
			if (d != null && d.isShowing() && "分享到".equals(String.valueOf(shadowOf(d).getTitle())))
				shadowOf(d).clickOnItem(0);
			else
				Thread.sleep(50);
		}
		// One more idle lets work queued after the post run before the caller asserts.
		idle();
		return BShare.posted().get(n);
	}

	@Test
	public void sharesChosenMatchFromList() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// Drains the intent MainActivity starts on setup, so the next call returns the screen
		// opened by the button.
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.btnDuiMian).performClick();
		DuiMianActivity cam = open(shadowOf(main).getNextStartedActivity());
		pick(cam, picture("one.jpg", 200, 240, 60, 60, 80, 100));
		ResultViewActivity result = open(awaitStart(cam));
		result.findViewById(R.id.onemore).performClick();
		ListViewActivity list = open(awaitStart(result));
		// Row 1 is the second match, which is why the shared name below uses matchDatas[1].
		shadowOf((ListView) list.findViewById(R.id.listreuslt)).performItemClick(1);
		list.findViewById(R.id.listshare).performClick();
		ShareEditActivity edit = open(shadowOf(list).getNextStartedActivity());

		((EditText) edit.findViewById(R.id.content)).append("hello");
		// The listener is captured before the keyboard send on the static mEditText. assertNotSame
		// then proves that the IME_ACTION_SEND action installs a different click listener.
		View.OnClickListener first = shadowOf(edit.share).getOnClickListener();
		ShareEditActivity.mEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertNotSame(first, shadowOf(edit.share).getOnClickListener());
		BSShareItem item = share(edit);

		MatchResultInfo r = IDuiMianData.instance.faceClickMatchResults;
		// The shared name is the source name minus ".jpg", then the match name. For example,
		// "abc.jpg" and "xyz.jpg" give "abcxyz.jpg".
		String sfn = r.srcImage.name.replace(".jpg", "") + r.matchDatas[1].image.name;
		assertTrue(server.shares().containsKey(sfn));
		String url = "http://m1.facesearch.example/match?url=" + server.url() + "shared/" + sfn;
		// The typed text is followed by the link directly, with no separator.
		assertEquals("hello" + url, item.content);
		assertEquals(url, item.url);
		Bitmap thumb = BitmapFactory.decodeByteArray(item.img, 0, item.img.length);
		// The posted image bytes are decoded back to check that the thumbnail is 150 by 150.
		assertEquals(150, thumb.getWidth());
		assertEquals(150, thumb.getHeight());
		MainActivityTest.assertDialog("已分享到" + item.platform.label);
	}

	@Test
	public void sharesTwoFaceCameraShot() throws Exception {
		SimilarActivity cam = SimilarTest.openCamera();
		shoot(cam, Files.readAllBytes(Paths.get(picture("two.jpg", 300, 200, 30, 50, 80, 100, 180, 40, 90, 110))));
		TwoResultViewActivity result = open(awaitStart(cam));
		result.findViewById(R.id.twoshare).performClick();
		BSShareItem item = share(open(shadowOf(result).getNextStartedActivity()));

		CompareData r = IDuiMianData.instance.compareResult;
		// For a comparison, the shared name is the source image name unchanged, with no match name
		// appended.
		assertTrue(server.shares().containsKey(r.srcImage.name));
		String url = "http://m1.facesearch.example/match?url=" + server.url() + "shared/" + r.srcImage.name;
		assertEquals(url, item.url);
		// Nothing was typed, so the canned share_similarcontext text stands before the link.
		assertEquals(cam.getString(R.string.share_similarcontext) + url, item.content);
		// WXshareUrl joins the shared picture URL and the raw comparison score with a comma.
		assertEquals(server.url() + "shared/" + r.srcImage.name + "," + r.score, IDuiMianData.instance.WXshareUrl);
	}

	@Test
	public void counterCountsDownAndDrops141stCharacterAndClears() {
		ShareEditActivity edit = Robolectric.buildActivity(ShareEditActivity.class).setup().get();
		TextView count = (TextView) edit.findViewById(R.id.count);
		EditText text = (EditText) edit.findViewById(R.id.content);
		// The counter shows how many characters remain, starting at 140.
		assertEquals("140", count.getText().toString());
		for (int i = 0; i < 140; i++)
			text.append("a");
		assertEquals("0", count.getText().toString());
		// The 141st character is dropped: the length stays 140, the counter stays 0 and a toast
		// reports the limit.
		text.append("b");
		assertEquals(140, text.length());
		assertFalse(text.getText().toString().contains("b"));
		assertEquals("0", count.getText().toString());
		assertEquals("字数超出限制", ShadowToast.getTextOfLatestToast());
		// Clicking the counter clears the text and resets the counter to 140.
		count.performClick();
		assertEquals(0, text.length());
		assertEquals("140", count.getText().toString());
	}

	/** A result of src.jpg (beauty 77, its picture in headerFileName) with one match, p2.jpg. */
	static void shareableResult() throws Exception {
		IDuiMianData d = IDuiMianData.instance;
		// headerFileName must name a real picture file; the failure test later points it at a
		// missing file.
		d.headerFileName = picture("src.jpg", 200, 240, 60, 60, 80, 100);
		d.savePath = Environment.getExternalStorageDirectory() + "/";
		MatchResultInfo r = new MatchResultInfo();
		r.srcImage = new ImageInfo();
		r.srcImage.name = "src.jpg";
		// The expected links are built as sharedUrlPrefix followed by the shared name.
		r.srcImage.sharedUrlPrefix = server.url() + "shared/";
		r.srcImage.beauty = 77;
		Matchdata m = new Matchdata();
		m.image = new ImageInfo();
		m.image.name = "p2.jpg";
		m.image.thumbnailUrl = server.url() + "thumb/p2.jpg";
		// typeIndex 0 and 1 pair the link with this match score, while type 2 uses beauty 77
		// instead.
		m.score = "0.5";
		r.matchDatas = new Matchdata[] { m };
		d.faceClickMatchResults = r;
	}

	@Test
	public void emptyTextGetsCannedTextAndUrlPathPerType() throws Exception {
		shareableResult();
		IDuiMianData d = IDuiMianData.instance;
		String prefix = server.url() + "shared/";
		android.content.Context app = RuntimeEnvironment.getApplication();
		String[] canned = { app.getString(R.string.sharecontext), app.getString(R.string.share_starcontext),
				"通过对面一下（www.facesearch.example），查到了我要查的那个人的美丽指数:77真是太方便了" };
		String[] score = { "0.5", "0.5", "77" };
		// Types 0 and 1 share "srcp2.jpg" through the match path with score 0.5. Type 2 shares
		// "src.jpg" through the search path, and its canned text carries the beauty value 77.
		for (int t = 0; t < 3; t++) {
			d.typeIndex = t;
			String sfn = t < 2 ? "srcp2.jpg" : "src.jpg";
			String url = "http://m1.facesearch.example/" + (t == 2 ? "search" : "match") + "?url=" + prefix + sfn;
			// Each round builds a fresh activity, so no typed text carries over and the canned
			// text is used.
			BSShareItem item = share(Robolectric.buildActivity(ShareEditActivity.class).setup().get());
			assertEquals(canned[t] + url, item.content);
			assertEquals(prefix + sfn + "," + score[t], d.WXshareUrl);
		}
	}

	@Test
	public void failedRegistrationOrMissingPictureShowsMessageAndSharesNothing() throws Exception {
		shareableResult();
		IDuiMianData d = IDuiMianData.instance;
		d.typeIndex = 2;
		// A sentinel value proves that a failed share leaves WXshareUrl untouched.
		d.WXshareUrl = "before";
		int n = BShare.posted().size();
		ShareEditActivity edit = Robolectric.buildActivity(ShareEditActivity.class).setup().get();
		// Port 1 on loopback refuses connections, so the server call fails with errordata. The
		// finally block restores the address for later tests.
		System.setProperty("findhim.server", "http://127.0.0.1:1/");
		try {
			edit.share.performClick();
			awaitMessage(edit, edit.getString(R.string.errordata));
		} finally {
			System.setProperty("findhim.server", server.url());
		}
		assertEquals("before", d.WXshareUrl);
		// With invalid image data disallowed, Robolectric decodes a missing or bad file to null
		// instead of a placeholder bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		d.headerFileName = edit.getCacheDir() + "/gone.jpg";
		edit.share.performClick();
		awaitMessage(edit, edit.getString(R.string.noimagemach));
		idle();
		// Neither failure posted anything.
		assertEquals(n, BShare.posted().size());
	}

	static ShowFromWXActivity wx(String extra) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShowFromWXActivity.class);
		// A null argument means the intent carries no "showmsg_extinfo" extra at all.
		return Robolectric.buildActivity(ShowFromWXActivity.class, extra == null ? in : in.putExtra("showmsg_extinfo", extra))
				.setup().get();
	}

	@Test
	public void weChatShowsPictureAndStarsOrCloses() {
		String url = server.url() + "thumb/p1.jpg";
		// The extra is "picture url,score". The picture is fetched from the server's thumb path
		// and comes out 96 pixels wide.
		ShowFromWXActivity act = wx(url + ",85");
		ImageView img = (ImageView) act.findViewById(R.id.showfromwx_image);
		assertEquals(96, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
		IDuiMianData d = IDuiMianData.instance;
		// A score of 85 gives scoreShi in the first four star views and scoreBan in the fifth.
		Bitmap[] stars = { d.scoreShi, d.scoreShi, d.scoreShi, d.scoreShi, d.scoreBan };
		int[] ids = { R.id.scoreimgView1, R.id.scoreimgView2, R.id.scoreimgView3, R.id.scoreimgView4, R.id.scoreimgView5 };
		for (int i = 0; i < 5; i++)
			assertSame(stars[i], ((BitmapDrawable) ((ImageView) act.findViewById(ids[i])).getDrawable()).getBitmap());
		assertFalse(act.isFinishing());

		// A missing extra, an empty URL or a non-numeric score each make the activity finish at
		// once.
		assertTrue(wx(null).isFinishing());
		assertTrue(wx(",85").isFinishing());
		assertTrue(wx(url + ",abc").isFinishing());
	}
}
