package com.raltelix.android.findhim.ui;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raltelix.android.findhim.BaseActivity;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback 
{
	BaseActivity baseAct = null;
  private SurfaceHolder mHolder;
	//控件的宽高
	int width, height;
	
  public CameraPreview(BaseActivity baseAct)
  {
    super(baseAct);
    this.baseAct = baseAct;
    // Install a SurfaceHolder.Callback so we get notified when the  
    // underlying surface is created and destroyed.  
    mHolder = getHolder();  
    mHolder.addCallback(this);  
    // Older Android versions need this type for a camera preview surface; newer ones ignore it.
    mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
  }   
  
  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {  
      // The Surface has been created, tell the camera where to draw.  
      try
      {  
          // Failures are only logged, so the preview simply stays blank.
          baseAct.mCamera.setPreviewDisplay(holder);  
          baseAct.mCamera.startPreview();
      }
      catch (Exception e)
      {  
          if (e != null)
          {
          	Log.e("Exception message: ", e.getMessage(), e);
          } 
      }  
  }  
  
  /**
   * Nothing is stopped or released here; the camera outlives the surface.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {  
  }  
  
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
  { 
      // If your preview can change or rotate, take care of those events here.  
      // Make sure to stop the preview before resizing or reformatting it.  
      if (mHolder.getSurface() == null || baseAct.mCamera == null)
      {  
          // preview surface does not exist  
          return;
      }  
      
      // The preview is stopped before re-attaching the holder. A failed stop is logged and the
      // restart below is still attempted.
      try
      {  
      	baseAct.mCamera.stopPreview();
      }
      catch (Exception e)
      {  
        if (e != null)
        {
        	Log.e("Exception message: ", e.getMessage(), e);
        } 
      }  
      
      try
      {  
      	baseAct.mCamera.setPreviewDisplay(mHolder);
      	// 布局有改变，重新调整 
        requestLayout();
        baseAct.mCamera.startPreview();
      }
      catch (Exception e)
      {  
        if (e != null)
        {
        	Log.e("Exception message: ", e.getMessage(), e);
        } 
      }
      
  }
}
