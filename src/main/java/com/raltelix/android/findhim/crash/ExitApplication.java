/*
 * Registry of activities shared across the process. Callers add each activity, and exit finishes
 * every registered activity and then empties the list.
 */
package com.raltelix.android.findhim.crash;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 保存打开过的Activity，退出时全部关闭
 */
public class ExitApplication {

	private static ExitApplication instance = null;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	public static ExitApplication getInstance() {
		// The instance is created on the first call.
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	//添加Activity
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	//关闭所有Activity
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
