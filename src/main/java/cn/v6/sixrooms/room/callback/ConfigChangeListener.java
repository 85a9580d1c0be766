/*
 * Hands the new Configuration to an implementer through one callback.
 */
package cn.v6.sixrooms.room.callback;

import android.content.res.Configuration;

public interface ConfigChangeListener {

    void onConfigChanged(Configuration newConfig);
}
