/*
 * Camera screen for mode 1. It records the mode in the shared IDuiMianData, then uses base
 * activity helpers to wire the buttons, start the preview and read camera parameters on the
 * inflated layout. After setup it resets the shared category to the first entry and clears the
 * gender choice. The camera stops in onStop and onDestroy and may restart in onRestart; picture
 * results and an About menu entry are handled too.
 */
package com.raltelix.android.findhim;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

public class StarActivity extends BaseActivity {
	RelativeLayout mainLayout = null;
	private final int typeIndex = 1;
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {

		mainLayout = null;
		mainLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.starview, null);
		super.onCreate(savedInstanceState);
		// Mode 1 is stored globally before camera setup; unlike mode 3, the face count is left as
		// it is.
		IDuiMianData.instance.typeIndex = typeIndex;
		this.getCameraId();
		handler = new MainHandler(this, mainLayout);
		this.SetButtonListener(mainLayout);
		this.setContentView(mainLayout);
		this.StartCameraPreview(mainLayout);
		IDuiMianData.instance.isOpen = true;	
		this.getCameraParams(mainLayout);
		// The category label and id both come from index 0 of their lists, which must not be
		// empty; the gender is then cleared to empty strings.
		IDuiMianData.instance.categoryItem = IDuiMianData.instance.categoryItems.get(0);
		IDuiMianData.instance.categoryValue = IDuiMianData.instance.category_id_Items.get(0);
		IDuiMianData.instance.genderItem = "";
		IDuiMianData.instance.genderValue = "";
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
		// Restarts the preview only when no camera is held and buttonIndex is non-zero, before
		// super.onRestart.
		if((mCamera == null) && (IDuiMianData.instance.buttonIndex != 0)){
			this.StartCameraPreview(mainLayout);
		}
		super.onRestart();
	}
	
	@Override
	public void onDestroy(){			
		// Runs again after onStop's call, so StopCamera must handle an already stopped camera.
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
		// Id 1 opens the About screen; any other id goes to the default handling.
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
