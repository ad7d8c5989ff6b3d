/*
 * Static helpers for a face-matching app: they encode, save, crop, resize and join bitmaps, fetch
 * remote data, pick score comments, draw a score bar and drive the one-face and two-face lookup
 * flows. Most of them share state through IDuiMianData.instance, which holds the working file
 * paths, the last match and compare results, the comment lists and the score icons, and through
 * the static counter IDuiMianData.faceNumber. In the one-face flow, FindHim calls MatchFaces,
 * which shrinks the photo with ReSizeImage, queries ServerConnector and parses the reply with
 * JsonConvertor, then stores the result and opens a result screen. MacthTwoFaces runs the same
 * lookup, then either compares two faces found in one photo or, over two calls, saves a first
 * cropped head and joins it with a second one through CreateBitmap before sending the composite
 * with MatchTwoFaces. Failures mostly return null and leave a user-facing text in
 * MessageDialog.message rather than throwing.
 */
package com.raltelix.android.findhim.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.FloatMath;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.BeautyResultActivity;
import com.raltelix.android.findhim.EditBaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.ResultViewActivity;
import com.raltelix.android.findhim.StarResultActivity;
import com.raltelix.android.findhim.TwoResultViewActivity;
import com.raltelix.android.findhim.constant.CompareData;
import com.raltelix.android.findhim.constant.FindType;
import com.raltelix.android.findhim.constant.MatchResultInfo;
import com.raltelix.android.findhim.ui.MessageDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * Every member is static and the class has no fields, so all state lives in IDuiMianData and the
 * files it names.
 */
@SuppressLint({ "FloatMath", "DefaultLocale" })
public class Util {
	// A null bitmap yields null rather than an empty array; PNG is lossless, so the quality value
	// 100 has no effect on the output.
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		byte[] byt = null;
		if (bm != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byt = baos.toByteArray();
		}
		return byt;
	}
	// Reads the whole file in one read into a buffer sized by available(), which for a local file
	// is its remaining length, and decodes it as UTF-8; any failure is logged and the initial
	// empty string is returned.
	public static String readFileData(String fileName) {
		String res = "";
		try {
			FileInputStream fin = new FileInputStream(fileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			if (e != null)
				Log.e("Exception message: ", e.getMessage(), e);
		}
		return res;
	}

	// The bitmap must be non-null; JPEG quality 10 keeps the text short at the cost of detail.
	public static String bitmaptoString(Bitmap bitmap) {
		// 将Bitmap转换成字符串
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.JPEG, 10, bStream);
		byte[] bytes = bStream.toByteArray();
		// Base64.DEFAULT wraps the output with line breaks, so callers get multi-line text.
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	// Decodes a raw resource (not a drawable lookup) and closes the stream afterwards; a close
	// failure is only logged and the decoded bitmap is still returned.
	public static Bitmap readBitmap(Activity act, int resid) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and drops alpha, halving memory against ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// Purgeable input lets older Android versions reclaim the pixel memory and re-decode it on
		// demand.
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = act.getResources().openRawResource(resid);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			Log.e("Exception message: ", e.getMessage(), e);
		}
		return bitmap;
	}

	/**
	 * 保存图片到指定路径
	 * 
	 * @param bitMap
	 * @param filePath
	 * @return 保存成功返回true
	 */
	public static boolean SaveBitmap(Bitmap bitMap, String filePath) {
		// Returns true only when the file could be opened and was flushed and closed without an
		// IOException; the bitmap must be non-null when the file opens.
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			if (e != null)
				Log.e("Exception message: ", e.getMessage(), e);
		}
		if (out != null) {
			// JPEG at quality 80 regardless of the path's extension, so a PNG source loses its
			// alpha channel here.
			bitMap.compress(Bitmap.CompressFormat.JPEG, 80, out);

			try {
				out.flush();
				out.close();
				return true;
			} catch (IOException e) {
				if (e != null)
					Log.e("Exception message: ", e.getMessage(), e);
			}
		}
		return false;
	}

	/**
	 * 将两张图片左右拼接成一张，用于两张人脸的对比
	 * 
	 * @param src
	 * @param second
	 * @return
	 */
	@SuppressLint("FloatMath")
	public static Bitmap CreateBitmap(Bitmap src, Bitmap second) {

		// Only src is checked for null; second must be non-null.
		if (src == null) {
			return null;
		}
		// Expects src to be the bitmap decoded from userFileName and second the one from
		// compareFileName, because the larger of the two is re-read from that file at a reduced
		// size.
		float sw = src.getWidth();
		float sh = src.getHeight();
		float srcArea = sw * sh;
		float pw = second.getWidth();
		float ph = second.getHeight();
		float secondArea = pw * ph;
		Bitmap newb = null;
		// The image with the larger pixel area is shrunk toward the other's area; equal areas skip
		// both branches and keep both bitmaps as given.
		if (srcArea > secondArea) {
			// src must come from userFileName, and that file is overwritten with the reduced
			// image.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(
					IDuiMianData.instance.userFileName, opts);
			// inSampleSize divides each side, so the square root of the area ratio is used: a
			// 1600x1200 file against a 400x300 second gives 1920000/120000 = 16, plus 0.5 is 16.5,
			// root about 4.06, truncated to 4, decoding to 400x300; the decoder may round the
			// value down to a power of two.
			opts.inSampleSize = (int) FloatMath.sqrt((float) (opts.outHeight
					* opts.outWidth / secondArea + 0.5));
			opts.inJustDecodeBounds = false;
			src = BitmapFactory.decodeFile(
					IDuiMianData.instance.userFileName, opts);
			sw = src.getWidth();
			sh = src.getHeight();
			// Writing the reduced image back keeps the stored user file in step with what is drawn
			// into the composite.
			SaveBitmap(src, IDuiMianData.instance.userFileName);
		} else if (secondArea > srcArea) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// The same rule applies the other way round: second must come from compareFileName,
			// and that file is overwritten with the reduced image.
			BitmapFactory.decodeFile(
					IDuiMianData.instance.compareFileName, opts);
			opts.inSampleSize = (int) FloatMath.sqrt((float) (opts.outHeight
					* opts.outWidth / (srcArea + 0.0) + 0.5));
			opts.inJustDecodeBounds = false;
			second = BitmapFactory.decodeFile(
					IDuiMianData.instance.compareFileName, opts);
			pw = second.getWidth();
			ph = second.getHeight();
			SaveBitmap(second, IDuiMianData.instance.compareFileName);
		}

		// The three branches amount to taking the taller height; width is always the sum of both
		// widths, so a 400x300 and a 300x500 give a 700x500 canvas.
		if (sh > ph) {
			newb = Bitmap.createBitmap((int) (sw + pw), (int) sh,
					Config.ARGB_8888);
		} else if (ph > sh) {
			newb = Bitmap.createBitmap((int) (sw + pw), (int) ph,
					Config.ARGB_8888);
		} else {
			newb = Bitmap.createBitmap((int) (sw + pw), (int) sh,
					Config.ARGB_8888);
		}

		// Both images are drawn top-aligned, src at x 0 and second starting where src ends; the
		// shorter one leaves a transparent strip below it because ARGB_8888 bitmaps start
		// transparent.
		Canvas cv = new Canvas(newb);

		cv.drawBitmap(src, 0, 0, null);

		cv.drawBitmap(second, sw, 0, null);

		cv.save(Canvas.ALL_SAVE_FLAG);

		cv.restore();

		// Both inputs are recycled here, so callers must not draw or save src or second after this
		// call.
		src.recycle();
		second.recycle();

		return newb;

	}

	/**
	 * 保存图片到指定路径
	 * 
	 * @param bitMap
	 * @param filePath
	 * @return 保存的文件路径
	 */
	public static String SaveBitmap1(Bitmap bitMap, String filePath) {
		// Same write as SaveBitmap, but the path is returned whether or not the file was written,
		// so callers cannot detect failure from the result.
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			if (e != null)
				Log.e("Exception message: ", e.getMessage(), e);
		}

		if (out != null) {
			bitMap.compress(Bitmap.CompressFormat.JPEG, 80, out);

			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				if (e != null)
					Log.e("Exception message: ", e.getMessage(), e);
			}
		}

		return filePath;
	}

	/**
	 * 获取SD卡根目录的路径
	 * 
	 * @return SD卡根目录
	 */

	public static String getSDPath() {

		File sdDir = null;

		// Only the fully mounted state counts; a card mounted read-only or absent yields a null
		// path.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();

		}
		// No storage mounted: no path.
		return sdDir == null ? null : sdDir.toString();
	}
	// Measures the age of filePath in whole days from its modification time; at 7 or more days
	// every direct child of the xmlFile directory is deleted and XmlConvetor.writeToXml is called.
	public static void compareFileTime(String filePath){
		 File file=new File(filePath );
		 // lastModified returns 0 for a file that does not exist, which makes the age enormous, so
		 // a missing file also triggers the refresh.
		 long time=file.lastModified();
		 Calendar cal=Calendar.getInstance();
		 cal.setTimeInMillis(time);
		 Date createDate = cal.getTime();
		 Calendar now = Calendar.getInstance();
		 Date nowDate = now.getTime();
		 // Integer division truncates, so 6.9 days counts as 6 and does not trigger the refresh.
		 long days = (nowDate.getTime() - createDate.getTime()) / (1000 * 60 * 60 * 24);
		 if(days >= 7){
			 File xmlFile = new File(IDuiMianData.instance.xmlFile); 
			 File[] childFiles = xmlFile.listFiles();
			 for(int i=0;i<childFiles.length;i++){
				 childFiles[i].delete();
			 }
			 XmlConvetor.writeToXml();	
		 }
	}

	public static Bitmap ReadOrDownloadBitmap(String fileName, String url) {
		// Plain concatenation, so savePath has to end with a path separator for the file to land
		// inside that directory.
		String filePath = IDuiMianData.instance.savePath + fileName
				;
		File file = new File(filePath);
		Bitmap bitmap = null;

		// A cached copy is decoded by content, so the JPEG written by SaveBitmap is read back even
		// when the server sent another format.
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(filePath);
		} else {
			bitmap = ServerConnector.GetBitmapFromServer(url);
			// A failed download is not cached, so the next call tries again.
			if (bitmap != null)
				SaveBitmap(bitmap, filePath);
		}

		return bitmap;
	}

	// Strips only the last extension: "a.b.jpg" gives "a.b", a name without a dot is returned
	// unchanged, and null or empty input is returned as given.
	public static String getFileNameNoEx(String filename) {

		if ((filename != null) && (filename.length() > 0)) {

			int dot = filename.lastIndexOf('.');

			if ((dot > -1) && (dot < (filename.length()))) {

				return filename.substring(0, dot);

			}

		}

		return filename;

	}

	/**
	 * 改变图片的大小方便上传
	 * 
	 * @param act
	 * @param imageFilePath
	 * @return 上传用的图片路径，图片过小时返回null
	 */

	public static String ReSizeImage(Activity act, String imageFilePath) {
		// 获取这个图片的宽和高
		String newFile = imageFilePath;
		// A bounds-only decode reads width and height without allocating pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, options);

		float maxSize = 400;

		// Any side above 400 sends the image through scaling even if the other side is under 60,
		// so the too-small check only applies to images that fit within 400x400.
		if (options.outHeight > maxSize || options.outWidth > maxSize) {
			newFile = IDuiMianData.instance.uploadFileName;
			// 计算缩放率，新尺寸除原始尺寸

			float scaleWidth = maxSize / options.outWidth;

			float scaleHeight = maxSize / options.outHeight;

			// Taking the smaller factor keeps the aspect ratio and fits both sides within 400: a
			// 1600x1200 photo gives 0.25 and 0.333, so 0.25 and a 400x300 result saved to
			// uploadFileName.
			float scale = Math.min(scaleWidth, scaleHeight);

			// 缩放图片动作
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			options.inJustDecodeBounds = false;
			// This decode loads the full-size image, since no sample size is set; the matrix then
			// does the actual shrinking.
			Bitmap bitMap = BitmapFactory.decodeFile(imageFilePath, options);

			Bitmap upBitmap = Bitmap.createBitmap(bitMap, 0, 0,
					options.outWidth, options.outHeight, matrix, true);

			SaveBitmap(upBitmap, newFile);

			bitMap.recycle();
			upBitmap.recycle();
		} else if (options.outHeight < 60 || options.outWidth < 60) {
			// An unreadable file leaves the bounds below 60 too, so it is reported as a too-small
			// image; the message uses width then height.
			String toosmall = act.getString(R.string.toosmallimage);
			MessageDialog.message = String.format(toosmall, options.outWidth,
					options.outHeight);
			newFile = null;
		}

		// Returns the original path for images between the limits, uploadFileName after scaling,
		// or null when rejected.
		return newFile;
	}

	// Fetches getXMLFile.json from the server, joins the reply into one string, parses it as JSON
	// and returns what JsonConvertor.ParserToJson makes of it; any failure is logged and gives
	// null.
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String Get2Sever() {
		// 定义一个StringBuilder对象，用于存放服务器端返回的信息
		StringBuilder builder = new StringBuilder();
		// 定义一个HttpClient对象
		HttpClient client = new DefaultHttpClient();
		// 定义一个HttpGet对象，请求服务器上的JSON文件
		HttpGet get = new HttpGet(ServerConnector.ServerUrl() + "getXMLFile.json");
		try {

			// Six-second limits on both connecting and waiting for data keep a dead server from
			// blocking the caller indefinitely.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 6000);

			HttpConnectionParams.setSoTimeout(client.getParams(), 6000);

			// 利用HttpClient对象的execute方法，解析HttpGet,并且得到一个HttpResponse对象
			HttpResponse response = client.execute(get);
			// 逐行读取HttpResponse中的Entity
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			// Lines are appended without their line breaks, which JSON parsing does not need.
			String s = reader.readLine();
			while (s != null) {
				builder.append(s);
				s = reader.readLine();
			}
			reader.close();
			JSONObject jsondata = new JSONObject(builder.toString());
			return JsonConvertor.ParserToJson(jsondata);
		} catch (Exception e) {

			if (e != null)
				Log.e("Exception message: ", e.getMessage(), e);

		} finally {
			// 关闭连接
			client.getConnectionManager().shutdown();
		}
		// The finally block has already shut the connection manager down on both the success and
		// failure paths.
		return null;
	}

	// Needs a non-empty path; the photo is resized first, so a too-small image ends the lookup
	// with the message set by ReSizeImage.
	public static MatchResultInfo MatchFaces(Activity act, String imageFilePath) {
		if (imageFilePath == null || imageFilePath.length() == 0) {
			MessageDialog.message = act.getString(R.string.noimagemach);
			return null;
		}

		String newPicFilePath = ReSizeImage(act, imageFilePath);

		if (newPicFilePath == null) {
			return null;
		}

		// Both requests are sent before the search result is checked, so an empty search reply
		// still costs the beauty request.
		String searchResult = ServerConnector.SearchFace(act, newPicFilePath);
		String beautyResult = ServerConnector
				.ShowBeauty(act, newPicFilePath);
		// An empty or null search reply returns null without this method setting a message.
		if (searchResult == null || searchResult.length() == 0) {
			return null;
		}
		MatchResultInfo matchResults = JsonConvertor
				.ParserSearchData(searchResult);
		MatchResultInfo beautyResults = JsonConvertor.ParserToBeauty(beautyResult);
		if (matchResults == null) {
			MessageDialog.message = act.getString(R.string.errordata);
			return null;
		} else if (beautyResults == null) {
			MessageDialog.message = act.getString(R.string.errordata);
			return null;
		} else {
			// Heads and faces must line up one to one because RectBitmap later indexes heads by
			// face number; a mismatch is treated as bad data.
			if (matchResults.heads != null
					&& matchResults.heads.length == matchResults.faces.length) {
				// The beauty score is copied from the second reply into the search result, which
				// is the only object returned.
				matchResults.srcImage.beauty=beautyResults.srcImage.beauty;
			} else {
				MessageDialog.message = act.getString(R.string.errordata);
				return null;
			}
		}

		return matchResults;
	}
	// Same checks and resizing as MatchFaces but with one request, whose reply is parsed into
	// CompareData.
	public static CompareData MatchTwoFaces(Activity act,
			String imageFilePath) {
		if (imageFilePath == null || imageFilePath.length() == 0) {
			MessageDialog.message = act.getString(R.string.noimagemach);
			return null;
		}

		String newPicFilePath = ReSizeImage(act, imageFilePath);

		if (newPicFilePath == null) {
			return null;
		}

		String searchResult = ServerConnector.MatchTwoFaces(act, newPicFilePath);
		
		if (searchResult == null || searchResult.length() == 0) {
			return null;
		}
		CompareData compareData = JsonConvertor
				.ParserCompareData(searchResult);
		if (compareData == null) {
			MessageDialog.message = act.getString(R.string.errordata);
			return null;
		} 
		return compareData;
	}

	// Cuts one face out of the image file using the head rectangle stored in matchResults, so
	// MatchFaces results for the same photo must already be in IDuiMianData; faceIndex must be a
	// valid index into heads.
	public static Bitmap RectBitmap(BaseActivity act,
			String imageFilePath, int faceIndex, double w, double h, double x,
			double y) {
		if (imageFilePath == null || imageFilePath.length() == 0) {
			return null;
		}

		Bitmap srcBitmap = BitmapFactory.decodeFile(imageFilePath);
		Rect headRect = IDuiMianData.instance.matchResults.heads[faceIndex];
		float showPicWidth = srcBitmap.getWidth();
		float showPicHeight = srcBitmap.getHeight();

		// The head rectangle is in the coordinate space reported by the server for srcImage, so
		// dividing by this ratio converts it to bitmap pixels.
		float scaleX = (float) IDuiMianData.instance.matchResults.srcImage.width
				/ srcBitmap.getWidth();
		float scaleY = (float) IDuiMianData.instance.matchResults.srcImage.height
				/ srcBitmap.getHeight();
		float scale = Math.min(scaleX, scaleY);

		// w and h enlarge the box and x and y divide the corner to move it up and left: server
		// width 800 over bitmap width 400 gives scale 2, and a 100x120 head at (200,160) with 1.25
		// and 1.15 becomes 62x75 at (86,69).
		int destWidth = (int) (headRect.width() / scale * w);
		int destHeight = (int) (headRect.height() / scale * h);
		int destX = (int) (headRect.left / scale / x);
		int destY = (int) (headRect.top / scale / y);

		// Both the source and the crop are handed to the activity's recycle list, so the activity
		// owns them and callers should not recycle them.
		Bitmap finalBitmap;
		// 将Bitmap转换成我们想要的大小
		act.AddBitmapToRecycleList(srcBitmap);

		// The corner is clamped to zero and the size trimmed to the bitmap edge, so an enlarged
		// box near a border still yields a valid crop.
		if (destY < 0) {
			destY = 0;
		}

		if (destX < 0) {
			destX = 0;
		}

		if ((destY + destHeight) > showPicHeight) {
			destHeight = (int) (showPicHeight - destY);
		}

		if ((destX + destWidth) > showPicWidth) {
			destWidth = (int) (showPicWidth - destX);
		}
		finalBitmap = Bitmap.createBitmap(srcBitmap, destX, destY, destWidth,
				destHeight);
		act.AddBitmapToRecycleList(finalBitmap);

		return finalBitmap;
	}

	// Score bands pick a key from star_score: above 90 up to 100 uses entry 0, above 80 up to 90
	// entry 1, above 60 up to 80 entry 2, and anything else, including scores over 100, entry 3;
	// score 85 therefore uses entry 1.
	public static String AddPingyu(int score) {
		Random rnd = new Random();
		ArrayList<String> star_Comment = new ArrayList<String>();
		
		String strcomment = null;
		if (score <= 100 && score > 90) {
			for (int i = 0; i < IDuiMianData.instance.star_Comments
					.size(); i++) {
				// Comments whose score equals the chosen key are collected, and none matching
				// leaves the result null.
				if (IDuiMianData.instance.star_Comments.get(i).score
						.equals(IDuiMianData.instance.star_score.get(0))) {
					star_Comment.add(IDuiMianData.instance.star_Comments.get(i).comment);
					
					// A fresh random pick is made after each addition, so the final pick is drawn
					// from all comments matched so far, i.e. from the full matching set.
					strcomment = star_Comment.get(Math.abs(rnd.nextInt()) % star_Comment.size());
				}
			}
			
		} else if (score <= 90 && score > 80) {
			for (int i = 0; i < IDuiMianData.instance.star_Comments
					.size(); i++) {
				if (IDuiMianData.instance.star_Comments.get(i).score
						.equals(IDuiMianData.instance.star_score.get(1))) {
					star_Comment.add(IDuiMianData.instance.star_Comments.get(i).comment);
					
					strcomment = star_Comment.get(Math.abs(rnd.nextInt()) % star_Comment.size());
				}
			}
		
		} else if (score <= 80 && score > 60) {
			for (int i = 0; i < IDuiMianData.instance.star_Comments
					.size(); i++) {
				if (IDuiMianData.instance.star_Comments.get(i).score
						.equals(IDuiMianData.instance.star_score.get(2))) {
					star_Comment.add(IDuiMianData.instance.star_Comments.get(i).comment);
					
					strcomment = star_Comment.get(Math.abs(rnd.nextInt()) % star_Comment.size());
				}
			}
		} else {
			for (int i = 0; i < IDuiMianData.instance.star_Comments
					.size(); i++) {
				if (IDuiMianData.instance.star_Comments.get(i).score
						.equals(IDuiMianData.instance.star_score.get(3))) {
					star_Comment.add(IDuiMianData.instance.star_Comments.get(i).comment);
					
					strcomment = star_Comment.get(Math.abs(rnd.nextInt()) % star_Comment.size());
				}
			}
		}
		return strcomment;
	}
	// Same banding and random pick as AddPingyu, applied to beauty_Comments and the beauty_score
	// keys.
	public static String AddBeautyPingyu(int score){
		Random rnd = new Random();
		ArrayList<String> beauty_Comment = new ArrayList<String>();
		
		String strcomment = null;
		if (score <= 100 && score > 90) {
			for (int i = 0; i < IDuiMianData.instance.beauty_Comments
					.size(); i++) {
				if (IDuiMianData.instance.beauty_Comments.get(i).beauty_score.equals(IDuiMianData.instance.beauty_score.get(0))) {
					beauty_Comment.add(IDuiMianData.instance.beauty_Comments.get(i).beauty_comment);
					
					strcomment = beauty_Comment.get(Math.abs(rnd.nextInt()) % beauty_Comment.size());
				}
			}
			
		} else if (score <= 90 && score > 80) {
			for (int i = 0; i < IDuiMianData.instance.beauty_Comments
					.size(); i++) {
				if (IDuiMianData.instance.beauty_Comments.get(i).beauty_score.equals(IDuiMianData.instance.beauty_score.get(1))) {
					beauty_Comment.add(IDuiMianData.instance.beauty_Comments.get(i).beauty_comment);
					
					strcomment = beauty_Comment.get(Math.abs(rnd.nextInt()) % beauty_Comment.size());
				}
			}
		
		} else if (score <= 80 && score > 60) {
			for (int i = 0; i < IDuiMianData.instance.beauty_Comments
					.size(); i++) {
				if (IDuiMianData.instance.beauty_Comments.get(i).beauty_score.equals(IDuiMianData.instance.beauty_score.get(2))) {
					beauty_Comment.add(IDuiMianData.instance.beauty_Comments.get(i).beauty_comment);
					
					strcomment = beauty_Comment.get(Math.abs(rnd.nextInt()) % beauty_Comment.size());
				}
			}
		} else {
			for (int i = 0; i < IDuiMianData.instance.beauty_Comments
					.size(); i++) {
				if (IDuiMianData.instance.beauty_Comments.get(i).beauty_score.equals(IDuiMianData.instance.beauty_score.get(3))) {
					beauty_Comment.add(IDuiMianData.instance.beauty_Comments.get(i).beauty_comment);
					
					strcomment = beauty_Comment.get(Math.abs(rnd.nextInt()) % beauty_Comment.size());
				}
			}
		}
		return strcomment;
	}
	/**
	 * 根据得分算出显示的图片
	 * 
	 * @param scoreLayout
	 * @param strScore
	 */
	public static void AddScoreBitmap(RelativeLayout scoreLayout,
			String strScore) {
		// Expects text parsed as a float, normally between 0 and 1; text that is not a number
		// throws here.
		float score = Float.parseFloat(strScore);
		Bitmap scoreBan = IDuiMianData.instance.scoreBan;
		Bitmap scoreKong = IDuiMianData.instance.scoreKong;
		Bitmap scoreShi = IDuiMianData.instance.scoreShi;
		ImageView imgView1 = (ImageView) scoreLayout
				.findViewById(R.id.scoreimgView1);
		ImageView imgView2 = (ImageView) scoreLayout
				.findViewById(R.id.scoreimgView2);
		ImageView imgView3 = (ImageView) scoreLayout
				.findViewById(R.id.scoreimgView3);
		ImageView imgView4 = (ImageView) scoreLayout
				.findViewById(R.id.scoreimgView4);
		ImageView imgView5 = (ImageView) scoreLayout
				.findViewById(R.id.scoreimgView5);

		// Each of the five icons covers a 0.2 step and shows empty, half or full around its
		// midpoint: icon k is empty below 0.2k-0.15, half up to 0.2k-0.05, full above; a score of
		// 0.7 shows three full icons, a half fourth and an empty fifth.
		if (score < 0.05) {
			imgView1.setImageBitmap(scoreKong);
		} else if (score >= 0.05 && score < 0.15) {
			imgView1.setImageBitmap(scoreBan);
		} else {
			imgView1.setImageBitmap(scoreShi);
		}

		if (score < 0.25) {
			imgView2.setImageBitmap(scoreKong);
		} else if (score >= 0.25 && score < 0.35) {
			imgView2.setImageBitmap(scoreBan);
		} else {
			imgView2.setImageBitmap(scoreShi);
		}

		if (score < 0.45) {
			imgView3.setImageBitmap(scoreKong);
		} else if (score >= 0.45 && score < 0.55) {
			imgView3.setImageBitmap(scoreBan);
		} else {
			imgView3.setImageBitmap(scoreShi);
		}

		if (score < 0.65) {
			imgView4.setImageBitmap(scoreKong);
		} else if (score >= 0.65 && score < 0.75) {
			imgView4.setImageBitmap(scoreBan);
		} else {
			imgView4.setImageBitmap(scoreShi);
		}

		if (score < 0.85) {
			imgView5.setImageBitmap(scoreKong);
		} else if (score >= 0.85 && score < 0.95) {
			imgView5.setImageBitmap(scoreBan);
		} else {
			imgView5.setImageBitmap(scoreShi);
		}
	}

	/**
	 * 删除缓存中的jpg图片
	 */
	@SuppressLint("DefaultLocale")
	public static void DeleteCacheFiles() {
		// Deletes only direct children of savePath whose names end in .jpg in any letter case;
		// other files and subdirectories stay.
		File cacheFiles = new File(IDuiMianData.instance.savePath);
		if (cacheFiles.exists()) {
			File[] fileArray = cacheFiles.listFiles();
			for (int i = 0; i < fileArray.length; i++) {
				File file = fileArray[i];
				String fileName = file.getName();
				// The length check guards the substring for names shorter than four characters.
				if (fileName.length() >= 4
						&& fileName.substring(fileName.length() - 4)
						.toLowerCase().equals(".jpg")) {
					file.delete();
				}
			}
		}
	}

	// Runs the one-face lookup and routes to a screen; a null result starts nothing and leaves
	// whatever message MatchFaces set.
	public static void FindHim(BaseActivity baseAct, FindType type,
			String imageFilePath) {
		// Every branch clears the intent, so a screen chosen by an earlier call is never reopened.
		if (type == FindType.CAMERA) {
			baseAct.intent = null;
		} else if (type == FindType.PICTURE) {
			baseAct.intent = null;
		} else {
			baseAct.intent = null;
		}

		MatchResultInfo matchResults = Util.MatchFaces(baseAct,
				imageFilePath);
		// The result is stored before any screen is started because the next screens read it from
		// IDuiMianData; compareResult is cleared so no earlier pair comparison carries over.
		IDuiMianData.instance.matchResults = matchResults;
		IDuiMianData.instance.faceClickMatchResults = matchResults;
		IDuiMianData.instance.compareResult=null;
		if (matchResults != null) {
			int faceNumber = matchResults.faces.length;
			int matchNumber = matchResults.matchDatas.length;
			int typeIndex = IDuiMianData.instance.typeIndex;
			// Only a single face with at least one match goes to a result screen; no faces,
			// several faces or no matches go to the editing screen.
			if ((faceNumber == 1) && matchNumber > 0) {// 显示结果
				// Only camera shots are copied into the gallery, and only when the isSave flag is
				// on.
				if (type == FindType.CAMERA && IDuiMianData.instance.isSave) {
					Bitmap savebitmap = BitmapFactory
							.decodeFile(imageFilePath);
					ContentResolver cr = baseAct.getContentResolver();
					MediaStore.Images.Media.insertImage(cr,
							savebitmap, null, null);// 保存图片进相册
					savebitmap.recycle();
				}

				// typeIndex selects the result screen: 0 plain results, 1 star results, 2 beauty
				// results.
				if (typeIndex == 0) {
					baseAct.intent = new Intent(
							baseAct,
							ResultViewActivity.class);
				} else if (typeIndex == 1) {
					baseAct.intent = new Intent(
							baseAct,
							StarResultActivity.class);
				} else if (typeIndex == 2) {
					baseAct.intent = new Intent(
							baseAct,
							BeautyResultActivity.class);
				}

			} else {
				// 人脸数不为1或没有匹配结果时，进入编辑页面
				baseAct.intent = new Intent(baseAct,
						EditBaseActivity.class);
			}

			baseAct.startActivity(baseAct.intent);
		}
	}

	// Two-face comparison driven by the static IDuiMianData.faceNumber counter: 0 means no first
	// face is stored yet, 1 means one is saved in userFileName and the next photo supplies the
	// second.
	public static void MacthTwoFaces(BaseActivity baseAct,
			FindType type, String imageFilePath) {
		if (type == FindType.CAMERA) {
			baseAct.intent = null;
		} else if (type == FindType.PICTURE) {
			baseAct.intent = null;
		} else {
			baseAct.intent = null;
		}
		MatchResultInfo matchResults = Util.MatchFaces(baseAct,
				imageFilePath);
		// The lookup result must be stored before RectBitmap runs, because RectBitmap reads the
		// head rectangles of the current photo from IDuiMianData.
		IDuiMianData.instance.matchResults = matchResults;
		IDuiMianData.instance.faceClickMatchResults = matchResults;
		IDuiMianData.instance.compareResult=null;
		if (matchResults == null) {
			return;
		}
		int faceNumber=matchResults.faces.length;
		if (faceNumber == 1) {
			// First photo with one face: the enlarged head crop becomes the user image and the
			// user is asked for a second photo.
			if (IDuiMianData.faceNumber == 0) {
				Bitmap headBmp = Util.RectBitmap(baseAct,
						imageFilePath, 0, 1.25, 1.25, 1.15, 1.15);
				if (Util.SaveBitmap(headBmp,
						IDuiMianData.instance.userFileName)) {
					// The counter advances only if the crop was saved, so a failed save keeps the
					// flow waiting for a first face.
					IDuiMianData.faceNumber++;
				}
				if (type == FindType.CAMERA && IDuiMianData.instance.isSave) {
					Bitmap savebitmap = BitmapFactory
							.decodeFile(imageFilePath);
					ContentResolver cr = baseAct.getContentResolver();
					MediaStore.Images.Media.insertImage(cr,
							savebitmap, null, null);// 保存图片进相册
					savebitmap.recycle();
				}
				MessageDialog.message = baseAct.getString(R.string.secondphoto);
			} else if (IDuiMianData.faceNumber == 1) {
				Bitmap headBmp = Util.RectBitmap(baseAct,
						imageFilePath, 0, 1.25, 1.25, 1.15, 1.15);
				// Reads the first face back from disk, which CreateBitmap needs since it may
				// re-decode the larger image from userFileName.
				Bitmap userBmp=BitmapFactory.decodeFile(IDuiMianData.instance.userFileName);
				// The second head is written to compareFileName before joining, because
				// CreateBitmap may re-read that file when the second image is the larger one.
				Util.SaveBitmap(headBmp,
						IDuiMianData.instance.compareFileName);
				// CreateBitmap recycles both userBmp and headBmp, so neither is used afterwards.
				Bitmap twoface =Util.CreateBitmap(userBmp, headBmp);
				String finalPath=IDuiMianData.instance.finalFileName;
				Util.SaveBitmap(twoface, finalPath);				
				// The side-by-side composite, not the second photo, is what gets sent for
				// comparison.
				CompareData compareResults = Util.MatchTwoFaces(baseAct, finalPath);
				IDuiMianData.instance.compareResult = compareResults;
				if (type == FindType.CAMERA && IDuiMianData.instance.isSave) {
					Bitmap savebitmap = BitmapFactory
							.decodeFile(imageFilePath);
					ContentResolver cr = baseAct.getContentResolver();
					MediaStore.Images.Media.insertImage(cr,
							savebitmap, null, null);// 保存图片进相册
					savebitmap.recycle();
				}
				if (compareResults != null && compareResults.srcImage != null) {// 匹配成功 显示结果
					baseAct.intent = new Intent(baseAct,
							TwoResultViewActivity.class);
					baseAct.startActivity(baseAct.intent);
				} else {
					MessageDialog.message = baseAct.getString(R.string.matchfails);
				}
			}
		} else if (faceNumber == 2 && IDuiMianData.faceNumber== 0) {
			// One photo with exactly two faces while no first face is stored: the photo itself is
			// sent for comparison and recorded as finalFileName for the result screen.
			List<Bitmap> picList = new ArrayList<Bitmap>();
			CompareData compareResults = Util.MatchTwoFaces(baseAct, imageFilePath);
			IDuiMianData.instance.finalFileName=imageFilePath;
			
			IDuiMianData.instance.compareResult = compareResults;
			// Both heads are cropped using indices 0 and 1 from the stored results, then saved as
			// the user and compare images.
			for (int i = 0; i < faceNumber; i++) {
				Bitmap headBmp = Util.RectBitmap(baseAct,
						imageFilePath, i, 1.25, 1.25, 1.15, 1.15);
				picList.add(headBmp);
			}
			Bitmap user1 = picList.get(0);
			Bitmap user2 = picList.get(1);
			Util.SaveBitmap(user1,
					IDuiMianData.instance.userFileName);// 保存为用户图片
			Util.SaveBitmap(user2,
					IDuiMianData.instance.compareFileName);// 保存为对比图片
			baseAct.AddBitmapToRecycleList(user1);
			baseAct.AddBitmapToRecycleList(user2);
			if (type == FindType.CAMERA && IDuiMianData.instance.isSave) {
				Bitmap savebitmap = BitmapFactory
						.decodeFile(imageFilePath);
				ContentResolver cr = baseAct.getContentResolver();
				MediaStore.Images.Media.insertImage(cr, savebitmap,
						null, null);// 保存图片进相册
				savebitmap.recycle();
			}
			if (compareResults != null && compareResults.srcImage != null) {// 匹配成功 显示结果

				baseAct.intent = new Intent(baseAct,
						TwoResultViewActivity.class);
				baseAct.startActivity(baseAct.intent);
			} 
		}else if ((faceNumber >= 2 && IDuiMianData.faceNumber== 1) ||(IDuiMianData.faceNumber== 1 && faceNumber ==0)) {
			// With a first face already stored, a second photo with no faces or two or more faces
			// is rejected.
			MessageDialog.message = baseAct.getString(R.string.secondmusttwoface);
		}else if (faceNumber==0 && IDuiMianData.faceNumber== 0 || (faceNumber >2 && IDuiMianData.faceNumber== 0)) {
			// With no first face stored, a photo with no faces or more than two faces is rejected;
			// the counter is left as it was.
			MessageDialog.message = baseAct.getString(R.string.musttwoface);
		}
	}
}
