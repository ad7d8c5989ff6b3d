package com.raltelix.android.findhim;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends FindHimTestBase {
	MainActivity main;

	/** 首页 help 按钮打开设置画面 */
	SettingActivity settings() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.help).performClick();
		return next(main, SettingActivity.class);
	}

	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static ViewGroup row(Activity act, int list) {
		return (ViewGroup) ((ListView) act.findViewById(list)).getChildAt(0);
	}

	static void click(Activity act, int list, int pos) {
		((ListView) act.findViewById(list)).performItemClick(null, pos, pos);
		idle();
	}

	static String text(Activity act, int list, int id) {
		return ((TextView) row(act, list).findViewById(id)).getText().toString();
	}

	static boolean checked(Activity act) {
		return ((CheckBox) row(act, R.id.list3).getChildAt(1)).isChecked();
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	@Test
	public void aboutPagesAndFeedbackKeptByServer() {
		SettingActivity set = settings();
		int[] titles = { R.string.aboutus, R.string.operate };
		for (int i = 0; i < 2; i++) {
			click(set, R.id.list1, i);
			AboutViewActivity about = next(set, AboutViewActivity.class);
			assertEquals(set.getString(titles[i]), ((TextView) about.findViewById(R.id.txtaboutus)).getText().toString());
			String url = shadowOf((WebView) about.findViewById(R.id.aboutusweb)).getLastLoadedUrl();
			assertTrue(new File(url.replace("file:///android_asset/", "assets/")).isFile());
		}
		click(set, R.id.list1, 2);
		SuggestViewActivity sv = next(set, SuggestViewActivity.class);
		sv.suggest_Text.setText("希望多些明星");
		sv.email.setText("me@mail.com");
		sv.findViewById(R.id.suggestion_btnsend).performClick();
		assertEquals(sv.getString(R.string.sendmessage), message());
		press(BUTTON_POSITIVE);
		Map<String, String> got = server.suggestions().get(server.suggestions().size() - 1);
		assertEquals("希望多些明星", got.get("suggest"));
		assertEquals("me@mail.com", got.get("email"));
		assertTrue(got.get("ua").endsWith(" iduimian/1.0"));
		assertEquals(sv.getString(R.string.sendsuccess), message());
		press(BUTTON_NEGATIVE);
		assertTrue(sv.isFinishing());
	}

	@Test
	public void feedbackChecksTextAndEmail() {
		SuggestViewActivity sv = Robolectric.buildActivity(SuggestViewActivity.class).setup().get();
		int sent = server.suggestions().size();
		sv.findViewById(R.id.suggestion_btnsend).performClick();
		assertEquals(sv.getString(R.string.suggest), message());
		sv.suggest_Text.setText("很好");
		sv.email.setText("me@mail");
		sv.findViewById(R.id.suggestion_btnsend).performClick();
		assertEquals("E-mail格式不符合...", message());
		assertEquals(sent, server.suggestions().size());
		// 发送失败时不报成功, 画面留着可以再发
		sv.email.setText("");
		System.setProperty("findhim.server", "http://127.0.0.1:1/");
		try {
			sv.findViewById(R.id.suggestion_btnsend).performClick();
			press(BUTTON_POSITIVE);
			assertEquals("HelpUs failed", message());
		} finally {
			System.setProperty("findhim.server", server.url());
		}
		press(BUTTON_POSITIVE);
		assertFalse(sv.isFinishing());
		// 键盘回车同样发送, 空邮箱用默认地址
		sv.suggest_Text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		press(BUTTON_POSITIVE);
		assertEquals("很好", server.suggestions().get(sent).get("suggest"));
		assertEquals("123456@xxx.com", server.suggestions().get(sent).get("email"));
	}

	/** 相册: 按 MediaStore 的 DATA 列交回图片文件的路径; 没有路径时没有记录 */
	public static class Gallery extends ContentProvider {
		static String path;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(cols);
			if (path != null)
				c.addRow(new Object[] { path });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void backgroundChosenAndShown() throws Exception {
		SettingActivity set = settings();
		click(set, R.id.list2, 0);
		BackGroundActivity bg = next(set, BackGroundActivity.class);
		int[][] choices = { { R.id.bg2, R.drawable.bg2 }, { R.id.bgrestore, R.drawable.bg1 } };
		for (int[] c : choices) {
			bg.findViewById(c[0]).performClick();
			assertEquals(bg.getString(R.string.confirmchoose), message());
			press(BUTTON_POSITIVE);
			assertEquals(c[1], shadowOf(MainActivity.mainlayout.getBackground()).getCreatedFromResId());
			assertEquals(bg.getString(R.string.bgsuccess), message());
		}
		// 更多: 从相册选一张
		Bitmap pic = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		pic.eraseColor(0xFF2040A0);
		Gallery.path = bg.getCacheDir() + "/pick.jpg";
		pic.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(Gallery.path));
		Robolectric.setupContentProvider(Gallery.class, "media");
		bg.findViewById(R.id.bgmore).performClick();
		Intent pick = shadowOf(bg).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(bg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		press(BUTTON_POSITIVE);
		Bitmap saved = BitmapFactory.decodeFile(IDuiMianData.instance.bgFileName);
		assertEquals(160, saved.getHeight());
		assertTrue((saved.getPixel(60, 80) & 0xFF) > 0x80); // 蓝色
		assertEquals(120, ((BitmapDrawable) MainActivity.mainlayout.getBackground()).getBitmap().getWidth());
		press(BUTTON_NEGATIVE);
		assertTrue(bg.isFinishing());
	}

	@Test
	public void backgroundPickWithoutPictureShowsMessage() throws Exception {
		BackGroundActivity bg = Robolectric.buildActivity(BackGroundActivity.class).setup().get();
		Robolectric.setupContentProvider(Gallery.class, "media");
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		String[] paths = { null, bg.getCacheDir() + "/gone.jpg" };
		for (String path : paths) {
			Gallery.path = path;
			bg.findViewById(R.id.bgmore).performClick();
			Intent pick = shadowOf(bg).getNextStartedActivity();
			shadowOf(bg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
			assertEquals(bg.getString(R.string.noimagemach), message());
			assertFalse(new File(IDuiMianData.instance.bgName).exists());
		}
	}

	@Test
	public void clearHistoryEmptiesTheFoldersThereAre() throws Exception {
		SettingActivity set = settings();
		IDuiMianData d = IDuiMianData.instance;
		String[] dirs = { d.historyFileName, d.hisSimFileName, d.simliarFileName };
		for (String dir : dirs)
			new File(dir + "a.txt").createNewFile();
		// 少了一个文件夹, 其余照样清空
		new File(d.hisImageFileName).delete();
		click(set, R.id.list2, 1);
		assertEquals(set.getString(R.string.isclearhistory), message());
		press(BUTTON_POSITIVE);
		for (int k = 0; k < 100 && set.proDialog.isShowing(); k++) {
			Thread.sleep(20);
			idle();
		}
		for (String dir : dirs)
			assertEquals(0, new File(dir).list().length);
		assertEquals("历史记录已清空.", message());
	}

	@Test
	public void savePhotoTogglePutsCameraShotInGallery() throws Exception {
		SettingActivity set = settings();
		click(set, R.id.list3, 0);
		assertTrue(IDuiMianData.instance.isSave && checked(set));
		// 打开后拍照得到结果, 照片也存入相册
		main.findViewById(R.id.btnBeauty).performClick();
		BeautyActivity cam = next(main, BeautyActivity.class);
		Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		face.eraseColor(0xFF2040A0);
		for (int y = 50; y < 150; y++)
			for (int x = 60; x < 140; x++)
				face.setPixel(x, y, 0xFFE0AC69);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		face.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		cam.degree = 0; // 手机横拿, 照片不用转
		cam.mPicture.onPictureTaken(jpeg.toByteArray(), cam.mCamera);
		Intent result = null;
		for (int k = 0; k < 200 && (result = shadowOf(cam).getNextStartedActivity()) == null; k++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(BeautyResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(cam.getContentResolver()).getInsertStatements().get(0).getUri());
		click(set, R.id.list3, 0);
		assertFalse(IDuiMianData.instance.isSave || checked(set));
		// 直接点勾选框也一样
		((CheckBox) row(set, R.id.list3).getChildAt(1)).performClick();
		idle();
		assertTrue(IDuiMianData.instance.isSave && checked(set));
	}

	@Test
	public void weiboBoundKeptAfterExitAndNewStart() throws Exception {
		SettingActivity set = settings();
		int[][] rows = { { R.id.list4, R.string.unbindweibo, R.string.clearweibo, R.string.bindweibo },
				{ R.id.list5, R.string.unbindtxweibo, R.string.cleartxweibo, R.string.bindtxweibo } };
		String[] names = { "小明", "qq_li" };
		for (int i = 0; i < 2; i++) {
			click(set, rows[i][0], 0);
			// 登录替身的对话框里输入帐号名
			AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(signIn).getView()).setText(names[i]);
			press(BUTTON_POSITIVE);
			assertEquals(names[i], text(set, rows[i][0], R.id.imageView1));
		}
		click(set, R.id.list3, 0);
		// 首页按返回键退出: 写下标记, 关闭所有画面; 下次启动 (新的进程数据) 读回标记
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.confirmexit), message());
		press(BUTTON_POSITIVE);
		assertTrue(main.isFinishing() && set.isFinishing());
		Constructor<IDuiMianData> c = IDuiMianData.class.getDeclaredConstructor();
		c.setAccessible(true);
		IDuiMianData.instance = c.newInstance();
		set = settings();
		assertTrue(checked(set));
		for (int i = 0; i < 2; i++) {
			assertEquals(set.getString(rows[i][1]), text(set, rows[i][0], R.id.item_title));
			assertEquals(names[i], text(set, rows[i][0], R.id.imageView1));
			// 取消绑定
			click(set, rows[i][0], 0);
			assertEquals(set.getString(rows[i][2]), message());
			press(BUTTON_POSITIVE);
			assertEquals(set.getString(rows[i][3]), text(set, rows[i][0], R.id.item_title));
		}
		assertTrue(IDuiMianData.instance.isWeibo && IDuiMianData.instance.isTXWeibo);
	}

	@Test
	public void noNetworkAsksToReconnectAndKeepsSettings() throws Exception {
		File saveMarker = new File(BaseActivity.cacheDir, "isSave.txt");
		saveMarker.createNewFile(); // 上次退出时开着"拍照存入相册"
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(main.getString(R.string.confirmconnect), message());
		press(BUTTON_POSITIVE);
		assertTrue(main.isFinishing() && saveMarker.exists());
		// 回到画面时没有网络同样提示
		Robolectric.buildActivity(SettingActivity.class).setup().pause().stop().restart().start().resume();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(main.getString(R.string.confirmconnect), message());
	}
}
