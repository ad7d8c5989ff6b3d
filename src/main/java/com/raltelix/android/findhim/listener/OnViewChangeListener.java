/*
 * Callback that receives an int position when a view change is reported.
 */
package com.raltelix.android.findhim.listener;

public interface OnViewChangeListener {
	public void OnViewChange(int position);
}
