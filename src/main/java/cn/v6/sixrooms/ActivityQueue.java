/*
 * Keeps a lazily created singleton list of activities with the newest first: push adds at the
 * front, peek returns that newest one or null when empty, and finishAll finishes each activity not
 * already finishing, then empties the list.
 */
package cn.v6.sixrooms;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 
 * 用于维护Activity之间的引用关系
 * 
 */
public class ActivityQueue {
	private static ActivityQueue instance;
	
	private LinkedList<Activity> activities = new LinkedList<Activity>();
	
	private ActivityQueue(){}
	
	public static ActivityQueue getInstance() {
		if (instance==null) {
			instance = new ActivityQueue();
		}
		return instance;
	}
	
	public void push(Activity activity) {
		activities.addFirst(activity);
	}
	
	public void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
	
	public Activity peek() {
		return activities.size() < 1 ? null : activities.getFirst();
	}
	
	
}
