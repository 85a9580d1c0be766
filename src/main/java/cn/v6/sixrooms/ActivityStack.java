/*
 * Singleton list of activities in the order they were added, so later entries sit above earlier
 * ones. Callers add and remove entries themselves, and the finishing methods pick activities by
 * position or by class.
 */
package cn.v6.sixrooms;

import android.app.Activity;

import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.ui.phone.RoomActivity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * Activity栈
 *
 */
public class ActivityStack {
	private static ActivityStack instance;
	
	private List<Activity> activities = new LinkedList<Activity>();
	
	private ActivityStack(){}
	
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}
	
	/**
	 * 将Activity置入Activity栈顶
	 * @param activity 目标Activity
	 */
	public void addActivity(Activity activity) {
		Logger.error(ActivityStack.class.getSimpleName(), "addActivity  :  " + activity);
		activities.add(activity);
	}
	
	/**
	 * 清除栈内所有Activity
	 */
	public void finishAll() {
		for (Activity activity : activities) {
			Logger.error(ActivityStack.class.getSimpleName(), "finish: " + activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
	
	/**
	 * 从Activity栈中移除目标Activity
	 * @param target 目标Activity
	 */
	public boolean removeActivity(Activity target) {
		return activities.remove(target);
	}
	
	/**
	 * 判断是否有RoomActivity实例存在,若有则结束该实例之上的所有其他Activity
	 */
	public RoomActivity getRoomActivity() {
		boolean isExist = false;
		RoomActivity roomActivity = null;
		// Walks from oldest to newest: the first RoomActivity not already finishing is kept and
		// returned, and every activity after it is finished. Returns null and finishes nothing
		// when none is found.
		for (Activity activity : activities) {
			if (!isExist) {
				if (activity instanceof RoomActivity && !activity.isFinishing()) {
					isExist = true;
					roomActivity = (RoomActivity) activity;
				}
			} else {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
		return roomActivity;
	}
	
	/**
	 * 批量移除Activity
	 * @param cls Activity类
	 */
	public void finishActivities(Class<?>...cls) {
		List<Class<?>> classes = Arrays.asList(cls);
		for (Activity activity : activities) {
			// Matches exact runtime classes only, so subclasses of a listed class are left alone;
			// matched activities are finished but stay in the list.
			if (classes.contains(activity.getClass())) {
				activity.finish();
			}
		}
	}
	
}
