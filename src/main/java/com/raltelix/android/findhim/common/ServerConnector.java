/*
 * Talks to the face server over HTTP. Search, beauty, two-face match and share upload a file's
 * bytes as image/jpeg through Post, which appends the path to ServerUrl, sends the shared user
 * agent and returns the reply text, or null on any error or non-200 status. HelpUs sends a
 * URL-encoded form instead and throws when Post returns null. GetBitmapFromServer downloads and
 * decodes a single image in the same way.
 */
package com.raltelix.android.findhim.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.IDuiMianData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 人脸服务器的客户端：网络检查、上传图片、分享、意见反馈和下载缩略图
 */
public class ServerConnector {

	// 服务器地址，由系统属性 findhim.server 设置
	public static String ServerUrl() {
		// The default applies when the property is unset. Request paths are appended without a
		// separator, so the base must end with a slash.
		return System.getProperty("findhim.server", "http://m1.facematch.example/");
	}

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// 搜索人脸；明星搜索(typeIndex 1)时服务器只比较所选类别和性别的人物
	public static String SearchFace(Activity act, String path) {
		IDuiMianData data = IDuiMianData.instance;
		// Category and gender are sent whatever the type; null values go out as empty parameters.
		return Post("search?typeIndex=" + data.typeIndex + "&category="
				+ Encode(data.categoryValue) + "&gender=" + Encode(data.genderValue),
				ReadFile(path), "image/jpeg");
	}

	public static String ShowBeauty(Activity act, String path) {
		// If the file cannot be read, ReadFile returns null and Post then returns null without any
		// network call.
		return Post("beauty", ReadFile(path), "image/jpeg");
	}

	public static String MatchTwoFaces(Activity act, String path) {
		return Post("matchtwo", ReadFile(path), "image/jpeg");
	}

	public static Bitmap GetBitmapFromServer(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("User-Agent", IDuiMianData.instance.UA);
			// Any non-200 status returns null without reading the body.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			byte[] bytes = ReadAll(conn.getInputStream());
			conn.disconnect();
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			Log.e("Exception message: ", "" + e.getMessage(), e);
		}
		return null;
	}

	// 登记分享：有本地文件时一起上传，服务器返回的应答为 null 表示失败
	public static String SharedFace(BaseActivity act, String title, String fileName,
			String sharedFileName) {
		// fileName is tried first as a full path, then relative to savePath.
		File file = new File(fileName);
		if (!file.isFile()) {
			file = new File(IDuiMianData.instance.savePath + fileName);
		}
		// When neither file exists an empty body is sent, so the share is registered without an
		// image. An existing file that cannot be read returns null instead.
		byte[] body = file.isFile() ? ReadFile(file.getPath()) : new byte[0];
		if (body == null) {
			return null;
		}
		return Post("share?title=" + Encode(title) + "&fileName=" + Encode(fileName)
				+ "&sharedFileName=" + Encode(sharedFileName), body, "image/jpeg");
	}

	// 意见反馈
	public static void HelpUs(BaseActivity act, String suggestTxt) throws Exception {
		String form = "suggest=" + Encode(suggestTxt) + "&email="
				+ Encode(IDuiMianData.instance.suggestEmail) + "&ua="
				+ Encode(IDuiMianData.instance.UA);
		// The form is sent as UTF-8 bytes, matching the charset named in the content type.
		if (Post("helpus", form.getBytes("UTF-8"),
				"application/x-www-form-urlencoded; charset=UTF-8") == null) {
			throw new Exception("HelpUs failed");
		}
	}

	// POST 到服务器，返回应答文本；出错或非200时返回null
	private static String Post(String path, byte[] body, String type) {
		// A null body means the file could not be read.
		if (body == null) {
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ServerUrl() + path)
					.openConnection();
			// Connect timeout is 6 s and read timeout is 20 s; the download path uses the same
			// values.
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("User-Agent", IDuiMianData.instance.UA);
			conn.setRequestProperty("Content-Type", type);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			if (conn.getResponseCode() != 200) {
				return null;
			}
			String reply = new String(ReadAll(conn.getInputStream()), "UTF-8");
			conn.disconnect();
			return reply;
		} catch (Exception e) {
			Log.e("Exception message: ", "" + e.getMessage(), e);
		}
		return null;
	}

	private static byte[] ReadFile(String path) {
		try {
			return ReadAll(new FileInputStream(path));
		} catch (Exception e) {
			Log.e("Exception message: ", "" + e.getMessage(), e);
		}
		return null;
	}

	private static byte[] ReadAll(InputStream in) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			// Reads until the stream reports its end. On a read error, the bytes already read are
			// still returned.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
		} catch (Exception e) {
			Log.e("Exception message: ", "" + e.getMessage(), e);
		}
		return bytes.toByteArray();
	}

	private static String Encode(String s) {
		try {
			// Example: a null category is encoded as an empty string, giving category= in the
			// query.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
