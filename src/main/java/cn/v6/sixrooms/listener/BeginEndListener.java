/*
 * Two no-argument callbacks marking a beginning and an end.
 */
package cn.v6.sixrooms.listener;

public interface BeginEndListener {

    void onBegin();

    void onEnd();
}
