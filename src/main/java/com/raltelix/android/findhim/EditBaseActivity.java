/*
 * Lets the user view, crop and re-search the current picture. onCreate loads showFileName into an
 * ImageEditorView, then lays a half-transparent MyImageButton over each head rectangle from the
 * shared matchResults, mapped through the view's matrix. Every button is tracked in the shared
 * faceRectlist, so cropping and onDestroy can remove them. In beauty mode (typeIndex 2) each face
 * is also cropped and scored by the server into the static list and mlist, and Find opens
 * MultiBeautyActivity once ImageNum is positive; otherwise Find runs FindHimListener again. Done
 * and Cancel both end by calling NormalMode.
 */
package com.raltelix.android.findhim;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.raltelix.android.findhim.common.JsonConvertor;
import com.raltelix.android.findhim.common.ServerConnector;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.ImageInfo;
import com.raltelix.android.findhim.constant.MatchResultInfo;
import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.EditListener;
import com.raltelix.android.findhim.listener.FaceOnClickListener;
import com.raltelix.android.findhim.listener.FindHimListener;
import com.raltelix.android.findhim.listener.MultiBeautyListener;
import com.raltelix.android.findhim.listener.ResetListener;
import com.raltelix.android.findhim.ui.ImageEditorView;
import com.raltelix.android.findhim.ui.MyImageButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸编辑界面：显示 showFileName 的图片，每张人脸一个按钮，可平移缩放、重置、重新查找。
 */
public class EditBaseActivity extends BaseActivity {
	//多张人脸打分时的选择（美女模式）
	public static List<ImageInfo> list = new ArrayList<ImageInfo>();
	/**
	 * Face buttons created in beauty mode, kept in the same order as list so index i refers to the
	 * same face in both.
	 */
	public static List<MyImageButton> mlist = new ArrayList<MyImageButton>();
	/**
	 * Count of selected faces in beauty mode. It is set to 0 whenever the buttons are rebuilt or
	 * the picture is cropped. When positive it enables Find and sends Find to MultiBeautyActivity.
	 */
	public static int ImageNum = 0;

	public View topBack;
	public Button btnCancel, btnDone, btnBack, btnReset, btnEdit, btnFind;
	public ImageEditorView imgView;
	public RelativeLayout editorLayout;
	public boolean enableFind = true;
	/**
	 * Reset stays disabled until a crop has been saved through Done.
	 */
	public boolean enableReset = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.editview, null);
		topBack = layout.findViewById(R.id.topBack);
		btnCancel = (Button) layout.findViewById(R.id.btnCancel);
		btnDone = (Button) layout.findViewById(R.id.btnDone);
		btnBack = (Button) layout.findViewById(R.id.btnBack);
		btnReset = (Button) layout.findViewById(R.id.btnReset);
		btnEdit = (Button) layout.findViewById(R.id.btnEdit);
		btnFind = (Button) layout.findViewById(R.id.btnFind);
		imgView = (ImageEditorView) layout.findViewById(R.id.imgView);
		editorLayout = (RelativeLayout) layout.findViewById(R.id.editorLayout);

		btnBack.setOnClickListener(new BackListener(this));
		btnEdit.setOnClickListener(new EditListener(this));
		btnReset.setOnClickListener(new ResetListener(this));
		final FindHimListener findHim = new FindHimListener(this);
		btnFind.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 美女模式选了人脸时打开多人打分页面，否则重新查找
				if (ImageNum > 0) {
					intent = new Intent(EditBaseActivity.this, MultiBeautyActivity.class);
					startActivity(intent);
				} else {
					findHim.onClick(v);
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel reloads showFileName; since the view recomputes its matrix for a new
				// bitmap, any pan or zoom that was not saved is dropped.
				ShowPicture();
				NormalMode();
			}
		});
		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The visible part is written over showFileName first; Reset and Find are then
				// enabled so that NormalMode shows the new state.
				SaveShownPart();
				enableReset = true;
				enableFind = true;
				NormalMode();
			}
		});

		// The picture must be set before AddFaceButtons, because the face rectangles are mapped
		// through the matrix that the new bitmap produces.
		ShowPicture();
		AddFaceButtons();
		// 美女模式：选了人脸才能查找
		enableFind = IDuiMianData.instance.typeIndex != 2;
		NormalMode();
		AddAdsLayout(layout);
		setContentView(layout);
	}

	@Override
	protected void onDestroy() {
		// Face buttons live in a shared list, so they are removed and the list is cleared here;
		// otherwise the next editor screen would still hold them.
		for (MyImageButton btn : IDuiMianData.instance.faceRectlist) {
			editorLayout.removeView(btn);
		}
		IDuiMianData.instance.faceRectlist.clear();
		super.onDestroy();
	}

	//显示图片，矩阵由 ImageEditorView 重新计算
	void ShowPicture() {
		Bitmap bitMap = BitmapFactory.decodeFile(IDuiMianData.instance.showFileName);
		imgView.setImageBitmap(bitMap);
		AddBitmapToRecycleList(bitMap);
	}

	//每张人脸一个按钮，头部矩形按图片矩阵放到控件上；美女模式的按钮用来选人脸
	void AddFaceButtons() {
		IDuiMianData.instance.faceRectlist.clear();
		list.clear();
		mlist.clear();
		ImageNum = 0;
		MatchResultInfo info = IDuiMianData.instance.matchResults;
		// With no result, no heads or no matrix yet, the screen has no face buttons; the lists
		// above have still been cleared.
		if (info == null || info.heads == null || imgView.mMatrix == null)
			return;
		// heads 以 srcImage 的尺寸为坐标，除以 scale 得到图片像素（同 Util.RectBitmap）
		float scale = Math.min((float) info.srcImage.width / imgView.imgWidth,
				(float) info.srcImage.height / imgView.imgHeight);
		for (int i = 0; i < info.heads.length; i++) {
			Rect r = info.heads[i];
			// Example: srcImage 1000x800 with a decoded 500x400 bitmap gives scale 2, so head
			// (100,80,300,280) becomes (50,40,150,140) in bitmap pixels before the matrix maps it
			// onto the view.
			RectF rf = new RectF(r.left / scale, r.top / scale, r.right / scale, r.bottom / scale);
			imgView.mMatrix.mapRect(rf);
			MyImageButton btn = new MyImageButton(this);
			// Button size and margins are the mapped rectangle truncated to ints.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) rf.width(), (int) rf.height());
			lp.leftMargin = (int) rf.left;
			lp.topMargin = (int) rf.top;
			btn.getBackground().setAlpha(128);
			// Beauty mode crops and scores each face through the server one after another while
			// the buttons are built, so list, mlist and the listener index i stay aligned.
			if (IDuiMianData.instance.typeIndex == 2) {
				btn.setOnClickListener(new MultiBeautyListener(this, i));
				mlist.add(btn);
				list.add(BeautyOf(i));
			} else {
				btn.setOnClickListener(new FaceOnClickListener(this, i));
			}
			editorLayout.addView(btn, lp);
			IDuiMianData.instance.faceRectlist.add(btn);
		}
	}

	//保存当前显示的部分为 showFileName
	void SaveShownPart() {
		Bitmap src = BitmapFactory.decodeFile(IDuiMianData.instance.showFileName);
		Matrix inverse = new Matrix();
		// The inverse matrix maps the view's visible rectangle back to bitmap pixels.
		imgView.mMatrix.invert(inverse);
		RectF rf = new RectF(0, 0, imgView.width, imgView.height);
		inverse.mapRect(rf);
		Rect r = new Rect();
		rf.round(r);
		// intersect clips the rectangle to the bitmap and returns false when the two do not
		// overlap; in that case the file and the view are left as they were.
		if (r.intersect(0, 0, src.getWidth(), src.getHeight())) {
			Bitmap cut = Bitmap.createBitmap(src, r.left, r.top, r.width(), r.height());
			Util.SaveBitmap(cut, IDuiMianData.instance.showFileName);
			imgView.setImageBitmap(cut);
			AddBitmapToRecycleList(cut);
		}
		AddBitmapToRecycleList(src);
		// 人脸按钮对应原图，裁剪后不再有效
		for (MyImageButton btn : IDuiMianData.instance.faceRectlist) {
			editorLayout.removeView(btn);
		}
		IDuiMianData.instance.faceRectlist.clear();
		ImageNum = 0;
	}

	//剪出第 i 张人脸存到 savePath 下，由服务器打分，flag 为 0（未选）
	ImageInfo BeautyOf(int i) {
		ImageInfo img = new ImageInfo();
		// Names run beauty0.jpg, beauty1.jpg and so on, so each rebuild overwrites the earlier
		// crops under savePath.
		img.name = "beauty" + i + ".jpg";
		String file = IDuiMianData.instance.savePath + img.name;
		Util.SaveBitmap(Util.RectBitmap(this, IDuiMianData.instance.showFileName, i, 1.25, 1.25, 1.15, 1.15), file);
		MatchResultInfo info = JsonConvertor.ParserToBeauty(ServerConnector.ShowBeauty(this, file));
		// A failed or unparsable reply still returns the ImageInfo, with beauty 0 and
		// sharedUrlPrefix null.
		if (info != null) {
			img.beauty = info.srcImage.beauty;
			img.sharedUrlPrefix = info.srcImage.sharedUrlPrefix;
		}
		return img;
	}

	//普通模式：隐藏顶部栏，按钮按状态显示，人脸按钮可见，停止平移缩放
	void NormalMode() {
		topBack.setVisibility(View.INVISIBLE);
		btnCancel.setVisibility(View.INVISIBLE);
		btnDone.setVisibility(View.INVISIBLE);
		Button[] btns = { btnBack, btnEdit, btnReset, btnFind };
		// Find is enabled when enableFind holds or at least one face is selected. Disabled buttons
		// drop to alpha 50 of 255.
		boolean[] enables = { true, true, enableReset, enableFind || ImageNum > 0 };
		for (int i = 0; i < btns.length; i++) {
			btns[i].setEnabled(enables[i]);
			btns[i].getBackground().setAlpha(enables[i] ? 255 : 50);
			btns[i].invalidate();
		}
		for (MyImageButton btn : IDuiMianData.instance.faceRectlist) {
			btn.setVisibility(View.VISIBLE);
		}
		// Removing the touch listener stops pan and zoom on the image view.
		imgView.setOnTouchListener(null);
	}
}
