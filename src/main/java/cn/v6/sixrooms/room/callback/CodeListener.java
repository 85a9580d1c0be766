/*
 * Reports a selected index as a plain int to an implementer.
 */
package cn.v6.sixrooms.room.callback;

public interface CodeListener {

    void onIndexSelected(int index);
}
