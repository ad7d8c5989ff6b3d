/*
 * Receives the JPEG bytes from the camera and keeps them in a field for DoProgress to read.
 * DoProgress decodes them with subsampling and rotates them by the angle from GetDegree. It writes
 * the result to three paths, then runs either a face search or a two-face match on the saved file,
 * depending on pictureIndex.
 */
package com.raltelix.android.findhim.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.util.FloatMath;

import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.BaseProgresser;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.FindType;

public class CameraPictureCallback extends BaseProgresser implements Camera.PictureCallback  
{
	BaseActivity baseAct = null;
	
	public CameraPictureCallback(BaseActivity baseAct)
	{
		super(baseAct);
		this.baseAct = baseAct;
	}
	
	//存储原始的相机数据
	byte[] data = null;
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera)
	{
		this.data = data;
		Progress();
	}
	  
  //保存相片
	private void SaveImage(byte[] data, String imageFilePath)
	{	
		BitmapFactory.Options ops = null;
		
		Camera.Size size = baseAct.mCamera.getParameters().getPictureSize();
		// Images above 480,000 pixels are subsampled: a 2048x1536 picture gives scale
		// sqrt(3145728/480000) = 2.56, which rounds to inSampleSize 3.
		if(size.height * size.width > 640*750)
		{
			float scale = FloatMath.sqrt(size.height * size.width / (640 * 750.0f));
			int sampleSize = (int)(scale+0.5);
			ops = new BitmapFactory.Options();
	    ops.inJustDecodeBounds = false;
	    ops.inSampleSize = sampleSize;
	    
		}
		// When ops stays null, the picture is decoded at full size.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, ops);
		int degree = GetDegree();
		Matrix matrix = new Matrix();
    matrix.setRotate(degree);
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),   
                bitmap.getHeight(), matrix, true);
		
		//保存到文件
		Util.SaveBitmap(bitmap2, imageFilePath);
		// The same rotated bitmap is also written to the show and header paths, so all three files
		// hold identical images.
		Util.SaveBitmap(bitmap2, IDuiMianData.instance.showFileName);
		Util.SaveBitmap(bitmap2, IDuiMianData.instance.headerFileName);	
		
		//回收资源
		bitmap.recycle();
		bitmap2.recycle();
	}
	
	//得到拍照的角度
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private int GetDegree()
	{
		int degree = baseAct.degree;
		//没有取得角度时默认为90度
		if (degree == -1)
			degree = 90;
		
		//系统版本在11到14之间时 再旋转-90度
		if (baseAct.osVersion >= Build.VERSION_CODES.HONEYCOMB
				&& baseAct.osVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			// Subtracts 90 degrees, with +360 keeping the result non-negative: 0 becomes 270 and
			// 90 becomes 0.
			degree = (degree + 360 - 90) % 360;
		}
		
		//前摄像头处理
		if (baseAct.cameraId == CameraInfo.CAMERA_FACING_FRONT)
		{
			// Mirrors the angle for the front camera: 90 becomes 270, and 0 stays 0.
			degree = (360 - degree) % 360;
		}
		
		return degree;
	}

	@Override
	public void DoProgress() 
	{
		String tempFile = IDuiMianData.instance.imageFileName;
		
		this.SaveImage(data, tempFile);
    
    //比对
   if(IDuiMianData.instance.pictureIndex != 2)
   {
		 // Any pictureIndex other than 2 runs FindHim; 2 runs MacthTwoFaces, both on the file just
		 // saved.
		 Util.FindHim(baseAct, FindType.CAMERA, tempFile);
	 }
	 else
	 {
	 		Util.MacthTwoFaces(baseAct, FindType.CAMERA, tempFile);	
	 }
	}
}
