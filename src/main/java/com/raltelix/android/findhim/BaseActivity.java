/*
 * Shared base activity for the camera screens: onCreate sets up a full-screen window, the loading
 * dialog, the message handler, the cache directory and an accelerometer listener, and onDestroy
 * unregisters that listener and recycles tracked bitmaps. Subclasses call getCameraId,
 * SetButtonListener, StartCameraPreview and getCameraParams in that order: the preview start opens
 * mCamera and touches the zoom views that SetButtonListener looks up, and getCameraParams needs an
 * open camera to size the preview and the layout bars. Gallery picks come back through picResult,
 * which hands them to a Progresser. Delayed handler messages drive auto-focus and hiding the zoom
 * bar.
 */
package com.raltelix.android.findhim;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.crash.ExitApplication;
import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.ImgSelectListener;
import com.raltelix.android.findhim.listener.PicTakeListener;
import com.raltelix.android.findhim.listener.SeekBarChangeListener;
import com.raltelix.android.findhim.listener.SeekBarTouchListener;
import com.raltelix.android.findhim.listener.SensorListener;
import com.raltelix.android.findhim.listener.StarTypeListener;
import com.raltelix.android.findhim.listener.SwitchCameraListener;
import com.raltelix.android.findhim.listener.ToAboutViewListener;
import com.raltelix.android.findhim.ui.AutoFocusCallback;
import com.raltelix.android.findhim.ui.BufferStore;
import com.raltelix.android.findhim.ui.CameraPictureCallback;
import com.raltelix.android.findhim.ui.CameraPreview;
import com.raltelix.android.findhim.ui.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.youmi.android.AdView;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class BaseActivity extends Activity {
	/**
	 * RESULT_LOAD_IMAGE and SEEKBAR_QUERY both equal 1 without clashing, because one is an
	 * activity request code and the other a handler message code.
	 */
	final public int RESULT_LOAD_IMAGE = 1;		//本地图片
	final public int SEEKBAR_QUERY = 1;			//seekbar消息
	final public int FOCUS_QUERY = 2;			//自动聚焦消息
    
	public Button btnOneFace = null;
	public IWXAPI api;
	public ProgressDialog proDialog = null;
	public Handler handler = null;
	public Intent intent = null;
	/**
	 * Created lazily by AddBitmapToRecycleList and set back to null by RecycleBitmaps, so it is
	 * null before the first add and after each recycle.
	 */
	public List<Bitmap> recycleList = null;
	/**
	 * Null until getCameraParams creates it, and AddCameraPreview then fills it with the visible
	 * part of the picture.
	 */
	public DispSize picSize;								//图片尺寸
	/**
	 * Static, so every instance shares it; onCreate overwrites it, and the marker-file checks
	 * below build their paths from it, so they depend on onCreate having run.
	 */
	public static String cacheDir = null;
    public boolean isZoomSupport = false;
    public List<String> fileList;
    BufferStore bs;
    
	public Camera mCamera = null;
	public CameraPictureCallback mPicture = new CameraPictureCallback(this);
	public int cameraId = 0;
	/**
	 * Stays -1 until getCameraId copies it, and with -1 StartCameraPreview takes the
	 * single-argument Camera.open path and skips startPreview.
	 */
	public int osVersion = -1;
	public int degree = 90;
	public static Button btnType = null;
	public TextView txtZoom = null;
	public SeekBar mSeekBar = null;
	public SensorManager sensorMgr = null;
	public Sensor sensor = null;
	public SensorListener sensorListener = null;
	/**
	 * Stays 1 on API 8 and below, which hides the switch button in SetButtonListener.
	 */
	public int numCamera = 1;
	public boolean isFirst = true;
	
	//创建
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏，全屏显示
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // The title request above only takes effect before any content is set, so subclasses call
	    // setContentView after this method returns.
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		proDialog = new ProgressDialog(this);
		// Not cancelable, so the user cannot close it while a BaseProgresser worker runs; the
		// worker dismisses it in its finally block.
		proDialog.setCancelable(false);
		//注册微信
		if(api == null)
			api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		
		// Subclasses may replace this handler after super.onCreate, as BeautyActivity does with a
		// MainHandler; AutoFocus, ReSetSeekBarVisibility and BaseProgresser all post to whichever
		// handler is current.
		handler=new BaseHandler(this);
		//获得应用路径
		cacheDir = this.getCacheDir().getAbsolutePath();
		
		//重力
		sensorMgr = (SensorManager)getSystemService(SENSOR_SERVICE);
		// Without a sensor service no listener is registered, and onDestroy skips the unregister
		// on the same null check.
		if(sensorMgr != null){
			sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorListener = new SensorListener();
			sensorMgr.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
		
		//添加崩溃退出
		ExitApplication.getInstance().addActivity(this);
	}

	// 销毁
	@Override
	protected void onDestroy() {
		// buttonIndex and isEdit live in IDuiMianData.instance rather than in this activity, so
		// they are reset here for whichever screen comes next.
		IDuiMianData.instance.buttonIndex = -1;

		if(IDuiMianData.instance.isEdit != 0)
			IDuiMianData.instance.isEdit = 0;
		//注销重力监听
		if(sensorMgr != null)
			sensorMgr.unregisterListener(sensorListener);
		//回收 Bitmap
		RecycleBitmaps();
		System.gc();
        super.onDestroy(); 
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs each time the stopped activity comes back; a null active network means no
		// connection and opens the no-network dialog.
		ConnectivityManager conManager =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if(networkInfo == null){
			MessageDialog.NoConnectNet(this);
		}
	}

	//回收 Bitmap
	public void RecycleBitmaps(){
		// Recycles each tracked bitmap, skipping null entries, then drops the list, so a second
		// call does nothing.
		if(recycleList != null){
			for(int i = 0; i < recycleList.size(); i++){
				Bitmap bitmap = recycleList.get(i);
				if(bitmap != null)
					bitmap.recycle();
			}
			recycleList.clear();
			recycleList = null;
		}
	}
	
	//添加新的 Bitmap
	public void AddBitmapToRecycleList(Bitmap bm){
		if(recycleList == null)
			recycleList = new ArrayList<Bitmap>();
		
		recycleList.add(bm);
	}
	
	/**
	 * Adds an ad view to the adsheader layout at full display width, with height scaled as 50/320
	 * of that width; a width of 720 gives 50 * 720 / 320 = 112.5, truncated to 112.
	 */
	public void AddAdsLayout(ViewGroup rootView){
	    AdView adView = new AdView(this);
	   
	    FrameLayout.LayoutParams adLayout = null;
	    
	    DispSize disSize = IDuiMianData.instance.GetDispSize(this);
	    adLayout = new FrameLayout.LayoutParams((int) disSize.width, (int) (50 * disSize.width / 320.0f));
	    LinearLayout adlayout = (LinearLayout)rootView.findViewById(R.id.adsheader);
		adlayout.addView(adView, adLayout);
	}
	
	//自动聚焦
	public void AutoFocus() {
		// Removing any pending FOCUS_QUERY first keeps at most one queued, so repeated calls
		// restart the 8-second delay instead of stacking messages.
		handler.removeMessages(FOCUS_QUERY);
		Message message = this.handler.obtainMessage(FOCUS_QUERY);
		message.obj = "autofocue";
		handler.sendMessageDelayed(message, 8000);
	}
	
	//设置SeekBar为不可见
	public void ReSetSeekBarVisibility(){
		// As with AutoFocus, at most one reset stays queued, and each call restarts the 5-second
		// wait.
		handler.removeMessages(SEEKBAR_QUERY);
		Message message = this.handler.obtainMessage(SEEKBAR_QUERY);
		message.obj = "reset";
		handler.sendMessageDelayed(message, 5000);
	}
	
	//首次运行时显示帮助
	public void ShowHelpFirstOnce(){
		// The first.txt marker records that help was shown: the first call creates it and opens
		// SettingActivity, later calls find it and do nothing. If creating it throws, the error is
		// logged and help is not opened.
		File cacheFiles = new File(cacheDir + "/" + "first.txt");
		if(cacheFiles.exists() == false){
			try {
				cacheFiles.createNewFile();
				//显示帮助
				intent = new Intent(this, SettingActivity.class);
				startActivity(intent);
			} catch (IOException e) {
				if(e != null)
					Log.e("Exception message: ", e.getMessage(), e);
			}
		}
	}
	
	//是否有保存相片
	public void isPhotoSave(){
		// Only the existence of the isSave.txt marker counts; its contents are never read.
		File cacheFiles = new File(cacheDir + "/" + "isSave.txt");
		if(cacheFiles.exists())
			IDuiMianData.instance.isSave = true;
		else 
			IDuiMianData.instance.isSave = false;
	}
	
	//是否有绑定新浪微博
	public void isBindWeibo(){
		// The flag is inverted: a missing isWeibo.txt marker sets isWeibo true, and only when the
		// marker exists is isWeibo false and the nickname loaded from the bindSina file under
		// sinaFile, if that file exists.
		File cacheFiles = new File(cacheDir + "/" + "isWeibo.txt");
		File sinaFiles = new File(IDuiMianData.instance.sinaFile + "bindSina" + ".txt" + "/");
						
		if(cacheFiles.exists() == false){
			IDuiMianData.instance.isWeibo = true;
		}else{
			IDuiMianData.instance.isWeibo = false;
			if(sinaFiles.exists()){
				String name = Util.readFileData(IDuiMianData.instance.sinaFile + "bindSina" + ".txt" + "/");
				IDuiMianData.instance.weibo_nickName = name;
			}
		}
	}
	
	//是否有绑定腾讯微博
	public void isBindTXWeibo(){
		// Same inverted marker logic as isBindWeibo, using isTXWeibo.txt and the bindQQMB file
		// under txFile.
		File cacheFiles = new File(cacheDir + "/" + "isTXWeibo.txt");
		File txFiles = new File(IDuiMianData.instance.txFile + "bindQQMB" + ".txt" + "/");
						
		if(cacheFiles.exists() == false){
			IDuiMianData.instance.isTXWeibo = true;
		}else{
			IDuiMianData.instance.isTXWeibo = false;
			if(txFiles.exists()){
				String name = Util.readFileData(IDuiMianData.instance.txFile + "bindQQMB" + ".txt" + "/");
				IDuiMianData.instance.txweibo_nickName = name;
			}
		}
	}
	
	public void StopCamera(){
		// Stopping and releasing sit in separate try blocks so a failing stopPreview still lets
		// release run; mCamera is cleared only when release returns without throwing.
		try{
			if (mCamera != null) { 
				mCamera.stopPreview();
			}
		}catch(Exception e){
			if(e != null)
				Log.e("Exception message: ", e.getMessage(), e);
		}
		
		try{
		   if (mCamera != null) { 
			  mCamera.release(); 
			  mCamera = null; 
			} 
		}catch(Exception e){
			if(e != null)
				Log.e("Exception message: ", e.getMessage(), e);
		}
	}
	
	@SuppressLint("FloatMath")
	protected void ReSaveImage(Intent data){
		// 重取得图片和尺寸
	    Uri selectedImage = data.getData();
	    String[] filePathColumn = {MediaStore.Images.Media.DATA};
	    // The picked URI should resolve to a row with a file path in the MediaStore DATA column.
	    // With no row or no such column the path stays null, and the decode below gives no bitmap.
	    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
	    boolean hasRow = cursor.moveToFirst();
	    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	    String imageFilePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
	    cursor.close();
	    
	    BitmapFactory.Options newOpts = new BitmapFactory.Options();
    	// 只读取图片尺寸
    	newOpts.inJustDecodeBounds = true;
    	BitmapFactory.decodeFile(imageFilePath, newOpts);
    	
    	// Subsamples so roughly 480000 pixels get decoded: a 2000 x 1500 image has 3000000 pixels,
    	// 3000000 / 480000 = 6.25, square root 2.5, plus 0.5 truncates to a sample size of 3.
    	if (newOpts.outHeight * newOpts.outWidth > 480000.0f) {	    	
    		int inSampleSize = (int) (FloatMath.sqrt(newOpts.outHeight
                    * newOpts.outWidth / 480000.0f) + 0.5);
    		newOpts.inSampleSize = inSampleSize;
    	}else{
    		newOpts.inSampleSize = 1;
        }
    	newOpts.inJustDecodeBounds = false;
    	Bitmap bitMap = 
    			BitmapFactory.decodeFile(imageFilePath, newOpts);
    	// Nothing to search: the worker stops here and shows this message.
    	if (bitMap == null)
    		throw new RuntimeException(getString(R.string.noimagemach));
    	// The same decoded bitmap is written under all three file names from IDuiMianData.instance
    	// and then recycled; nothing is returned to the caller.
    	Util.SaveBitmap(bitMap, IDuiMianData.instance.imageFileName);
	    Util.SaveBitmap(bitMap, IDuiMianData.instance.showFileName);
	    Util.SaveBitmap(bitMap, IDuiMianData.instance.headerFileName);
	    
	    bitMap.recycle();
	}

	protected void setMenuBackground(){
		// The factory intercepts only the internal icon-menu item view, inflates it itself and
		// turns its background green; any other name or an inflation failure returns null so the
		// inflater falls back to its default. An inflater accepts only one factory and throws
		// IllegalStateException on a second, so this must run at most once per activity.
		getLayoutInflater().setFactory(new LayoutInflater.Factory() {
		    @Override
		    public View onCreateView(String name, Context context, AttributeSet attrs) {
		        if(name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
		        	try {
		        		LayoutInflater li = BaseActivity.this.getLayoutInflater();
		                View view = li.createView(name, null, attrs);

		                //延后设置菜单项背景色
		        		new Handler().post(new Runnable() {
		        			public void run() {
		        				view.setBackgroundColor(Color.GREEN);
		        			}
		        		});

		                return view;
		            } catch(InflateException e) {
		            } catch(ClassNotFoundException e) {
		            }
		        }
		        //Didn't handle it above, so do default behaviour.
		        return null;
		    }
		});
	}
	
	//得到与图片区域比例相近的 Camera 尺寸 list
	public List<Camera.Size> getOptimalPreviewSize(List<Camera.Size> sizes){
		//图片区域尺寸
		DispSize imgSize = IDuiMianData.instance.GetImgAreaSize(this);
		// Camera sizes are landscape and the image area is portrait, so camera width/height is
		// compared with area height/width: a 480 x 640 area gives target 1.333, which keeps 1280 x
		// 960 (1.333) and drops 1280 x 720 (1.778).
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) imgSize.height / imgSize.width;

		if (sizes == null) return null;

		List<Camera.Size> rSizes = new ArrayList<Camera.Size>();
		
		for(Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;

			rSizes.add(size);
		}

		// When no size lies within 0.1 of the target, the whole input list is returned, so a
		// non-empty input always yields a non-empty result.
		if (rSizes.isEmpty()) {
			 rSizes = sizes;
		}

		return rSizes;
	}
	
	//得到 Camera 拍照尺寸
	public Camera.Size GetMaxSize(List<Camera.Size> lstSizes){
		// The first loop finds the widest size; the second keeps shrinking it to any width of at
		// least 800 below the current pick, which ends on the narrowest width of at least 800.
		// Widths 2560, 1600, 1024 and 640 give 1024; if every width is below 800, the widest is
		// kept.
		List<Camera.Size> lSizes = getOptimalPreviewSize(lstSizes);
		Camera.Size maxSize = lSizes.get(0);

		for(int i = 0; i < lSizes.size(); i++){
			if(lSizes.get(i).width > maxSize.width){
				maxSize = lSizes.get(i);
			}
		}

		for(int i = 0; i < lSizes.size(); i++){
			Camera.Size size = lSizes.get(i);
			if(size.width >= 800 && size.width < maxSize.width){
				maxSize = size;
			}
		}

		return maxSize;
	}
	
	//重新定义布局
	public void resizeLayout(ViewGroup rootView, Camera.Size preSize){
		  //取得屏幕尺寸和比例
		    DispSize dispSize = IDuiMianData.instance.GetDispSize(this);
		    
		    //得到top View
		    FrameLayout head = (FrameLayout)rootView.findViewById(R.id.mainheadblack);
			ViewGroup.LayoutParams headParam = head.getLayoutParams();
		    //得到bottom View
		    FrameLayout black = (FrameLayout)rootView.findViewById(R.id.mainbtnblack);
		    ViewGroup.LayoutParams layParam = black.getLayoutParams();
		    
		    //定义底部高度
		    float oldHeight = layParam.height;
		    // Preview sizes are landscape, so preSize.width is the portrait height once scaled to
		    // screen width. On a 720 x 1280 display a 640 x 480 preview fills 640 * 720 / 480 =
		    // 960, leaving 320; with an old bottom height of 200 the bottom bar becomes (320 +
		    // 200) / 2 = 260 and the header (320 - 200) / 2 = 60.
		    float height = dispSize.height - preSize.width * dispSize.width / preSize.height;
		    if(height > oldHeight){
			    layParam.height = (int) ((height + oldHeight) / 2.0 + 0.5);
			    headParam.height = (int) ((height - oldHeight) / 2.0 + 0.5);
		    }else{
		    	layParam.height = (int) (height + 0.5);
			    headParam.height = 0;
		    }
		    //画面重画
		    black.setLayoutParams(layParam);
		    head.setLayoutParams(headParam);
	}
	
	//开启预览
	@SuppressLint("NewApi")
	public void StartCameraPreview(ViewGroup rootView) {
		try{
			// These two resets happen even when a camera is already open, before the early return
			// below.
			IDuiMianData.instance.buttonIndex = -1;
			SensorListener.degree = -1;
			
			// Returning early when a camera is held means a second call neither reopens it,
			// reapplies parameters nor restarts focus.
			if(mCamera != null)
				return;
			
			// On API 8 and below only the single-argument open exists. Above that both branches
			// open cameraId, and once isOpen is set the id is also stored in the shared cameraId.
			if(osVersion <= Build.VERSION_CODES.FROYO){
				mCamera = Camera.open();
			}else{
    			if(IDuiMianData.instance.isOpen == false){
    				mCamera = Camera.open(cameraId);
    			}else{
    				IDuiMianData.instance.cameraId = cameraId;
    				mCamera = Camera.open(IDuiMianData.instance.cameraId);
    			}
			}
			
			if(mCamera == null){
				MessageDialog.NoOpenCamera(this);
				return;
			}
		}catch(Exception e){
			if(e != null)
				Log.e("Exception message: ", e.getMessage(), e);
			
			MessageDialog.NoOpenCamera(this);
			return;
		}

		AutoFocusCallback.isFocused = true;

		Parameters params = mCamera.getParameters();
		// 取到所有支持的PictureSize
		List<Size> lstSizes = params.getSupportedPictureSizes();
		// Only the picture size is chosen here; the preview size stays as the camera reports it,
		// and getCameraParams later uses that preview size for the layout.
		Camera.Size size = GetMaxSize(lstSizes);
		//设置 Camera 的属性
		params.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
		params.setSceneMode(Parameters.SCENE_MODE_AUTO);
		params.setAntibanding(Parameters.ANTIBANDING_AUTO);
		params.setPictureSize(size.width, size.height);
		try{
			//预览旋转90度
			mCamera.setDisplayOrientation(90);
			mCamera.setParameters(params);
			
			//API 9 及以上在此启动预览
			if(osVersion >= Build.VERSION_CODES.GINGERBREAD)
				mCamera.startPreview();
			
			// Zoom support is read only after setParameters succeeds; any failure above leaves
			// zoom off, which hides the zoom controls and removes the touch listener below.
			isZoomSupport = params.isZoomSupported();
		}catch(Exception e){
			if(e != null)
				Log.e("Exception message: ", e.getMessage(), e);
			
			isZoomSupport = false;
		}

		// txtZoom and mSeekBar come from SetButtonListener, which therefore has to run before this
		// method gets here.
		if(isZoomSupport == false){
			txtZoom.setVisibility(View.INVISIBLE);
			mSeekBar.setVisibility(View.INVISIBLE);
			rootView.setOnTouchListener(null);
		}else{
			mSeekBar.setVisibility(View.VISIBLE);
			// The seek bar spans zoom indexes 0 to getMaxZoom and starts at 0, the unzoomed index.
			mSeekBar.setMax(params.getMaxZoom());
			mSeekBar.setProgress(0);
			mSeekBar.bringToFront();
			txtZoom.setVisibility(View.VISIBLE);
			txtZoom.bringToFront();
			rootView.setOnTouchListener(new SeekBarTouchListener(this));
		}
		//自动聚焦
		AutoFocus();
	}
	
	//Add Camera
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void AddCameraPreview(ViewGroup rootView, Camera.Size size){
		// The picture size is landscape, so its width and height are swapped to get the portrait
		// surface size.
		float surWidth = size.height;
		float surHeight = size.width;
		//按图片区域算出 Layout 参数和图片尺寸
	    DispSize imgSize = IDuiMianData.instance.GetImgAreaSize(this);
	    FrameLayout.LayoutParams paraCamera = new FrameLayout.LayoutParams((int) imgSize.width, (int) imgSize.height);
		// The preview covers the image area, overflowing on the side whose ratio is larger. With a
		// 720 x 960 area and a 1280 x 720 picture (surface 720 x 1280), 720 / 720 = 1.0 is not
		// above 1280 / 960 = 1.33, so height becomes 720 * 1280 / 720 = 1280 and picSize becomes
		// 720 x (960 * 1280 / 1280) = 720 x 960. picSize must already exist.
		if((surWidth / paraCamera.width) > (surHeight / paraCamera.height)){
		    paraCamera.width = (int) (paraCamera.height * surWidth / surHeight);
		    picSize.height = surHeight;
		    picSize.width = imgSize.width * surWidth / paraCamera.width;
		}else{
			paraCamera.height = (int) (paraCamera.width * surHeight / surWidth);
			picSize.height = imgSize.height * surHeight / paraCamera.height;
			picSize.width = surWidth;
		}
		
		// 创建Preview view并将其加入布局
	    CameraPreview mPreview = new CameraPreview(this);
	    RelativeLayout preview = (RelativeLayout) rootView.findViewById(R.id.camera_preview);
	    preview.addView(mPreview);
	    
	    try {
			// A failure to attach the camera to the new view's holder is only logged, and no
			// preview appears.
			mCamera.setPreviewDisplay(mPreview.getHolder());
		} catch (IOException e) {
			if(e != null)
				Log.e("Exception message: ", e.getMessage(), e);
		}
	}
	
	//Camera 预览 用户处理
	public void picResult(ViewGroup rootView, int requestCode, int resultCode, Intent data){
		// Any non-OK result, including a cancelled pick, restarts the preview, which returns early
		// if the camera is still open; an OK gallery result with data starts the background save,
		// and any other OK result does nothing.
		if (resultCode != RESULT_OK) { 
			StartCameraPreview(rootView);
        }else{
        	//本地图片
	        if (requestCode == RESULT_LOAD_IMAGE && data != null) {
	        	//进度条显示 图片保存
	        	Progresser progresser = new Progresser(this, data);
	        	progresser.Progress();
	        }
        }
	}
	
	//设置按钮
	public void SetButtonListener(ViewGroup rootView){
		try{    
			// btnType is only rewired when typeIndex is 1; otherwise the static field keeps
			// whatever it held before.
			if(IDuiMianData.instance.typeIndex == 1){
				btnType = (Button)rootView.findViewById(R.id.btnType);
				btnType.setText("\u5a31\u4e50");
				btnType.setOnClickListener(new StarTypeListener(this));
			}
	        //选择一张图片
	        Button btnSelImg = (Button)rootView.findViewById(R.id.photos);
	        btnSelImg.setOnClickListener(new ImgSelectListener(this));
	        //关于
	        Button btnAbout = (Button)rootView.findViewById(R.id.about);
	        btnAbout.setOnClickListener(new ToAboutViewListener(this, 1));
	        // Alpha 185 of 255 makes the about and switch buttons partly transparent.
	        btnAbout.getBackground().setAlpha(185);
	        //相机切换
	        Button btnSwitch = (Button)rootView.findViewById(R.id.btnswitch);
	        btnSwitch.setOnClickListener(new SwitchCameraListener(this));
	        btnSwitch.getBackground().setAlpha(185);
	        if(numCamera < 2)
	        	btnSwitch.setVisibility(View.INVISIBLE);
	        //拍照
	        btnOneFace = (Button)rootView.findViewById(R.id.oneface);
            // typeIndex 3 passes 2 to PicTakeListener, every other type passes 1.
            if(IDuiMianData.instance.typeIndex == 3){
            	btnOneFace.setOnClickListener(new PicTakeListener(this, 2));
            }else{
            	btnOneFace.setOnClickListener(new PicTakeListener(this, 1));
            }

	        //返回
	        Button btnBack = (Button)rootView.findViewById(R.id.btnBack);
	        btnBack.setOnClickListener(new BackListener(this));
	        //缩放
	        txtZoom = (TextView)rootView.findViewById(R.id.zoom);
	        mSeekBar = (SeekBar)rootView.findViewById(R.id.seekbar);
            mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		}catch(Exception e){
			if(e != null)
				Log.e("Exception message: ", e.getMessage(), e);
		}
	}
	
	//Getting the Camera ID
	public void getCameraId(){
    	 // On API 8 and below cameraId stays 0 and numCamera stays 1. Above that the back camera
    	 // is used until isOpen is set, after which the shared cameraId is reused.
    	 osVersion = IDuiMianData.instance.osVersion;
    	 
    	 if(osVersion > Build.VERSION_CODES.FROYO){
	    	 if(IDuiMianData.instance.isOpen == false){
	    		 cameraId = CameraInfo.CAMERA_FACING_BACK;
	    	 }else{
	    		 cameraId = IDuiMianData.instance.cameraId;
	    	 }
	    		 
	    	 numCamera = Camera.getNumberOfCameras();
    	 }
	}
	
	//Getting the Camera Parameters 
	public void getCameraParams(ViewGroup rootView){
		//Add the camera preview by picture size
		if(mCamera != null){
			// Nothing happens if the camera failed to open. picSize is created fresh because
			// AddCameraPreview writes into it; the picture size sizes the preview view, while the
			// camera's preview size drives the layout bars.
			Camera.Parameters params = mCamera.getParameters();
			Camera.Size size = params.getPictureSize();
			picSize = new DispSize();
		    AddCameraPreview(rootView, size);
		    //Reset the Layout as screen Ratio
		    resizeLayout(rootView, params.getPreviewSize());
		}
	}
}
