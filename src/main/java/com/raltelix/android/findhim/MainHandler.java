/*
 * Steers the camera screen from string commands sent to this handler. "reset" hides the zoom label
 * and seek bar, "autofocue" re-arms focus on the back camera, and "switch" moves to the next
 * camera. "message" and any other string rebind the buttons when buttonIndex is 0. "switch",
 * "message" and other strings then set rootView as the content view and restart the preview, while
 * "reset" and "autofocue" do not. The autofocus step shares the static AutoFocusCallback.isFocused
 * flag with the callback.
 */
package com.raltelix.android.findhim;

import android.annotation.TargetApi;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.raltelix.android.findhim.listener.SeekBarTouchListener;
import com.raltelix.android.findhim.ui.AutoFocusCallback;
import com.raltelix.android.findhim.ui.MessageDialog;

public class MainHandler extends BaseHandler {
    
    ViewGroup rootView;
    
    public MainHandler(BaseActivity act,ViewGroup rootView){
        super(act);
        this.rootView = rootView;
    }
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void handleMessage(Message msg){
        String str = (String) msg.obj;
        if (str != null) {
            if (str.equals("reset")) {
                act.txtZoom.setVisibility(View.INVISIBLE);
                act.mSeekBar.setVisibility(View.INVISIBLE);
            }
            else if (str.equals("autofocue")) {
                // AutoFocus
                if (act.cameraId == CameraInfo.CAMERA_FACING_BACK) {
                    if (act.mCamera != null) {
                        // A new focus starts only when the last one has finished and this is not
                        // the first pass. Clearing isFocused first keeps a second message from
                        // starting another focus before the callback runs. act.AutoFocus is still
                        // called on every pass, as long as the back camera is active and a camera
                        // exists.
                        if (AutoFocusCallback.isFocused && !act.isFirst) {
                            AutoFocusCallback.isFocused = false;
                            act.mCamera.cancelAutoFocus();
                            act.mCamera.autoFocus(new AutoFocusCallback(act));
                        }
                        act.isFirst = false;
                        act.AutoFocus();
                    }
                }
            }
            else {
                if (str.equals("switch")) {
                    if (act.osVersion > Build.VERSION_CODES.FROYO) {
                        // Cycles the id with modulo: with two cameras, 0 becomes 1 and 1 becomes
                        // 0. On Froyo the id stays the same, but the camera is still stopped and
                        // restarted.
                        act.cameraId = (act.cameraId + 1) % act.numCamera;
                    }
                    act.StopCamera();
                    // The front camera gets no zoom controls and no touch listener; the back
                    // camera gets both, with a SeekBarTouchListener on rootView.
                    if (act.cameraId == CameraInfo.CAMERA_FACING_FRONT) {
                        act.txtZoom.setVisibility(View.INVISIBLE);
                        act.mSeekBar.setVisibility(View.INVISIBLE);
                        rootView.setOnTouchListener(null);
                    }
                    else {
                        act.txtZoom.setVisibility(View.VISIBLE);
                        act.mSeekBar.setVisibility(View.VISIBLE);
                        rootView.setOnTouchListener(new SeekBarTouchListener(act));
                    }
                    
                } 
                else if (str.equals("message")) {
                    if (IDuiMianData.instance.buttonIndex == 0) {
                        act.SetButtonListener(rootView);
                    }
                    MessageDialog.ShowMessage(act, "", MessageDialog.message);
                }
                else {
                    if (IDuiMianData.instance.buttonIndex == 0) {
                        act.SetButtonListener(rootView);
                    }

                }
                // Shared by "switch", "message" and other strings; in the switch case the camera
                // was stopped above before the preview restarts here.
                act.setContentView(rootView);
                act.StartCameraPreview(rootView);
            }
        }
    }
}
