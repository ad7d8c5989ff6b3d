/*
 * Lets the user choose a screen background. Two preset buttons and a restore button each pass a
 * ChooseBgListener their own mode number, and a "more" button gets an ImgSelectListener. The
 * preset buttons and their frame are sized in proportion to the display width on a 320-unit basis.
 * When a picked image comes back, onActivityResult finds its file path and decodes it downsampled
 * to about 480000 pixels. It saves the bitmap under the shared bgName and hands the path on to
 * MessageDialog.ChooseBg.
 */
package com.raltelix.android.findhim;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.ChooseBgListener;
import com.raltelix.android.findhim.listener.ImgSelectListener;
import com.raltelix.android.findhim.ui.MessageDialog;

public class BackGroundActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// 显示背景信息
		ShowBackGround();
	}

	public void ShowBackGround()
	{

		LayoutInflater inflater = getLayoutInflater();
		// The sizes below scale a 320-wide design to the real width; on a 480-pixel-wide screen
		// each preset image becomes 165 by 240 and the frame 450 by 345. All four values derive
		// from width alone, so their aspect ratios stay the same on any screen.
		RelativeLayout bglayout =
				(RelativeLayout) inflater.inflate(R.layout.backgroundview, null);

		// 窗口大小
		DispSize dispSize = IDuiMianData.instance.GetDispSize(this);
		// 背景图片宽度
		int newImgViewWidth = (int) ((float) 110 / 320 * dispSize.width);
		// 背景图片高度
		int newImgViewHeight = (int) ((float) 160 / 320 * dispSize.width);
		// 背景显示框宽度
		int newbgLayoutWidth = (int) ((float) 300 / 320 * dispSize.width);
		// 背景显示框高度
		int newbgLayoutHeight = (int) ((float) 230 / 320 * dispSize.width);

		// 返回按钮的处理
		Button bgback = (Button) bglayout.findViewById(R.id.bgback);
		bgback.setOnClickListener(new BackListener(this));

		// 设置第一个背景按钮
		Button bg1 = (Button) bglayout.findViewById(R.id.bg1);
		// Each background button passes its own mode number and no path to ChooseBgListener: 2
		// here, 3 for the second button and 1 for restore.
		bg1.setOnClickListener(new ChooseBgListener(this, 2, null));
		// 根据界面的大小，调整图片大小
		ViewGroup.LayoutParams bg1Para = bg1.getLayoutParams();
		// 查看当前宽:
		bg1Para.height = newImgViewHeight;
		bg1Para.width = newImgViewWidth;
		// The changed LayoutParams are written back with setLayoutParams so the button is laid out
		// again at its new size.
		bg1.setLayoutParams(bg1Para);

		// 背景的显示框
		RelativeLayout sbLayout =
				(RelativeLayout) bglayout.findViewById(R.id.bgrl);
		// 根据界面的大小，调整首页背景图片大小
		ViewGroup.LayoutParams sbPara = sbLayout.getLayoutParams();
		// 查看当前宽:
		sbPara.height = newbgLayoutHeight;
		sbPara.width = newbgLayoutWidth;
		sbLayout.setLayoutParams(sbPara);

		// 设置第二个背景按钮
		Button bg2 = (Button) bglayout.findViewById(R.id.bg2);
		bg2.setOnClickListener(new ChooseBgListener(this, 3, null));
		// 根据界面的大小，调整图片大小
		ViewGroup.LayoutParams bg2Para = bg2.getLayoutParams();
		// 查看当前宽:
		bg2Para.height = newImgViewHeight;
		bg2Para.width = newImgViewWidth;
		bg2.setLayoutParams(bg2Para);

		// 还原背景实现
		Button btnRestore = (Button) bglayout.findViewById(R.id.bgrestore);
		btnRestore.setOnClickListener(new ChooseBgListener(this, 1, null));

		// 更多背景的实现
		Button bgmore = (Button) bglayout.findViewById(R.id.bgmore);
		bgmore.setOnClickListener(new ImgSelectListener(this));

		AddAdsLayout(bglayout);
		this.setContentView(bglayout);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_LOAD_IMAGE with RESULT_OK and an Intent is handled; any other result is
		// ignored.
		super.onActivityResult(requestCode, resultCode, data);
		// 只有当返回的状态码是RESULT_OK并且有返回数据的时候才有下一步的操作
		if (resultCode == RESULT_OK && requestCode == RESULT_LOAD_IMAGE && data != null)
		{
			// 返回拿来的图片的地址
			Uri uriData = data.getData();
			// DATA is the MediaStore column holding the file's path on disk.
			String[] imgColumns = { MediaStore.Images.Media.DATA };
			// 开始解析ContentProvider，查询图片的路径
			Cursor cursor = getContentResolver().query(uriData, imgColumns, null, null, null);

			// 按照里面的列索引来取；没有记录或没有路径列时，路径为null
			boolean hasRow = cursor.moveToFirst();
			int picindex = cursor.getColumnIndex(imgColumns[0]);
			// 根据index取出内容，这个内容对应的就是图片的地址
			String picpath = hasRow && picindex >= 0 ? cursor.getString(picindex) : null;
			// 关闭cursor比较好
			cursor.close();

			// 把得到的地址利用decode转换成bitmap内容存在内存中
			// 首先要处理的就是高宽度了,这个时候不需要图片加载在内存只需要加载一些宽高就够了
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// 第一次只需要把图片的宽高弄出来即可
			opt.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
			// returns no bitmap, so the size is known without loading any pixels.
			BitmapFactory.decodeFile(picpath, opt);

			// 像素数超过480000的图片都要进行采样处理
			if (opt.outHeight * opt.outWidth > 480000f)
			{
				// 先算下采样,宽度和高度都变成原来的1/ size;
				// 按照公式得出我们需要的采样大小是多少,这个时候是等比例的采样
				int size =
						(int) (FloatMath.sqrt((float) (opt.outHeight * opt.outWidth) / 480000f) + 0.5);
				// 设置好采样
				opt.inSampleSize = size;
			} else
			{
				// opt.inSampleSize默认为0
				opt.inSampleSize = 1;
			}

			// 设置好采样以后就利用我们的采样得到对应的内容
			// 设置读取的内容
			opt.inJustDecodeBounds = false;

			// The decode uses the sample size set above. A 4000 by 3000 photo has 12000000 pixels,
			// and sqrt(12000000/480000) is 5; adding 0.5 and truncating still gives 5, so about
			// 800 by 600 pixels are loaded. Images at or under 480000 pixels load at full size.
			Bitmap bitMap = BitmapFactory.decodeFile(picpath, opt);
			// No path, or a file that cannot be decoded, gives no bitmap: the pick is refused.
			if (bitMap == null)
			{
				MessageDialog.ShowMessage(this, null, getString(R.string.noimagemach));
				// Returning here skips the save, so the previously saved background file is left
				// as it was.
				return;
			}

			// recycle is called only after the save returns, because a recycled bitmap can no
			// longer be drawn or compressed.
			Util.SaveBitmap(bitMap, IDuiMianData.instance.bgName);
			bitMap.recycle();
			// Unlike the preset buttons, which pass a number and no path, ChooseBg here gets mode
			// 0 together with the picked file's path.
			MessageDialog.ChooseBg(BackGroundActivity.this, 0, picpath);
		}
	}
}
