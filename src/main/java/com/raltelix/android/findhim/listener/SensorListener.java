/*
 * Sorts each reading's first two sensor values into a quarter-turn angle (0, 90, 180 or 270) and
 * stores it in the static degree. The larger of the two values decides the angle. For example,
 * x=9.8 and y=0.5 gives 0, and x=0.5 and y=9.8 gives 90.
 */
package com.raltelix.android.findhim.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorListener implements SensorEventListener{

	/**
	 * Stays -1 until a reading matches one of the cases. Readings with equal magnitudes or a zero
	 * value keep the previous angle.
	 */
	public static int degree = -1;
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		float x = event.values[0]; 
		float y = event.values[1]; 
		if ((x>0) && (y>0) && ((x-y)>0))
		{
			degree = 0;	
		}
		else if ((x>0) && (y>0) && ((x-y)<0))
		{
			degree = 90;
		}
		else if ((x<0) && (y>0) && ((-x-y)<0))
		{
			degree = 90;
		}
		else if (( x<0) && (y>0) && ((-x-y)>0))
		{
			degree = 180;
		}

		else if ((x<0) && (y<0) && ((-x+y)>0))
		{
			degree = 180;
		}
		else if ((x<0) && (y<0) && ((-x+y)<0))
		{
			degree = 270;
		}
		else if (( x>0)&& (y<0) && ((x+y)<0))
		{
			degree = 270;
		}
		else if ((x>0) && (y<0) && ((x+y)>0))
		{
			degree = 0;
		}
	}
}
