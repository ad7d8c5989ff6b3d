/*
 * Camera screen for typeIndex 2 built on BaseActivity. onCreate inflates the beautyview layout
 * first, then follows the base setup order: camera id, a MainHandler replacing the base handler,
 * type index, button listeners, content view and preview start, and last marks isOpen and sizes
 * the preview from the camera parameters. The camera is released in onStop and onDestroy and
 * reopened in onRestart.
 */
package com.raltelix.android.findhim;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

public class BeautyActivity extends BaseActivity {
	RelativeLayout mainLayout = null;
	private final int typeIndex = 2;
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mainLayout = null;
		mainLayout = (RelativeLayout)this.getLayoutInflater().inflate(R.layout.beautyview, null);
		
		super.onCreate(savedInstanceState);
		
		//设定图片缺省值
		IDuiMianData.instance.SetScoreImage(this.getResources());
		getCameraId();
		handler=new MainHandler(this, mainLayout);
		//类型值
		IDuiMianData.instance.typeIndex = typeIndex;
		//设定Button Listener
		SetButtonListener(mainLayout);
		
		this.setContentView(mainLayout);
	    
		StartCameraPreview(mainLayout);
		
		// Set only after the first open, so later getCameraId and StartCameraPreview calls reuse
		// the shared cameraId.
		IDuiMianData.instance.isOpen = true;
		getCameraParams(mainLayout);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		picResult(mainLayout, requestCode, resultCode, data);
	}

	@Override
	public void onStop() {
		StopCamera();
		super.onStop();
	}
	
	@Override
	public void onRestart() {
		// onStop leaves mCamera null, so the preview is reopened here unless buttonIndex is 0.
		if(mCamera == null && IDuiMianData.instance.buttonIndex != 0)
			StartCameraPreview(mainLayout);

		super.onRestart();
	}
	
	@Override
	public void onDestroy() {
		StopCamera();
		super.onDestroy();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, getString(R.string.about));
        this.setMenuBackground();
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if(item.getItemId() == 1){
			intent = new Intent(this, AboutViewActivity.class);
			startActivity(intent);	
		}else{
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
}
