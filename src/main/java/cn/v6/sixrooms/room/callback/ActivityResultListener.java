/*
 * Relays an activity result's request code, result code and Intent to an implementer.
 */
package cn.v6.sixrooms.room.callback;

import android.content.Intent;

public interface ActivityResultListener {

    void onResult(int requestCode, int resultCode, Intent data);
}
