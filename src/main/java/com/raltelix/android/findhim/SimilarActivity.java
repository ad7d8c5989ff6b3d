/*
 * Camera screen for mode 3. It records the mode and resets the face count in the shared
 * IDuiMianData, then uses base activity helpers to wire the buttons, start the preview and read
 * camera parameters on the inflated layout. The camera stops in onStop and onDestroy and may
 * restart in onRestart; picture results and an About menu entry are also handled.
 */
package com.raltelix.android.findhim;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

public class SimilarActivity extends BaseActivity {
	RelativeLayout mainLayout = null;
	private final int typeIndex = 3;
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Inflated before super.onCreate; the handler, the buttons, the preview and the picture
		// results all reuse this one layout.
		mainLayout = null;
		mainLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.similarview, null);
		super.onCreate(savedInstanceState);
		// Mode 3 is stored globally before any camera setup.
		IDuiMianData.instance.typeIndex = typeIndex;
		this.getCameraId();
		if (IDuiMianData.faceNumber != 0) {
			IDuiMianData.faceNumber = 0;
		}
		handler = new MainHandler(this, mainLayout);
		this.SetButtonListener(mainLayout);
		this.setContentView(mainLayout);
		// The layout becomes the content view before the preview starts in it.
		this.StartCameraPreview(mainLayout);
		IDuiMianData.instance.isOpen = true;	
		this.getCameraParams(mainLayout);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		picResult(mainLayout, requestCode, resultCode, intent);
	}


	@Override
	public void onStop(){
		StopCamera();
		super.onStop();				
	}
	
	@Override
	public void onRestart(){
		// Restarts the preview only when no camera is held and buttonIndex is non-zero; this runs
		// before super.onRestart.
		if((mCamera == null) && (IDuiMianData.instance.buttonIndex != 0)){
			this.StartCameraPreview(mainLayout);
		}
		super.onRestart();
	}
	
	@Override
	public void onDestroy(){	
		// onStop has usually already called StopCamera, so it must handle an already stopped
		// camera.
		StopCamera();		
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		menu.add(0, 1, 1, this.getString(R.string.about));
		setMenuBackground();
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean result = true;
		// Id 1 is the About entry added in onCreateOptionsMenu; any other id goes to the default
		// handling.
		if(item.getItemId() == 1){
			intent = new Intent(this, AboutViewActivity.class);
			this.startActivity(intent);
		}
		else{
			result = super.onOptionsItemSelected(item);
		}		
		return result;
	}


}
