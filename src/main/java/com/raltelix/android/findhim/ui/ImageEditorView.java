/*
 * Fits a bitmap into the image area reported by IDuiMianData. setImageBitmap records the area and
 * bitmap sizes and builds a fresh matrix; GetMinScale shrinks the matrix only when the bitmap is
 * larger than the area, and center then translates it. The matrix must be scaled before center
 * runs, since center maps the image rect through it. Passing null clears all sizes and the matrix.
 */
package com.raltelix.android.findhim.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.constant.DispSize;

//自定义图片类
public class ImageEditorView extends ImageView
{
	BaseActivity baseAct = null;
	
	//控件的宽和高
	public float width, height;
	public Matrix mMatrix;
	
	//当前缩放比和最小缩放比
	public float curScaleR, minScaleR;
	
	//原图宽和高
	public float imgWidth, imgHeight;
	
	public ImageEditorView(Context context) 
	{
		super(context);
		
		baseAct = (BaseActivity)context;
	}

	public ImageEditorView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		baseAct = (BaseActivity)context;
	}

	public ImageEditorView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		baseAct = (BaseActivity)context;
	}
	
	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		if(bm != null)
		{
			DispSize imgSize = IDuiMianData.instance.GetImgAreaSize(baseAct);
			
			height = imgSize.height;
			width = imgSize.width;	
			
			mMatrix = new Matrix();
			imgHeight = bm.getHeight();
			imgWidth = bm.getWidth();
			
			GetMinScale();
			
			center();
			
			this.setImageMatrix(mMatrix);
			
		}
		else
		{
			minScaleR = 0;
			curScaleR = 0;
			mMatrix = null;
			imgHeight = 0;
			imgWidth = 0;
			height = 0;
			width = 0;
		}
	}
	
	//得到最小缩放比例
	public float GetMinScale()
	{
		// Takes the smaller ratio so the whole bitmap fits: an area of 300x400 and a bitmap of
		// 600x600 give min(0.5, 0.667) = 0.5.
		minScaleR = Math.min(width / imgWidth, height / imgHeight);

		if (minScaleR < 1.0) 
		{
			mMatrix.postScale(minScaleR, minScaleR);
		}
		else if(minScaleR > 1.0)
		{
			// Smaller bitmaps are never enlarged; the ratio is capped at 1 and the matrix stays
			// unscaled.
			minScaleR = 1.0f;
		}
		
		curScaleR = minScaleR;
		
		return minScaleR;
	}
	
	//将图片在控件区域内居中
	public void center() 
	{
		 RectF mRectF = new RectF(0,0,imgWidth, imgHeight);
		 mMatrix.mapRect(mRectF);
		  float deltaX = 0;
			float deltaY = 0;
			float height = this.height;
			float width = this.width;
			
			// With the 0.5 example, the mapped rect is 300x300 in a 400-high area, so deltaY =
			// (400 - 300) / 2 - 0 = 50; the width already fits exactly, so deltaX stays 0.
			if (mRectF.height() < height) 
			{
				//当 图片的高度 小于 ImageEditorView的高度时 垂直居中
				deltaY = (height - mRectF.height()) / 2 - mRectF.top;
			}
			else if (mRectF.top > 0) 
			{
				//当图片的位置超过ImageEditorView控件的上边界时 直接位移到上边界
				deltaY = -mRectF.top;
			}
			else if (mRectF.bottom < height) 
			{
				//下边
				deltaY = height - mRectF.bottom;
			}
 
			if (mRectF.width() < width) 
			{
				//当 图片宽度小于 ImageEditorView控件宽度时
				deltaX = (width - mRectF.width()) / 2 - mRectF.left;
			}
			else if (mRectF.left > 0) 
			{
				//当 图片的左边超过了 ImageEditorView控件的左边界限时
				deltaX = -mRectF.left;
			}
			else if (mRectF.right < width) 
			{
				//右边
				deltaX = width - mRectF.right;
			}
			
			mMatrix.postTranslate(deltaX, deltaY);
	}
}
