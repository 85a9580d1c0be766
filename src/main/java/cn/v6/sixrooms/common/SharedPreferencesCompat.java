/*
 * Saves a SharedPreferences editor with apply where the runtime has it, falling back to commit.
 * apply writes to disk asynchronously, while commit blocks until written.
 */
package cn.v6.sixrooms.common;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class SharedPreferencesCompat {
    private static final Method APPLY_METHOD = findApplyMethod();

    /**
     * Looked up once by reflection when the class loads; it stays null when Editor has no apply
     * method.
     */
    private static Method findApplyMethod() {
        Method method = null;
        try {
            Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
            method = clz.getMethod("apply");
        } catch (NoSuchMethodException e) {
            // ignore
        }
        return method;
    }

    /**
     * 如果找到则使用apply执行，否则使用commit
     */
    public static void applyOrCommit(SharedPreferences.Editor editor) {
        // If the reflective call throws, the exception is ignored and commit runs, so the edits
        // are still saved.
        try {
            if (APPLY_METHOD != null) {
                APPLY_METHOD.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        editor.commit();
    }
}
